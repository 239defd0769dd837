/*
 * Abstract playback view model shared by cloud and SD-card playback, told apart by vmType, which
 * also serves as the log tag. It keeps per-day caches keyed by "yyyy-MM-dd" strings:
 * playbackFileMap for recording files, rvEventMap for alarm events and rulerEventMap for time-bar
 * segments. loadEvent applies AP-mode and day-range limits, then loadGarveVik pages through the
 * server event list, dropping stale responses by a per-day request number. Each page is split by
 * day, and verifyEventInPlayback clips the events against that day's recordings before the state
 * is published through LiveData. Other helpers pick playback start times, group events by hour for
 * lists, and open help, album or web pages through ServiceLocator.
 */
package com.landalia.compo_impl_monitor_playback.vm

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.account7.PluginApiCheck
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.numparse.parseLong
import alarm.event.item.TitleItem
import alarm.event.item.isImageAbsent
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_album.ImageSeeApi
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.IotEventInfo
import com.landalia.t_saas.bean.http.isEventWithoutMedia
import com.cydara.entity.HttpResult
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import eventlist.EventListItem
import java.io.IOException
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * desc   : 页面相关
 */
abstract class VPlaybackVM : APlaybackVm(), DefaultLifecycleObserver {
    abstract val playRate: Float

    abstract val videoSREnable: Boolean
    abstract val vmType: VMType
    abstract val isPlaying: Boolean
    abstract val isRecording: Boolean
    /**
     * Stays null until changeCacheAIDisplayable is first called; readers get it only through the
     * read-only cacheAIDisplayable.
     */
    private var _cacheAIDisplayable: Boolean? = null
    val cacheAIDisplayable: Boolean?
        get() = _cacheAIDisplayable

    /**
     * Set true by showIssueWindow and reset by the window's close callback;
     * recyclerViewScrollIdleShowIssueWindow reopens the window only while this is still true.
     */
    private var showHelpWindow: Boolean = false

    /**
     * Read once on first use and kept for the life of the view model; verifyEventInPlayback adds
     * it to every segment start and end when building ruler data.
     */
    val timeZoneStamp by lazy {
        DateUtils.getDefaultZoneOffsetMillis()
    }

    val playerStatusLD = MutableLiveData<Map<PlaybackPlayerStatus, Int>>()
    /**
     * Receives the date key of each day whose event list was published, through
     * postEventListSuccess.
     */
    val loadEventSuccessLD = MutableLiveData<String>()
    val eventLoadFromCacheLD = MutableLiveData<String>()
    /**
     * Carries the Loading, Success or Error state of one date, so observers must check the date
     * inside the state against the day they show.
     */
    val eventListStateLD = MutableLiveData<DayLoadState>()

    /** 每天的请求序号 */
    private val eventRequestSeqMap = mutableMapOf<String, Int>()

    /** 每天当前有效请求序号，用于忽略过期的请求结果 */
    private val eventPendingRequestMap = mutableMapOf<String, Int>()
    /**
     * Dates whose most recent event load failed; onFail and postEventListError add to it,
     * postEventListSuccess removes from it, and isEventLoadFailed reads it.
     */
    private val eventLoadFailedDates = mutableSetOf<String>()

    /**
     * 设备Id
     */
    var deviceId: String = ""
        set(value) {
            // Caches are cleared only when a previous non-empty id is replaced by a different one,
            // so the first assignment keeps what is cached; playbackFileMap and playbackDates are
            // left untouched. With eventPendingRequestMap emptied, a response that arrives later
            // finds no pending id for its date and is ignored.
            if (field.isNotEmpty() && field != value) {
                rvEventMap.clear()
                rulerEventMap.clear()
                eventRequestSeqMap.clear()
                eventPendingRequestMap.clear()
                eventLoadFailedDates.clear()
            }
            field = value
        }

    /**
     * 加载出现录像的日期
     */
    var loadDatesLD = MutableLiveData<List<Long>>()

    /**
     * 开始播放
     */
    var startPlayLD = MutableLiveData<Long>()

    /**
     * 加载指定录像
     */
    var loadPlaybackLD = MutableLiveData<Map<String, List<PlaybackFile2>>>()

    /**
     * 播放的时间戳、进度
     */
    var playPtsLD = MutableLiveData<Long>()

    /**
     * 指定日期未加载到录像
     */
    var dayNotHaveFileLD = MutableLiveData<DayFileState>()
    var showHelpWindowLD = MutableLiveData<Boolean>()

    /**
     * Per-day time-bar segments, replaced as a whole for a date each time verifyEventInPlayback
     * finishes that date.
     */
    val rulerEventMap = mutableMapOf<String, MutableList<PlaybackVideoData>>()
    /**
     * Per-day events in milliseconds, keyed by the date of each event's start;
     * distributeEventsByDate appends to it and verifyEventInPlayback replaces a day's list with
     * the matched result.
     */
    val rvEventMap = mutableMapOf<String, MutableList<IotEventInfo.Info.AlarmInfo>>()
    /**
     * Per-day recording files; in this class only deleteCardPlaybackEvent removes entries and
     * getFirstLoadPlayTime re-sorts a day's list in place.
     */
    val playbackFileMap = mutableMapOf<String, MutableList<PlaybackFile2>>()
    var playbackDates: MutableList<Long> = mutableListOf()//具备录像的日期

    val showEventImageNow = MutableLiveData(false)

    companion object {
        // Page size sent with every getAIEventList call; paging continues from the last alarmId of
        // each full page.
        const val MAX_LOAD_EVENT_PAGE_SIZE = 50//50分页数
    }

    override fun clearDayPlaybackList() {}

    override fun clearEventEntity() {}


    /* UI 业务 */
    override fun getScrollDateList(): List<Date?> = emptyList()

    /* 播放相关 */
    abstract suspend fun setVideoSREnable(videoSREnable: Boolean): Boolean

