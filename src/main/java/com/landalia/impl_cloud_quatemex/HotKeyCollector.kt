/*
 * Publishes each hot key list emitted by its flow to the view model's hot key LiveData, wrapped as
 * an HttpAction success.
 */
package com.landalia.impl_cloud_quatemex

import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.flow.FlowCollector

class HotKeyCollector(private val vm: QuateMexVM) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) = onHotKeysLoaded(value)

    private suspend fun onHotKeysLoaded(keys: List<String>) {
        vm._hotKeyList.postValue(HttpAction.Success(keys))
    }
}
