/*
 * Answers device-setting queries by reading per-device values from the shared DeviceInfoUtils
 * instance, adding no caching or conversion of its own.
 */
package com.landalia.compo_impl_dev_setting.api_impl

import app.devicecache.DeviceInfoUtils
import com.landalia.compo_dev_setting.api.IDeviceInfoUtilApi

class DeviceInfoUtilApiImpl : IDeviceInfoUtilApi {
    override fun getPassAlertType(deviceId: String): Int {
        // The Int from getAlmEvtEnable is returned unchanged.
        return DeviceInfoUtils.getInstance().getAlmEvtEnable(deviceId)
    }

    override fun getUploadVideo(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isCloudUploadEnabled(deviceId)
    }

    override fun supportCryDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasCryDetect(deviceId)
    }
    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