    abstract fun snapShot(view: View?, pathCallback: (isSuccess: Boolean, path: String?) -> Unit)

    abstract fun recordClick(
        success: (Boolean, String?) -> Unit,
        progressCallback: (duration: Long, isVideoRecording: Boolean) -> Unit
    )

    abstract fun initPlayer(
        context: Context? = null,
        setPlayStart: (Boolean) -> Unit,
        setVideoView: (View) -> Unit,
        setVideoViewItem: (Int, View) -> Unit
    )

    abstract fun swapVideoView(pre: Int, next: Int)
    abstract fun setPlayRate(playRate: Float, setPlayRateSuccess: (playRate: Boolean) -> Unit)

    abstract fun pausePlay()
    abstract fun resumePlay()

    abstract fun mute(mute: Boolean)

    /**
     * By default a call counts as a touch and does not target the end of the time range.
     */
    abstract fun scrollToPosition(timeMillis: Long, isTouch: Boolean = true, timeEnd: Boolean = false)

    /**
     * 生成录像日历
     * create playback calendar
     */
    abstract fun loadPlaybackDates(deviceId: String, loadStartTimeMonth2: String, showYearUI: Boolean = true, direction: Int = 0 )

    abstract fun loadPlayback(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        accurateLoad: Boolean = false,
        refresh: Boolean = false,
        offsetTimeMillis: Long = 0
    )

    /**
     * True as soon as the day has a key, even when its list is empty.
     */
    fun dayHaveLoadPlayback(timeMillis: Long): Boolean {
        val date = DateUtils.formatLocalized(timeMillis, "yyyy-MM-dd")
        return playbackFileMap.containsKey(date)
    }

    /**
     * 准确获取（间距最近）录像
     * @param findOtherDayFile 当天没有匹配的录像时是否在其他日期中查找
     */
    fun getNearlyPlaybackFile(scrollEndTime: Long, findOtherDayFile: Boolean) {
        Logger2.info(vmType.value, "getNearlyPlaybackFile:scrollEndTime:$scrollEndTime")
        // The search runs on a copied snapshot because the shared map and its lists can change
        // while the search runs on the IO thread.
        val tempFileMap: MutableMap<String, List<PlaybackFile2>> =
            LinkedHashMap(playbackFileMap.size)
        for ((key, value) in playbackFileMap) {
            tempFileMap[key] = value.toList()
        }
        // Runs in a new MainScope that nothing here cancels, so the search keeps going after the
        // screen is gone; results go back to observers through postValue.
        MainScope().launch(Dispatchers.IO) {

            var selectFile: PlaybackFile2? = null
            //1. 时间点在playbackFileMap中
            val date = DateUtils.formatLocalized(scrollEndTime, "yyyy-MM-dd")
            // Step 1 only searches the day of scrollEndTime. Example: one file from 10:00 to 10:05
            // and scrollEndTime 10:07, so no file contains it; the file's end is 2 minutes away
            // and it is chosen.
            if(tempFileMap.containsKey(date)){
                val dayFiles = tempFileMap[date] ?: emptyList()
                selectFile = dayFiles.firstOrNull {scrollEndTime >= it.startTime && scrollEndTime <= it.endTime }
                if (selectFile == null) {
                    // 计算scrollEndTime与文件的startTime、endTime的时间差，最短的为选中的selectFile
                    selectFile = dayFiles.minByOrNull { minOf(abs(it.startTime - scrollEndTime), abs(it.endTime - scrollEndTime)) }
                }
            }
            // Step 2 also runs when the day key exists but its list is empty, and it searches
            // every cached day, sorted by start time.
            if (selectFile == null && findOtherDayFile) {
                // 2. 时间点不在playbackFileMap中
                val flatList = tempFileMap.values.flatten().sortedBy { it.startTime }.toList()
                val nextPlayFile = flatList.firstOrNull { it.startTime > scrollEndTime }//刚好过了scrollEndTime的录像
                val beforePlayFile = flatList.lastOrNull { it.endTime < scrollEndTime }//刚好在scrollEndTime之前的录像
                selectFile = when {
                    nextPlayFile == null && beforePlayFile == null -> null
                    nextPlayFile == null -> beforePlayFile
                    beforePlayFile == null -> nextPlayFile
                    // A tie goes to the later file. Example: the earlier file ends at 9:58, the
                    // next starts at 10:02 and scrollEndTime is 10:00; both gaps are 2 minutes, so
                    // nextPlayFile wins.
                    scrollEndTime - beforePlayFile.endTime >= nextPlayFile.startTime - scrollEndTime -> nextPlayFile
                    else -> beforePlayFile
                }
            }

            Logger2.info(vmType.value, "selectFile:$selectFile")
            launch(Dispatchers.Main) {
                selectFile?.let {
                    // Inside the chosen file playback starts at the requested time; otherwise it
                    // starts at the file's start, which may be on another day.
                    if (scrollEndTime in it.startTime..it.endTime) {
                        startPlayLD.postValue(scrollEndTime)
                    } else {
                        startPlayLD.postValue(it.startTime)
                    }
                    // hasFile is true only when a file was found; the state always carries
                    // the date of scrollEndTime, even if the file is on another day.
                    dayNotHaveFileLD.postValue(DayFileState(date, hasFile = true))
                } ?: dayNotHaveFileLD.postValue(DayFileState(date, hasFile = false))
            }
        }
    }

