/*
 * Wraps a single call that asks the fragment to update its preset dialog height.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

class PresetDialogRefreshBlock(
    private val fragment: MainMonitorFragment
) {
    fun run() {
        fragment.updatePresetDialogHeight()
    }
}
