package com.landalia.api_backstage_task.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * Device state pushed by T cameras: AI model download status, online status and camera power.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.impl.DevModeApiImpl")
interface IDevModeApi : LifecycleMountable {
    fun addAiBoxDownloadCallback(callback: (String, Int) -> Unit)

    fun removeAiBoxDownloadCallback(callback: (String, Int) -> Unit)

    fun setOnDevOnlineStatusListener(listener: (String, Int) -> Unit)

    fun setOnPowerOnStatusListener(listener: (String, Boolean) -> Unit)
}
