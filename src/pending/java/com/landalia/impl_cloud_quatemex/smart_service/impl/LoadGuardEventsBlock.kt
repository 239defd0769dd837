package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import eventlist.EventListItem

/**
 * 从 lastAlarmId 开始加载下一页数据
 *
 *  @param channel 接收服务端和本地数据的回调 flow
 *  @param localEventList 本地数据
 *  @param loadStartTime 时间戳
 *  @param deviceId 设备 ID
 */
private suspend fun loadGuardEventsBlock(
    loadStartTime: Ref.LongRef,
    deviceId: String,
    channel: ProducerScope<GuardEventResult>,
    localEventList: List<EventListItem>,
    cacheKey: String,
    isFirstLoad: Ref.BooleanRef,
    lastAlarmId: String,
) =
    loadNextPage(
        deviceId,
        channel,
        localEventList,
        cacheKey,
        isFirstLoad,
        lastAlarmId,
        loadStartTime.element,
    )
