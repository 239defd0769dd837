package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.landalia.t_saas.bean.http.DisableStatus
import com.landalia.t_saas.bean.http.IotEventInfo
import com.landalia.t_saas.bean.http.SearchAlarm
import com.landalia.iotvideo.init.IoTVideoInitializer
import app.quatemex.QuateMexSpUtils
import alarm.event.item.isImageAbsent
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import eventlist.EventListItem
import app.numparse.NumberParser
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.impl_cloud_quatemex.smart_service.api.IDevGuardService
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import app.device2.Uint32Checker
import alarm.event.item.TitleItem
import logging.Logger2

object VDevGuardServiceImpl : IDevGuardService {


    internal var dateCache = HashMap<String, List<Long>>()
    private val eventCache = HashMap<String, List<EventListItem>>()
    /**
     * This map is keyed as "deviceId_alarmId".
     */
    private val birdCache = HashMap<String, BirdIdentify>()

    /**
     * 格式化Event数据
     */
    private fun format(deviceId: String, data: List<EventInfo>): List<EventListItem> {
        val result = ArrayList<EventListItem>()
        // LinkedHashMap keeps insertion order, so the groups come out newest hour first, following
        // the descending sort below.
        val dataMap = LinkedHashMap<String, ArrayList<EventInfo>>()
        // 按alarmId去重，按开始时间倒序排列
        data.distinctBy { it.alarmId }.sortedByDescending { it.startTime }.forEach {
            // 检查事件标题是否存在于数据映射中，如果不存在，则将其添加到映射中
            if (!dataMap.containsKey(it.eventTitleTime)) {
                dataMap[it.eventTitleTime] = ArrayList()
            }
            // 将当前事件信息添加到数据映射中对应的事件标题列表中
            dataMap[it.eventTitleTime]?.add(it)
        }
        // The result is a flat list in which each title item is immediately followed by its
        // childSize events.
        dataMap.forEach { (t, u) ->
            if (u.isNotEmpty()) {
                // 每组事件前插入标题项
                val titleItem = TitleItem()
                titleItem.deviceId = deviceId
                titleItem.title = t
                titleItem.childSize = u.size
                titleItem.showArrow = true
                titleItem.showYMD = false
                result.add(titleItem)
                result.addAll(u)
            }
        }
        return result
    }

    /**
     * 同一alarmId只保留结束时间最晚的事件，再格式化
     */
    private fun mergeByAlarmId(deviceId: String, list: List<EventListItem>): List<EventListItem> {
        // Title items are dropped here because format rebuilds them; for each alarmId only the
        // event with the latest endTime survives.
        val merged = list.filterIsInstance<EventInfo>()
            .groupBy { it.alarmId }
            .map { (_, value) -> value.maxByOrNull { it.endTime } ?: value.first() }
        return format(deviceId, merged.toList())
    }

    /**
     * 深安防打开
     */
    fun openGSupportSaasGuard(deviceId: String): Flow<Boolean> = channelFlow {
        send(true)
    }

    suspend fun serverInfoToEventInfo(
        deviceId: String,
        list: List<IotEventInfo.Info.AlarmInfo>,
        loadEnd: Boolean
    ): List<EventListItem> {
        val targetData = withContext(Dispatchers.IO) {
            val data = ArrayList<EventListItem>()
            list.forEach {
                data.add(toEventInfo(deviceId, it, loadEnd))
            }
            data
        }
        return targetData
    }

    fun toEventInfo(deviceId: String, info: IotEventInfo.Info.AlarmInfo, loadEnd: Boolean): EventInfo {
        val eventInfo = EventInfo()
        eventInfo.deviceId = deviceId
        eventInfo.imgUrl = info.imgUrl
        eventInfo.startTime = info.startTime
        eventInfo.endTime = info.endTime
        eventInfo.alarmId = info.alarmId
        eventInfo.evtCfg = info.evtCfg
        // 服务端事件类型转换为本地类型，转换失败时默认为2
        eventInfo.alarmTypes = (
            ServiceLocator.getInstance().getApi(IDevListApi::class.java)
                ?.serverEventTypeToLocalTypes(deviceId, true, info.labels)
                ?: arrayListOf(2)
        )
        // startTime is in seconds, so it is scaled to milliseconds and truncated to the hour; an
        // event at 14:37 gets the title "yyyy-MM-dd 14:00" and is grouped with every other event
        // in that hour.
        eventInfo.eventTitleTime = DateUtils.formatWithPattern(info.startTime * 1000L, "yyyy-MM-dd HH") + ":00"
        eventInfo.duration = info.duration
        eventInfo.summary = info.summary ?: ""
        eventInfo.detail = info.details ?: ""
        eventInfo.isVideo = info.hasVideo()
        eventInfo.loadEnd = loadEnd
        return eventInfo
    }

