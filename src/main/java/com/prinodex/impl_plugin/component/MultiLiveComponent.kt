/*
 * Implements refresh by opening the multi-live monitoring page through the IMonitorCompoApi taken
 * from the service locator. A missing API becomes Result2.Failure, and so does any exception
 * thrown while opening the page.
 */
package com.prinodex.impl_plugin.component

import com.gw.gwiotapi.entities.Result2
import com.landalia.api_monitor.api.IMonitorCompoApi
import app.componentlocator.ServiceLocator
import device.api.RefreshApi
import logging.Logger2

object MultiLiveComponent : RefreshApi {

    override suspend fun refresh(): Result2<Unit> {
        val iMonitorCompoApi = ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
        // The lookup runs on every call, so the result depends on what is registered at that
        // moment.
        if (iMonitorCompoApi == null) {
            Logger2.debug("PrinodexMultiLiveComponent", "")
            return Result2.Failure("api is null")
        }
        return try {
            iMonitorCompoApi.openMultiLivePage()
            Result2.Success(Unit)
        } catch (e: Exception) {
            Logger2.debug("PrinodexMultiLiveComponent", "openMultiLivePage error = ${e.message}")
            Result2.Failure(e)
        }
    }
}
