/*
 * Resolves screenshot paths by delegating to ScreenshotUtils, with the helper chosen by how many
 * identifiers the caller supplies.
 */
package com.landalia.impl_monitor.api_impl

import com.landalia.api_monitor.api.IScreenshotUtilsApi
import com.landalia.impl_monitor.utils.ScreenshotUtils

/**
 * Both overloads pass their arguments through unchanged to ScreenshotUtils.
 */
class ScreenshotUtilsApiImpl : IScreenshotUtilsApi {
    /**
     * The device-only form goes to getUserTempHeadPath, not getTempHeadPath.
     */
    override fun getScreenshotPath(deviceId: String): String {
        return ScreenshotUtils.getUserTempHeadPath(deviceId)
    }

    override fun getScreenshotPath(
        userId: String,
        deviceId: String
    ): String {
        return ScreenshotUtils.getTempHeadPath(userId, deviceId)
    }
}
