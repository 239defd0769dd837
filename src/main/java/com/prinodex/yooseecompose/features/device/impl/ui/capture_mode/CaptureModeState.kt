/*
 * Holds capture-mode screen state as an immutable value: the decoded video setting, an optional
 * selected preset, and flags for refreshing and saving.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode

import com.prinodex.yooseecompose.features.device.impl.ui.capture_mode.entities.CaptureFpsPreset
import com.prinodex.yooseecompose.features.device.impl.ui.capture_mode.entities.VideoSettingData

data class CaptureModeState(
    val videoSetting: VideoSettingData = VideoSettingData(0),
    val selectedPreset: CaptureFpsPreset? = null,
    val refreshing: Boolean = false,
    val saving: Boolean = false,
)
