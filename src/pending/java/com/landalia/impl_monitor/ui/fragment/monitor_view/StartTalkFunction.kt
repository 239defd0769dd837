package com.landalia.impl_monitor.ui.fragment.monitor_view

/**
 * 开启对讲
 */
private class StartTalkFunction(private val receiver: MonitorViewFragment) :
    Function1<Boolean, Unit> {
    /**
     * Wraps startTalk as a function object and passes isUseHd unchanged.
     */
    override fun invoke(isUseHd: Boolean) {
        receiver.startTalk(isUseHd)
    }
}
