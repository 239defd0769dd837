/*
 * Builds the address of the value-added service web page and opens it in the in-app web view. It
 * reads the H5 host from the shared host config and strips trailing slashes. It then appends a
 * home path when a device is given, or a guide path with type=5 when none is. Finally it passes
 * the URL and the device id, if any, to IWebViewApi.
 */
package com.prinodex.impl_plugin.component

import app.app.AppBuildInfo
import com.gw.gwiotapi.entities.HostConfig
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import com.landalia.api_webview.IWebViewApi
import app.componentlocator.ServiceLocator
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostConfigComponent
import device.api.PermissionApi
import logging.Logger2

object CloudPageComponent : PermissionApi {

    override suspend fun checkPermission(device: IDevice?): Result2<Boolean> {
        Logger2.info("PrinodexCloudPageComponent", "openCloudPage device: $device")
        val hostConfig =
            GWIotHostConfigComponent.configLiveData.value
        // A missing config, prodHost or h5 value ends the call with Failure before any URL is
        // built.
        var cloudServiceUrl: String? = hostConfig?.prodHost?.h5
            ?: return Result2.Failure(IllegalStateException("H5 host is not configured"))
        cloudServiceUrl = cloudServiceUrl?.trimEnd('/')
        cloudServiceUrl = if (device != null) {
            cloudServiceUrl + "/h5/equityCenter/vas/home"
        } else {
            cloudServiceUrl + "/h5/equityCenter/vas/guide?type=5"
        }
        Logger2.info("PrinodexCloudPageComponent", "openCloudPage cloudServiceUrl:$cloudServiceUrl")
        return try {
            // When no IWebViewApi is registered, the safe call skips the launch and the result is
            // still Success(true); only an exception thrown here yields Failure.
            ServiceLocator.getInstance().getApi(IWebViewApi::class.java)?.startActivityWithUrl(
                AppBuildInfo.application,
                cloudServiceUrl, device?.deviceId
            )
            Result2.Success(true)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
