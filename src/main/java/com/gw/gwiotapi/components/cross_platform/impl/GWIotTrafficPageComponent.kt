/*
 * Handles a request for a device's traffic page. When a registered SessionApi exists and reports a
 * login, the device id goes to updateSession and Success is returned at once. Otherwise the first
 * SupportApi is asked, on the main dispatcher, and its result is returned. Failure comes back only
 * when neither exists.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import app.iot.components.ComponentRegistry
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import device.api.SessionApi
import device.api.SupportApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 跨平台流量查询功能
 */
object GWIotTrafficPageComponent : Component {
    private const val TAG = "GOIotTrafficPageComponent"
    /**
     * 打开流量查询页面
     *
     * - Parameter device: 目标设备实体
     */
    suspend fun openTrafficPage(
        device: IDevice?
    ): Result2<Boolean> {
        GwLogger.instance.debug(TAG, "openTrafficPage device: $device")
        var sessionApi = ComponentRegistry.components
            .filterIsInstance<SessionApi>()
            .firstOrNull()
        // A SessionApi that exists but is not logged in is handled like a missing one.
        if (sessionApi == null || !sessionApi.isLoggedIn()) {
            //自定义的sessionAPI为空时，使用offical的sessionAPI
            val supportApi = ComponentRegistry.components
                .filterIsInstance<SupportApi>()
                .firstOrNull()
            supportApi?.let {
                return withContext(Dispatchers.Main){
                    // The SupportApi result becomes the result of openTrafficPage, so the log and
                    // Failure below run only when supportApi is null.
                    return@withContext supportApi.checkSupport(device)
                }
            }
            GwLogger.instance.e(TAG, "openTrafficPage, not found component")
            return Result2.Failure("not found component")
        }else{//自定义sessionAPI不为空，且已经登录时处理
            GwLogger.instance.i(TAG,"openTrafficPage, use custom page")
            // A null device sends an empty string as the id.
            val deviceId = device?.deviceId ?: ""
            sessionApi.updateSession(deviceId)
            return Result2.Success<Boolean>()
        }
    }

}
