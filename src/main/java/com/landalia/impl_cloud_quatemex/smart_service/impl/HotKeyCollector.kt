/*
 * Collects an HTTP action flow into one hot-key list for a device. A failure gives an empty list.
 * A success gives the server list, or the locally stored keys when the server marks the feature
 * disabled. Each outcome is sent once with trySend and then cancels the scope passed in by
 * collectHotKeys, which ends the collection.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.google.gson.JsonObject
import com.landalia.api_cloud_quatemex.entity.SearchHotKeyResult
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.DisableStatus
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import app.quatemex.QuateMexSpUtils

/**
 * Turns the first HTTP answer into a hot-key list, then cancels the collecting scope, so later
 * actions are not handled.
 */
class HotKeyCollector(
    private val deviceId: String,
    private val channel: ProducerScope<List<String>>,
    private val scope: CoroutineScope
) : FlowCollector<HttpAction<JsonObject>> {
    override suspend fun emit(value: HttpAction<JsonObject>) {
        when (value) {
            is HttpAction.Loading<*> -> Unit

            is HttpAction.Fail -> {
                // An empty list still gives the receiver an answer instead of leaving it waiting.
                channel.trySend(arrayListOf())
                scope.cancel()
            }

            is HttpAction.Success -> {
                val result = GsonKit.fromJson(value.data.toString(), SearchHotKeyResult::class.java)
                var hotKeyList =
                    if (result?.result?.disable == DisableStatus.DISABLE.value) {
                        // When disabled, the keys stored locally for this device are used instead.
                        QuateMexSpUtils.getInstance().getLocalSearchHotKeys(deviceId)
                    } else {
                        result?.result?.hotKeyList ?: arrayListOf()
                    }

                channel.trySend(hotKeyList)
                scope.cancel()
            }
        }
    }
}
