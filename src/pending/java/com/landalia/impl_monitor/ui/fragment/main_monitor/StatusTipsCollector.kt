/*
 * Renders the status tip bar for each combined emission. It logs the triple and shows the bar only
 * when the tip type is active and the current device has not closed that kind of tip. It also sets
 * the tip text.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import android.view.View
import com.landalia.impl_monitor.ui.fragment.main_monitor.MainMonitorVM.StatusTipType
import com.landalia.res_shared.R
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class StatusTipsCollector(
    private val fragment: MainMonitorFragment
) : FlowCollector<Triple<StatusTipType, Set<String>, Set<String>>> {
    override suspend fun emit(value: Triple<StatusTipType, Set<String>, Set<String>>) {
        val (status, lowFrame, lowBattery) = value
        Logger2.info(
            "MainMonitorFragment",
            "tips状态变化：status=$status, lowFrame=$lowFrame, lowBattery=$lowBattery"
        )
        val llStatusTips = fragment.mViewBinding.llStatusTips
        // 当前设备已关闭对应提示时不显示
        val visible = when (status) {
            StatusTipType.BATTERY_LOW -> !lowBattery.contains(fragment.mDeviceId)
            // The no-SD-card tip is hidden through the low-frame closed set.
            StatusTipType.AOV_NO_SD_CARD -> !lowFrame.contains(fragment.mDeviceId)
            StatusTipType.GONE -> false
        }
        llStatusTips.visibility = if (visible) View.VISIBLE else View.GONE
        // The text is set even when the bar is hidden, and every type other than AOV_NO_SD_CARD,
        // GONE included, gets the hk string.
        fragment.mViewBinding.tvStatusTips.text = if (status == StatusTipType.AOV_NO_SD_CARD) {
            fragment.getString(R.string.ik)
        } else {
            fragment.getString(R.string.hk)
        }
    }
}
