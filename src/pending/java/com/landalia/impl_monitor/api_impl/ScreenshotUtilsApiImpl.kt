package com.landalia.impl_monitor.api_impl

import com.landalia.api_monitor.api.IScreenshotUtilsApi
import com.landalia.impl_monitor.utils.ImagePathUtils

/**
 * Both overloads pass their arguments through unchanged to ImagePathUtils.
 */
class ScreenshotUtilsApiImpl : IScreenshotUtilsApi {
    override fun getScreenshotPath(deviceId: String): String {
        return ImagePathUtils.getImagePath(deviceId)
    }

    override fun getScreenshotPath(
        userId: String,
        deviceId: String
    ): String {
        return ImagePathUtils.getImagePath(userId, deviceId)
    }
}
