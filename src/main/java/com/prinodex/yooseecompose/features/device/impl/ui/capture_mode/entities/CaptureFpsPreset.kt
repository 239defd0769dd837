/*
 * Frame-rate presets, each tied to the integer code the device uses; findByDeviceEnum maps codes
 * back to presets.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode.entities

enum class CaptureFpsPreset(
    val deviceEnum: Int,
    val fps: Int,
    val width: Int,
    val height: Int
) {
    /** 低帧率 30fps 2560x1440 — deviceEnum 1 */
    LOW_FRAME_RATE(deviceEnum = 1, fps = 30, width = 2560, height = 1440),

    /** 高帧率 120fps 1250x720 — deviceEnum 2 */
    HIGH_FRAME_RATE(deviceEnum = 2, fps = 120, width = 1250, height = 720);

    companion object {
        /**
         * Linear search over entries; any unmatched code, including 0, yields null.
         */
        fun findByDeviceEnum(enum: Int): CaptureFpsPreset? =
            entries.find { it.deviceEnum == enum }
    }
}
