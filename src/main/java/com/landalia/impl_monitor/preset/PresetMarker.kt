package com.landalia.impl_monitor.preset

import preset.PresetItem

/**
 * 预置位标记（用于类type标注
 */
interface PresetMarker {
    /**
     * One preset of a device's camera changed: its picture arrived or was replaced, or it was renamed.
     */
    fun onPresetItemChanged(deviceId: String, camId: String, item: PresetItem)
}
