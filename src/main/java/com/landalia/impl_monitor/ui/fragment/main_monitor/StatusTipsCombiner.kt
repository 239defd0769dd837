/*
 * Packs the status tip type and the two closed-tip device ID sets, unchanged, into one Triple for
 * the combined status tip flow.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import com.landalia.impl_monitor.ui.fragment.main_monitor.MainMonitorVM.StatusTipType

class StatusTipsCombiner {
    fun merge(
        status: StatusTipType,
        lowFrame: Set<String>,
        lowBattery: Set<String>
    ): Triple<StatusTipType, Set<String>, Set<String>> = Triple(status, lowFrame, lowBattery)
}
