package com.landalia.impl_monitor.ui.fragment.monitor_view

/**
 * 展示切换清晰度窗口, 需要挂起函数的引用函数
 */
private class ClarityChangeWindowFunction(private val receiver: MonitorViewFragment) :
    suspend () -> Unit {
    override suspend fun invoke() {
        // Calls showClarityChangeWindow with its default arguments, as reopenClarityWindow does.
        receiver.showClarityChangeWindow()
    }
}
