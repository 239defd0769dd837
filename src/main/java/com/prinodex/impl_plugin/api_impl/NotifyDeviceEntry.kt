/*
 * PRINODEX-tagged IDevice built from a successful bind event for notifications.
 */
package com.prinodex.impl_plugin.api_impl

import app.account7.DeviceEvent
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

class NotifyDeviceEntry(deviceEvent: DeviceEvent) : IDevice {

    override var solution: Solution = Solution.PRINODEX

    /**
     * Only BindSuccess is accepted; any other event throws ClassCastException here.
     */
    override var deviceId: String = (deviceEvent as DeviceEvent.BindEvent.BindSuccess).device
}
