package com.gw.player.entity

import com.gw.player.constants.AVPixelFormat
import com.gw.player.constants.VideoCodecId

/**
 * 视频格式相关信息
 */
data class VideoFormat(
    /**
     * 视频编码格式
     */
    var codecId: VideoCodecId = VideoCodecId.NONE,
    /**
     * 帧率
     */
    var frameRate: Float = 0f,
    /**
     * 视频宽度
     */
    var width: Int = 0,
    /**
     * 视频高度
     */
    var height: Int = 0,
    /**
     * 像素格式
     */
    var pixFmt: AVPixelFormat = AVPixelFormat.AV_PIX_FMT_YUV420P
)
