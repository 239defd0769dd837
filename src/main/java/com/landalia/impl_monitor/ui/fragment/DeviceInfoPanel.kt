/*
 * Contract for the device info panel: register a callback, show or dismiss it with optional
 * animation, and refresh its data.
 */
package com.landalia.impl_monitor.ui.fragment

import app.player2.ResultCallback

interface DeviceInfoPanel {
    fun setEventCallback(callImpl: DeviceInfoPanelCallback)

    fun show(animate: Boolean)

    fun dismiss(animate: Boolean)

    fun updateData()

    interface DeviceInfoPanelCallback {
        fun stopMonitor()

        fun onDeviceSelected(contactId: String, callback: ResultCallback)
    }
}
