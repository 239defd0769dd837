/*
 * Handles the result of a screen-off write. On failure it logs and passes the code on. On success
 * it stores the new time in the device's cached writable properties, then reports 0.
 */
package com.landalia.device_setting.tdevice.screen.close_screen

import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import logging.Logger2

class TimeChangeCallback(private val deviceId: String, private val time : Int, private val listener: (code: Int)  -> Unit) : IotDeviceWriteUtils.WriteCallback {


    override fun onFailure(code: Int, msg: String?) {
        Logger2.info("CloseScreenVM", "changeCloseScreenTime onWriteFailed: $deviceId, time = $time")
        listener.invoke(code)
    }

    override fun onSuccess() {
        Logger2.info("CloseScreenVM", "changeCloseScreenTime success: $deviceId, time = $time")
        // The cache changes only if the device has a writable record with screen switch data, but
        // the listener gets 0 in either case.
        DeviceInfoUtils.getInstance().getWritable(deviceId)?.also { writable ->
            writable.screenSwitch?.data?.also {
                it.screenOffT = time
                DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable)
            }
        }

        listener.invoke(0)
    }

}
