/*
 * Passes only the result code to the device callback and drops the view id and the open state.
 */
package com.landalia.monitor.multi_monitor

import com.landalia.monitor.tdevice.TDeviceHelper
import app.callback6.ChangeCallback

class PushSwitchCallback(private val callback: TDeviceHelper.TDeviceCallback) :
    ChangeCallback {
    override fun onChanged(code: Int, viewId: Int, isOpen: Boolean) {
        callback.onResult(code)
    }
}
