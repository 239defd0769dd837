/*
 * Turns each HTTP action from a hot search key request into a list for the callback. Loading is
 * ignored, failure gives an empty list, and success parses the response into its hot key list.
 */
package com.landalia.smart_guard

import logging.Logger2
import com.google.gson.l
import com.landalia.api_cloud_quatemex.entity.SearchHotKeyResult
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.flow.FlowCollector

internal class HotSearchKeyCollector(private val resultCallback: (List<String>) -> Unit) :
    FlowCollector<HttpAction<l>> {
    override suspend fun emit(value: HttpAction<l>) {
        handleAction(value)
    }

    fun handleAction(action: HttpAction<l>) {
        when (action) {
            is HttpAction.Loading -> {}
            is HttpAction.Fail -> {
                resultCallback(ArrayList())
            }

            is HttpAction.Success -> {
                // The payload is turned back into a JSON string and parsed again as
                // SearchHotKeyResult.
                val jsonString = action.data.toString()
                val searchKeyResult = GsonKit.fromJson(jsonString, SearchHotKeyResult::class.java)
                // A null parse result, result or hotKeyList all become an empty list, so the
                // callback always receives a list.
                val result = searchKeyResult?.result?.hotKeyList ?: ArrayList()
                resultCallback(result)
                Logger2.info("KeyBoardViewModel", "queryHotSearchKey success:" + action.data)
            }
        }
    }
}