    override fun isAlarmCached(deviceId: String, time: Long): Boolean {
        val key = getCacheKey(deviceId, time)
        // This returns true only if some cached EventInfo for this key has loadEnd set. A missing
        // key, an empty list or a list holding only title items all give false.
        val values = getEventCache()[key]
        if (values != null) {
            return if (values.isNotEmpty()) {
                for (i in values) {
                    if (i is EventInfo) {
                        if (i.loadEnd) {
                            return true
                        }
                    }
                }
                false
            } else false
        }
        return false
    }

    override fun getEventCache() = eventCache

    override fun deleteAlarms(
        deviceId: String,
        alarmIds: List<String>,
        dateTime: Long,
        callBack: Function1<Boolean, Unit>
    ) {
        // The request flow is built before launching. If no account service is available, callBack
        // is never invoked.
        val actionFlow = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
            ?.getAccountMgr()?.httpService?.deleteEventsWithDeviceId(deviceId, alarmIds)
        MainScope().launch {
            actionFlow?.collect { action ->
                if (action is HttpAction.Success) {
                    // The cache is cleared only after the server confirms the deletion, and
                    // callBack runs on the main dispatcher.
                    removeCacheEvent(deviceId, alarmIds, dateTime, true)
                    callBack(true)
                } else if (action is HttpAction.Fail) {
                    callBack(false)
                }
            }
        }
    }

    override fun getAlarmDays(deviceId: String): Flow<List<Long>> {
        Logger2.info("VDevGuardServiceImpl", "getGuardDates(deviceId=$deviceId)")
        return channelFlow {
            loadDatesFromServer(deviceId).filterNotNull().collect { dates ->
                dateCache[deviceId] = dates
                send(dates)
            }
        }
    }

    override fun openGuard(deviceId: String): Flow<Boolean> {
        // Both branches emit true, since openGSupportSaasGuard also sends true.
        return if (Uint32Checker.isOutOfUint32Range(deviceId)) channelFlow {
            send(true)
        } else openGSupportSaasGuard(deviceId)
    }

    override fun searchAlarm(
        deviceId: String,
        searchKey: String,
        timeStamp: Long
    ): Flow<List<EventListItem>> = callbackFlow {
        // The request takes whole seconds as Int, so the window runs from timeStamp to the end of
        // that same day, both divided by 1000.
        val endTime = DateUtils.getDayEndMillis(timeStamp) / 1000
        val searchAlarmFlow = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
            ?.iisSearch(deviceId, searchKey, (timeStamp / 1000).toInt(), endTime.toInt())
        MainScope().launch {
            searchAlarmFlow?.collect {
                when (it) {
                    is HttpAction.Loading<*> -> Unit

                    is HttpAction.Success -> {
                        val bean = GsonKit.fromJson(it.data?.toString(), SearchAlarm::class.java)
                        val list = bean?.data?.list
                        // When the server reports search as disabled and returns no items, the
                        // day's events are filtered by summary (case-sensitive) instead.
                        if (bean?.data?.disable == DisableStatus.DISABLE.value && list.isNullOrEmpty()) {
                            // 记录搜索热词
                            QuateMexSpUtils.getInstance().addLocalSearchHotKey(deviceId, searchKey)
                            getCloudState(deviceId, timeStamp, "").collect { result ->
                                val events = when (result) {
                                    is GuardEventResult.GuardEventsLoaded -> result.events
                                    is GuardEventResult.Local -> result.events
                                }
                                // 筛选：只取事件中包含给定关键字的项
                                trySend(format(deviceId, events.filterIsInstance<EventInfo>().filter { event -> event.summary.contains(searchKey) }))
                            }
                            return@collect
                        }
                        // A null list sends nothing for this response.
                        list?.let { aList -> trySend(serverInfoToEventInfo(deviceId, aList, true)) }
                    }

                    is HttpAction.Fail -> {
                        // A failure still yields an empty list, so the UI can end its search state.
                        trySend(mutableListOf())
                        cancel()
                    }
                }
            }
        }
        awaitClose { cancel() }
    }

