/*
 * Component API for adding and removing listeners that hear of device changes: zoom, expel,
 * battery, laser, PTZ and SD-format results.
 */
package com.landalia.api_backstage_task.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.t_event.GarveVikImpl")
interface IGarveVikApi : LifecycleMountable {
    fun addOnDeviceInfoChangedListener(listener: GarveVikCallback)
    fun removeOnDeviceInfoChangedListener(listener: GarveVikCallback)

    /**
     * Every callback has an empty default body, so listeners override only what they need; only
     * onFormatSDResult accepts a null device id.
     */
    interface GarveVikCallback {
        fun onCurrentZoomChanged(deviceId: String, zoom: Float) {}
        fun onDeviceExpelChanged(deviceId: String) {}
        fun onDeviceBatteryChanged(deviceId: String) {}
        fun onDeviceLaserChanged(deviceId: String) {}
        fun onPtzInfoChanged(deviceId: String){}
        fun onFormatSDResult(deviceId: String?, result: Int) {}
    }

}
