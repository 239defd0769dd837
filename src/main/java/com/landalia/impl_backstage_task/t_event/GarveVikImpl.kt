/*
 * Forwards registration and removal of device-info listeners from the IGarveVikApi interface to
 * IoTVideoMgr's event listeners; mounting and unmounting only run the interface's default
 * behaviour.
 */
package com.landalia.impl_backstage_task.t_event

import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr

class GarveVikImpl : IGarveVikApi {
    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun addOnDeviceInfoChangedListener(onDeviceInfoChangedListener: IGarveVikApi.GarveVikCallback) {
        IoTVideoMgr.addEventListener(onDeviceInfoChangedListener)
    }

    override fun removeOnDeviceInfoChangedListener(onDeviceInfoChangedListener: IGarveVikApi.GarveVikCallback) {
        IoTVideoMgr.removeEventListener(onDeviceInfoChangedListener)
    }
}
