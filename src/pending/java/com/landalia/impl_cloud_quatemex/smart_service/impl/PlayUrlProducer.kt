package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.iotvideo.init.IoTVideoInitializer
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

/**
 * Emits one play URL for alarmId, reusing a URL stored on a cached event, otherwise requesting one
 * for startTime to endTime.
 */
internal suspend fun ProducerScope<String>.producePlayUrl(
    deviceId: String,
    startTime: Long,
    endTime: Long,
    alarmId: String
) {
    // 遍历 VDevGuardServiceImpl.getEventCache()
    val service = VDevGuardServiceImpl.instance
    val cache = service.getEventCache()
    val iterator = cache.values.iterator()

    // 遍历缓存中的事件列表，找到对应的 EventInfo：

    while (iterator.hasNext()) {
        val eventItems = iterator.next()
        val event = eventItems
            .filterIsInstance<EventInfo>()
            .firstOrNull { it.alarmId == alarmId }

        // 匹配到 EventInfo ，事件中的 playUrl 不为空，就直接获取使用
        val playUrl = event?.playUrl
        // An empty stored URL counts as absent, so the search continues and may fall through to
        // the request.
        if (!playUrl.isNullOrEmpty()) {
            trySend(playUrl)
            cancel()
            return
        }
    }

    val terminalId = IoTVideoInitializer.p2pAlgorithm.terminalId
    val hlsPort = IoTVideoInitializer.p2pAlgorithm.hlsPort
    // getVideoPlayAddressWithDeviceId
    val accountMgr = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.accountMgr
    val result = accountMgr
        ?.httpService
        ?.getVideoPlayAddressWithDeviceId(
            deviceId,
            "$terminalId",
            hlsPort,
            startTime,
            endTime
        )
    // The request is collected in a separate MainScope coroutine, which PlayUrlCollector cancels
    // after one result.
    MainScope().launch {
        forwardPlayUrl(result, this@producePlayUrl, alarmId)
    }
    // Cancelling the producer here does not cancel the MainScope coroutine.
    awaitClose { cancel() }
}
