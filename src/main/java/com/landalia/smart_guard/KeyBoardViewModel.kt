/*
 * Feeds an event screen for three sources: paged cloud event lists for "G" devices, paged AI event
 * queries for "T" devices, and alarm records read from the local database. Fetch methods keep
 * requesting pages into the shared CopyOnWriteArrayList fields until a short or final page
 * arrives. They then start a coroutine that converts the raw items into EventInfo rows on
 * Dispatchers.IO, filters them by the requested event types, may insert a cloud-storage tip row,
 * and posts the result to recordListEvent. Marked calendar days are kept per device in marDates
 * and reposted whole through markDatesEvent. Playback URLs, deletions, downloads and cloud-enable
 * results each reach the UI through their own LiveData. A non-null searchList switches T-device
 * conversion from the normal list to the search results.
 */
package com.landalia.smart_guard

import app.alarm.db.AlarmRecordDao
import app.vas.BitFlagMapper
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gw.player.constants.DownloadState
import com.gw.player.constants.VideoViewMode
import com.gw.player.download.IMediaDownloadListener
import com.gw.player.download.MediaDownloader
import com.gw.player.mediaitem.MediaItem
import com.gw.player.mediaitem.MediaItemConfig
import com.gw.player.record.ScreenCaptureConfig
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_impl_push.kits.IotAlarmUtils
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_json_kit.IJsonEntity
import com.landalia.lib_utils.image.ImageDownloader
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.landalia.t_saas.bean.http.EventDates
import com.landalia.t_saas.bean.http.IotEventInfo
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.cydara.entity.CloudEventListResult
import com.cydara.entity.HttpResult
import com.cydara.entity.SmartDefencePlayableResult
import com.cydara.entity.VasBaseResult
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.datetime2.TimeZoneUtils
import app.devicecache.DeviceInfoUtils
import app.devicecache.DeviceModelReader
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import command.DeviceCommander
import eventlist.EventListItem
import app.keyvalue.SaveImageUtils
import net.ellazo.HttpApi2
import app.device2.HttpErrorParser
import app.http.subscriber.HttpListener
import logging.Logger2
import app.numparse.parseInt
import app.numparse.parseLong
import app.recording.RecordPaths
import app.vas2.VasHttpClient
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * State lives in the fields below and persists across calls, so the order matters: a refresh fetch
 * clears its list, later pages append to it, and the conversion reads whatever has accumulated.
 */
class KeyBoardViewModel : BaseViewModel() {

    /**
     * mViewIsInit and mViewIsVisible are only stored and returned through their accessors; nothing
     * else in this class reads them.
     */
    private var mViewIsInit = false
    private var mViewIsVisible = false//页面是否可见

    /**
     * Overwritten on every T-device page response. An event counts as video only when it has video
     * and its startTime is strictly greater than this value, in both conversion paths.
     */
    private var validVideoStartTime: Long = 0//视频可播放的开始时间
    /**
     * Page index passed to the DAO together with MAX_COUNT_LOCAL_ALARM. It advances while full
     * pages keep coming back and returns to 0 once a short page ends the load.
     */
    private var pageLocalAlarm = 0
    /**
     * Job of the coroutine collecting the current search flow, kept so cancelSearchFlow can stop
     * it before a new search starts.
     */
    private var searchJob: Job? = null
    private var tDeviceImgUrlPrefix: String? = null
    /**
     * Set from each G-device page response and prepended to every item's imgurlSuffix when
     * building image URLs.
     */
    private var gDeviceImgUrlPrefix: String? = null
    /**
     * Null outside a search. While it is non-null, transformToLocalEvent converts these results
     * instead of tDeviceEventList and tags them SEARCH. Deletions are removed from it as well.
     */
    private var searchList: MutableList<IotEventInfo.Info.AlarmInfo>? = null

    /**
     * Posts the marDates map instance itself, so observers see every device's marks, not just the
     * device that was last queried.
     */
    private val markDatesEvent = MutableLiveData<Map<String, ArrayList<Long>>>()
    private val recordListEvent = MutableLiveData<QueryEventList>()
    /**
     * Each value is a map holding KEY_PLAY_URL, which is null when the lookup failed, and
     * KEY_NEED_PLAY, copied from the request.
     */
    private val playUrlEvent = MutableLiveData<Map<String, Any?>>()
    /**
     * Receives the deleted ids on success. Remote delete failures post null, even though the
     * declared element type is non-null.
     */
    private val deleteEvent = MutableLiveData<List<String>>()
    private val openCloudEvent = MutableLiveData<String>()
    private val httpErrorEvent = MutableLiveData<String>()
    /**
     * Receives the saved file paths after a download. A single-image download posts one path, or
     * "" when no local path was resolved.
     */
    private val downloadEvent = MutableLiveData<List<String>?>()
    /**
     * Raw G-device events accumulated across pages. The copy-on-write list lets network callbacks
     * append while a conversion is iterating over a snapshot.
     */
    private val gDeviceEventList: CopyOnWriteArrayList<CloudEventListResult.ListBean> = CopyOnWriteArrayList()
    private val tDeviceEventList: CopyOnWriteArrayList<IotEventInfo.Info.AlarmInfo> = CopyOnWriteArrayList()
    /**
     * Local alarm records for every device of the account, loaded page by page and filtered by
     * device only when a day is built.
     */
    private val allLocalAlarms: CopyOnWriteArrayList<AlarmRecord> = CopyOnWriteArrayList()
    /**
     * deviceId to a list of marked-day timestamps in milliseconds. Each dates query replaces only
     * its own device's entry.
     */
    private var marDates = HashMap<String, ArrayList<Long>>()

    companion object {
        private const val TAG = "KeyBoardViewModel"
        // Page size for G-device list requests. A page that comes back exactly this full triggers
        // a request for the next page.
        private const val MAX_COUNT_G_DEVICE_HTTP = 500
        private const val MAX_COUNT_LOCAL_ALARM = 400
        // Property name passed to refreshContactProperty, with value 0, after openUploadCloud
        // succeeds.
        private const val KEY_UPLOAD_CLOUD_STATUS = "uploadCLoudStatus"
        const val KEY_PLAY_URL = "key_play_url"
        const val KEY_NEED_PLAY = "key_need_play"
        // The cloud tip row is added only when the list holds more than this many rows, and it is
        // inserted at index COUNT_TIP_OPEN_CLOUD - 2, which is 7.
        const val COUNT_TIP_OPEN_CLOUD = 9
    }

    enum class ListType {
        NORMAL, SEARCH
    }

    /**
     * Payload of recordListEvent. listType tells the observer whether the rows are a normal day
     * listing or search results.
     */
    data class QueryEventList(val listType: ListType = ListType.NORMAL, val eventList: List<EventInfo>) :
        IJsonEntity

    fun setMViewIsInit(isInit: Boolean) {
        mViewIsInit = isInit
    }

    fun getMViewIsInit(): Boolean {
        return mViewIsInit
    }

    fun setMViewIsVisible(isVisible: Boolean) {
        mViewIsVisible = isVisible
    }

    fun getMViewIsVisible(): Boolean {
        return mViewIsVisible
    }

    /**
     * Replaces the map reference. Later date queries write into the new map, and markDatesEvent
     * posts that map from then on.
     */
    fun setMarDates(marDates: HashMap<String, ArrayList<Long>>) {
        this.marDates = marDates
    }