    /**
     * 加载事件
     */
    override fun loadEvent(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        showLoading: Boolean,
        checkDiffDays: Boolean /* 是否需要判断天数超出返回空数据 */
    ) {
        // The day key comes from startTime only, so a range crossing midnight is filed under its
        // first day.
        val loadStartTimeDay = DateUtils.formatLocalized(startTime,"yyyy-MM-dd")
        // AP mode is checked only when checkDiffDays is set; in that mode the day gets an empty
        // list and a success state, so the UI shows an empty list instead of waiting.
        if (checkDiffDays) {
            val apApi = ServiceLocator.getInstance().getApi(IApModeApi::class.java)
            if(apApi?.isApMode() == true){
                Logger2.info(vmType.value, "apMode can not load event:$loadStartTimeDay")
                rvEventMap[loadStartTimeDay] = mutableListOf()
                postEventListSuccess(loadStartTimeDay)
                return
            }
        }
        // loadEventEmpty reads the deviceId field, not the deviceId passed to this method.
        val loadEventEmpty = checkDiffDays && loadEventEmpty(startTime)
        if (loadEventEmpty) {
            Logger2.info(vmType.value, "loadDate can not load event:$loadStartTimeDay")
            rvEventMap[loadStartTimeDay] = mutableListOf()
            postEventListSuccess(loadStartTimeDay)
            return
        }
        // A null lastEventId marks a first page, which makes loadGarveVik allocate a new request
        // number for the day.
        loadGarveVik(deviceId, startTime, endTime, showLoading, null)
    }


    /**
     * Files each event under the date of its start time, so an event crossing midnight appears
     * only on its first day. An event counts as a duplicate when its eventUniqueKey matches an
     * event already in that day's list, and the first copy is kept. The result holds only dates
     * that gained at least one event, in the order they were first seen.
     */
    private fun distributeEventsByDate(list: List<IotEventInfo.Info.AlarmInfo>): Set<String> {
        val affectedDates = linkedSetOf<String>()
        var duplicateCount = 0
        list.forEach { alarmInfo ->
            val loadDate = DateUtils.formatLocalized(alarmInfo.startTime, "yyyy-MM-dd")
            val eventList = rvEventMap.getOrPut(loadDate) { mutableListOf() }
            val hasSameEvent = eventList.any { eventUniqueKey(it) == eventUniqueKey(alarmInfo) }
            if (!hasSameEvent) {
                eventList.add(alarmInfo)
                affectedDates.add(loadDate)
            } else {
                duplicateCount++
            }
        }

        Logger2.info(
            vmType.value,
            "distributeEventsByDate affectedDates:$affectedDates, eventCount:${list.size}, duplicateCount:$duplicateCount"
        )

        return affectedDates
    }

    /**
     * Uses alarmId when it is not blank, otherwise start and end in milliseconds. Example: a null
     * id with start 1000 and end 5000 gives "1000-5000".
     */
    private fun eventUniqueKey(alarmInfo: IotEventInfo.Info.AlarmInfo): String {
        return alarmInfo.alarmId?.takeIf { it.isNotBlank() } ?: "${alarmInfo.startTime}-${alarmInfo.endTime}"
    }

    /**
     * Clears the failed flag before posting, so isEventLoadFailed is false for the date by the
     * time observers react.
     */
    fun postEventListSuccess(loadDate: String) {
        eventLoadFailedDates.remove(loadDate)
        loadEventSuccessLD.postValue(loadDate)
        eventListStateLD.postValue(DayLoadState.Success(loadDate))
    }

    /**
     * A failure keeps the cached events; hasCache tells observers whether a list is still there to
     * show beside the error.
     */
    fun postEventListError(loadDate: String, errorCode: String?) {
        eventLoadFailedDates.add(loadDate)
        val hasCache = !rvEventMap[loadDate].isNullOrEmpty()
        eventListStateLD.postValue(DayLoadState.Error(loadDate, hasCache, errorCode))
    }

    /**
     * Reads the exception message as a JSON HttpResult and returns its code as text; a null
     * message, a parse failure or a null result gives null.
     */
    fun parseEventErrorCode(throwable: Throwable?): String? {
        val message = throwable?.message ?: return null
        return try {
            val result = GsonKit.fromJson(message, HttpResult::class.java)
            result?.let { it.code.toString() }
        } catch (e: Exception) {
            Logger2.error(vmType.value, "parseEventErrorCode error:${e.message}")
            null
        }
    }

    fun showEventListLoadingIfEmpty(timeMillis: Long) {
        val loadDate = DateUtils.formatLocalized(timeMillis, "yyyy-MM-dd")
        Logger2.info(
            vmType.value,
            "showEventListLoadingIfEmpty loadDate:$loadDate, hasCache:${!rvEventMap[loadDate].isNullOrEmpty()}"
        )
        // Loading is posted only when the day has no cached events, so a shown list is not
        // replaced by a spinner.
        if (rvEventMap[loadDate].isNullOrEmpty()) {
            eventListStateLD.postValue(DayLoadState.Loading(loadDate))
        }
    }

    fun isEventLoadFailed(date: String): Boolean {
        return eventLoadFailedDates.contains(date)
    }

    /**
     * 判断是否为网络错误
     * 网络错误：IOException（网络连接失败）或返回特定的业务错误码
     * @param errorCode 业务错误码
     * @param throwable 异常对象
     * @return true 表示网络错误
     */
    fun isNetworkError(errorCode: String?, throwable: Throwable?): Boolean {
        // Any IOException counts as a network error, whatever the code.
        if (throwable is IOException) return true
        // A fixed set of business codes also counts as a network error; any other code, or a null
        // code, gives false.
        return errorCode?.let {
            when (it) {
                "30401003", "-2020", "20001", "22001" -> true
                else -> false
            }
        } ?: false
    }

