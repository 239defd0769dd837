package app.callback6

import com.landalia.compo_dev_setting.entity.PresetListResult

/**
 * The server's preset list of a device.
 */
interface PresetListListener {
    fun onSuccess(presetList: List<PresetListResult.Preset>?)
}
