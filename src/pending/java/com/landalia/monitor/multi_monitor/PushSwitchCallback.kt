package com.landalia.monitor.multi_monitor

import com.landalia.monitor.tdevice.TDeviceHelper
import pushswitch.SwitchCallback

class PushSwitchCallback(private val callback: TDeviceHelper.TDeviceCallback) :
    SwitchCallback {
    override fun onResult(errorCode: Int, additionInfo: Int, state: Boolean) {
        callback.onResult(errorCode)
    }
}
