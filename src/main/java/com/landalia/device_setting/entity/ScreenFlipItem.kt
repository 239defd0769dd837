/*
 * Per-camera state for a flip/hide settings row. showHidden and showFlip decide which switches
 * appear, while isFlip and isHidden hold their current values. The video view, width-height ratio
 * and padding describe the preview.
 */
package com.landalia.device_setting.entity

import com.gw.player.render.GwVideoView
import com.landalia.lib_json_kit.IJsonEntity

data class ScreenFlipItem(
    val camId: Int,
    /**
     * 预览图路径
     */
    var imagePath: String,
    /**
     * 是否需要设置“隐藏设备”开关
     */
    val showHidden: Boolean,

    /**
     * 是否需要设置“视频翻转”开关
     */
    val showFlip: Boolean,
    /**
     * 是否设置了“翻转”功能
     */
    var isFlip: Boolean,
    /**
     * 是否设置了“隐藏设备”功能
     */
    var isHidden: Boolean,
    /**
     * 上下padding
     */
    val paddingTop: Int,
    val paddingBottom: Int,

    /**
     * 播放视频
     */
    val videoView: GwVideoView,
    /**
     * 宽高比 例如视频流分辨率是640x480 值就是 640 / 480
     */
    val widthHeightRatio: Float,
) : IJsonEntity
