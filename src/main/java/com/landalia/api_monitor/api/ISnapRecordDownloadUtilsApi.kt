package com.landalia.api_monitor.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_monitor.api_impl.SnapRecordDownloadUtilsApiImpl")
interface ISnapRecordDownloadUtilsApi : LifecycleMountable {
    fun getScreenshotPath(deviceId: String): Map<Long, String>

    fun getWaterOverlayPath(isLandscape: Boolean, width: Int, height: Int, deviceId: String): String

    fun getRecordDownloadPath(deviceId: String, isMultiAlbum: Boolean): String

    /**
     * An overload of getScreenshotPath: this one takes the user id too and returns a single path.
     */
    fun getScreenshotPath(userId: String, deviceId: String): String

    fun deleteWaterOverlayImg()
}
