/*
 * Holds watermark placement settings and turns them, with a video size, into an FFmpeg filtergraph
 * that loads an image with the movie filter, scales it and overlays it on the video. When
 * snapWaterMask is set, the video is first scaled to the size from
 * VideoScaleUtils.computeTargetSize, and the watermark is sized from that target width.
 */
package com.landalia.impl_monitor.utils

import logging.Logger2

/**
 * 水印配置类，用于定义水印位置、边距和比例等参数
 *
 * @property position 水印在画面中的位置，默认为右下角
 * @property horizontalMargin 水印距离画面边缘的水平边距（像素），默认为10
 * @property verticalMargin 水印距离画面边缘的垂直边距（像素），默认为10
 * @property widthScale 水印宽度相对于视频宽度的比例，默认为0.2（20%）
 * @property heightScale 水印高度比例，默认为0.05（5%）
 */
data class WaterMarkConfig(
    val position: WaterMarkPosition = WaterMarkPosition.RIGHT_BOTTOM,
    val horizontalMargin: Int = 10,
    val verticalMargin: Int = 10,
    val widthScale: Float = 0.2f,
    val heightScale: Float = 0.05f
) {

    /**
     * 生成水印特效的过滤器字符串，用于FFmpeg视频处理
     *
     * @param snapWaterMask 为true时先将画面缩放到目标尺寸
     * @param filePath 水印文件路径
     * @param videoWidth 视频宽度（像素）
     * @param videoHeight 视频高度（像素）
     * @param heightScale 水印高度比例
     * @return 生成的过滤器字符串，用于FFmpeg命令行参数；出现异常时返回空字符串
     */
    fun buildOverlayFilter(
        snapWaterMask: Boolean,
        filePath: String,
        videoWidth: Int,
        videoHeight: Int,
        heightScale: Float
    ): String {
        try {
            Logger2.info("WaterMarkConfig", "toString: snapWaterMask=$snapWaterMask, filePath=$filePath, videoWidth=$videoWidth, videoHeight=$videoHeight")
            var targetWidth = videoWidth
            var targetHeight = videoHeight
            if (snapWaterMask) {
                val targetSize = VideoScaleUtils.computeTargetSize(targetWidth, targetHeight)
                targetWidth = targetSize.first
                targetHeight = targetSize.second
                Logger2.info("WaterMarkConfig", "toString: targetWidth=$targetWidth, targetHeight=$targetHeight")
            }
            // The watermark width is widthScale times the target width, and its height is that
            // width times the heightScale argument, which shadows the property of the same name.
            // Both values print as floats.
            val scaleFilter = if (snapWaterMask) {
                "[in]scale=$targetWidth:$targetHeight[bg];movie="
            } else {
                "movie="
            }.plus("$filePath,scale=").plus("${widthScale * targetWidth}:${targetWidth * widthScale * heightScale}").let {

                // When snapping, the overlay goes onto [bg], the scaled video; otherwise it goes
                // straight onto the [in] input.
                if (snapWaterMask) {
                    "$it[wm];[bg][wm]overlay="
                } else {
                    "$it[wm];[in][wm]overlay="
                }
            }.let {
                // Add overlay position
                when (position) {
                    // W and H are the video's size and w and h the watermark's, so each margin is
                    // measured from the named corner; any unlisted position gets the top-right
                    // form.
                    WaterMarkPosition.LEFT_BOTTOM -> "$it$horizontalMargin:H-h-$verticalMargin"
                    WaterMarkPosition.LEFT_TOP -> "$it$horizontalMargin:$verticalMargin"
                    WaterMarkPosition.RIGHT_BOTTOM -> "$it" + "W-w-$horizontalMargin" + ":" + "H-h-$verticalMargin"
                    WaterMarkPosition.RIGHT_TOP -> "$it" + "W-w-$horizontalMargin" + ":" + "$verticalMargin"
                    else -> "$it" + "W-w-$horizontalMargin:$verticalMargin"
                }
            }
            // Example with defaults, snap true, 1280x720 and heightScale 0.5:
            // "[in]scale=1920:1080[bg];movie=<path>,scale=384.0:192.0[wm];[bg][wm]overlay=W-w-10:H-h-10[out]".
            return "$scaleFilter[out]"
        } catch (exception: Exception) {
            Logger2.error("WaterMarkConfig", "WaterMarkConfig.toString.exception:$exception")
        }
        return ""
    }
}
