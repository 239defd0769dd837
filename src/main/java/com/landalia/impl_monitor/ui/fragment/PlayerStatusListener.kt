/*
 * Receives player status changes and video presentation timestamps from the monitor player.
 */
package com.landalia.impl_monitor.ui.fragment

import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus

interface PlayerStatusListener {
    fun onPlayerStatusChange(status: MonitorStatus)

    fun onVideoPTSChange(pts: Long)
}
