package com.landalia.impl_monitor.ui.fragment.monitor_view

/**
 * 重新展示切换清晰度弹窗
 */
private suspend fun MonitorViewFragment.reopenClarityWindow() {
    // Uses the default arguments, unlike initClarityWindow, which passes true and the first-show
    // flag.
    showClarityChangeWindow()
}
