/*
 * Keeps a device's cloud guard data in memory: which days have alarm events, each day's event
 * list, and each event's play URL. Most calls return a callbackFlow that wraps one callback from
 * HttpApi2, sends a result and then closes. getCloudState pages through a day's events, turns them
 * into EventInfo entries under hourly TitleItem headers, and writes the list back into eventCache.
 * That cache is shared with isAlarmCached, getPlayUrl and the delete path. openGuard turns on
 * image cloud upload, then asks the device list to reload the device's settings.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import android.text.TextUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.impl_cloud_quatemex.smart_service.api.IDevGuardService
import com.cydara.entity.CloudEventListResult
import com.cydara.entity.HttpResult
import com.cydara.entity.SmartDefencePlayableResult
import com.cydara.entity.VasBaseResult
import util.callback.Callback
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.datetime2.TimeZoneUtils
import app.device4.DeviceSettingCommands
import errors.ErrorStringUtils
import eventlist.EventListItem
import alarm.event.item.TitleItem
import net.ellazo.HttpApi2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.numparse.parseInt
import app.numparse.parseLong
import app.http.subscriber.HttpListener

object GDevGuardServiceImpl : IDevGuardService {
    /**
     * Keyed by deviceId. An empty list is stored like any other result, so a day list with no
     * events is also served from here without a request.
     */
    private val guardDatesCache = HashMap<String, List<Long>?>()
    /**
     * Keyed by getCacheKey(deviceId, startTime). Each value mixes TitleItem headers with EventInfo
     * entries, as built by groupEventsByTitle. getEventCache hands out this same map, so callers
     * share its state.
     */
    private val eventCache = HashMap<String, List<EventListItem>>()
    private val birdIdentifyCache = HashMap<String, BirdIdentify>()
    private const val TAG = "GDevGuardServiceImpl"

    // Whether the cached events of that day contain an event marked as fully loaded.
    override fun isAlarmCached(deviceId: String, startTime: Long): Boolean {
        val cacheKey = getCacheKey(deviceId, startTime)
        return getEventCache()[cacheKey]?.any { it is EventInfo && it.loadEnd } ?: false
    }

    override fun getEventCache(): HashMap<String, List<EventListItem>> {
        return eventCache
    }

    override fun getAlarmDays(deviceId: String): Flow<List<Long>> {
        Logger2.info(TAG, "getGuardDates deviceId = $deviceId")
        return callbackFlow {
            // A cached hit is sent once and the flow is closed at once, with no network call.
            val cachedDates = guardDatesCache[deviceId]
            if (cachedDates != null) {
                trySend(cachedDates)
                cancel()
            } else {
                HttpApi2.getInstance().getSmartDefencePlayableDate2(
                    TimeZoneUtils.getTimeZoneOffsetSeconds(),
                    deviceId,
                    object :
                        HttpListener<VasBaseResult<MutableList<SmartDefencePlayableResult>?>?> {
                        override fun onStart() {}

                        override fun onNext(t: VasBaseResult<MutableList<SmartDefencePlayableResult>?>?) {
                            // Keeps only days that pass needAddMark and report existing events.
                            // Null data gives an empty list.
                            val dates = t?.data
                                ?.filter { needAddMark(deviceId, it.date) && it.isEventExist }
                                ?.map { it.date } ?: emptyList()
                            guardDatesCache[deviceId] = dates
                            trySend(dates)
                            cancel()
                        }

                        // Errors send an empty list but cache nothing, so the next call asks the
                        // server again.
                        override fun onError(p0: String?, p1: Throwable?) {
                            trySend(emptyList())
                            cancel()
                        }
                    })
            }
            // Keeps the flow open until one of the callbacks above closes it or the collector
            // stops.
            awaitClose { cancel() }
        }
    }

    override fun openGuard(deviceId: String): Flow<Boolean> = callbackFlow {
        val find =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.obtainDevInfoWithDevId(deviceId)
        // An unknown device gives a single false without sending any command.
        if (find == null) {
            trySend(false)
            cancel()
            return@callbackFlow
        }
        // Sends the enable value true with retryCount 0, so the command is tried only once.
        DeviceSettingCommands.setOption0(
            deviceId,
            find.contactPassword,
            true,
            retryCount = 0,
            listener = object : Callback<Boolean> {
                override fun onError(p0: Int, p1: String?) {
                    Logger2.error(TAG, "errorCode:${p0},errorMsg:${p1}")
                    ErrorStringUtils.showErrorToast(p0.toString())
                    trySend(false)
                    cancel()
                    // Both outcomes schedule a delayed settings reload, so the shown state catches
                    // up with the device either way.
                    updateCloudEventStatus(deviceId)
                }

                override fun onSuccess(p0: Boolean) {
                    Logger2.info(TAG, "setUploadImageCloud open success:${p0}")
                    val contactConfig = find.contactConfig
                    // Marks the local config and pushes value 1 through the device list API, so
                    // the enabled state is visible before the settings reload arrives.
                    if (contactConfig != null) {
                        contactConfig.uploadImageCloud = 1
                        val remoteApi =
                            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                        remoteApi?.refreshUploadImageCloud(find.contactId, 1)
                    }
                    trySend(true)
                    cancel()
                    updateCloudEventStatus(deviceId)
                }
            })
        awaitClose { cancel() }
    }

    override fun deleteAlarms(
        deviceId: String,
        alarmIds: List<String>,
        startTime: Long,
        callBack: (Boolean) -> Unit,
    ) {
        Logger2.info(TAG, "deleteGuardEvents deviceId = $deviceId, alarmIds = $alarmIds")
        // Joins the ids with commas and no trailing separator, e.g. ["a","b","c"] gives "a,b,c".
        // An empty list gives an empty string.
        var alarmIdStr = ""
        for (i in alarmIds.indices) {
            alarmIdStr += alarmIds[i]
            if (i < alarmIds.size - 1) {
                alarmIdStr += ","
            }
        }
        HttpApi2.getInstance()
            .deleteCloudEvent2(deviceId, alarmIdStr, object : HttpListener<HttpResult?> {
                override fun onStart() {}

                override fun onNext(t: HttpResult?) {
                    // Success means error_code is exactly "0". A null result counts as failure.
                    val isSuccess = "0" == t?.error_code
                    if (isSuccess) {
                        // The cache is pruned before the callback runs, so the caller already sees
                        // the reduced list.
                        removeCacheEvent(deviceId, alarmIds, startTime, false)
                    }
                    callBack(isSuccess)
                }

                override fun onError(p0: String?, p1: Throwable?) {
                    callBack(false)
                }
            })
    }

    override fun getPlayUrl(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        alarmId: String
    ) = callbackFlow {
        // Searches every cached day for an EventInfo with this alarmId that already holds a
        // non-empty playUrl. The first match is sent without a request.
        eventCache.values.mapNotNull { eventList ->
            eventList!!.filterIsInstance<EventInfo>()
                .find { it.alarmId == alarmId }
                ?.takeIf { !it.playUrl.isNullOrEmpty() }
        }.firstOrNull()?.let { cachedEvent ->
            val playUrl = cachedEvent.playUrl!!
            trySend(playUrl)
            cancel()
            return@callbackFlow
        }

        HttpApi2.getInstance().getEventPlayUrl2(
            deviceId,
            alarmId,
            TimeZoneUtils.getTimeZoneOffsetSeconds(),
            object : HttpListener<VasBaseResult<String?>?> {
                override fun onStart() {}

                override fun onNext(t: VasBaseResult<String?>?) {
                    Logger2.info(TAG, "getGDevicePlayUrl playUrl:$t")
                    // Null data sends "" as the failure value and leaves onNext early.
                    val playUrl = t?.data ?: run {
                        trySend("")
                        cancel()
                        return
                    }
                    // Writes the URL into every cached EventInfo with this alarmId, across all
                    // days, so later calls are answered from the cache.
                    eventCache.values.forEach { eventList ->
                        eventList!!.filterIsInstance<EventInfo>()
                            .find { it.alarmId == alarmId }
                            ?.playUrl = playUrl
                    }
                    trySend(playUrl)
                    cancel()
                }

                override fun onError(p0: String?, p1: Throwable?) {
                    Logger2.info(TAG, "getGDevicePlayUrl onError:$p0,${p1?.message}")
                    trySend("")
                    cancel()
                }
            })
        awaitClose { cancel() }
    }

    override fun getCloudState(
        deviceId: String,
        startTime: Long,
        lastAlarmId: String,
    ): Flow<GuardEventResult> {
        Logger2.info(
            TAG,
            "loadGuardEvents(deviceId=$deviceId, startTime=$startTime, lastAlarmId=$lastAlarmId)"
        )
        val cacheKey = getCacheKey(deviceId, startTime)
        // A copy of any cached list is appended to, so the cache only changes on assignment. A
        // missing entry starts an empty list.
        val localEventList =
            eventCache[cacheKey]?.toMutableList() ?: mutableListOf()
        // Page size sent to the server. A page shorter than this is taken as the end of the day's
        // events.
        val G_LOAD_MAX_PAGE_SIZE = 500
        return callbackFlow {
            // Page results are handled on Main in this scope. The SupervisorJob keeps one failed
            // page coroutine from cancelling the others, and awaitClose cancels the scope when the
            // flow ends.
            val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
            // True when no cursor is given, i.e. loading starts from the beginning of the day.
            var isFirstLoad = TextUtils.isEmpty(lastAlarmId)

            // A cached list already loaded to the end is sent at once, before the network refresh.
            if (localEventList.any { it is EventInfo && it.loadEnd }) {
                trySend(GuardEventResult.GuardEventsLoaded(localEventList))
            }

            // Asks for the window from startTime to the end of that day, both in seconds. The
            // cursor is pageAlarmId as a number, or 0 when it is empty or not numeric. The
            // function calls itself for each further page.
            fun loadNextPage(pageAlarmId: String) {
                HttpApi2.getInstance().getCloudEventList2(
                    deviceId,
                    startTime / 1000,
                    DateUtils.getDayEndMillis(startTime) / 1000,
                    pageAlarmId.toLongOrNull() ?: 0L,
                    G_LOAD_MAX_PAGE_SIZE,
                    object :
                        HttpListener<VasBaseResult<CloudEventListResult?>?> {
                        override fun onStart() {}

                        override fun onNext(t: VasBaseResult<CloudEventListResult?>?) {
                            scope.launch {
                                // A missing list sends everything gathered so far as Local and
                                // closes the flow.
                                val serverList = t?.data?.list ?: run {
                                    trySend(GuardEventResult.Local(localEventList))
                                    this@callbackFlow.cancel()
                                    return@launch
                                }
                                val imgUrlPrefix = t?.data?.imgurlPrefix ?: ""
                                Logger2.info(
                                    TAG,
                                    "loadNextPage serverList size = ${serverList.size} lastAlarm = ${serverList.lastOrNull()}"
                                )

                                // Example: 120 items means this is the last page, while exactly
                                // 500 asks for another page.
                                val isLastPage =
                                    serverList.isEmpty() || serverList.size < G_LOAD_MAX_PAGE_SIZE
                                // The cursor is read before sorting, so it is the last item in the
                                // server's own order.
                                val nextAlarmId = serverList.lastOrNull()?.alarmId
                                // Sorts newest alarmTime first. Null times go last.
                                serverList.sortWith(AlarmTimeComparator())
                                val newEvents = serverInfoToEventInfo(
                                    deviceId,
                                    imgUrlPrefix,
                                    serverList,
                                    isLastPage
                                )
                                // localEventList keeps growing across pages and also holds
                                // TitleItems from earlier grouping. keepLatestEventPerId drops
                                // those headers and builds them again.
                                localEventList.addAll(newEvents)
                                val optimizedList =
                                    keepLatestEventPerId(deviceId, localEventList)
                                val oldAlarmIds =
                                    eventCache[cacheKey]?.filterIsInstance<EventInfo>()
                                        ?.map { alarmInfo -> alarmInfo.alarmId }
                                val currentAlarmIds =
                                    optimizedList.filterIsInstance<EventInfo>().map { it.alarmId }
                                // When the refreshed ids equal the cached ids in the same order,
                                // nothing is sent and the cache is left unchanged.
                                if (!oldAlarmIds.isNullOrEmpty() && currentAlarmIds == oldAlarmIds) {
                                    Logger2.info(
                                        TAG,
                                        "same alarmInfo, do not send cancel flow"
                                    )
                                    cancel()
                                    return@launch
                                }
                                // The cache is replaced before any result is sent, so collectors
                                // and isAlarmCached see the same list.
                                eventCache[cacheKey] = optimizedList

                                if (isLastPage) {
                                    trySend(GuardEventResult.GuardEventsLoaded(optimizedList.toMutableList()))
                                    cancel()
                                } else {
                                    // On a fresh load the first full page is sent at once. Later
                                    // pages are only sent at the end.
                                    if (isFirstLoad) {
                                        trySend(GuardEventResult.GuardEventsLoaded(optimizedList.toMutableList()))
                                        isFirstLoad = false
                                    }
                                    // Stops paging when the cursor is missing or would repeat the
                                    // current one, which keeps the recursion from looping. It then
                                    // sends what it has and closes.
                                    if (nextAlarmId != null && nextAlarmId != pageAlarmId) {
                                        loadNextPage(nextAlarmId)
                                    } else {
                                        trySend(GuardEventResult.GuardEventsLoaded(optimizedList.toMutableList()))
                                        this@callbackFlow.cancel()
                                    }
                                }
                            }
                        }

                        override fun onError(p0: String?, p1: Throwable?) {
                            // Network errors fall back to the events gathered so far.
                            trySend(GuardEventResult.Local(localEventList))
                            cancel()
                        }
                    })
            }
            loadNextPage(lastAlarmId)
            awaitClose {
                cancel()
                scope.cancel()
                Logger2.info(TAG, "First loadGuardEvents flow closed")
            }
        }
    }

    /**
     * Runs on IO and works on a copy of the page. An empty page returns an empty list. Events from
     * the last page are built with loadEnd true, which isAlarmCached and getCloudState later
     * check.
     */
    private suspend fun serverInfoToEventInfo(
        deviceId: String,
        imgUrlPrefix: String,
        sourceData: MutableList<CloudEventListResult.ListBean>,
        loadEnd: Boolean
    ): ArrayList<EventListItem> {
        return withContext(Dispatchers.IO) {
            val listItems = ArrayList<EventListItem>()
            val list = sourceData.toList()
            if (list.isNotEmpty()) {
                val eventInfos = list.map { alarmBean ->
                    buildEventInfo(deviceId, imgUrlPrefix, alarmBean, loadEnd)
                }.toList()

                eventInfos.sortedWith(StartTimeComparator())
                listItems.addAll(groupEventsByTitle(deviceId, eventInfos))
            }
            listItems
        }
    }

    /**
     * Maps one server record to an EventInfo. Start and end times are seconds, as the *1000 for
     * formatting shows.
     */
    private fun buildEventInfo(
        deviceId: String,
        imgUrlPrefix: String,
        bean: CloudEventListResult.ListBean,
        loadEnd: Boolean
    ): EventInfo {
        return EventInfo().apply {
            this.deviceId = deviceId
            this.imgUrl = imgUrlPrefix + bean.imgurlSuffix
            this.startTime = bean.startTime.parseLong()
            this.endTime = bean.endTime.parseLong()
            this.alarmId = bean.alarmId
            this.id = bean.id.parseInt()
            // A single event type comes from IDevVasAndCloudApi. It is 2 when that service is
            // missing or returns null. Integer.parseInt throws if eventType is not numeric.
            alarmTypes = listOf(
                ServiceLocator.getInstance().getService(
                    IDevVasAndCloudApi::class.java
                )?.getGDevEventType(
                    Integer.parseInt(bean.eventType)
                )
                    ?: 2
            )
            // Buckets events by hour. Starts at 10:05 and 10:55 on the same day both get the title
            // "… 10:00".
            eventTitleTime = DateUtils.formatWithPattern(
                bean.startTime.parseLong() * 1000,
                "yyyy-MM-dd HH"
            ) + ":00"
            duration = bean.duration
            // Only fileType "1" counts as video.
            isVideo = "1" == bean.fileType
            this.loadEnd = loadEnd
        }
    }

    /**
     * Keeps one EventInfo per id, the one with the largest endTime. For example, id 7 with
     * endTimes 100 and 130 keeps the 130 entry. TitleItems are dropped here and rebuilt by
     * groupEventsByTitle.
     */
    private fun keepLatestEventPerId(
        deviceId: String,
        eventInfoList: MutableList<EventListItem>
    ): List<EventListItem> {
        return eventInfoList.filterIsInstance<EventInfo>()
            .groupBy { it.id }
            .mapValues { (_, events) -> events.maxByOrNull { it.endTime } ?: events.first() }
            .values
            .toMutableList()
            .let { filteredList ->
                groupEventsByTitle(deviceId, filteredList)
            }
    }

    /**
     * Removes duplicate alarmIds, keeping the first occurrence, and sorts newest start first. It
     * then buckets events by hour title. The LinkedHashMap keeps first-seen order, so hour groups
     * also run newest first. Starts at 10:50, 10:10 and 9:30 give a header "…10:00" with childSize
     * 2 and its two events, then "…09:00" with childSize 1 and its one event.
     */
    private fun groupEventsByTitle(
        deviceId: String,
        infos: List<EventInfo>
    ): MutableList<EventListItem> {
        val result = mutableListOf<EventListItem>()
        val map = LinkedHashMap<String, MutableList<EventInfo>>()
        infos.distinctBy { it.alarmId }.sortedWith(EventStartTimeComparator())
            .forEach { element ->
                val key = element.eventTitleTime
                if (!map.containsKey(key)) {
                    map[key] = mutableListOf()
                }
                map[key]?.add(element)
            }
        map.forEach { (key, list) ->
            if (list.isNotEmpty()) {
                val titleItem =
                    TitleItem().apply {
                        this.deviceId = deviceId
                        this.title = key
                        this.childSize = list.size
                        this.showArrow = true
                        this.showYMD = false
                    }
                result.add(titleItem)
            }
            result.addAll(list)
        }
        return result
    }

    /**
     * Orders by alarmTime, newest first. compareValues places null first, and swapping the
     * arguments moves nulls last.
     */
    private class AlarmTimeComparator :
        Comparator<CloudEventListResult.ListBean?> {
        override fun compare(
            o1: CloudEventListResult.ListBean?,
            o2: CloudEventListResult.ListBean?
        ): Int {
            return compareValues(o2?.alarmTime, o1?.alarmTime)
        }
    }

    /**
     * Orders EventInfo by startTime, newest first.
     */
    private class EventStartTimeComparator :
        Comparator<EventInfo?> {
        override fun compare(o1: EventInfo?, o2: EventInfo?): Int {
            return compareValues(o2?.startTime, o1?.startTime)
        }
    }

    /**
     * Same ordering as EventStartTimeComparator: startTime, newest first.
     */
    private class StartTimeComparator : Comparator<EventInfo?> {
        override fun compare(o1: EventInfo?, o2: EventInfo?): Int {
            return compareValues(o2?.startTime, o1?.startTime)
        }
    }

    /**
     * Each call starts a coroutine in a new MainScope. It waits 2000 ms, then asks the device list
     * to reload this device's settings with a null callback.
     */
    private fun updateCloudEventStatus(deviceId: String) {
        MainScope().launch {
            delay(2000)
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.loadDeviceSettings(deviceId, null)
        }
    }
}
