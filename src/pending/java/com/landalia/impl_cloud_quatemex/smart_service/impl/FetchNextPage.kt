package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.google.gson.JsonObject
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.IotEventInfo
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import logging.Logger2
import eventlist.EventListItem

/**
 *
 *  @param httpAction 请求返回的数据
 *  @param cacheKey 缓存 key
 *  @param deviceId 设备 ID
 *  @param localEventList 本地数据
 *  @param isFirstLoad 第一次加载的标记
 *  @param currentLastAlarmId 当前需要获取的 nextId, 用于校验是否是预期的分页数据
 *  @param channel 接收服务端和本地数据的回调 flow
 * @param startTime 查询开始时间戳
 */
private suspend fun CoroutineScope.fetchNextPage(
    httpAction: HttpAction<JsonObject>,
    cacheKey: String,
    deviceId: String,
    localEventList: List<EventListItem>,
    isFirstLoad: Ref.BooleanRef,
    channel: ProducerScope<GuardEventResult>,
    currentLastAlarmId: String,
    startTime: Long,
) {
    // Callers must pass only a Success action; any other type throws here.
    val iotEventInfo =
        GsonKit.fromJson((httpAction as HttpAction.Success).data?.toString(), IotEventInfo::class.java)
    Logger2.debug("VDevGuardServiceImpl", "loadGuardEvents() iotEventInfo=${httpAction.data}")
    val isLoadEnd = iotEventInfo?.info?.alarmInfoList.isNullOrEmpty() || iotEventInfo?.info?.pageEnd == true
    val lastAlarmId = Ref.ObjectRef<String?>()
    val serverEventInfoList = iotEventInfo?.info?.alarmInfoList?.let { infoList ->
        lastAlarmId.element = infoList.firstOrNull()?.alarmId
        VDevGuardServiceImpl.serverInfoToEventInfoOf(deviceId, infoList, isLoadEnd)
    } ?: mutableListOf()
    val newOldEventInfoList = VDevGuardServiceImpl.eventCache[cacheKey] ?: mutableListOf()
    // The new server page goes ahead of the cached items before collapsing.
    serverEventInfoList.addAll(newOldEventInfoList)
    var mergeEventList = VDevGuardServiceImpl.collapseAlarmsOf(deviceId, serverEventInfoList)
    val oldEventList = newOldEventInfoList.filterIsInstance<EventInfo>().map { it.alarmId }
    val newEventList = mergeEventList.filterIsInstance<EventInfo>().map { it.alarmId }
    // The last page marks every cached EventInfo as loadEnd, so a stale cache entry is never left
    // open.
    if (isLoadEnd && mergeEventList.any { it is EventInfo && !it.loadEnd }) {
        Logger2.info("VDevGuardServiceImpl", "load end, but cache not update load end status")
        mergeEventList = mergeEventList.map {
            if (it is EventInfo) it.copy(loadEnd = true) else it
        }.toList()
    }
    VDevGuardServiceImpl.eventCache[cacheKey] = mergeEventList

    // No change means the old cache had IDs, the merged IDs match them in the same order, and the
    // local list is the same size, so nothing is sent.
    val oldAlarmInfoISNotUpdate = oldEventList.isNotEmpty()
            && newEventList == oldEventList
            && localEventList.size == mergeEventList.size

    if (oldAlarmInfoISNotUpdate) {
        Logger2.info("VDevGuardServiceImpl", "same alarmInfo, do not send cancel flow")
        cancel()
        return
    }
    withContext(Dispatchers.Main) {
        if (!isLoadEnd) {
            // 未加载完成的
            if (isFirstLoad.element) {
                channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList))
                isFirstLoad.element = false
            }

            // When the server returns the same cursor that was requested, the page has not
            // advanced; the merged list is sent and loading stops instead of requesting the same
            // page again.
            if (currentLastAlarmId == lastAlarmId.element) {
                // 错误的分页, lastAlarmId未递增
                channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList))
                cancel()
                return@withContext
            }
            // 递归加载下一页
            lastAlarmId.element?.also {
                loadNextPage(
                    deviceId,
                    channel,
                    localEventList,
                    cacheKey,
                    isFirstLoad,
                    it,
                    startTime
                )
            }
        } else { // 最后一页
            Logger2.info("VDevGuardServiceImpl", "loadGuardEvents() load end send last data")
            val dateSet = VDevGuardServiceImpl.dateCache[deviceId]
            val existDate = dateSet?.find {
                VDevGuardServiceImpl.isSameDayOf(it, startTime)
            }
            // Dates are reloaded only when the date cache disagrees with this result: no events
            // but the day is cached, or events but the day is not cached.
            if (mergeEventList.isEmpty() && existDate != null || mergeEventList.isNotEmpty() && existDate == null) {
                VDevGuardServiceImpl.loadDatesOf(deviceId).collect {
                    if (mergeEventList.isEmpty() && existDate != null) {
                        dateSet?.removeIf { time ->
                            VDevGuardServiceImpl.isSameDayOf(time, startTime)
                        }?.also {
                            VDevGuardServiceImpl.dateCache[deviceId] = dateSet
                        }
                    }
                    // 发送数据后结束
                    channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList))
                    cancel()
                }
            } else {
                channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList))
                cancel()
            }
        }
    }
}
