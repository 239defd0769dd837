/*
 * Loads one device's events for the chosen day, checking the device load status first and showing
 * a status state if it is not NORMAL. A non-empty keyword runs a search with a countdown;
 * otherwise a paged guard event load runs with a loading state.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory.LoadStatus
import com.landalia.impl_cloud_quatemex.widget.BottomStatusLayout.EventStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.datetime2.DateUtils
import logging.Logger2

/** 加载事件列表，关键字不为空时按关键字搜索。 */
suspend fun QuateMexVM.loadSearchEvents(deviceId: String, isLoadMore: Boolean, keyword: String?, chooseDate: Long) {

    val deviceLoadStatus = GuardServiceFactory.observeLoadStatus(deviceId).first()
    if (deviceLoadStatus != LoadStatus.NORMAL) {
        // REGION_NOT_SUPPORT_VAS and TO_OPEN_GUARD have their own states; every other non-normal
        // status falls back to OpenCloud.
        val status = when (deviceLoadStatus) {
            LoadStatus.REGION_NOT_SUPPORT_VAS -> EventStatus.RegionNotSupportVas
            LoadStatus.TO_OPEN_GUARD -> EventStatus.OpenGuard
            else -> EventStatus.OpenCloud
        }
        Logger2.info("QuateMexVM", "queryDevGuardEvents loadStatus error deviceId: $deviceId, deviceLoadStatus = $deviceLoadStatus")
        _eventList.value = null
        _eventStatus.postValue(status)
        return
    }
    // Only EventInfo items count for the cursor; other item types in the list are skipped.
    val lastEventList = (_eventList.value ?: emptyList()).filterIsInstance<EventInfo>()
    // For load more, the last item's alarmId is the cursor. A fresh load or an empty list sends
    // no cursor.
    val lastEventId = (if (isLoadMore) lastEventList.lastOrNull()?.alarmId else null) ?: ""
    val timeStart = DateUtils.getDayStartMillis(chooseDate)

    // Shared by reference so a collector can cancel the countdown launched below; it stays null
    // for plain loads.
    val dateJob = Ref.ObjectRef<Job?>()
    _querySearchHttpEvent.postValue(false)
    if (!keyword.isNullOrEmpty()) {
        //显示倒计时
        dateJob.element = CoroutineScope(currentCoroutineContext()).launch {
            runEventCountdown()
        }
        GuardServiceFactory.querySearchAlarm2(deviceId, keyword, timeStart)
            .collect(EventListCollector(dateJob, this, deviceId))
    } else {
        _eventStatus.value = EventStatus.EventLoading
        GuardServiceFactory.loadGuardEvents2(deviceId, timeStart, lastEventId)
            .collect(SearchResultCollector(dateJob, this, deviceId))
    }
}
