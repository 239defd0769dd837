/*
 * When the device accepts a full MotionZone write from GuardAreaVM.saveArea, it puts the same
 * object into the cached writable settings, saves them and reports true. A failed write is logged,
 * reports false and leaves the cache unchanged.
 */
package com.landalia.device_setting.tdevice.alertarea

import com.landalia.t_saas.bean.ProWritable.MotionZone
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import logging.Logger2

class SaveZoneCallback(
    val deviceId: String?,
    val motionZone: MotionZone,
    val saveListener: Function1<Boolean, Unit>,
) : IotDeviceWriteUtils.WriteCallback {

    override fun onSuccess() {
        Logger2.error("GuardAreaVM", "writeMotionZone onWriteSuccess")
        val proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId)
        // The whole cached motion zone is replaced, including its enable field and every zone
        // slot.
        proWritable.motionZone = motionZone
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable)
        saveListener.invoke(true)
    }

    override fun onFailure(code: Int, errorMsg: String?) {
        Logger2.error("GuardAreaVM", "writeMotionZone error:$code,errorMsg:$errorMsg")
        saveListener.invoke(false)
    }
}
