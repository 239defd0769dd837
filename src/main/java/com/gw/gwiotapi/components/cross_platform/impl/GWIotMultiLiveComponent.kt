/*
 * Finds the first registered component implementing RefreshApi and returns the result of its
 * refresh; with none registered it logs and fails.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import app.iot.components.ComponentRegistry
import com.gw.gwiotapi.entities.Result2
import device.api.RefreshApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.AppLogger as GwLogger

/**
 * Opens the multi-live page through the first registered RefreshApi component, on the main thread.
 */
object GWIotMultiLiveComponent : Component {
    suspend fun refresh(): Result2<Unit> {
        val component = ComponentRegistry.components.filterIsInstance<RefreshApi>().firstOrNull()
        if (component == null) {
            GwLogger.instance.e("GWIoT.MultiLive", "refresh, not found component")
            return Result2.Failure("not found component")
        }
        // withContext runs refresh on Main, then resumes the caller on its own dispatcher.
        return withContext(Dispatchers.Main) { component.refresh() }
    }
}
