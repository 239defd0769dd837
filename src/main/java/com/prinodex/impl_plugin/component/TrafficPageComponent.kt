/*
 * Builds the address of the data-traffic web page and opens it in the in-app web view. It reads
 * the H5 host from the shared host config and strips trailing slashes. It then appends the flow
 * home path when a device is given, or the flow guide path otherwise.
 */
package com.prinodex.impl_plugin.component

import app.app.AppBuildInfo
import com.gw.gwiotapi.entities.HostConfig
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import com.landalia.api_webview.IWebViewApi
import app.componentlocator.ServiceLocator
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostConfigComponent
import device.api.SupportApi
import logging.Logger2

object TrafficPageComponent : SupportApi {

    override suspend fun checkSupport(device: IDevice?): Result2<Boolean> {
        Logger2.info("PrinodexTrafficPageCompon", "openCloudPage device: $device")
        val hostConfig =
            GWIotHostConfigComponent.configLiveData.value
        var trafficUrl = hostConfig?.prodHost?.h5
        // The elvis applies to the trimmed value, so a missing config, prodHost or h5 all end with
        // Failure before the path is appended.
        trafficUrl = trafficUrl?.trimEnd('/')
            ?: return Result2.Failure(IllegalStateException("host config not loaded"))
        trafficUrl = if (device != null) {
            trafficUrl + "/h5/equityCenter/flow/home"
        } else {
            trafficUrl + "/h5/equityCenter/flow/guide"
        }
        Logger2.info("PrinodexTrafficPageCompon", "openTrafficPage trafficUrl:$trafficUrl")
        return try {
            // With no IWebViewApi registered, the launch is skipped and Success(true) is still
            // returned; only a thrown exception gives Failure.
            ServiceLocator.getInstance().getApi(IWebViewApi::class.java)?.startActivityWithUrl(
                AppBuildInfo.application,
                trafficUrl, device?.deviceId
            )
            Result2.Success(true)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
