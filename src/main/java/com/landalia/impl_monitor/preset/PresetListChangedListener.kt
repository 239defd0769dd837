/*
 * Receives a device's updated preset list together with a token.
 */
package com.landalia.impl_monitor.preset

import preset.PresetItem

interface PresetListChangedListener {
    fun onPresetListChangedListener(deviceId: String, token: String, list: MutableList<PresetItem>)
}
