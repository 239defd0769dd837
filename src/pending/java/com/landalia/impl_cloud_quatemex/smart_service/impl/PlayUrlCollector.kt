package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.google.gson.l
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a play-address response into a URL string; a Success or a Fail each send exactly one
 * value.
 */
internal class PlayUrlCollector(
    private val channel: ProducerScope<String>,
    private val scope: CoroutineScope,
    private val alarmId: String
) : FlowCollector<HttpAction<l>> {
    override suspend fun emit(value: HttpAction<l>) = handleAction(value)

    private suspend fun handleAction(action: HttpAction<l>) {
        if (action is HttpAction.Success) {
            val address = GsonKit.fromJson(action.data.toString(), CloudPlaybackAddress::class.java)
            // Missing address fields give the same value that a Fail action sends.
            val url = address?.address?.url ?: ""

            // 遍历缓存，找到 alarmId
            val eventCache = VDevGuardServiceImpl.instance.getEventCache()
            // Every cached list is searched, so a matching event in each list receives the URL.
            for (eventItems in eventCache.values) {
                val event = eventItems.filterIsInstance<EventInfo>()
                    .firstOrNull { it.alarmId == alarmId }
                // 更新 playUrl，避免下次同样的 alarmId 发起同样的网络请求
                event?.playUrl = url
            }

            // 发送 playUrl
            channel.trySend(url)
            // Cancels the collecting scope so the response flow stops after the first Success or
            // Fail; other action types are ignored.
            scope.cancel()
        } else if (action is HttpAction.Fail) {
            channel.trySend("")
            scope.cancel()
        }
    }
}
