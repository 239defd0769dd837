package com.landalia.impl_cloud_quatemex.smart_service.impl

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger2

/**
 * Sends the cached event dates for deviceId, or loads them, then ends the producer after one list.
 */
internal suspend fun ProducerScope<List<Long>>.fetchGuardDates(deviceId: String) {
    // 找出 deviceId 中的 eventDates 缓存
    val dateCache = VDevGuardServiceImpl.getDateCache()
    val eventDates = dateCache[deviceId]
    Logger2.info("VDevGuardServiceImpl", "getGuardDates(eventDates=$eventDates)")

    if (eventDates != null) {
        // 缓存不为空，就不用查询了，直接发送
        trySend(eventDates)
        // Cancelling here ends the channel after one send, so awaitClose below does not keep
        // waiting.
        cancel()
    } else {
        // 缓存为空，重新查询
        val service = VDevGuardServiceImpl.instance
        val flow = VDevGuardServiceImpl.loadDatesOf(service, deviceId)
        flow.collect(GuardDatesCollector(this))
    }

    awaitClose { cancel() }
}
