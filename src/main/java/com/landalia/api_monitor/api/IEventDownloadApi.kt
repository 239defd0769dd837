package com.landalia.api_monitor.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import kotlinx.coroutines.flow.Flow
import state.State

/**
 * Downloads an event's picture or video to the gallery and reports its states.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_monitor.api_impl.EventDownloadApiImpl")
interface IEventDownloadApi : LifecycleMountable {
    fun downloadEvent(deviceId: String, downloadUrl: String, isVideo: Boolean): Flow<State>
}