    private fun loadEventEmpty(loadStartTime: Long): Boolean {
        val accountSpApi = ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)
        // Falls back to 0 when the account API is missing, which turns off the cloud-day branch
        // below.
        val cloudPlaybackDays = accountSpApi?.getSDPlaybackEventDays() ?: 0
        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
        val devInfo = devListApi?.obtainDevInfoWithDevId(deviceId)
        val picDays = devInfo?.picDays ?: 3
        // The cloud value applies only when the device supports traffic, its cloud service has
        // expired and the value is positive; otherwise picDays is used, 3 when unknown.
        // coerceAtLeast keeps at least today loadable.
        val days = (
            if (devInfo != null && DeviceUtils.supportsTraffic(devInfo)
                && devInfo.isCloudExpire && cloudPlaybackDays > 0
            ) {
                cloudPlaybackDays
            } else {
                picDays
            }).coerceAtLeast(1)
        val todayEvent = DateUtils.getDayStartMillis(System.currentTimeMillis())
        val eventStart = DateUtils.getDayStartMillis(loadStartTime)
        // Day starts are compared and rounded to whole days, so a day that is an hour shorter or
        // longer still counts as one day.
        val diffDays = ((todayEvent - eventStart).toDouble() / 86400000L).roundToInt()
        Logger2.info(
            vmType.value,
            "loadEventEmpty, cloudPlaybackDays:$cloudPlaybackDays, picDays:${devInfo?.picDays}, loadStartTime:$loadStartTime" +
                    "， eventStart:$eventStart, todayEvent:$todayEvent, diffDays:$diffDays"
        )
        // Example: with days 3, a day 2 days back gives 2 > 2, false, and loads; 3 days back gives
        // true, so an empty list is published. Future days give a negative difference and always
        // load.
        return diffDays > days - 1
    }

    private fun loadGarveVik(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        showLoading: Boolean,
        lastEventId: String?,
        requestId: Int = -1
    ) {
        val loadDate = DateUtils.formatLocalized(startTime, "yyyy-MM-dd")
        // Only a first page takes a new number, and that number becomes the day's pending one;
        // later pages reuse requestId. Example: two first-page loads of one day get 1 and then 2,
        // and every later response tagged 1 is dropped.
        val currentRequestId = if (lastEventId == null) {
            val newId = (eventRequestSeqMap[loadDate] ?: 0) + 1
            eventRequestSeqMap[loadDate] = newId
            eventPendingRequestMap[loadDate] = newId
            // Loading is shown only when the day has no cached events, matching
            // showEventListLoadingIfEmpty.
            val hasEvent = !rvEventMap[loadDate].isNullOrEmpty()
            if (!hasEvent) {
                eventListStateLD.postValue(DayLoadState.Loading(loadDate))
            }
            newId
        } else {
            requestId
        }
        Logger2.info(
            vmType.value,
            "loadGarveVik startTime:$startTime, endTime:$endTime, lastAlarmId:$lastEventId, requestId:$currentRequestId"
        )
        // If the account API, its manager or httpService is missing, no request is sent and no
        // state is posted.
        ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.run {
            // The server takes seconds, so the millisecond bounds are divided by 1000; the empty
            // array sends no label filter.
            getAIEventList(deviceId.parseLong(), startTime / 1000, endTime / 1000, MAX_LOAD_EVENT_PAGE_SIZE, lastEventId, arrayOf<String>(), showLoading, object :
                SubscriberListener {
                override fun onSuccess(response: com.google.gson.JsonObject) {
                    val pendingRequestId = eventPendingRequestMap[loadDate]
                    // Success and failure both compare against the day's current pending number,
                    // so only the newest load of a day can change state.
                    if (pendingRequestId == null || currentRequestId != pendingRequestId) {
                        Logger2.info(
                            vmType.value,
                            "loadGarveVik ignore stale request:$currentRequestId, loadDate:$loadDate"
                        )
                        return
                    }
                    Logger2.verbose(vmType.value, "loadGarveVik response:$response")
                    val iotEventInfo = GsonKit.fromJson(
                        response.toString(),
                        IotEventInfo::class.java
                    )
                    // A missing info block or pageEnd is treated as the last page, which stops
                    // paging.
                    val isLastPage = iotEventInfo?.info?.pageEnd ?: true
                    //服务器按秒返回时间戳，转为毫秒存储
                    val alarmInfoList = iotEventInfo?.info?.alarmInfoList?.onEach {
                        it.startTime = it.startTime * 1000
                        it.endTime = it.endTime * 1000
                    }
                    //将事件分发给对应的日期（startTime所属日期），相同事件只保留第一条，处理跨天事件
                    val affectedDates = if (!alarmInfoList.isNullOrEmpty()) {
                        distributeEventsByDate(alarmInfoList)
                    } else {
                        emptySet()
                    }
                    // On the last page each date that gained events is verified, and that posts
                    // its success. When nothing new was added, only loadDate is published, given
                    // an empty list if it had none.
                    if (isLastPage) {
                        if (affectedDates.isEmpty()) {
                            //最后一页为空，初始化并发布当前loadDate的数据
                            if (rvEventMap[loadDate] == null) {
                                rvEventMap[loadDate] = mutableListOf()
                            }
                            postEventListSuccess(loadDate)
                        } else {
                            //发布所有被分发了事件的日期（含跨天产生的新日期）
                            affectedDates.forEach { date -> verifyEventInPlayback(date) }
                        }
                    } else {
                        // An empty page that is not marked last still ends the load with a success
                        // for loadDate.
                        if (alarmInfoList.isNullOrEmpty()) {
                            postEventListSuccess(loadDate) // 没有更多数据，正常返回
                        } else {
                            // 继续加载下一页
                            val nextAlarmId = alarmInfoList.last().alarmId//最后一条事件Id
                            // The same request number goes to the next page, so a newer first-page
                            // load also makes the rest of this chain stale.
                            loadGarveVik(deviceId, startTime, endTime, showLoading, nextAlarmId, currentRequestId)
                        }
                    }
                }

                override fun onFail(e: Throwable) {
                    val pendingRequestId = eventPendingRequestMap[loadDate]
                    if (pendingRequestId == null || currentRequestId != pendingRequestId) {
                        Logger2.info(
                            vmType.value,
                            "loadGarveVik ignore stale error:$currentRequestId, loadDate:$loadDate"
                        )
                        return
                    }
                    Logger2.error(vmType.value, "loadGarveVik onFail loadDate:$loadDate, throwable:${e.message}")
                    val errorCode = parseEventErrorCode(e)
                    val isNetworkError = isNetworkError(errorCode, e)
                    val hasCache = !rvEventMap[loadDate].isNullOrEmpty()
                    // Unlike postEventListError, this path hides the error code for network errors
                    // by posting null.
                    eventLoadFailedDates.add(loadDate)
                    val displayErrorCode = if (isNetworkError) null else errorCode
                    eventListStateLD.postValue(DayLoadState.Error(loadDate, hasCache, displayErrorCode))
                }

                override fun onStart() {}
            })
        }
    }

    override fun transformGarveVikToLocalEventEntity(
        deviceId: String,
        eventTypes: ArrayList<Int>
    ) {
    }


    override fun transformGEventToLocalEventEntity(eventTypes: ArrayList<Int>) {}

    /**
     * A timeMillis of 0 means today. The day's list is sorted in place, so the shared cache stays
     * sorted afterwards. The result is null when the day has no files.
     */
    fun getFirstLoadPlayTime(timeMillis: Long): Long? {
        val keyDate =
            DateUtils.formatWithPattern(if (timeMillis == 0L) System.currentTimeMillis() else timeMillis, "yyyy-MM-dd")
        playbackFileMap[keyDate]?.let { playAllList ->
            if (playAllList.isNotEmpty()) {
                if(playAllList.size > 1) playAllList.sortBy { it.startTime }
                // A requested time that falls inside a file is returned as it is.
                val loadPlayTime = verifyHaveFile(timeMillis, playAllList)
                Logger2.info(vmType.value, "verifyTime:$loadPlayTime")
                if (loadPlayTime != null) return loadPlayTime
                var tempTime = 0L
                var tempDuration = 0L
                //从最后一个录像段往前取倒数60秒
                for (i in playAllList.indices.reversed()) {
                    val playFile = playAllList[i]
                    val preDuration = tempDuration
                    tempDuration += playFile.endTime - playFile.startTime
                    if (tempDuration >= 60 * 1000L) {
                        tempTime = playFile.endTime - 60 * 1000 + preDuration
                        break
                    }
                }
                Logger2.info(vmType.value, "playTime:$tempTime, firstPlayTime:${playAllList[0].startTime}")
                // When all files together last under 60 seconds, tempTime stays 0 and playback
                // starts at the first file.
                return if (tempTime == 0L) {
                    playAllList[0].startTime
                } else {
                    tempTime
                }
            }
        }
        return null
    }

    private fun verifyHaveFile(verifyTime: Long, playAllList: MutableList<PlaybackFile2>): Long? {
        // A time of 0 means no time was requested, so no match is searched.
        return if (verifyTime != 0L) {
            val playFile = playAllList.firstOrNull { verifyTime in it.startTime..it.endTime }
            if (playFile != null) verifyTime else null
        } else {
            null
        }
    }

    override fun getWeek(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        // Calendar counts DAY_OF_WEEK from 1 for Sunday to 7, so subtracting 1 indexes the
        // Sunday-first array below.
        var dayOfWeek = calendar[Calendar.DAY_OF_WEEK] - 1
        if (dayOfWeek < 0)  dayOfWeek = 0
        val weeks = arrayOf(
            AppBuildInfo.application.getString(R.string.sunday),
            AppBuildInfo.application.getString(R.string.monday),
            AppBuildInfo.application.getString(R.string.tuesday),
            AppBuildInfo.application.getString(R.string.wednesday),
            AppBuildInfo.application.getString(R.string.thursday),
            AppBuildInfo.application.getString(R.string.friday),
            AppBuildInfo.application.getString(R.string.saturday)
        )
        return weeks[dayOfWeek]
    }


    /**
     * 事件
     * 和 EvtCfg 匹配做关联
     */
    fun transformEventToEventInfo(
        deviceId: String,
        allEventList: List<IotEventInfo.Info.AlarmInfo>,
        eventTypes: List<Int>
    ): Map<String, List<EventInfo>> {
        Logger2.info(vmType.value, "getEventEntity,eventTypes:$eventTypes")
        val eventMap = HashMap<String, List<EventInfo>>()
        // Hour keys are in seconds and ordered newest first, but that order is lost when copied
        // into the HashMap result; getEventEntities sorts the keys again.
        val hourMap: TreeMap<Int, MutableList<EventInfo>> =
            TreeMap({ o1, o2 -> o2.compareTo(o1) })
        //列表展示均按升序展示事件快照
        Collections.sort(allEventList)
        for (i in allEventList.indices) {
            val event = allEventList[i]
            // Truncates the event start to its hour in seconds by formatting to the hour,
            // appending ":00" and parsing back. Example: an event at 14:37:12 gets the stamp of
            // 14:00.
            val stamp = (DateUtils.parseMillisSafe(DateUtils.formatWithPattern(
                event.startTime,
                "yyyy-MM-dd HH"
            ) + ":00", "yyyy-MM-dd HH:mm") / 1000).toInt()
            val eventEntity = EventInfo()
            eventEntity.isVideo = event.hasVideo()
            eventEntity.imgUrl = event.imgUrl
            // Events keep milliseconds, while EventInfo takes seconds.
            eventEntity.startTime=event.startTime / 1000
            eventEntity.endTime=event.endTime / 1000
            //1.1 添加事件的事件标签
            eventEntity.alarmTypes =
                ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.serverEventTypeToLocalTypes(deviceId, true, event.labels) ?: emptyList()
            eventEntity.duration= 0
            eventEntity.isSDCardPlayBack = vmType == VMType.V_SDCARD
            eventEntity.evtCfg = event.evtCfg
            eventEntity.alarmId = event.alarmId
            // Events without an image are skipped, except on SD card, where they are kept.
            if (!eventEntity.isImageAbsent() || vmType == VMType.V_SDCARD) {
                val hourEventList = if (hourMap.containsKey(stamp)) {
                    hourMap[stamp] ?: ArrayList()
                } else {
                    ArrayList()
                }
                // Only events whose local types share a type with eventTypes are added, but the
                // hour entry is still written; empty hours are dropped at the end.
                if (containsEventType(eventEntity.alarmTypes, eventTypes)) {
                    hourEventList.add(eventEntity)
                    val indexOf = hourEventList.indexOf(eventEntity)
                    // spanIndex is the position in the hour modulo the column count, 4 on SD card
                    // and 3 otherwise. Example: the fifth event, index 4, gets 0 on SD card and 1
                    // otherwise.
                    eventEntity.spanIndex = if (vmType == VMType.V_SDCARD) {
                        indexOf % 4
                    } else {
                        indexOf % 3
                    }
                    hourEventList[indexOf] = eventEntity
                }
                hourMap[stamp] = hourEventList
            }
        }
        for (entry in hourMap.entries) {
            val timestamp: Int = entry.key
            val hourEvents: MutableList<EventInfo> = entry.value
            if (hourEvents.isNotEmpty()) {
                // Keys are written as "yyyy-MM-dd HH:00", the same pattern getEventEntities parses
                // when ordering.
                val date =
                    DateUtils.formatWithPattern(timestamp * 1000.toLong(), "yyyy-MM-dd HH") + ":00"
                eventMap[date] = hourEvents
            }
        }
        return eventMap
    }

    /**
     * 是否包含有事件
     */
    private fun containsEventType(
        eventTypes: List<Int>,
        eventTypesFilter: List<Int>
    ): Boolean {
        // True when the two lists share at least one type; an empty list on either side gives
        // false.
        val tempList: MutableList<Int> = arrayListOf()
        for (type in eventTypes) {
            if (eventTypesFilter.contains(type)) {
                tempList.add(type)
            }
        }
        return tempList.isNotEmpty()
    }


    /**
     * Returns a flat list for the adapter: each hour key, newest first, becomes a TitleItem header
     * followed by that hour's events. Hours with an empty key or no events are skipped.
     */
    fun getEventEntities(eventInfoListMap: Map<String, List<EventInfo>>): List<EventListItem> {
        val entityList: MutableList<EventListItem> =
            ArrayList<EventListItem>()
        if (eventInfoListMap.isNotEmpty()) {
            val entryList = ArrayList<Map.Entry<String, List<EventInfo>>>(
                eventInfoListMap.entries
            )
            entryList.sortWith { o1, o2 ->
                    (DateUtils.parseMillisSafe(o2.key, "yyyy-MM-dd HH:mm") - DateUtils.parseMillisSafe(o1.key, "yyyy-MM-dd HH:mm")).toInt()
            }
            for ((key, value) in entryList) {
                if (!TextUtils.isEmpty(key) && value.isNotEmpty()) {
                    val dateTitle =
                        TitleItem()
                    dateTitle.title = key
                    entityList.add(dateTitle)
                    entityList.addAll(value)
                }
            }
        }
        return entityList
    }

    fun changeCacheAIDisplayable(cacheAIDisplayable: Boolean) {
        _cacheAIDisplayable = cacheAIDisplayable
    }

    /**
     * 月份格式 yyyy-MM，返回该月第一毫秒与最后一毫秒的时间戳，格式不对时返回 (0, 0)
     */
    fun getCurrentMonthRange(monthYear: String): Pair<Long, Long> {
        // A value that does not split into exactly two parts, or whose parts are not integers,
        // returns (0, 0).
        val parts = monthYear.split("-").takeIf { it.size == 2 } ?: return Pair(0L, 0L)
        val year = parts[0].toIntOrNull() ?: return Pair(0L, 0L)
        val month = parts[1].toIntOrNull() ?: return Pair(0L, 0L)
        // Uses the default time zone. Calendar is lenient, so month 13 rolls into January of the
        // next year.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val monthStart = calendar.timeInMillis
        // Moving from day 1 to the next month and back one day reaches the month's last day,
        // whether it has 28, 29, 30 or 31 days.
        calendar.add(Calendar.MONTH, 1)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return Pair(monthStart, calendar.timeInMillis)
    }

    fun getRulerEventByDate(date: String): List<PlaybackVideoData> {
        // A missing date returns a new empty list, which is not stored in the map.
        return rulerEventMap[date] ?: ArrayList()
    }

    fun getRvEventByDate(date: String): List<IotEventInfo.Info.AlarmInfo> {
        return rvEventMap[date] ?: ArrayList()
    }

    /**
     * EventInfo times are in seconds and files in milliseconds, hence the factor. Only the first
     * file starting at exactly that millisecond is removed, and a success is posted only when one
     * was found.
     */
    override fun deleteCardPlaybackEvent(eventInfo: EventInfo) {
        val date = DateUtils.formatLocalized(eventInfo.startTime * 1000L, "yyyy-MM-dd")
        val playFiles = playbackFileMap[date] ?: return
        val index = playFiles.indexOfFirst { it.startTime == eventInfo.startTime * 1000L }
        if (index != -1) {
            playFiles.removeAt(index)
            postEventListSuccess(date)
        }
    }

    /**
     * 将事件与当天录像做时间区间匹配，生成时间轴事件和事件列表数据
     */
    fun verifyEventInPlayback(loadDate: String) {
        // A sorted copy, so the cached list keeps its order.
        val localPlaybackFiles = playbackFileMap[loadDate]?.sortedBy { it.startTime }
        val originalEvents = rvEventMap[loadDate]
        if (!localPlaybackFiles.isNullOrEmpty()) {
            // With files but no event key at all, success is posted and the day's caches stay as
            // they are.
            if (originalEvents == null) {
                postEventListSuccess(loadDate)
                return
            }
            // Matching works on a copy of the day's events; events added to the day while it runs
            // are merged back on Main.
            val events = ArrayList(originalEvents)
            MainScope().launch(Dispatchers.IO) {
                val segments = CopyOnWriteArrayList<IotEventInfo.Info.AlarmInfo>()
                val playFiles = ArrayList(localPlaybackFiles)
                for (alarmInfo in events) {
                    for (playFile in playFiles) {
                        val startTime = alarmInfo.startTime
                        val endTime = alarmInfo.endTime
                        val fileStart = playFile.startTime
                        val fileEnd = playFile.endTime
                        // Cloud events count only when they have video or carry no media, and are
                        // clipped to any file they overlap. Example: an event from 10:00:30 to
                        // 10:02:00 and a file from 10:01:00 to 10:05:00 give 10:01:00 to 10:02:00.
                        if (vmType == VMType.V_CLOUD) {
                            val hasVideo = alarmInfo.hasVideo()
                            val withoutMedia = alarmInfo.isEventWithoutMedia
                            if ((hasVideo || withoutMedia) && startTime <= fileEnd && endTime >= fileStart) {
                                addTimeSegment(maxOf(startTime, fileStart), minOf(endTime, fileEnd), alarmInfo, segments)
                            }
                        } else if (fileStart <= startTime) {
                            if (endTime >= fileEnd) {
                                addTimeSegment(startTime, fileEnd, alarmInfo, segments)
                            } else if (endTime < fileEnd) {
                                addTimeSegment(startTime, endTime, alarmInfo, segments)
                            } else {
                                Logger2.info(vmType.value, "verifyEventInPlayback")
                            }
                        } else if (endTime <= fileEnd) {
                            addTimeSegment(fileStart, endTime, alarmInfo, segments)
                        } else {
                            addTimeSegment(fileStart, fileEnd, alarmInfo, segments)
                        }
                    }
                }
                // Segments sharing id, start and end are kept once, even when they come from
                // different file entries.
                val distinctSegments = segments.distinctBy { "${it.alarmId}-${it.startTime}-${it.endTime}" }
                val rulerEvents = ArrayList<PlaybackVideoData>()
                for (segment in distinctSegments) {
                    // Cloud events without media count for the list but get no ruler entry.
                    if (vmType == VMType.V_CLOUD && segment.isEventWithoutMedia) {
                        continue
                    }
                    // One ruler entry is added for each local type of the segment, with times
                    // shifted by timeZoneStamp.
                    ServiceLocator.getInstance().getApi(IDevListApi::class.java)
                        ?.serverEventTypeToLocalTypes(deviceId, true, segment.labels)
                        ?.forEach { type ->
                            rulerEvents.add(
                                PlaybackVideoData(
                                    segment.startTime + timeZoneStamp,
                                    segment.endTime + timeZoneStamp,
                                    getTimeBarType(type)
                                )
                            )
                        }
                }
                // Built from all segments, including cloud ones without media.
                val segmentAlarmIds = segments.map { it.alarmId }.toSet()
                // Cloud keeps every event of the day; SD card keeps only events with at least one
                // segment inside a recording.
                val rvEvents = if (vmType == VMType.V_CLOUD) {
                    events
                } else {
                    events.filter { segmentAlarmIds.contains(it.alarmId) }
                }
                Logger2.debug(
                    vmType.value,
                    "rvEvent size: ${rvEvents.size}, ruler eventSize:${rulerEvents.size} for date $loadDate"
                )
                // Both maps are written only on Main, after the IO work has finished.
                launch(Dispatchers.Main) {
                    rulerEventMap[loadDate] = rulerEvents
                    // Events added to the day while matching ran stay in the list.
                    val addedEvents = rvEventMap[loadDate].orEmpty().filter { added -> events.none { it === added } }
                    rvEventMap[loadDate] = (rvEvents + addedEvents).toMutableList()
                    postEventListSuccess(loadDate)
                }
            }
            return
        }
        // With no files for the day, SD card empties both day lists, while cloud keeps its events
        // and ruler data; both then post success.
        if (vmType == VMType.V_SDCARD) {
            rvEventMap[loadDate] = mutableListOf()
            rulerEventMap[loadDate] = mutableListOf()
        }
        postEventListSuccess(loadDate)
    }

    /**
     * 截取事件在录像内的时间段，生成新的事件加入列表
     */
    private fun addTimeSegment(
        startTime: Long,
        endTime: Long,
        alarmInfo: IotEventInfo.Info.AlarmInfo,
        list: MutableList<IotEventInfo.Info.AlarmInfo>
    ) {
        // Ranges that are empty or inverted add nothing.
        if (startTime >= endTime) return
        // The segment copies only id, times, image and labels; other fields keep AlarmInfo's
        // defaults.
        val segment = IotEventInfo.Info.AlarmInfo()
        segment.alarmId = alarmInfo.alarmId
        segment.startTime = startTime
        segment.endTime = endTime
        segment.imgUrl = alarmInfo.imgUrl
        segment.labels = alarmInfo.labels.toList()
        list.add(segment)
    }

    /**
     * 本地事件类型转为时间轴显示类型
     */
    private fun getTimeBarType(eventType: Int): Int {
        // Maps local event types to time-bar types; any type not listed becomes 1.
        return when (eventType) {
            40 -> 8
            61 -> 4
            63 -> 3
            103 -> 6
            104 -> 5
            105 -> 7
            106 -> 9
            107 -> 10
            108 -> 11
            110 -> 14
            111 -> 15
            112 -> 13
            113 -> 16
            114 -> 17
            else -> 1
        }
    }


    fun obtainPlayerStatusLD(): MutableLiveData<Map<PlaybackPlayerStatus, Int>> {
        return playerStatusLD
    }

    /**
     * 加载具备录像的日期
     */
    fun obtainLoadDatesLD(): MutableLiveData<List<Long>> {
        return loadDatesLD
    }

    /**
     * 开始播放
     */
    fun obtainStartPlayLD() = startPlayLD

    /**
     * 加载指定录像
     */
    fun obtainLoadPlaybackLD(): MutableLiveData<Map<String, List<PlaybackFile2>>> {
        return loadPlaybackLD
    }

    /**
     * 播放的时间戳、进度
     */
    fun obtainPlayPtsLD(): MutableLiveData<Long> {
        return playPtsLD
    }

    fun obtainDayNotHaveFileLD() = dayNotHaveFileLD

    fun obtainShowHelpWindowLD() = showHelpWindowLD

    fun obtainEventListStateLD(): MutableLiveData<DayLoadState> {
        return eventListStateLD
    }

    fun obtainEventLoadFromCacheLD(): MutableLiveData<String> {
        return eventLoadFromCacheLD
    }

    fun obtainLoadEventSuccessLD(): MutableLiveData<String> {
        return loadEventSuccessLD
    }

    fun dismissIssueWindow() {
        val backstageTaskApi = ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)
        backstageTaskApi?.dismissOrHideErrorIssueWindow(true)
    }

    fun showOrHideCustomServerWindow(isShow: Boolean) {
        val backstageTaskApi = ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)
        if (isShow) {
            backstageTaskApi?.showCustomServerWindow()
        } else {
            backstageTaskApi?.hideCustomServerWindow()
        }
    }

    fun showIssueWindow(activity: Activity, issueType: HelpIssueType) {
        // The flag is set before the window is requested, so a scroll-idle call can reopen it
        // until the close callback clears it.
        showHelpWindow = true
        val backstageTaskApi = ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)
        backstageTaskApi?.createOrShowErrorIssueWindow(activity, issueType, deviceId, true) {
            showHelpWindow = false
        }
    }



    fun recyclerViewScrollIdleShowIssueWindow(activity: Activity, issueType: HelpIssueType) {
        Logger2.info(vmType.value,"recyclerViewScrollIdleShowIssueWindow, showHelpWindow:${showHelpWindow}")
        // Reopens the window only if it was shown and its close callback has not run yet.
        if (showHelpWindow) {
            showIssueWindow(activity, issueType)
        }
    }

    fun go2IssueWeb() {
        // SD-card view models open the card-playback help, all others the cloud-playback help.
        val type =
            if (vmType == VMType.V_SDCARD) HelpIssueType.ISSUE_CARD_PLAYBACK.value else HelpIssueType.ISSUE_CLOUD_PLAYBACK.value
        val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
        // When PluginApiCheck's check on pluginApi is false, the plugin opens its helper page;
        // otherwise a timed URL is built with the current time in seconds. An empty deviceId or a
        // missing URL stops the web path without any message.
        if (!PluginApiCheck.isPrinodexApp(pluginApi)) {
            pluginApi?.openHelperPage(deviceId, type)
        } else {
            if (deviceId.isEmpty()) return
            val devApi = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
            val time = System.currentTimeMillis() / 1000
            val url = devApi?.getWebServerUrl()?.getTimedUrl(type, deviceId, time) ?: return
            val api = ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
            api?.startWebActivity(AppBuildInfo.application, url, deviceId, null, null, null, null, null, null, true)
        }
    }

    /**
     * Each value doubles as the log tag used throughout this class.
     */
    enum class VMType(val value: String) {
        V_CLOUD("VCloudPlaybackVM"),
        V_SDCARD("VSdcardPlaybackVM")
    }

    open fun goToAlbum(deviceId: String, alarmId: String?, checkAlbumEnable: Boolean) {
        val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
        // A missing plugin API counts as true and opens the image viewer; only then are alarmId
        // and checkAlbumEnable used.
        if (pluginApi?.isPrinodexApp() ?: true) {
            ServiceLocator.getInstance().getApi(ImageSeeApi::class.java)
                ?.startImageSeeActivity(deviceId, alarmId, checkAlbumEnable)
        } else {
            ServiceLocator.getInstance().getApi(IPluginApi::class.java)?.openAlbum(deviceId)
        }
    }

    open fun retryLoadCurrentDate(date: String){
        retryLoadEvent(deviceId, date)
    }

    fun retryLoadEvent(deviceId: String, date: String) {
        // An empty date, or one that parses to 0 or less, is ignored; otherwise the whole day is
        // loaded again, with day-range checks only for SD card.
        if (TextUtils.isEmpty(date)) return
        val dstDate = DateUtils.parseMillisSafe(date, "yyyy-MM-dd")
        if(dstDate <= 0){
            Logger2.error(vmType.value, "retryLoadEvent invalid date:$date")
            return
        }
        Logger2.info(vmType.value, "retryLoadEvent date:$date")
        loadEvent(
            deviceId,
            DateUtils.getDayStartMillis(dstDate),
            DateUtils.getDayEndMillis(dstDate),
            checkDiffDays = vmType == VMType.V_SDCARD
        )
    }

    /**
     * Only the days of startTime and endTime are searched. A file matches when it overlaps the
     * range inclusively. Example: a file ending exactly at startTime counts.
     */
    fun hasPlaybackFileInRange(startTime: Long, endTime: Long): Boolean {
        val startDate = DateUtils.formatLocalized(startTime, "yyyy-MM-dd")
        val endDate = DateUtils.formatLocalized(endTime, "yyyy-MM-dd")
        val startFiles = playbackFileMap[startDate] ?: emptyList()
        val endFiles = if (startDate == endDate) {
            emptyList()
        } else {
            playbackFileMap[endDate] ?: emptyList()
        }
        return (startFiles + endFiles).any { file ->
            file.startTime <= endTime && file.endTime >= startTime
        }
    }

}
