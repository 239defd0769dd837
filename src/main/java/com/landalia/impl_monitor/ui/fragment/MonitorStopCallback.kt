/*
 * Single callback used to ask a monitor session to stop.
 */
package com.landalia.impl_monitor.ui.fragment

/**
 * 监控停止回调
 */
interface MonitorStopCallback {
    fun stopMonitor()
}
