/*
 * Runs the hot-key collection in the caller's scope, so the collector's cancel ends that scope.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.google.gson.JsonObject
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectHotKeys(
    actionFlow: Flow<HttpAction<JsonObject>>?,
    deviceId: String,
    channel: ProducerScope<List<String>>
) {
    // A null flow collects nothing, so no list is sent.
    actionFlow?.collect(HotKeyCollector(deviceId, channel, this))
}
