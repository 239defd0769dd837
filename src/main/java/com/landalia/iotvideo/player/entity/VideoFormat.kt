package com.landalia.iotvideo.player.entity

import com.gw.player.constants.AVPixelFormat
import com.landalia.iotvideo.player.constant.VideoCodecId

/**
 * 视频格式信息
 */
data class VideoFormat(
        val codecId: VideoCodecId,
        val frameRate: Float,
        val width: Int,
        val height: Int,
        val pixFmt: AVPixelFormat = AVPixelFormat.AV_PIX_FMT_YUV420P
)
