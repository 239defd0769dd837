/*
 * Feeds the navigation bar height flow of the fragment's activity into a PresetHeightCollector.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import com.landalia.widget_common.immersive.navigationBarHeightFlow

class PresetHeightFlowJob(
    private val fragment: MainMonitorFragment,
    private val bottomHeight: Int
) {
    suspend fun run() {
        // With no activity, or a null flow, nothing is collected.
        val activity = fragment.activity ?: return
        navigationBarHeightFlow(activity)?.collect(
            PresetHeightCollector(fragment, bottomHeight)
        )
    }
}
