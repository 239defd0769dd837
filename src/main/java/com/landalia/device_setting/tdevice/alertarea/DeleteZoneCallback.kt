/*
 * Finishes a zone deletion started by GuardAreaVM.deleteGuard. When the device accepts the cleared
 * zone, it copies that zone into the matching cached slot, saves the settings back and reports
 * true. A failed write reports false and leaves the cache as it was.
 */
package com.landalia.device_setting.tdevice.alertarea

import com.landalia.t_saas.bean.ProWritable.MotionZone.ZoneValue.Zone
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import logging.Logger2

class DeleteZoneCallback(
    val deviceId: String?,
    val index: Int,
    val zone: Zone,
    val onDeleteListener: Function1<Boolean, Unit>,
) : IotDeviceWriteUtils.WriteCallback {
    override fun onSuccess() {
        Logger2.info(TAG, "deleteGuard onWriteSuccess")
        val proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId)
        // Index 0, 1 and 2 map to zone1, zone2 and zone3; any other index changes no zone, yet the
        // settings are still saved and true is still reported.
        when (index) {
            0 -> {
                proWritable.motionZone.zoneValue.zone1 = zone
            }

            1 -> {
                proWritable.motionZone.zoneValue.zone2 = zone
            }

            2 -> {
                proWritable.motionZone.zoneValue.zone3 = zone
            }

            else -> {

            }
        }
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable)
        onDeleteListener(true)
    }

    /**
     * Failure is logged and reported to onDeleteListener as false.
     */
    override fun onFailure(code: Int, errorMsg: String?) {
        Logger2.error(TAG, "writeMotionZone error:$code,errorMsg:$errorMsg")
        onDeleteListener(false)
    }

    companion object {
        const val TAG = "GuardAreaVM"
    }
}
