/*
 * Callback, usable as a lambda, that BaseMonitorPlayer keeps in statusListener to report
 * MonitorStatus changes.
 */
package app.player2

import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus

/**
 * 状态变更回调。
 */
fun interface MonitorStatusListener {
    fun onStatusChange(status: MonitorStatus)
}
