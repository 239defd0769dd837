/*
 * Requests hot keys for a device at the given time, marks the hot key list as loading, then
 * collects the results into HotKeyCollector.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction

suspend fun QuateMexVM.loadHotKeys(deviceId: String, time: Long) {
    val hotKeyFlow = GuardServiceFactory.queryHotKey2(deviceId, time)
    _hotKeyList.postValue(HttpAction.Loading())
    hotKeyFlow.collect(HotKeyCollector(this))
}