    override fun getPlayUrl(
        deviceId: String,
        beginTime: Long,
        endTime: Long,
        alarmId: String
    ): Flow<String> = callbackFlow {
        // 遍历缓存中的事件列表，匹配到 EventInfo 且 playUrl 不为空，就直接获取使用
        for (eventItems in getEventCache().values) {
            val playUrl = eventItems.filterIsInstance<EventInfo>().firstOrNull { it.alarmId == alarmId }?.playUrl
            if (!playUrl.isNullOrEmpty()) {
                trySend(playUrl)
                cancel()
                return@callbackFlow
            }
        }
        val p2pAlgorithm = IoTVideoInitializer.getP2pAlgorithm()
        val actionFlow = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
            ?.getVideoPlayAddressWithDeviceId(deviceId, "${p2pAlgorithm.getTerminalId()}", p2pAlgorithm.getHLSPort(), beginTime, endTime)
        MainScope().launch {
            actionFlow?.collect { action ->
                // The first Success or Fail sends exactly one value and stops collecting.
                if (action is HttpAction.Success) {
                    val url = GsonKit.fromJson(action.data.toString(), CloudPlaybackAddress::class.java)?.address?.url ?: ""
                    // 更新 playUrl，避免下次同样的 alarmId 发起同样的网络请求
                    for (eventItems in getEventCache().values) {
                        eventItems.filterIsInstance<EventInfo>().firstOrNull { it.alarmId == alarmId }?.playUrl = url
                    }
                    trySend(url)
                    cancel()
                } else if (action is HttpAction.Fail) {
                    trySend("")
                    cancel()
                }
            }
        }
        awaitClose { cancel() }
    }

    override fun getCloudState(
        deviceId: String,
        startTime: Long,
        lastAlarmId: String
    ): Flow<GuardEventResult> {
        Logger2.info(
            "VDevGuardServiceImpl",
            "loadGuardEvents(deviceId=$deviceId, startTime=${DateUtils.formatDateTimeSeconds(startTime)}, lastAlarmId=$lastAlarmId)"
        )
        // Events are read only from the cache. An uncached day yields an empty list, and the
        // returned date equals startTime.
        val cacheKey = getCacheKey(deviceId, startTime)
        val list1 = getEventCache()[cacheKey] ?: ArrayList<EventListItem>()
        var tmpDate = startTime
        return channelFlow {
            // The cached day shows at once; the server's pages follow.
            if (list1.isNotEmpty()) {
                send(GuardEventResult.GuardEventsLoaded(list1.toMutableList()))
            }
            val isFirstLoad = Ref.BooleanRef().apply { element = true }
            launch {
                loadGuardEventsBlock(Ref.LongRef().apply { element = tmpDate }, deviceId, this@channelFlow, list1, cacheKey, isFirstLoad, lastAlarmId)
            }
            awaitClose { cancel() }
        }
    }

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

    /**
     * Requests one page (50 events) of the day of [startTime] after [lastAlarmId] from the cloud
     * event list and hands it to [fetchNextPage]. Without an account client, or when the request
     * fails, the cached events are handed on as the phone's own.
     */
    private suspend fun loadNextPage(
        deviceId: String,
        channel: ProducerScope<GuardEventResult>,
        localEventList: List<EventListItem>,
        cacheKey: String,
        isFirstLoad: Ref.BooleanRef,
        lastAlarmId: String,
        startTime: Long,
    ) {
        val action = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
            ?.getAIEventList(
                NumberParser.parseLongSafe(deviceId), startTime / 1000L,
                DateUtils.getDayEndMillis(startTime) / 1000L, 50, lastAlarmId.ifEmpty { null }, null, null
            )
            ?.first { it !is HttpAction.Loading }
        if (action is HttpAction.Success) {
            channel.fetchNextPage(action, cacheKey, deviceId, localEventList, isFirstLoad, channel, lastAlarmId, startTime)
        } else {
            channel.trySend(GuardEventResult.Local(localEventList.toMutableList()))
            channel.cancel()
        }
    }

    override fun getBirdDetail(deviceId: String, alarmId: String): Flow<BirdIdentify?> {
        return channelFlow {
            // A detail fetched before comes from the bird cache without asking the server.
            val cached = getBirdCache()["${deviceId}_$alarmId"]
            if (cached != null) {
                send(cached)
                return@channelFlow
            }
            val actionFlow = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
                ?.getAccountMgr()?.httpService?.queryBirdRecAlarm(deviceId, alarmId)
            actionFlow?.collect { action ->
                if (action is HttpAction.Success) {
                    val birdIdentify = GsonKit.fromJson(action.data.toString(), BirdIdentify::class.java)
                    // 每只宠物的识别结果按置信度倒序排列
                    val sortedIdentify = if (birdIdentify != null) {
                        val identifyData = birdIdentify.identifyData
                        val pets = birdIdentify.identifyData.pets?.map { pet ->
                            pet.copy(identification = pet.identification?.sortedByDescending { it.confidence })
                        }
                        birdIdentify.copy(identifyData.copy(pets))
                    } else {
                        null
                    }
                    // Collectors receive the copy sorted by confidence, while birdCache stores the
                    // unsorted object as parsed.
                    trySend(sortedIdentify)
                    Logger2.info("VDevGuardServiceImpl", "getBirdDetail onSuccess(birdIdentify=$birdIdentify)")
                    if (birdIdentify != null) {
                        getBirdCache()["${deviceId}_$alarmId"] = birdIdentify
                    }
                    // The flow ends after the first success. A Fail emits null but keeps
                    // collecting, so a later Success can still arrive.
                    cancel()
                } else if (action is HttpAction.Fail) {
                    trySend(null)
                    Logger2.info("VDevGuardServiceImpl", "getBirdDetail onFail()")
                }
            }
        }
    }

