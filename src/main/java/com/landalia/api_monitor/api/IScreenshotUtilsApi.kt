/*
 * Declares screenshot path lookups for a device, with or without a channel, backed by the class
 * named in @ApiImpl and mountable to a lifecycle.
 */
package com.landalia.api_monitor.api

import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.impl_monitor.api_impl.ScreenshotUtilsApiImpl")
interface IScreenshotUtilsApi : LifecycleMountable {

    fun getScreenshotPath(deviceId: String, channelId: String): String
    fun getScreenshotPath(deviceId: String): String
}
