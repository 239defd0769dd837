/*
 * Picks a target video width from the source width and scales the height by the same ratio.
 */
package com.landalia.impl_monitor.utils

import kotlin.math.roundToInt

/**
 * 视频分辨率缩放工具
 * 用于水印处理中的目标尺寸计算
 */
object VideoScaleUtils {

    /**
     * 计算目标尺寸
     * @param width 原始视频宽度
     * @param height 原始视频高度
     * @return Pair(targetWidth, targetHeight)
     */
    fun computeTargetSize(width: Int, height: Int): Pair<Int, Int> {
        var targetWidth = width
        var targetHeight: Int
        // Widths up to 1280 become 1920, widths from 1281 to 2304 become 2560, and wider ones stay
        // unchanged.
        if (width > 1280) {
            if (width > 1920) {
                if (width <= 2304) {
                    targetWidth = 2560
                }
            } else {
                targetWidth = 2560
            }
        } else {
            targetWidth = 1920
        }
        if (targetWidth == width) {
            return Pair(width, height)
        } else {
            // Example: 1280x720 gives a ratio of 1920/1280 = 1.5, so the result is 1920x1080.
            targetHeight = (height * (targetWidth.toDouble() / width)).roundToInt()
        }
        return Pair(targetWidth, targetHeight)
    }
}