    fun getBirdCache() = birdCache

    /**
     * 两个时间戳是否为同一天
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        // The two times count as the same day when their "yyyy-MM-dd" strings from DateUtils.formatWithPattern
        // match.
        return DateUtils.formatWithPattern(time1, "yyyy-MM-dd") == DateUtils.formatWithPattern(time2, "yyyy-MM-dd")
    }

    override fun getAlarmIds(deviceId: String, startTime: Long): Flow<List<String>> = channelFlow {
        // startTime is in milliseconds, but the request takes seconds, so both ends are divided by
        // 1000. endTime is the end of the same day as startTime.
        val endTime = DateUtils.getDayEndMillis(startTime) / 1000
        val httpService = ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
        // This is null when no account manager or HTTP service is registered.
        val flow = httpService?.getHotSearchText(deviceId, (startTime / 1000).toInt(), endTime.toInt())

        MainScope().launch {
            collectHotKeys(flow, deviceId, this@channelFlow)
        }

        // Keeps the flow open until the collector stops collecting.
        awaitClose { cancel() }
    }

    suspend fun serverInfoToEventInfo(
        sourceData: List<IotEventInfo.Info.AlarmInfo>,
        deviceId: String,
        loadEnd: Boolean,
    ): ArrayList<EventListItem> {
        val targetData = withContext(Dispatchers.IO) {
            val result = arrayListOf<EventListItem>()

            // Reverses a copy, so the caller's list keeps its order.
            val infoBuildData = ArrayList(sourceData).apply { reverse() }
            // Empty input gives an empty list without building any groups.
            if (infoBuildData.isNotEmpty()) {
                val loadedData = infoBuildData.map { alarmInfo ->
                    toEventInfo(deviceId, alarmInfo, loadEnd)
                }.filterNot {
                    // Events without an image are dropped before grouping.
                    it.isImageAbsent()
                }.toList()

                result.addAll(format(deviceId, loadedData))
            }
            result
        }
        return targetData
    }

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
            serverInfoToEventInfo(deviceId, infoList, isLoadEnd).toMutableList()
        } ?: mutableListOf()
        val newOldEventInfoList = eventCache[cacheKey] ?: mutableListOf()
        // The new server page goes ahead of the cached items before collapsing.
        serverEventInfoList.addAll(newOldEventInfoList)
        var mergeEventList = mergeByAlarmId(deviceId, serverEventInfoList)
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
        eventCache[cacheKey] = mergeEventList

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
                    channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList.toMutableList()))
                    isFirstLoad.element = false
                }

                // When the server returns the same cursor that was requested, the page has not
                // advanced; the merged list is sent and loading stops instead of requesting the same
                // page again.
                if (currentLastAlarmId == lastAlarmId.element) {
                    // 错误的分页, lastAlarmId未递增
                    channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList.toMutableList()))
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
                val dateSet = dateCache[deviceId]
                val existDate = dateSet?.find {
                    isSameDay(it, startTime)
                }
                // Dates are reloaded only when the date cache disagrees with this result: no events
                // but the day is cached, or events but the day is not cached.
                if (mergeEventList.isEmpty() && existDate != null || mergeEventList.isNotEmpty() && existDate == null) {
                    loadDatesFromServer(deviceId).collect {
                        if (mergeEventList.isEmpty() && existDate != null) {
                            dateCache[deviceId] = dateSet.filterNot { time -> isSameDay(time, startTime) }
                        }
                        // 发送数据后结束
                        channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList.toMutableList()))
                        cancel()
                    }
                } else {
                    channel.trySend(GuardEventResult.GuardEventsLoaded(mergeEventList.toMutableList()))
                    cancel()
                }
            }
        }
    }
}
