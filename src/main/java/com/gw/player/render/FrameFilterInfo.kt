/*
 * Holds one set of frame filter settings as mutable floats, all defaulting to 0, plus three
 * ready-made presets in the companion object.
 */
package com.gw.player.render

data class FrameFilterInfo(
        // 亮度
        var brightness: Float = 0f,

        // 饱和度
        var saturation: Float = 0f,

        // 对比度
        var contrast: Float = 0f,

        var sharpen: Float = 0f,

        // 色温
        var temperature: Float = 0f,

        var distortionK1: Float = 0f,

        var distortionK2: Float = 0f
) {
    /**
     * Each preset is one shared instance with var fields, so changing a field through any
     * reference changes it for every later reader; copy() gives an independent variant. None of
     * the presets sets the distortion values.
     */
    companion object {
        // 暖调
        val WARM_TONES = FrameFilterInfo(
                brightness = 0.08f,
                contrast = -0.05f,
                saturation = 0.1f,
                temperature = 4500f,
                sharpen = 0.15f
        )

        // 冷调
        val COOL_TONES = FrameFilterInfo(
                brightness = 0.1f,
                contrast = -0.2f,
                saturation = 0.25f,
                temperature = 8500f,
                sharpen = 0.3f
        )

        // 明亮
        val BRIGHT_TONES = FrameFilterInfo(
                brightness = 0.05f,
                contrast = 0.2f,
                saturation = 0.4f,
                temperature = 6000f,
                sharpen = 0.5f
        )
    }
}
