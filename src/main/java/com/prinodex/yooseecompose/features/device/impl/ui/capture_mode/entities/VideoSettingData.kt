/*
 * Decodes a packed device video-setting integer into a switch flag, a mode index and two preset
 * slots, and re-encodes a chosen preset. The current preset is the slot at the mode index, null
 * for index 2–7 or an unknown slot code; 0x2130 gives slots LOW_FRAME_RATE and HIGH_FRAME_RATE,
 * mode 1, current HIGH_FRAME_RATE.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode.entities

/**
 * bit  4     supportSwitch
 * bit  5-7   appMode
 * bit  8-11  fpsEnum (索引0)
 * bit 12-15  fpsEnum (索引1)
 */
class VideoSettingData(val videoSetting: Int) {

    companion object

    /** bit4 — 帧率切换开关 */
    val supportSwitch: Boolean = (videoSetting shr 4 and 0x01) == 1

    /** bit5-7 — 当前激活的预设索引 */
    val appMode: Int = videoSetting shr 5 and 0x07

    /**
     * bit8-15 — 两个预设槽位的 fpsEnum
     *
     * 值对应 [CaptureFpsPreset.deviceEnum]
     */
    val fpsOptions: List<CaptureFpsPreset?> = listOf(
        CaptureFpsPreset.findByDeviceEnum(videoSetting shr 8 and 0x0F),
        CaptureFpsPreset.findByDeviceEnum(videoSetting shr 12 and 0x0F),
    )

    /** 当前激活的预设 */
    val currentPreset: CaptureFpsPreset? = fpsOptions.getOrNull(appMode)

    /**
     * 生成新的 videoSetting，仅替换 bit5-7(appMode)，其余位不变。
     */
    fun withPreset(preset: CaptureFpsPreset): VideoSettingData {
        // The first matching slot wins; a preset in neither slot returns this unchanged.
        val modeIndex = fpsOptions.indexOfFirst { it == preset }
        if (modeIndex < 0) return this
        // The inverted 0xE0 mask clears bits 5-7 before the index goes in: 0x2130 with
        // LOW_FRAME_RATE gives 0x2110.
        val newSetting = (videoSetting and 0xE0.inv()) or (modeIndex shl 5)
        return VideoSettingData(newSetting)
    }

    /**
     * Equality uses only the raw integer, since every other field derives from it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSettingData) return false
        return videoSetting == other.videoSetting
    }

    override fun hashCode(): Int = videoSetting.hashCode()

    override fun toString(): String =
        "VideoSettingData(" +
                "videoSetting=$videoSetting(0x${videoSetting.toString(16)}), " +
                "supportSwitch=$supportSwitch, " +
                "appMode=$appMode, " +
                "fpsOptions=$fpsOptions, " +
                "currentPreset=$currentPreset)"
}
