/*
 * Looks up a device's full record through the device manager's cache-first query and prefers that
 * record's solution over the caller's own.
 */
package com.gw.gwiotapi.ext

import com.gw.gwiotapi.components.cross_platform.impl.GWIotDevManagerComponent
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.Solution

suspend fun IDevice.getInternalDevice(): Device? {
    val deviceWrap = GWIotDevManagerComponent.queryDeviceCacheFirst(this.deviceId)
    // A failure maps to null, so the cause of the error is not passed on.
    return when (deviceWrap) {
        is Result2.Success -> {
            deviceWrap.data
        }
        is Result2.Failure -> {
            null
        }
    }
}

suspend fun IDevice.getTrustSolution(): Solution {
    val deviceReal = this.getInternalDevice()
    return deviceReal?.solution ?: this.solution

}
