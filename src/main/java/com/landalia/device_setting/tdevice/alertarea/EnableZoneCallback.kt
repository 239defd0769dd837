/*
 * When the device accepts a new motion-zone enable value from GuardAreaVM.openOrCloseArea, it
 * parses that value into the cached writable settings and reports true. A failed write reports
 * false and leaves the cache unchanged.
 */
package com.landalia.device_setting.tdevice.alertarea

import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import logging.Logger2
import app.numparse.parseInt

class EnableZoneCallback(
    val deviceId: String?,
    val enableValue: String,
    val listener: Function1<Boolean, Unit>?,
) : IotDeviceWriteUtils.WriteCallback {

    override fun onSuccess() {
        Logger2.error("GuardAreaVM", "writeMotionZoneEnable onWriteSuccess")
        val proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId)
        // The cache takes the whole enable value, including the bits other than bit 0.
        proWritable.motionZone.zoneValue.enable = enableValue.parseInt()
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable)
        // The listener may be null, and the cache is updated either way.
        listener?.invoke(true)
    }

    override fun onFailure(code: Int, errorMsg: String?) {
        Logger2.error("GuardAreaVM", "writeMotionZoneEnable error:$code,errorMsg:$errorMsg")
        listener?.invoke(false)
    }
}