    fun getMarDates(): HashMap<String, ArrayList<Long>> {
        return marDates
    }

    /**
     * Compares calendar days, not instants: each value is formatted as yyyy-MM-dd in the default
     * time zone. For example, 08:00 and 23:00 on the same date match. Both arguments are
     * millisecond timestamps. An empty list returns false. Each call formats ts again for every
     * element of the list.
     */
    fun containsDay(listDay: ArrayList<Long>, ts: Long): Boolean {
        for (day in listDay) {
            val dayTs = DateUtils.formatWithPattern(day, "yyyy-MM-dd")
            val ts1 = DateUtils.formatWithPattern(ts, "yyyy-MM-dd")
            if (dayTs == ts1) {
                return true
            }
        }
        return false
    }

    /**
     * These getters hand out the MutableLiveData objects themselves, so callers can both observe
     * and post to them.
     */
    fun getMarkDatesEvent(): MutableLiveData<Map<String, ArrayList<Long>>> {
        return markDatesEvent
    }

    fun getRecordListEvent(): MutableLiveData<QueryEventList> {
        return recordListEvent
    }

    fun getPlayUrlEvent(): MutableLiveData<Map<String, Any?>> {
        return playUrlEvent
    }

    fun getDeleteEvent(): MutableLiveData<List<String>> {
        return deleteEvent
    }

    fun getOpenCloudEvent(): MutableLiveData<String> {
        return openCloudEvent
    }

    fun getHttpErrorEvent(): MutableLiveData<String> {
        return httpErrorEvent
    }

    fun getDownloadEvent(): MutableLiveData<List<String>?> {
        return downloadEvent
    }

    /**
     * time is in milliseconds. DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and subtracting 1
     * turns that into an index from 0 to 6 into the seven resource strings below. A Sunday selects
     * the first string and a Saturday the last.
     */
    fun getWeek(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        val weekDay = calendar[Calendar.DAY_OF_WEEK] - 1
        val index = if (weekDay < 0) 0 else weekDay
        val resources = AppBuildInfo.application
        val weekDays = arrayOf(
            resources.getString(R.string.B9),
            resources.getString(R.string.u9),
            resources.getString(R.string.v9),
            resources.getString(R.string.w9),
            resources.getString(R.string.x9),
            resources.getString(R.string.y9),
            resources.getString(R.string.A9)
        )
        return weekDays[index]
    }

    /**
     * time is in seconds. Both the alarm and now are truncated to the start of their day, and the
     * alarm is kept unless its day falls before today's start minus picDays. Example with picDays
     * = 7: an alarm day exactly 7 days back is kept, and one 8 days back is dropped. An unknown
     * device returns false.
     */
    private fun needAddMark(deviceId: String, time: Long): Boolean {
        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
        val contact = devListApi?.obtainDevInfoWithDevId(deviceId)
        if (contact != null) {
            val picDays = contact.picDays
            val currentTime = DateUtils.getDayStartTruncatedMillis(System.currentTimeMillis())
            val alarmTime = DateUtils.getDayStartTruncatedMillis(time * 1000L)
            Logger2.info(TAG, "needAddMark picDays:${contact.picDays}")
            return if (alarmTime < (currentTime - picDays * TimeUnit.DAYS.toMillis(1))) {
                false
            } else {
                true
            }
        }
        return false
    }

    /**
     * Returns the T-device rows for one listing. The input is copied and sorted newest first, each
     * item is converted, and only items sharing at least one alarm type with eventTypes are kept.
     * Outside a search, the cloud tip row may then be inserted.
     */
    suspend fun transAlarmToLocalData(
        deviceId: String,
        listAlarm: List<IotEventInfo.Info.AlarmInfo>,
        eventTypes: MutableList<Int>,
        isSearch: Boolean = false
    ): ArrayList<EventInfo> {
        Logger2.info(TAG, "transAlarmToLocalData deviceId:$deviceId ,eventTypes:$eventTypes,isSearch:$isSearch")
        val list: ArrayList<EventInfo> = withContext(Dispatchers.IO) {
            val list = ArrayList<EventInfo>()
            if (listAlarm.isEmpty()) {
                list
            } else {
                // The sort runs on this copy, so the caller's list (tDeviceEventList or
                // searchList) keeps its own order.
                val newList = ArrayList(listAlarm)
                newList.let {
                    if (newList.size > 1) {
                        newList.sortByDescending { it.startTime }
                    }
                    for ((index, item) in newList.withIndex()) {
                        val startTime = item.startTime
                        val endTime = item.endTime
                        val entityInfo = EventInfo()
                        entityInfo.imgUrl = item.imgUrl
                        entityInfo.deviceId = deviceId
                        entityInfo.startTime = startTime
                        entityInfo.endTime = endTime
                        entityInfo.isVideo = item.hasVideo() && startTime > validVideoStartTime
                        // alarmTypes is appended to rather than assigned, adding the types
                        // IotAlarmUtils derives from the item's labels.
                        entityInfo.alarmTypes += IotAlarmUtils.getInstance().getAlarmType(item.labels)
                        entityInfo.summary = item.summary
                        entityInfo.duration = item.duration
                        // index counts every sorted item, including ones later rejected by the
                        // type filter. Kept rows can therefore show gaps in the 0, 1, 2 cycle.
                        entityInfo.spanIndex = index % 3
                        entityInfo.alarmId = item.alarmId
                        entityInfo.selected = false
                        // An empty eventTypes list rejects every item, because the intersection is
                        // then empty.
                        if (eventCanAdd(entityInfo.alarmTypes, eventTypes)) {
                            list.add(entityInfo)
                        }
                    }
                }
                list
            }
        }
        // Search results never receive the cloud tip row. The tip is added after leaving the IO
        // context.
        if (!isSearch) {
            addOpenCloudTip(AppBuildInfo.application, list, deviceId)
        }
        return list
    }

