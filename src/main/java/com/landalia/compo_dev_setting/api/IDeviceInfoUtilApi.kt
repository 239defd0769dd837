/*
 * Per-device setting reads keyed by device id: one Int alert type and two Boolean flags, for video
 * upload and for cry detection.
 */
package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.api_impl.DeviceInfoUtilApiImpl")
interface IDeviceInfoUtilApi : LifecycleMountable {
    fun getPassAlertType(deviceId: String): Int
    fun getUploadVideo(deviceId: String): Boolean
    fun supportCryDetect(deviceId: String): Boolean
}
