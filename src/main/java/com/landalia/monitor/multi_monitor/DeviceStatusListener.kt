/*
 * Relays MonitorPlayer status changes to MultiViewModel. Every change is logged, and only PLAYING
 * writes this listener's deviceId into playerPlayingEvent. All other statuses are dropped.
 */
package com.landalia.monitor.multi_monitor

import com.landalia.api_monitor.constants.MonitorConstants
import logging.Logger2
import app.player2.MonitorStatusListener

class DeviceStatusListener(private val deviceId: String, private val model: MultiViewModel) :
    MonitorStatusListener {
    override fun onStatusChange(statusOption: MonitorConstants.MonitorStatus) {
        Logger2.debug(
            MultiViewModel.TAG,
            "t device play status:${statusOption}, t deviceId:${deviceId}"
        )
        when (statusOption) {
            MonitorConstants.MonitorStatus.PLAYING -> {
                // StateFlow ignores a value equal to its current one, so the same id reaching
                // PLAYING twice in a row emits once.
                model.playerPlayingEvent.value = deviceId
            }
            else -> {}
        }
    }
}