    //云端事件列表转为本地事件列表
    private suspend fun gEvent2AlarmRecord(deviceId: String, eventTypes: MutableList<Int>): List<EventInfo> =
        withContext(Dispatchers.IO) {
            val list = ArrayList<EventInfo>()
            // Works on a snapshot of the shared list, so appends from a concurrent page callback
            // do not affect this pass.
            val newList = ArrayList(gDeviceEventList)
            if (newList.isEmpty()) {
                list
            } else {
                newList.let {
                    val timeMap = TreeMap<Int, ArrayList<EventInfo>> { o1, o2 -> o2.compareTo(o1) }
                    if (newList.size > 1) {
                        // alarmTime is a numeric string in seconds; it is multiplied by 1000
                        // wherever it is formatted.
                        newList.sortByDescending { it.alarmTime.parseLong() }
                    }
                    val iterator = ArrayList(newList).iterator()
                    var index = 0
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val startTime = item.alarmTime.parseLong()
                        val endTime = item.endTime.parseLong()
                        val timeHour = "${DateUtils.formatWithPattern(startTime * 1000, "yyyy-MM-dd HH")}:00"
                        val timeHourLong = DateUtils.parseMillisSafe(timeHour, "yyyy-MM-dd HH:mm") / 1000
                        val entityInfo = EventInfo()
                        // The image URL is the prefix from the latest page response joined to each
                        // item's suffix.
                        entityInfo.imgUrl = gDeviceImgUrlPrefix + item.imgurlSuffix
                        entityInfo.deviceId = deviceId
                        entityInfo.startTime = startTime
                        entityInfo.endTime = endTime
                        // G events count as video only when fileType is the string "1".
                        entityInfo.isVideo = "1" == item.fileType
                        entityInfo.alarmTypes += BitFlagMapper.resolveBitCode(item.eventType.parseInt())
                        entityInfo.duration = item.duration
                        entityInfo.spanIndex = index % 3
                        entityInfo.alarmId = item.alarmId
                        entityInfo.selected = false
                        // id is the server-side record id kept for deletion. alarmId stays a
                        // separate field.
                        entityInfo.id = item.id.parseInt()
                        if (eventCanAdd(entityInfo.alarmTypes, eventTypes)) {
                            list.add(entityInfo)
                        }
                        ++index
                    }
                }
                list
            }
        }.apply {
            // Unlike the T-device path, G-device lists always go through the cloud tip check.
            addOpenCloudTip(AppBuildInfo.application, this, deviceId)
        }


    /**
     * True when the two lists share at least one value. For example, [2, 5] against [5] is true,
     * and either list being empty gives false.
     */
    fun eventCanAdd(alarmTypes1: List<Int>, types: List<Int>): Boolean {
        val distinct = alarmTypes1.intersect(types)
        if (distinct.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * Turns the DeviceModelReader callback into a suspend call. It resumes with true on onSuccess
     * and false on onError, and stays suspended until one of them fires.
     */
    suspend fun getDeviceMsg(contact: Contact): Boolean {
        return suspendCancellableCoroutine { continuation ->
            DeviceModelReader.getInstance()
                .readDeviceInfo(
                    contact.contactId,
                    object : DeviceResultCallback {
                        override fun onSuccess() {
                            continuation.resume(true)
                        }

                        override fun onError(errorCode: Int, errorMsg: String) {
                            continuation.resume(false)
                        }
                    })
        }
    }

    /**
     * Decision tree for the load-type code. For isSupportVas devices it checks in this order:
     * cloud upload disabled gives 5, guard disabled gives 6, otherwise isCanLoadDate picks 1 or
     * 10. Traffic-capable devices go through the same three checks. Any other device gets 3.
     * Example: a VAS device with upload enabled and guard disabled gives 6.
     */
    fun getRealType(contact: Contact, currentTime: Long): Int {
        Logger2.info(TAG, "contact.storageDuration:${contact.storageDuration}")
        if (contact.isSupportVas) {
            if (DeviceInfoUtils.getInstance().isCloudUploadEnabled(contact.contactId)) {
                if (DeviceInfoUtils.getInstance().isGuardEnabled(contact.contactId)) {
                    if (isCanLoadDate(contact, currentTime)) {
                        return 1
                    }
                    return 10
                }
                return 6
            }
            return 5
        }
        if (DeviceUtils.supportsTraffic(contact)) {
            if (!DeviceInfoUtils.getInstance().isCloudUploadEnabled(contact.contactId)) {
                return 5
            }
            if (!DeviceInfoUtils.getInstance().isGuardEnabled(contact.contactId)) {
                return 6
            }
            if (isCanLoadDate(contact, currentTime)) {
                return 1
            }
            return 10
        }
        return 3
    }

    /**
     * vasExpireTime is in seconds. When at most 7 days remain, it returns the whole days remaining
     * plus one, using integer division. For example, 36 hours gives 129600000 / 86400000 = 1, plus
     * 1, which is 2. Exactly 7 days gives 8. A longer remaining time gives -1.
     */
    fun getCloudOutDay(contact: Contact): Int {
        val currentTime = System.currentTimeMillis()
        val currentTimeSeconds = currentTime / 1000
        val outTime = contact.vasExpireTime - currentTimeSeconds
        Logger2.info(TAG, "outDay:${outTime}")
        return if (outTime <= (TimeUnit.DAYS.toSeconds(7))) {
            val outDays = (outTime * 1000 / TimeUnit.DAYS.toMillis(1) + 1).toInt()
            return outDays
        } else {
            -1
        }

    }

    /**
     * The stored enable value is taken as an absolute value. When enabling, a positive stored
     * value is kept, otherwise 1 is used, and image upload is set to 1. When disabling, the
     * Setting is sent as constructed. The result is only logged.
     */
    fun writeEventSetting(deviceId: String, isEnable: Boolean) {
        val abEnable = abs(DeviceInfoUtils.getInstance().getAlmEvtEnable(deviceId))
        val almEvtSetting = ProWritable.AlmEvtSetting.Setting()
        if (isEnable) {
            if (abEnable > 0) {
                almEvtSetting.enable = abEnable
            } else {
                almEvtSetting.enable = 1
            }
            almEvtSetting.uploadImgEna = 1
        }
        IotDeviceWriteUtils.getInstance()
            .setAlmEvtSetting(deviceId, GsonUtils.toJson(almEvtSetting), object : IotDeviceWriteUtils.WriteCallback {
                override fun onSuccess() {
                    Logger2.info(TAG, "writeEventSetting success deviceId:$deviceId,enable:${almEvtSetting.enable}")
                }

                override fun onFailure(errorCode: Int, errorMsg: String) {
                    Logger2.error(TAG, "writeEventSetting failed deviceId:$deviceId,errorCode:$errorCode")
                }
            })
    }

    /**
     * Both window calls do nothing when IBackstageTaskApi is not registered.
     */
    fun showCustomWindow() {
        val value = ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)
        value?.showCustomServerWindow()
    }

    fun hideCustomWindow() {
        val value = ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)
        value?.hideCustomServerWindow()
    }

    /**
     * Also clears searchList, so the next transformToLocalEvent falls back to tDeviceEventList and
     * the NORMAL type.
     */
    fun cancelSearchFlow() {
        searchJob?.let {
            it.cancel()
            searchJob = null
        }
        searchList = null
    }

    /**
     * currentTime is the day's start in seconds, and the window ends at that day's last
     * millisecond, converted back to seconds. Only HttpAction.Success values are handled. Results
     * are converted one by one without sorting, type filtering or the tip row, then posted as
     * SEARCH. If the HTTP service is unavailable the flow is null and nothing is posted.
     */
    fun searchIISEventList(deviceId: String, searchKey: String, currentTime: Long) {
        Logger2.info(TAG, "searchIISEventList deviceId:$deviceId,searchKey:$searchKey")
        cancelSearchFlow()
        val endTime = DateUtils.getDayEndMillis(currentTime * 1000L) / 1000
        val httpService = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.getHttpService()
        val flow = httpService?.iisSearch(deviceId, searchKey, currentTime.toInt(), endTime.toInt())
        viewModelScope.launch {
            // Captures the coroutine's own Job, so a later cancelSearchFlow stops this collection.
            searchJob = coroutineContext[Job]
            flow?.collect { action ->
                if (action is HttpAction.Success) {
                    val info = Gson().fromJson(action.data, IotEventInfo::class.java)
                    val alarmList = info?.getInfo()?.alarmInfoList ?: ArrayList()
                    // Stored so later deletions and transformToLocalEvent work on the search
                    // results.
                    searchList = CopyOnWriteArrayList(alarmList)
                    val listLocalData = ArrayList<EventInfo>()
                    alarmList.forEach {
                        listLocalData.add(transAlarmToEventInfo(deviceId, it))
                    }
                    recordListEvent.postValue(QueryEventList(ListType.SEARCH, listLocalData))
                }
            }
        }
    }

    /**
     * Reads one page synchronously on the calling thread and appends it to allLocalAlarms. A full
     * page recurses for the next one; a short page resets the index and signals onNext. Example:
     * 900 records give pages 0 and 1 of 400 each, then page 2 returns 100 and ends the load. A
     * missing account API queries with an empty user id.
     */
    private fun loadLocalAlarm(callback: HttpListener<Any>) {
        val arrays = intArrayOf(pageLocalAlarm, MAX_COUNT_LOCAL_ALARM)
        val accountApi = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
        val accountId = accountApi?.userId
            ?: ""
        val deviceAlarmList = AlarmRecordDao.queryAlarmRecords(AppBuildInfo.application, accountId, arrays)
        allLocalAlarms.addAll(deviceAlarmList)
        if (MAX_COUNT_LOCAL_ALARM <= deviceAlarmList.size) {
            pageLocalAlarm += 1
            loadLocalAlarm(callback)
        } else {
            pageLocalAlarm = 0
            callback.onNext("")
        }
    }

    /**
     * date is in seconds. Records are filtered to this contact, and the first alarm seen on each
     * distinct day becomes that day's mark. Records on the chosen day become rows, with no type
     * filter and no tip row. alarmTime is treated as milliseconds here.
     */
    fun getLocalDeviceAlarm(contact: Contact, date: Long) {
        allLocalAlarms.clear()
        // The database pages are read on Dispatchers.IO, because loadLocalAlarm runs on its
        // caller's thread.
        viewModelScope.launch(Dispatchers.IO) {
            loadLocalAlarm(object : HttpListener<Any> {
                override fun onNext(t: Any?) {
                    val day = DateUtils.formatWithPattern(date * 1000L, "yyyy-MM-dd")
                    val listDates = ArrayList<Long>()
                    val listLocalData = ArrayList<EventInfo>()
                    allLocalAlarms.forEach {
                        if (contact.contactId == it.deviceId) {
                            val alarmTime = it.alarmTime.parseLong()
                            if (!containsDay(listDates, alarmTime)) {
                                listDates.add(alarmTime)
                            }
                            if (day == DateUtils.formatWithPattern(alarmTime, "yyyy-MM-dd")) {
                                listLocalData.add(alarmRecordToEventEntity(it))
                            }
                        }
                    }
                    // The local marks replace any earlier entry for this device, and the whole map
                    // is reposted.
                    marDates[contact.contactId] = listDates
                    markDatesEvent.postValue(marDates)
                    recordListEvent.postValue(QueryEventList(ListType.NORMAL, listLocalData))
                }

                override fun onError(message: String?, throwable: Throwable?) {
                    Logger2.error(TAG, "getLocalDeviceAlarm error:$message,throwable:${throwable?.message}")
                }

                override fun onStart() {
                }
            })
        }
    }

    /**
     * Only days flagged isEventExist and within the device's picDays window are marked. getDate()
     * is in milliseconds, so it is divided by 1000 for needAddMark. A response with null data
     * posts nothing, while an error posts an empty mark list for the device.
     */
    fun getGDeviceDates(deviceId: String) {
        HttpApi2.getInstance()
            .getSmartDefencePlayableDate2(
                TimeZoneUtils.getTimeZoneOffsetSeconds(),
                deviceId,
                object : HttpListener<VasBaseResult<List<SmartDefencePlayableResult>>> {
                    override fun onNext(t: VasBaseResult<List<SmartDefencePlayableResult>>?) {
                        Logger2.info(TAG, "getGDeviceDates:$t")
                        val listDates = ArrayList<Long>()
                        t?.data?.let {
                            it.forEach {
                                if (it.isEventExist) {
                                    Logger2.debug(
                                        TAG,
                                        "可播放的日期:${DateUtils.formatMonthDay(it.getDate())}"
                                    )
                                    val needAddMark = needAddMark(deviceId, it.getDate() / 1000)
                                    if (needAddMark) {
                                        listDates.add(it.getDate())
                                    }
                                }
                            }
                            marDates[deviceId] = listDates
                            markDatesEvent.postValue(marDates)
                        }
                    }

                    override fun onError(message: String?, e: Throwable?) {
                        Logger2.error(TAG, "getGDeviceDates error:$message,throwable:${e?.message}")

                        marDates[deviceId] = ArrayList()
                        markDatesEvent.postValue(marDates)
                    }

                    override fun onStart() {

                    }
                })
    }

    /**
     * The zone offset sent is the raw offset in seconds, without daylight saving. The returned
     * dates are in seconds and are stored multiplied by 1000. A null response or null dates still
     * posts an empty mark list for the device.
     */
    fun getTDeviceDateList(deviceId: String) {
        VasHttpClient.getInstance().queryCloudEventDates(deviceId, TimeZone.getDefault().rawOffset / 1000,
            object : HttpListener<EventDates> {
                override fun onStart() {

                }

                override fun onNext(t: EventDates?) {
                    Logger2.info(TAG, "getTDeviceDateList success:$t")
                    val listDates = ArrayList<Long>()
                    t?.data?.dates?.forEach {
                        val needAddMark = needAddMark(deviceId, it)
                        if (needAddMark) {
                            listDates.add(it * 1000)
                        }
                    }
                    marDates[deviceId] = listDates
                    markDatesEvent.postValue(marDates)
                }

                override fun onError(message: String?, throwable: Throwable?) {
                    Logger2.error(TAG, "getTDeviceDateList error:$message,throwable:${throwable?.message}")

                    marDates[deviceId] = ArrayList()
                    markDatesEvent.postValue(marDates)
                }
            })
    }

    /**
     * Pages through G-device events, using the last item's alarmId as a cursor. A refresh clears
     * the accumulated list first; later pages append to it. Example: 1200 events arrive as pages
     * of 500, 500 and 200, and conversion starts after the third. A non-"0" error code posts that
     * code plus an empty NORMAL list. Null data or a null list posts nothing.
     */
    fun getGDeviceEventList(
        gDeviceId: String,
        beginTime: Long,
        endTime: Long,
        lastAlarmId: Long,
        isRefresh: Boolean,
        eventTypes: MutableList<Int>
    ) {
        if (isRefresh) {
            gDeviceEventList.clear()
        }
        HttpApi2.getInstance()
            .getCloudEventList2(
                gDeviceId, beginTime, endTime, lastAlarmId, MAX_COUNT_G_DEVICE_HTTP,
                object : HttpListener<VasBaseResult<CloudEventListResult>> {
                    override fun onNext(cloudEvent: VasBaseResult<CloudEventListResult>?) {
                        val cloudEventError = cloudEvent?.code
                        val eventListSize = cloudEvent?.data?.list?.size
                        Logger2.info(TAG, "getGDeviceEventList:${cloudEventError},listSize:${eventListSize}")
                        if (cloudEvent != null) {
                            if ("0" == cloudEvent.getError_code()) {
                                val cloudEventResult = cloudEvent.data
                                if (cloudEventResult != null) {
                                    Logger2.info(TAG, "cloudEvent:${cloudEvent}")
                                    gDeviceImgUrlPrefix = cloudEventResult.imgurlPrefix
                                    val eventList = cloudEventResult.list
                                    if (eventList != null) {
                                        gDeviceEventList.addAll(eventList)
                                        if (eventList.size < MAX_COUNT_G_DEVICE_HTTP) {
                                            transformGEventToLocalEvent(gDeviceId, eventTypes)
                                        } else {
                                            val eventListMaxIndex = eventList[eventList.size - 1]
                                            val alarmId = eventListMaxIndex.alarmId.parseLong()
                                            Logger2.info(TAG, "alarmId:$alarmId")
                                            // Recursion passes isRefresh = false, so the pages
                                            // fetched so far are kept.
                                            getGDeviceEventList(
                                                gDeviceId,
                                                beginTime,
                                                endTime,
                                                alarmId,
                                                false,
                                                eventTypes
                                            )
                                        }
                                    }
                                }
                            } else {
                                httpErrorEvent.postValue(cloudEvent.getError_code())
                                recordListEvent.postValue(
                                    QueryEventList(
                                        ListType.NORMAL, ArrayList()
                                    )
                                )
                            }
                        }
                    }

                    override fun onError(message: String?, e: Throwable?) {
                        Logger2.error(TAG, "getGDeviceEventList error:$message,throwable:${e?.message}")

                        httpErrorEvent.postValue(message)
                    }

                    override fun onStart() {

                    }
                })
    }

    /**
     * Pages through T-device events until the server reports pageEnd, then converts everything
     * accumulated. Each page response overwrites validVideoStartTime and the image prefix. A null
     * response or null info posts nothing. Failures post only the message to httpErrorEvent.
     */
    fun getTDeviceEventList(
        tDeviceId: String,
        beginTime: Long,
        endTime: Long,
        lastAlarmId: String,
        pageSize: Int,
        isRefresh: Boolean,
        eventTypes: MutableList<Int>
    ) {
        if (isRefresh) {
            tDeviceEventList.clear()
        }
        VasHttpClient.getInstance().queryAiEvents(tDeviceId, beginTime, endTime, pageSize, 50,
            lastAlarmId, object : HttpListener<IotEventInfo> {
                override fun onStart() {

                }

                override fun onNext(eventInfo: IotEventInfo?) {
                    Logger2.info(TAG, "getTDeviceEventList success:$eventInfo")
                    eventInfo?.let {
                        it.getInfo()?.let {
                            validVideoStartTime = it.validVideoStartTime
                            tDeviceImgUrlPrefix = it.imgUrlPrefix
                            tDeviceEventList.addAll(it.alarmInfoList ?: ArrayList())
                            if (it.pageEnd) {
                                transformToLocalEvent(tDeviceId, eventTypes)
                            } else {

                                // The last alarmId of the current page is the cursor for the next
                                // request, and the next request keeps the list.
                                getTDeviceEventList(
                                    tDeviceId, beginTime, endTime, it.alarmInfoList[it.alarmInfoList.size - 1].alarmId,
                                    pageSize, false, eventTypes
                                )
                            }
                        }
                    }
                }

                override fun onError(message: String?, throwable: Throwable?) {
                    Logger2.info(TAG, "getTDeviceEventList error:$message,throwable:${throwable?.message}")
                    httpErrorEvent.postValue(message)
                }
            })
    }

    /**
     * Error code "0" posts the returned data as the URL, and any other code or a network error
     * posts null. A null response posts nothing.
     */
    fun getGDevicePlayUrl(deviceId: String, alarmId: String, needPlay: Boolean) {
        Logger2.info(TAG, "getGDevicePlayUrl deviceId:$deviceId,alarmId:$alarmId, needPlay:$needPlay")
        HttpApi2.getInstance()
            .getEventPlayUrl2(
                deviceId,
                alarmId,
                TimeZoneUtils.getTimeZoneOffsetSeconds(),
                object : HttpListener<VasBaseResult<String>> {
                    override fun onNext(t: VasBaseResult<String>?) {
                        Logger2.info(TAG, "getGDevicePlayUrl playUrl:$t")
                        t?.let {
                            if ("0" == t.getError_code()) {
                                postPlayUrl(t.data, needPlay)
                            } else {
                                postPlayUrl(null, needPlay)
                            }
                        }
                    }

                    override fun onError(message: String?, throwable: Throwable?) {
                        Logger2.error(TAG, "getGDevicePlayUrl error:$message,throwable:${throwable?.message}")

                        postPlayUrl(null, needPlay)
                    }

                    override fun onStart() {
                    }

                })
    }

    fun getTDevicePlayUrl(
        tDeviceId: String,
        startTime: Long,
        endTime: Long,
        needPlay: Boolean
    ) {
        Logger2.info(TAG, "getTDevicePlayUrl deviceId:$tDeviceId,startTime:$startTime,endTime:$endTime")
        // A null response posts nothing, and an error posts a null URL so the screen can react.
        VasHttpClient.getInstance().queryPlaybackAddress(tDeviceId, startTime, endTime,
            object : HttpListener<CloudPlaybackAddress> {
                override fun onStart() {

                }

                override fun onNext(t: CloudPlaybackAddress?) {
                    Logger2.info(TAG, "getTDevicePlayUrl success:$t")
                    t?.let {
                        postPlayUrl(it.address.url, needPlay)
                    }
                }

                override fun onError(message: String?, throwable: Throwable?) {
                    Logger2.error(TAG, "getTDevicePlayUrl error:$message,throwable:${throwable?.message}")

                    postPlayUrl(null, needPlay)
                }
            })
    }


    /**
     * Wraps the URL and the play flag in one map, so a single observer receives both.
     */
    private fun postPlayUrl(playUrl: String?, needPlay: Boolean) {
        val map = HashMap<String, Any?>()
        map[KEY_PLAY_URL] = playUrl
        map[KEY_NEED_PLAY] = needPlay
        playUrlEvent.postValue(map)
    }


    /**
     * null counts as enabled, 0 as disabled, and any other value, including -1, as enabled.
     */
    private fun isOpenUploadImg(uploadImageCloud: Int?): Boolean {
        return uploadImageCloud?.let { 0 != it } ?: true
    }

    /**
     * Decision tree for the G-device load type, based on the device-list entry for this contact.
     * Codes returned: 1 or 10 (decided by isCanLoadDate), 7, 2, 3 and 4.
     */
    fun getGDeviceLoadType(contact: Contact, currentTime: Long): Int {
        val devListContact =
            ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(contact.contactId)
        val uploadCloudStatus = devListContact?.cloudEventStatus
        val uploadImageCloud = devListContact?.contactConfig?.uploadImageCloud
        Logger2.info(TAG, "devListContact?.contactConfig is null:${devListContact?.contactConfig == null}")
        val contactId = devListContact?.contactId
        val contactVas = devListContact?.supportVas
        val contactVasLocation = devListContact?.isSupportVas
        Logger2.info(
            TAG,
            "contactId:$contactId" +
                    ",contactVas:$contactVas" +
                    ",contactVasLocation:$contactVasLocation" +
                    ",cloudEventStatus:$uploadCloudStatus" +
                    ",uploadImageCloud:$uploadImageCloud"
        )
        // A device counts as supported when supportVas equals 2 or gSupportSaasCloud is set. An
        // unsupported or unknown device returns 4 when addType is 0, otherwise 2.
        if (devListContact != null
            && (devListContact.supportVas == 2 || devListContact.gSupportSaasCloud)
        ) {
            Logger2.info(TAG, "device support vas")
            if (devListContact.isSupportVas || DeviceUtils.supportsTraffic(devListContact)
            ) {
                Logger2.info(TAG, "location support vas")
                // SaaS-cloud devices depend on uploadCLoudStatus: 0 leads to the date check, and
                // any other value gives 7.
                if (devListContact.gSupportSaasCloud) {
                    return if (0 == devListContact.uploadCLoudStatus) {
                        if (isCanLoadDate(contact, currentTime)) {
                            1
                        } else {
                            10
                        }
                    } else {
                        7
                    }
                } else {
                    // Other devices need cloudEventStatus 2, otherwise they get 2. An image-upload
                    // setting of 0 then gives 7.
                    if (2 == uploadCloudStatus) {
                        Logger2.info(TAG, "supportEventAlarm")
                        return if (isOpenUploadImg(uploadImageCloud)) {
                            // A value of -1 sends a device query for the image-upload setting. The
                            // query is not awaited, and this call returns its code now.
                            if (uploadImageCloud != null && -1 == uploadImageCloud) {
                                DeviceCommander.getInstance().queryUploadImageCloud(
                                    contact.getRealContactID(), contact.contactPassword,
                                    contact.deviceIp
                                )
                            }
                            if (isCanLoadDate(contact, currentTime)) {
                                1
                            } else {
                                10
                            }
                        } else {
                            7
                        }
                    } else {
                        return 2
                    }
                }
            } else {
                Logger2.info(TAG, "type_device_not_support_cloud")
                // The device supports the service but the location check failed: addType 0 gives
                // 4, and anything else gives 3.
                if (devListContact.addType == 0) {
                    return 4
                }
                return 3
            }
        } else {
            if (devListContact != null && devListContact.addType == 0) {
                return 4
            }
            return 2
        }
    }

    /**
     * When no writable device info is cached, it first suspends until the device info read
     * completes. The result is ignored, and getRealType then reads whatever DeviceInfoUtils holds.
     */
    suspend fun getTDeviceLoadType(contact: Contact, currentTime: Long): Int {
        Logger2.info(
            TAG,
            "contactId:${contact.contactId}" +
                    ",isUploadVideo:${DeviceInfoUtils.getInstance().isCloudUploadEnabled(contact.contactId)}" +
                    ",isOpenAlert:${DeviceInfoUtils.getInstance().isGuardEnabled(contact.contactId)}" +
                    ",deviceInfo is null:${DeviceInfoUtils.getInstance().getWritable(contact.contactId) == null}"
        )
        if (DeviceInfoUtils.getInstance().getWritable(contact.contactId) == null) {
            getDeviceMsg(contact)
        }
        return getRealType(contact, currentTime)
    }

    /**
     * currentTime is the chosen day in seconds. It returns true when today's start minus the
     * chosen time is under picDays days. Example with picDays = 7: a day 6 days back is true, and
     * one 7 days back is false. A chosen time after today's start gives a negative difference and
     * so true.
     */
    private fun isCanLoadDate(contact: Contact, currentTime: Long): Boolean {
        val mCurrentTime = DateUtils.getDayStartTruncatedMillis(System.currentTimeMillis())
        val mChooseTime = currentTime * 1000L
        if ((mCurrentTime - mChooseTime < contact.picDays * TimeUnit.DAYS.toMillis(1))) {
            return true
        } else {
            return false
        }
    }

    /**
     * Uses the same day window as the search. callBack runs once per Success emission with the
     * "data" array's entries as strings, and other actions are ignored. Unlike a search, this
     * collection is not tracked in searchJob.
     */
    fun queryHotSearchKey(deviceId: String, currentTime: Long, callBack: (List<String>) -> Unit) {
        val endTime = DateUtils.getDayEndMillis(currentTime * 1000L) / 1000
        val flow = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.getHttpService()
            ?.getHotSearchText(deviceId, currentTime.toInt(), endTime.toInt())
        viewModelScope.launch {
            flow?.collect { action ->
                if (action is HttpAction.Success) {
                    val keys = ArrayList<String>()
                    action.data.getAsJsonArray("data")?.forEach {
                        keys.add(it.asString)
                    }
                    callBack(keys)
                }
            }
        }
    }

    /**
     * Downloads the alarm picture to the screenshot path for the device. With isAllDownload,
     * completion goes on to the video download, which posts its own result. Otherwise the image is
     * saved to the gallery and its path is posted. Download errors post nothing, and an unknown
     * device does nothing.
     */
    fun downloadImg(
        context: Context,
        isAllDownload: Boolean,
        alarmRecord: AlarmRecord
    ) {
        val deviceId = alarmRecord.deviceId
        val contact = ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        contact?.let {
            val accountId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId
                ?: ""
            val localPath = ServiceLocator.getInstance().getApi(IScreenshotApi::class.java)
                ?.getScreenShotPath(contact, accountId, 0)
            Logger2.info(TAG, "downloadImg localPath:$localPath")
            ImageDownloader().downloadToFile(
                context, alarmRecord.alarmPictruePath, localPath,
                object : ImageDownloader.DownloadCallback {
                    override fun onStart() {
                    }

                    override fun onError() {
                    }

                    override fun onComplete() {
                        val imgPath = localPath
                        if (isAllDownload) {
                            downloadVideo(context, alarmRecord.deviceId, alarmRecord.videoPath)
                        } else {
                            if (!TextUtils.isEmpty(imgPath)) {
                                SaveImageUtils.saveImgToGallery2(localPath, 1, arrayOf(IScreenshotApi.SCREENSHOT_PATH))
                            }
                            downloadEvent.postValue(listOf(imgPath ?: ""))
                        }
                    }
                })
        }
    }

    /**
     * 下载视频
     */
    fun downloadVideo(context: Context, deviceId: String, downloadPath: String) {
        // Does nothing when the device is unknown or no record download path is returned.
        val contact = ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        contact?.let {
            val recordPath = ServiceLocator.getInstance().getApi(ISnapRecordDownloadUtilsApi::class.java)
                ?.getRecordDownloadPath(deviceId, true)
            if (!TextUtils.isEmpty(recordPath)) {
                val isOpenCloud = isOpenCloudSave(contact)
                Logger2.info(TAG, "deviceId:$deviceId,isOpenCloud:$isOpenCloud")
                val devVasServerStatus =
                    ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)?.devVasServerStatus(deviceId)
                // True when the VAS service is not activated or has expired. Only then is the
                // download capped to freeVideoSecond * 1000000 (4 seconds gives 4000000).
                val toastMsg = if (IDevPayServerApi.ServerType.NOT_ACTIVATED == devVasServerStatus
                    || IDevPayServerApi.ServerType.EXPIRED == devVasServerStatus
                ) {
                    true
                } else {
                    false
                }
                // Defaults to 4 seconds when the account API is missing. Apps where isPrinodexApp is
                // false use the plugin's per-device value instead.
                var freeVideoSecond =
                    ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(deviceId)
                        ?: 4
                val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
                if (null != pluginApi && !pluginApi.isPrinodexApp()) {
                    freeVideoSecond = pluginApi.getOEMFreeEventTime(contact.contactId)
                }

                ServiceLocator.getInstance()
                    .getApi(ISnapRecordDownloadUtilsApi::class.java)?.getWaterOverlayPath(
                        false,
                        640,
                        360,
                        deviceId
                    )
                val mMediaItem = MediaItem(AppBuildInfo.application)
                mMediaItem.setDataResource(downloadPath)
                // recordPath was checked non-empty above, so the non-null assertion holds here.
                val config = ScreenCaptureConfig(recordPath!!)
                config.viewMode = VideoViewMode.ORIGINAL
                val mediaItemConfig = MediaItemConfig()
                if (toastMsg) {
                    mediaItemConfig.playableDuration = freeVideoSecond * 1000000L
                }

                mMediaItem.setConfig(mediaItemConfig)
                // The downloader combines the media item with the capture config, and resume()
                // starts it. The listener below is the only place results are reported.
                val mediaDownloader = MediaDownloader(mMediaItem, config)
                mediaDownloader.setDownloadListener(object : IMediaDownloadListener {
                    override fun onStateChange(state: DownloadState) {
                    }

                    // Every returned path is saved to the gallery and all paths are posted. An
                    // empty result posts an empty list.
                    override fun onCompleted(filePathList: List<String>) {
                        Logger2.info(TAG, "downloadVideo onCompleted:${Arrays.toString(filePathList.toTypedArray())}")
                        val list = ArrayList<String>()
                        if (filePathList.isNotEmpty()) {
                            var firstScImg = ""
                            for (path in filePathList) {
                                if (TextUtils.isEmpty(firstScImg)) {
                                    firstScImg = path
                                }
                                SaveImageUtils.saveImgToGallery2(
                                    path,
                                    1,
                                    arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
                                )
                            }
                            list.addAll(filePathList)
                        }
                        downloadEvent.postValue(list)
                    }

                    override fun onProgressChange(
                        state: Int,
                        progress: Float,
                        indefinite: Long,
                        definite: Long
                    ) {
                    }
                })
                mediaDownloader.resume()
            }
        }

    }

    /**
     * Both values are in seconds, and an expiry equal to now counts as closed.
     */
    fun isOpenCloudSave(contact: Contact): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        val vasExpireTime = contact.vasExpireTime
        return vasExpireTime > currentTime
    }

    /**
     * Single-item conversion used for search results. It applies the same isVideo rule as
     * transAlarmToLocalData but sets no spanIndex and applies no type filter.
     */
    fun transAlarmToEventInfo(
        deviceId: String,
        info: IotEventInfo.Info.AlarmInfo
    ): EventInfo {
        val eventItemInfo = EventInfo()
        eventItemInfo.deviceId = deviceId
        eventItemInfo.imgUrl = info.imgUrl
        eventItemInfo.startTime = info.startTime
        eventItemInfo.endTime = info.endTime
        eventItemInfo.alarmId = info.alarmId
        eventItemInfo.summary = info.summary
        eventItemInfo.alarmTypes += IotAlarmUtils.getInstance().getAlarmType(info.labels)
        eventItemInfo.duration = info.duration
        eventItemInfo.isVideo = info.hasVideo() && info.startTime > validVideoStartTime
        eventItemInfo.selected = false

        return eventItemInfo
    }

    /**
     * Chooses searchList when it is non-null. The coroutine runs on Main, and the conversion
     * itself switches to IO. searchList is checked again when posting, so the list type reflects
     * its state after conversion.
     */
    fun transformToLocalEvent(deviceId: String, eventTypes: MutableList<Int>) {
        Logger2.info(TAG, "transformToLocalEvent deviceId:$deviceId ,eventTypes:$eventTypes")
        val data = searchList ?: tDeviceEventList
        viewModelScope.launch(Dispatchers.Main) {
            val listLocalData = transAlarmToLocalData(
                deviceId,
                data,
                eventTypes,
                null != searchList
            )
            recordListEvent.postValue(
                QueryEventList(if (null == searchList) ListType.NORMAL else ListType.SEARCH, listLocalData)
            )
        }
    }

    /**
     * Posts the converted G-device rows as a NORMAL list, after gEvent2AlarmRecord has applied the
     * type filter and the tip check.
     */
    fun transformGEventToLocalEvent(deviceId: String, eventTypes: MutableList<Int>) {
        viewModelScope.launch(Dispatchers.Main) {
            val listLocalData = gEvent2AlarmRecord(deviceId, eventTypes)
            Logger2.info(TAG, "transformToLocalEvent localData = $listLocalData")
            recordListEvent.postValue(QueryEventList(ListType.NORMAL, listLocalData))
        }
    }

    /**
     * Maps a row back to a record: isVideo becomes isLoad, isCloudAlarm is the inverse of
     * isLocalAlarm, the image URL becomes the picture path, and playUrl becomes the video path.
     */
    fun transformEventInfoToAlarmRecord(eventInfo: EventInfo): AlarmRecord {
        val alarmRecord = AlarmRecord()
        alarmRecord.startTime = eventInfo.startTime
        alarmRecord.endTime = eventInfo.endTime
        alarmRecord.isLoad = eventInfo.isVideo
        alarmRecord.isCloudAlarm = !eventInfo.isLocalAlarm
        alarmRecord.alarmId = eventInfo.alarmId
        alarmRecord.deviceId = eventInfo.deviceId
        alarmRecord.alarmPictruePath = eventInfo.imgUrl
        alarmRecord.videoPath = eventInfo.playUrl
        alarmRecord.alarmId = eventInfo.alarmId
        alarmRecord.id = eventInfo.id
        return alarmRecord
    }

    /**
     * alarmTime is converted from milliseconds to seconds. alarmId is set to the database id as
     * text, which deleteLocalAlarm later parses back into an int.
     */
    fun alarmRecordToEventEntity(alarmRecord: AlarmRecord): EventInfo {
        Logger2.info(TAG, "alarmRecordToEventEntity record:$alarmRecord")
        val eventInfo = EventInfo()
        eventInfo.isLocalAlarm = true
        eventInfo.isVideo = false
        eventInfo.deviceId = alarmRecord.deviceId
        eventInfo.startTime = alarmRecord.alarmTime.parseLong() / 1000
        eventInfo.alarmId = alarmRecord.id.toString()
        eventInfo.imgUrl = alarmRecord.alarmPictruePath
        eventInfo.alarmTypes += alarmRecord.alarmType
        eventInfo.id = alarmRecord.id
        Logger2.info(TAG, "alarmRecordToEventEntity eventInfo:$eventInfo")
        return eventInfo
    }

    /**
     * Posts "0" on success, after also writing an enabled event setting to the device. On failure
     * it posts the device's error code as text.
     */
    fun openCloudUp(deviceId: String) {
        IotDeviceWriteUtils.getInstance()
            .pauseCloudStorage(deviceId, "0", object : IotDeviceWriteUtils.WriteCallback {
                override fun onSuccess() {
                    writeEventSetting(deviceId, true)
                    openCloudEvent.postValue("0")
                }

                override fun onFailure(errorCode: Int, errorMsg: String) {
                    openCloudEvent.postValue(errorCode.toString())
                }
            })
    }

    /**
     * Falls back to the default account manager instance when AccountMgrApi is not registered. On
     * success it posts "0" and sets the contact's upload status property to 0. On failure it posts
     * the error code parsed from the throwable.
     */
    fun openUploadCloud(contact: Contact) {
        val accountMgr = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService().changeDevConfig(
            contact.contactId.parseLong(),
            0,
            0,
            object : SubscriberListener {
                override fun onSuccess(jsonObject: JsonObject) {
                    getOpenCloudEvent().postValue("0")
                    val devListApi = ServiceLocator.getInstance()
                        .getApi(IDevListApi::class.java)
                    devListApi?.refreshContactProperty(contact.getRealContactID(), KEY_UPLOAD_CLOUD_STATUS, 0, null)
                }

                override fun onFail(throwable: Throwable) {
                    val errorCode = HttpErrorParser.parseErrorCode(throwable)
                    getOpenCloudEvent().postValue(errorCode)
                }

                override fun onStart() {
                }
            })
    }

    /**
     * idList is sent to the server as given, while alarmIds drives the in-memory removal and the
     * posted event. Only error code "0" counts as success; any other result posts null.
     */
    fun deleteGDeviceEventList(deviceId: String, idList: String, alarmIds: List<String>) {
        HttpApi2.getInstance().deleteCloudEvent2(deviceId, idList, object : HttpListener<HttpResult> {
            override fun onNext(result: HttpResult?) {
                Logger2.info(TAG, "deleteGDeviceEventList result:$result")
                if ("0" == result?.getError_code()) {
                    deleteMemoryGEventList(alarmIds)
                    getDeleteEvent().postValue(alarmIds)
                    return
                }
                getDeleteEvent().postValue(null)
            }

            override fun onError(message: String?, throwable: Throwable?) {
                Logger2.info(TAG, "deleteGDeviceEventList onError:$message,throwable:${throwable?.message}")
                getDeleteEvent().postValue(null)
            }

            override fun onStart() {
            }
        })
    }

    /**
     * Keeps every entry whose id is not in the set and rebuilds the list in one clear plus addAll.
     * The set makes each lookup constant time.
     */
    private fun deleteMemoryGEventList(alarmIds: List<String>) {
        val newAlarmIds = alarmIds.toSet()
        val guardianEventListTemp = ArrayList<CloudEventListResult.ListBean>()
        val iterator = gDeviceEventList.iterator()
        while (iterator.hasNext()) {
            val listBean = iterator.next()
            if (!newAlarmIds.contains(listBean.id)) {
                guardianEventListTemp.add(listBean)
            }
        }
        gDeviceEventList.clear()
        gDeviceEventList.addAll(guardianEventListTemp)
    }

    /**
     * Removes matching alarmIds from tDeviceEventList and, when a search is active, from
     * searchList. Unknown ids are ignored.
     */
    fun deleteMemoryTEventList(alarmIds: List<String>) {
        val newAlarmIds = alarmIds.toSet()
        val guardianEventListTemp = ArrayList<IotEventInfo.Info.AlarmInfo>()
        tDeviceEventList.forEach {
            if (newAlarmIds.contains(it.alarmId)) {
                guardianEventListTemp.add(it)
            }
        }
        tDeviceEventList.removeAll(guardianEventListTemp)
        val temp = searchList?.filter {
            newAlarmIds.contains(it.alarmId)
        }
        temp?.let {
            searchList?.removeAll(it)
        }
    }

    /**
     * Each id must parse as the integer database id set by alarmRecordToEventEntity. The deletes
     * run synchronously on the caller's thread, and all ids are posted afterwards.
     */
    fun deleteLocalAlarm(context: Context, alarmIds: List<String>) {
        alarmIds.forEach {
            AlarmRecordDao.deleteById(context, it.parseInt())
        }
        deleteEvent.postValue(alarmIds)
    }

    fun deleteTEvent(deviceId: String, alarmIds: List<String>) {
        VasHttpClient.getInstance().deleteEvents(deviceId, alarmIds, object : HttpListener<HttpResult> {
            // Any response, whatever its content, counts as success here.
            override fun onNext(t: HttpResult?) {
                deleteMemoryTEventList(alarmIds)
                deleteEvent.postValue(alarmIds)
            }

            override fun onError(message: String?, throwable: Throwable?) {
                Logger2.error(TAG, "deleteTEvent error:$message,throwable:${throwable?.message}")
                deleteEvent.postValue(null)
            }

            override fun onStart() {
            }
        })
    }

    /**
     * Leaves searchList, marDates and the pagination cursors untouched.
     */
    fun clearEventList() {
        tDeviceEventList.clear()
        gDeviceEventList.clear()
        allLocalAlarms.clear()
    }

    /**
     * 检查一些是否可以添加开启云存储的提示
     */
    fun addOpenCloudTip(
        context: Context,
        alarmRecordList: MutableList<EventInfo>,
        deviceId: String
    ): List<EventInfo> {
        //当前设备
        val contact = ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        //当前设备vas的状态
        val devVasServerStatus =
            ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)?.devVasServerStatus(deviceId)
                ?: IDevPayServerApi.ServerType.NOT_SUPPORT
        // Adds the tip only for a known device whose VAS status is EXPIRED or NOT_ACTIVATED. A
        // missing pay API counts as NOT_SUPPORT.
        if (null != contact
            && (IDevPayServerApi.ServerType.EXPIRED == devVasServerStatus || IDevPayServerApi.ServerType.NOT_ACTIVATED == devVasServerStatus)
        ) {//云存过期或未开通，且通知的个数大于9个
            // Example: a 10-row list gets the tip at index 7 and grows to 11 rows. A list of 9 or
            // fewer rows is returned unchanged.
            if (alarmRecordList.size > COUNT_TIP_OPEN_CLOUD) {
                val eventItemInfo = EventInfo()
                eventItemInfo.cloudTipItem = true
                eventItemInfo.deviceId = deviceId
                eventItemInfo.startTime = 0
                // The E8 text is substituted into the z8 format, and its position splits the
                // sentence into three colored spans: the text before it, the E8 text itself, and
                // the text after it.
                val string = String.format(
                    context.getString(R.string.z8),
                    context.getString(R.string.E8)
                )
                val ssc = SpannableString(string)

                val cloudIndex = ssc.indexOf(context.getString(R.string.E8))
                Logger2.info(TAG, "cloud index:$cloudIndex")
                val colorBlue = context.resources.getColor(R.color.i)
                ssc.setSpan(ForegroundColorSpan(colorBlue), 0, cloudIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val colorOrange = context.resources.getColor(R.color.o0)
                ssc.setSpan(
                    ForegroundColorSpan(colorOrange),
                    cloudIndex,
                    cloudIndex + context.getString(R.string.E8).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val colorBlueEnd = context.resources.getColor(R.color.i)
                ssc.setSpan(
                    ForegroundColorSpan(colorBlueEnd),
                    cloudIndex + context.getString(R.string.E8).length,
                    ssc.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                eventItemInfo.cloudTxt = ssc
                // The same list object is modified and returned.
                alarmRecordList.add(COUNT_TIP_OPEN_CLOUD - 2, eventItemInfo)
            }
        }
        return alarmRecordList
    }

    /**
     * A null or empty input returns a new empty list. Otherwise only the first tip row is removed,
     * and the same list instance is returned.
     */
    fun removeOpenCloudTip(alarmRecordList: MutableList<EventInfo>?): List<EventInfo> {
        if (null == alarmRecordList || alarmRecordList.isNullOrEmpty()) {
            return ArrayList()
        }
        var removeTipIndex = -1
        for (it in alarmRecordList) {
            if (it.cloudTipItem) {
                removeTipIndex = alarmRecordList.indexOf(it)
                break
            }
        }

        if (removeTipIndex != -1) {
            alarmRecordList.removeAt(removeTipIndex)
        }
        return alarmRecordList
    }

    /**
     * Returns the first element that is an EventInfo, which can be a tip row, or null when there
     * is none.
     */
    fun getFirstEvent(eventEntity: List<EventListItem>): EventInfo? {
        eventEntity.forEach {
            if (it is EventInfo) {
                return it
            }
        }
        return null
    }
}
