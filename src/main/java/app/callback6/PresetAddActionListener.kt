package app.callback6

import preset.PresetItem

/**
 * Result of adding a preset: the item once the device holds it, or a failure at any step.
 */
interface PresetAddActionListener {
    fun onSuccess(presetItem: PresetItem)

    fun onFail()
}
