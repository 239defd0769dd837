/*
 * Combines the view model's status tip type with the two shared closed-tip device sets, and
 * renders each result through StatusTipsCollector.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewVM
import kotlinx.coroutines.flow.combine

class StatusTipsFlowJob(
    private val viewModel: MainMonitorVM,
    private val fragment: MainMonitorFragment
) {
    suspend fun run() {
        // combine waits until all three flows have emitted once, then emits again whenever any of
        // them changes.
        val combined = combine(
            viewModel.updateStatusTips,
            MonitorViewVM.Companion.closedLowFrameTipsDevices,
            MonitorViewVM.Companion.closedLowBatteryTipsDevices
        ) { status, lowFrame, lowBattery ->
            StatusTipsCombiner().merge(status, lowFrame, lowBattery)
        }
        combined.collect(StatusTipsCollector(fragment))
    }
}
