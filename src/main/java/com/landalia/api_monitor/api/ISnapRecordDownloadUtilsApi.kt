package com.landalia.api_monitor.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_monitor.api_impl.SnapRecordDownloadUtilsApiImpl")
interface ISnapRecordDownloadUtilsApi : LifecycleMountable {
    fun getScreenshotPath(deviceId: String): MutableMap<Long, String>

    fun getWaterOverlayPath(): String?

    fun getRecordDownloadPath(deviceId: String?, haveBackPic: Boolean): String

    /**
     * An overload of getScreenshotPath: this one takes nullable arguments and returns a single
     * nullable path.
     */
    fun getScreenshotPath(deviceId: String?, fileName: String?): String?
}
