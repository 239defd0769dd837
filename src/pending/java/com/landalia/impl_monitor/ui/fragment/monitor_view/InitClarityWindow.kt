package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.impl_monitor.mmkv.MonitorSPUtils

/**
 * 展示初始化Ai清晰度弹窗
 */
private suspend fun MonitorViewFragment.initClarityWindow() {
    // Without a device id, this counts as a first show (true).
    val isFirst = mDeviceId?.let {
        MonitorSPUtils.getInstance().isDefaultClarityAiOpenResult(it)
    } ?: true
    showClarityChangeWindow(true, isFirst)
}
