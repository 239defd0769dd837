/*
 * Tries the SDK cloud page for a REOQOO-tagged device entry, and on any non-success result opens
 * the value-added web page instead.
 */
package com.prinodex.impl_plugin.api_impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.gw.gwiotapi.GWIotFacade
import com.gw.gwiotapi.entities.Result2
import com.landalia.api_webview.IWebViewApi

suspend fun handleOpenCloudPage(deviceId: String) {
    val device = CloudPageDeviceEntry(deviceId)
    val canAccess = GWIotFacade.openCloudPage(device)
    // Fall back to the value-added service web page unless the SDK call succeeded
    if (canAccess !is Result2.Success<*>) {
        // Without a registered IWebViewApi, ?.let skips the call and nothing opens.
        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.let {
            it.openVasMainWebView(
                AppBuildInfo.application,
                deviceId,
                "监控页_云服务",
                null,
                null
            )
        }
    }
}
