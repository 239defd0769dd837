/*
 * Produces guard event results for one device from a local list and from paged cloud requests. A
 * local list marked complete is sent at once. For a past day the producer stops there; for today
 * the start time may be moved back before paging. Paging runs in a separate MainScope job,
 * fetching 50 events per request up to the end of that day and writing pages to the local cache.
 * When paging ends with a result, the producer is cancelled, which wakes awaitClose to cancel the
 * paging job.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import android.text.TextUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.numparse.NumberParser
import logging.Logger2
import app.componentlocator.ServiceLocator
import app.quatemex.QuateMexSpUtils
import app.datetime2.DateUtils
import eventlist.EventListItem

internal suspend fun ProducerScope<GuardEventResult>.loadGuardEvents(
    lastAlarmId: String,
    localEventList: List<EventListItem>,
    startTime: Long,
    loadStartTime: Ref.LongRef,
    deviceId: String,
    cacheKey: String
) {
    // This is true only when no cursor is given. It is read at the empty-page branch to choose
    // GuardEventsLoaded over Local.
    var loadEnd = TextUtils.isEmpty(lastAlarmId)

    // Only EventInfo items carry the loadEnd flag, so other list items never make this true.
    val firstPageLocalLoadEnd =
        localEventList.any { it is EventInfo && it.loadEnd }
    if (firstPageLocalLoadEnd) {
        trySend(GuardEventResult.GuardEventsLoaded(localEventList))

        // A past day's cache is taken as final: the producer is cancelled, and returning here
        // skips launching the paging job.
        if (!DateUtils.isToday(startTime)) {
            Logger2.info("VDevGuardServiceImpl", "loadGuardEvents() isNotToday $startTime")
            cancel()
            return
        }

        // 向前查询1小时的数据
        val firstEventTime =
            (localEventList.filterIsInstance<EventInfo>()
                .firstOrNull())?.endTime?.times(1000L)
        if (firstEventTime != null) {
            // endTime is in seconds, so it is scaled to milliseconds, and 60 s × 1000 × 60 is
            // 3,600,000 ms, one hour. For example, a first event at 14:00 moves loading to 13:00.
            // A first event at 00:30 would give 23:30 the day before, so the day start 00:00 is
            // used instead.
            loadStartTime.element = DateUtils.getDayStartTime(firstEventTime).coerceAtLeast(firstEventTime - 60.seconds.inWholeMilliseconds * 60)
        }
    }

    // 分页拉取云端事件，无法请求或请求失败时结束 flow
    suspend fun loadNextPage(lastAlarmId: String, startTime: Long) {
        // A missing service, account manager or HTTP service at any step leaves actionFlow null.
        val api = ServiceLocator.getInstance()
            .getService(AccountMgrApi::class.java)
        val accountMgr = api?.accountMgr
        val httpService = accountMgr?.httpService
        // Times are sent in seconds, so 1,700,000,000,000 ms becomes 1,700,000,000. The window
        // ends at the end of the start time's day, and 50 is the page size the full-page check
        // below relies on.
        val actionFlow = httpService?.getAIEventList(
            NumberParser.parseLong(deviceId),
            startTime / 1000L,
            DateUtils.getDayEndTime(startTime) / 1000L,
            50,
            lastAlarmId,
            null,
            null
        )

        // With no way to make a request, the local list is delivered as complete and the producer
        // ends.
        if (actionFlow == null) {
            trySend(GuardEventResult.GuardEventsLoaded(localEventList))
            cancel()
            return
        }
        actionFlow.collect {
            when (it) {
                is HttpAction.Fail -> {
                    // A failure sends the local list wrapped as Local rather than
                    // GuardEventsLoaded.
                    trySend(GuardEventResult.Local(localEventList))
                    cancel()
                }

                is HttpAction.Success -> {
                    // Parsing and cache writes move off the MainScope dispatcher onto IO.
                    withContext(Dispatchers.IO) {
                        // The receiver is a mutable copy of the local list. The results below send
                        // this copy and leave localEventList unchanged.
                        with(localEventList.toMutableList()) {

                            val model: EventListResultModel? =
                                GsonKit.fromJson(it.data.toString(), EventListResultModel::class.java)
                            // 解析返回的事件
                            val eventList = model?.list

                            // This runs once per display group whose first item has a non-empty
                            // cover URL, in list order. runCatching keeps a failing analysisCover
                            // from stopping the page.
                            model?.displayList?.filter { it.list?.firstOrNull()?.alarm_cover_url?.isNullOrEmpty() == false }?.forEach {
                                QuateMexSpUtils.getInstance()
                                    .setLastEventCover(deviceId, it.list?.firstOrNull()?.alarm_cover_url?:"")
                                runCatching {
                                    model?.analysisCover(
                                        it.list?.firstOrNull()?.alarm_cover_url?:"",
                                        MultiTypeDownloadCallback(deviceId)
                                    )
                                }
                            }

                            // An empty page ends paging. A null list matches neither this branch
                            // nor the ones below, so nothing is sent for that page.
                            if (eventList?.isEmpty() == true
                            ) {
                                if (!loadEnd) {
                                    trySend(GuardEventResult.Local(this))
                                } else {
                                    trySend(GuardEventResult.GuardEventsLoaded(this))
                                }
                                // The label is needed because inside withContext an unqualified
                                // cancel() would target the withContext scope, not the producer.
                                this@loadGuardEvents.cancel()
                                return@withContext
                            }
                            // 数据量不够说明没有下一页了
                            if (eventList != null) {
                                // A short page for today is the last one. The cache writes after
                                // cancel still run because they do not suspend.
                                if (eventList.size < 50 && DateUtils.isToday(startTime)) {
                                    trySend(
                                        GuardEventResult.GuardEventsLoaded(this)
                                    )

                                    this@loadGuardEvents.cancel()

                                    // With isSrcAlarmId, the list is stored as a display list by
                                    // day (the current time string if day is missing) and by start
                                    // second. Otherwise it goes through updateEventByTime with
                                    // cacheKey.
                                    if (model?.isSrcAlarmId == true) {
                                        QuateMexSpUtils.getInstance()
                                            .setEventDisplayList(
                                                deviceId,
                                                this,
                                                model.day ?: StringUtils.getTime()
                                            )
                                        QuateMexSpUtils.getInstance()
                                            .setEvents(deviceId, startTime / 1000, this)
                                    } else {
                                        QuateMexSpUtils.getInstance()
                                            .updateEventByTime(this, startTime, deviceId, cacheKey)

                                    }

                                } else if (eventList.size < 50) {
                                    // A short page for another day caches the cloud page itself,
                                    // eventList, and then sends the copy.
                                    if (model?.isSrcAlarmId == true) {
                                        QuateMexSpUtils.getInstance()
                                            .setEventDisplayList(
                                                deviceId,
                                                eventList,
                                                model.day ?: StringUtils.getTime()
                                            )
                                    } else {
                                        QuateMexSpUtils.getInstance()
                                            .updateEventByTime(eventList, startTime, deviceId, cacheKey)

                                    }
                                    trySend(GuardEventResult.GuardEventsLoaded(this@with))
                                    this@loadGuardEvents.cancel()
                                } else {
                                    // A full page of 50 means more may follow, so it is cached and
                                    // the next page is requested. That request keeps startTime and
                                    // runs nested inside this IO block.
                                    if (model?.isSrcAlarmId == true) {
                                        QuateMexSpUtils.getInstance().setEvents(
                                            deviceId,
                                            startTime / 1000,
                                            this@with
                                        )
                                    } else {
                                        QuateMexSpUtils.getInstance()
                                            .updateEventByTime(this@with, startTime, deviceId, cacheKey)

                                    }
                                    localEventList.filterIsInstance<LocalEventInfo>().forEach {
                                        GlideUtil.removeMemoryCacheSignature(
                                            ImageRequestBuilder(it.device_local_cover_url).build(),
                                            mutableListOf(),
                                            null
                                        )
                                    }

                                    // The next cursor is the id of the last item in this full
                                    // cloud page.
                                    loadNextPage(
                                        lastAlarmId = eventList.last().id,
                                        startTime = startTime
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // MainScope() is not a child of this producer, so this paging job is cancelled when the
    // flow closes. It starts from loadStartTime, which may have been moved back above.
    val pagingJob = MainScope().launch {
        // Paging starts with the caller's cursor, not an id taken from the local list.
        loadNextPage(lastAlarmId, loadStartTime.element)
    }

    // Keeps the producer suspended until it is closed or cancelled, including by the cancel calls
    // in the paging code.
    awaitClose {
        // 反注册或 flow 被取消时触发
        pagingJob.cancel()
        cancel()
    }
}
