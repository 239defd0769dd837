/*
 * Backs the monitor page's event list. It pulls a device's cloud events page by page through
 * IDevVasAndCloudApi, filters them by the selected local event types and turns them into
 * hour-grouped list items, which it posts through LiveData together with loading-state, failure
 * and refresh-complete signals. Each refresh bumps requestSeq and records it as pendingRequestId,
 * and every page callback checks that number, so results from an older refresh or a previous
 * device are dropped. Pages collect in pendingEventList and move into garveVikList only at the end
 * or on error; transformToLocalEvent then rebuilds the UI list. It also deletes events, pages
 * through local alarm records, opens cloud-storage pages and downloads images and clips, reporting
 * download state to NotifyMonitorManager listeners.
 */
package com.landalia.impl_monitor.ui.fragment.event

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IEventDownloadApi
import com.landalia.api_monitor.entity.DeviceVasLoadType
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_monitor.manger.DownloadState
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_utils.image.ImageDownloader
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.landalia.t_saas.bean.http.IotEventInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.State
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import eventlist.EventListItem
import app.banner2.MonitorPageIo
import monitor.control.MonitorDataListener
import monitor.control.NotifyMonitorManager
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.app.AppBuildInfo
import app.device4.DeviceVersionKits
import app.toast.Toaster
import app.datetime2.DateUtils
import net.ellazo.HttpApi2
import app.alarm.db.AlarmRecordDao
import logging.Logger2
import alarm.event.item.isImageAbsent
import alarm.event.item.TitleItem
import app.floatwindow.FloatWindows
import app.http.subscriber.HttpListener
import com.cydara.entity.HttpResult

/**
 * @Description: 监控界面事件ViewModel
 */
class MonitorEventVM : ABaseVM() {
    companion object {
        private const val TAG = "MonitorEventVM"
        /**
         * Used as the count argument of the getCloudEventList2 call in loadGEvent.
         */
        private const val MAX_COUNT_G_DEVICE_HTTP = 500
        /**
         * Rows asked for per local alarm page. A page that comes back with this many rows or more
         * makes loadLocalAlarm fetch the next page.
         */
        private const val MAX_COUNT_LOCAL_ALARM = 400
    }

    /**
     * Local event types that transAlarmToLocalData filters by. When it is null or empty, every
     * cached event is shown.
     */
    private var mEventTypes: List<Int>? = null
    /**
     * Zero-based page index for loadLocalAlarm. It is set back to 0 once the last page has been
     * read.
     */
    private var pageLocalAlarm: Int = 0
    /**
     * Gate checked by loadTEvent. When false, a load only reports refresh-complete and never calls
     * the server. The private loadEventForTypes sets it to true before each server load.
     */
    private var isLoadLocalData: Boolean = false
    /**
     * Local alarm records gathered across all pages by loadLocalAlarm. getLocalDeviceAlarm clears
     * it before reloading and restores a backup if its request is outdated.
     */
    private var allLocalAlarms = CopyOnWriteArrayList<AlarmRecord>()


    // 是否已显示第一页数据
    private var hasShownFirstPage = false

    // 是否所有数据已加载完毕
    private var isAllEventLoaded = false

    // 已加载的页数
    private var loadedPageCount = 0

    /**
     * Server events cached for cachedDeviceId. This is the single source the UI list is rebuilt
     * from, and the list that deletions and type changes work on without a network call.
     */
    private var garveVikList = CopyOnWriteArrayList<IotEventInfo.Info.AlarmInfo>()

    /**
     * Shared request counter. It is incremented by getLocalDeviceAlarm, by every remote refresh
     * and by a device switch, so each of these makes earlier callbacks stale.
     */
    private var requestSeq = 0
    /**
     * Number of the remote refresh whose pages are still wanted. -1 means none, which is set on a
     * device switch so that no older page can match.
     */
    private var pendingRequestId = -1
    /**
     * This collects the pages of the current refresh until the last page or an error moves them
     * into garveVikList.
     */
    private val pendingEventList = CopyOnWriteArrayList<IotEventInfo.Info.AlarmInfo>()
    /**
     * Latest list-conversion job. It is cancelled before a new one starts, so only the most recent
     * conversion posts a list.
     */
    private var transformJob: Job? = null

    /**
     * Device whose events are cached. The first call to resetEventCacheIfDeviceChanged fills it,
     * because null never equals a device id.
     */
    private var cachedDeviceId: String? = null
    /**
     * Carries an error code to show. Null is posted for a network error when a list is already on
     * screen.
     */
    private val eventLoadFailEvent = MutableLiveData<String>()

    /**
     * Page state for the list area: LOADING, LOAD_ERROR, NO_MESSAGE or NOT_HAVE_PERMISSION.
     */
    private var otherLoadTypeLD = MutableLiveData<DeviceVasLoadType>()

    /**
     * Result code of openUploadVideo, posted as a string.
     */
    private val openCloudEvent = MutableLiveData<String>()

    /**
     * Built list of TitleItem headers, each followed by its EventInfo rows. refreshEvent reads its
     * current value to find the newest shown start time.
     */
    private val localAlarmEntityEvent = MutableLiveData<List<EventListItem>>()

    //刷新完成
    private val refreshCompleteEvent = MutableLiveData<Boolean>()


    /**
     * Posted as true when a user without extended access asks for cloud storage.
     */
    private val showVisitorUnSupportDialogEvent = MutableLiveData<Boolean>()



    fun getEventLoadFailEvent() = eventLoadFailEvent

    fun getOtherLoadTypeLD() = otherLoadTypeLD

    /**
     * Replaces the LiveData instance itself. Observers attached to the previous instance receive
     * no later posts.
     */
    fun setOtherLoadTypeLD(otherLoadTypeLD: MutableLiveData<DeviceVasLoadType>) {
        this.otherLoadTypeLD = otherLoadTypeLD
    }

    fun getOpenCloudEvent() = openCloudEvent

    fun getLocalAlarmEntityEvent()=localAlarmEntityEvent

    fun getRefreshCompleteEvent()= refreshCompleteEvent



    fun getShowVisitorUnSupportDialogEvent() = showVisitorUnSupportDialogEvent

    /**
     * Only stores the types. They take effect at the next list conversion or load.
     */
    fun setEventTypes(eventTypes: List<Int>) {
        this.mEventTypes = eventTypes

    }

    fun setLoadLocalData(isLoadLocalData: Boolean) {
        this.isLoadLocalData = isLoadLocalData
    }

    /**
     * Prunes a server-confirmed deletion from the cache and picks the event to show next. The
     * search starts one after the first deleted alarmId, wraps to 0 when that alarmId is last or
     * missing, and skips any other deleted entries. Example: with [A,B,C,D] and B,C deleted, the
     * search starts at C, skips it and lands on D. With D deleted, it wraps to A. If every entry
     * is deleted, the cache ends up empty and null is returned.
     */
    private fun deleteEvent(
        deviceId: String,
        deleteEvents: List<EventInfo>
    ): EventInfo? {
        if (deleteEvents.isEmpty()) return null

        // The next-event lookup starts from the first event's alarmId; every deleted alarmId is pruned.
        val deleteAlarmId = deleteEvents.first().alarmId
        // Holds the cached items being deleted, not positions, matched by alarmId. Both the skip
        // loop and removeAll use it.
        val deleteIndex = garveVikList.filter { item -> deleteEvents.any { it.alarmId == item.alarmId } }


        val nextEvent = if (garveVikList.isNotEmpty()) {
            var index = garveVikList.indexOfFirst { it.alarmId == deleteAlarmId }
            Logger2.info(TAG, "deleteEvent next index:$index")

            index = if (index in 0..garveVikList.size - 2) index + 1 else 0
            // The step counter stops the wrap-around search after one full pass when all entries
            // are being deleted.
            var step = 0
            while (step < garveVikList.size && deleteIndex.contains(garveVikList[index])) {
                index = (index + 1) % garveVikList.size
                step++
            }
            transAlarmToEventInfo(deviceId, garveVikList[index])
        } else {
            null
        }
        // Removal happens only after nextEvent has been chosen, because the search needs the
        // deleted items in place to know where to start.
        garveVikList.removeAll(deleteIndex)

        // Rebuilds and reposts the visible list from the pruned cache.
        transformToLocalEvent(deviceId)
        return if (garveVikList.isEmpty()) null else nextEvent
    }

    /**
     * 删除事件
     * @param callback 删除结果及删除后需要显示的下一个事件
     */
    fun deleteTEvent(
        deviceId: String,
        deleteEvents: List<EventInfo>,
        callback: ((Boolean, EventInfo?) -> Unit)?
    ) {
        // Signals the base ViewModel's dialog state before the server call.
        loadDialogState.postValue(2)
        val alarmIds = ArrayList<String>()
        for (info in deleteEvents) {
            alarmIds.add(info.alarmId)
        }
        ServiceLocator.getInstance().getService(IDevVasAndCloudApi::class.java)?.removeEvent(
            deviceId,
            alarmIds,
            object : HttpListener<HttpResult> {
                override fun onStart() {
                }

                // The local cache is pruned only after the server accepts the removal. On error
                // the cache is left unchanged and the callback gets false with no next event.
                override fun onNext(result: HttpResult?) {
                    val nextEvent = deleteEvent(deviceId, deleteEvents)
                    callback?.invoke(true, nextEvent)
                }

                override fun onError(errorCode: String?, throwable: Throwable?) {
                    callback?.invoke(false, null)
                }
            }
        )
    }

    /**
     * 是否已经加载完所有事件
     */
    fun isAllEventLoaded(): Boolean = isAllEventLoaded

    /**
     * Tells every data listener of this device that the event list is empty, so it can show PTZ
     * controls instead.
     */
    private fun eventEmptyShowPtz(deviceId: String) {
        val listenerList = getNotifyMonitorDataChangedListenerList(deviceId)
        for (listener in listenerList) {
            listener.onEventEmptyNotifyShowPtz()
        }
    }
    /**
     * Re-filters the existing cache without a network call. An event is kept when any of its
     * mapped local types is in eventType, or when eventType is empty. Labels map to local types,
     * defaulting to [2] when IDevListApi is missing. The filtered list is then converted off the
     * main thread and posted along with refresh-complete.
     */
    private fun getEventEntity(deviceId: String, eventType: List<Int>) {
        val typeList = eventType
        val saasSelectedEvent = mutableListOf<IotEventInfo.Info.AlarmInfo>()

        for (entity in garveVikList) {

            //labels转换成本地类型，获取不到时默认类型2
            val eventList: List<Int> = ServiceLocator.getInstance()
                .getService(IDevListApi::class.java)?.serverEventTypeToLocalTypes(
                    deviceId, true, entity.labels
                ) ?: listOf(2)

            if (typeList.isEmpty() || eventCanAdd(eventList, typeList)) {
                saasSelectedEvent.add(entity)
            }
        }
        // Cancelling the earlier conversion prevents an older, slower conversion from posting
        // after this one.
        transformJob?.cancel()
        transformJob = MainScope().launch(Dispatchers.Main) {
            val localData = transAlarmToLocalData(deviceId, saasSelectedEvent)
            this@MonitorEventVM.getLocalAlarmEntityEvent().postValue(localData)
            this@MonitorEventVM.getRefreshCompleteEvent().postValue(true)
        }
    }


    /**
     * 判断事件类型是否可以加入列表
     * @param deviceEventList 设备自身支持的事件类型合集
     * @param needTypes 需要显示的事件类型合集
     */
    private fun eventCanAdd(
        deviceEventList: List<Int>,
        needTypes: List<Int>
    ): Boolean {
        // True on any overlap between the two lists. Example: [1,2] against [2,5] gives true, and
        // [1] against [] gives false.
        deviceEventList.forEach { event ->
            needTypes.forEach { type ->
                if (event == type) return true
            }
        }
        return false
    }

    /**
     * Forwards a download state to every data listener registered for the device.
     */
    private fun notifyDownload(
        deviceId: String, downloadState: DownloadState
    ) {
        val listenerList = getNotifyMonitorDataChangedListenerList(deviceId)
        for (listener in listenerList) {
            listener.downloadEventResult(deviceId, downloadState)
        }
    }

    /**
     * Never returns null. A null device id, or a device with no registered listeners, yields a new
     * empty list, so callers can loop without checks.
     */
    private fun getNotifyMonitorDataChangedListenerList(deviceId: String?): ArrayList<MonitorDataListener> {
        return if (deviceId != null) {
            val listenerList = NotifyMonitorManager.getDataChangedListeners(deviceId)
            if (listenerList != null) {
                return listenerList
            }
            ArrayList()
        } else {
            ArrayList()
        }
    }

    fun isLoadLocalData(): Boolean {
        return this.isLoadLocalData
    }

    /**
     * 加载本地报警消息
     */
    private fun getLocalDeviceAlarm(contact: Contact, date: Long) {
        // Claims a new request number. If another load bumps requestSeq before the query finishes,
        // the result below is treated as stale.
        val requestId = ++requestSeq
        // LOADING is shown only when nothing was loaded before, so a reload does not blank a list
        // already on screen.
        val hadData = allLocalAlarms.isNotEmpty()
        if (!hadData) {
            otherLoadTypeLD.postValue(DeviceVasLoadType.LOADING)
        }
        // Snapshot of the current records, restored if this request turns out to be stale.
        val backupAlarms = ArrayList<AlarmRecord>(allLocalAlarms)
        allLocalAlarms.clear()
        MainScope().launch(MonitorPageIo.getIoDispatcher()) {

            loadLocalAlarm(object : HttpListener<Any> {
                override fun onStart() {}
                override fun onNext(any: Any?) {
                    // 请求已过期时恢复之前的数据
                    if (requestId != requestSeq) {
                        // The query has already appended the new rows, so the list is cleared
                        // before the backup is put back.
                        allLocalAlarms.clear()
                        allLocalAlarms.addAll(backupAlarms)
                        return
                    }
                    refreshCompleteEvent.postValue(true)
                }

                // Nothing here; loadLocalAlarm reports only through onNext.
                override fun onError(s: String?, throwable: Throwable?) {
                }
            })

        }
    }

    /**
     * Reads all local alarm records for the current user by recursing one page per call until a
     * page comes back short. Example: with 900 records, pages 0 and 1 return 400 each and page 2
     * returns 100, which ends the loop. With exactly 800, a third page returns 0. It runs on
     * whatever thread calls it, which is the IO dispatcher in getLocalDeviceAlarm.
     */
    private fun loadLocalAlarm(httpListener: HttpListener<Any>) {
        // 指定分页页码和每页查询数量
        val pageSize = intArrayOf(pageLocalAlarm, MAX_COUNT_LOCAL_ALARM)
        // An empty user id is passed when the account service is not available.
        val currentUserId =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
                ?: ""

        //这里只查找本地的，没有涉及网络
        val result = AlarmRecordDao.queryAlarmRecords(
            AppBuildInfo.application,
            currentUserId,
            pageSize
        )

        allLocalAlarms.addAll(result)

        //列表没有加载完，加载下一页
        if (MAX_COUNT_LOCAL_ALARM <= result.size) {
            pageLocalAlarm++
            loadLocalAlarm(httpListener)
            return
        }
        // Resetting here makes the next full load start from the first page.
        pageLocalAlarm = 0
        // 加载完成了，进行通知填充所有数据
        httpListener.onNext("")
    }


    /**
     * Tells every data listener of the device that a recording or download finished, passing the
     * file name, alarm type and dialog view.
     */
    private fun notifyDownloadSuccess(
        deviceId: String, fiename: String, alarmType: Int, dialog: View?
    ) {
        val listenerList = getNotifyMonitorDataChangedListenerList(deviceId)
        for (listener in listenerList) {
            listener.onRecordOrDownLoadSuccess(fiename, alarmType, dialog)
        }
    }

    fun hideOrShowCustomWindow(visible: Boolean) {
        val service = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        service?.let { if (visible) it.hideCustomServerWindow() else it.showCustomServerWindow() }
    }

    //取消弹窗
    fun hideErrorIssueIfContains(visible: Boolean) {
        val service = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        service?.dismissOrHideErrorIssueWindow(visible)
    }

    /**
     * 当前设备的问题弹窗是否正在显示
     */
    fun isIssueWindowShown(activity: Activity, deviceId: String): Boolean {
        val service = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        // Returns false when the task service is missing or gives no tag for this device's issue
        // window.
        val errorIssueWindowTag =
            service?.getErrorIssueWindowTag(activity, HelpIssueType.ISSUE_MONITOR, deviceId) ?: return false
        return FloatWindows.isVisible(errorIssueWindowTag)
    }

    /**
     * 创建或显示问题弹窗
     */
    fun showErrorIssueIfContains(activity: Activity, deviceId: String) {
        val service = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        service?.createOrShowErrorIssueWindow(activity, HelpIssueType.ISSUE_MONITOR, deviceId)
    }



    /**
     * 处理设备事件加载异常
     * @param requestId 请求序号
     * @param errMessage 错误信息
     * @param hadDataBefore 请求前是否已有事件数据
     */
    private fun handleEventLoadError(
        requestId: Int,
        hadDataBefore: Boolean,
        errMessage: String?,
        throwable: Throwable?
    ) {

        // Errors from a refresh that has been superseded, including one cut off by a device
        // switch, change no state.
        if (requestId != requestSeq) {
            Logger2.info(TAG, "handleEventLoadError ignore stale request:$requestId, current:$requestSeq")
            return
        }
        // 判断是否为网络问题，网络问题时不更新错误文本
        val isNetworkError = isNetworkError(errMessage, throwable)

        // Keeps the pages that did arrive before the failure by merging them into the cache
        // without duplicates. The merge does not clear pendingEventList, so the check on the next
        // line is true whenever at least one page arrived.
        mergePendingToCache()
        if (pendingEventList.isNotEmpty()) cachedDeviceId?.let { transformToLocalEvent(it) }

        // Chooses the branch. Example: a first load that fails with an IOException shows
        // LOAD_ERROR. The same failure with a list already on screen posts a null message and
        // keeps the list.
        val isFirstLoadOrEmpty = !hadDataBefore && garveVikList.isEmpty()

        if (isFirstLoadOrEmpty && isNetworkError) {
            // 首次加载或列表为空且遇到网络错误：显示加载错误状态
            otherLoadTypeLD.postValue(DeviceVasLoadType.LOAD_ERROR)
        } else if (isFirstLoadOrEmpty) {

            // 首次加载或列表为空：发送报错信息，显示无消息状态
            eventLoadFailEvent.postValue(errMessage)
            otherLoadTypeLD.postValue(DeviceVasLoadType.NO_MESSAGE)
        } else {
            // 已有数据：网络错误时传 null，业务报错时传递报错信息
            eventLoadFailEvent.postValue(if (isNetworkError) null else errMessage)
        }
    }

    /**
     * 判断是否是网络问题
     */
    private fun isNetworkError( errMessage: String?,throwable: Throwable?) :Boolean{
         // IOException, or any of four fixed error codes, counts as a network error. Every other
         // code is treated as a business error whose text is shown.
         return when {
            // 包含网络相关异常（无论什么场景都视为网络错）
            throwable is IOException
                -> true
            errMessage == "30401003"
                || errMessage == "-2020"
                || errMessage == "20001"
                || errMessage == "22001" -> true
            else -> false
        }
    }

    /**
     * 获取设备事件通知
     * @param eventType 需要显示的事件类型合集
     */
    fun loadEventForTypes(deviceId: String, eventType: List<Int>) {
        // Runs before anything else, so a request for a new device never shows or merges the
        // previous device's cache.
        resetEventCacheIfDeviceChanged(deviceId)
        mEventTypes = eventType
        // An unknown device returns silently, with no state posted.
        val contact = DeviceUtils.getContactById(deviceId) ?: return
        if (!DevicePermissionUtils.hasDeviceAccess(contact)) {
            Logger2.info(TAG, "device not have event permission")
            otherLoadTypeLD.postValue(DeviceVasLoadType.NO_MESSAGE)
            refreshCompleteEvent.postValue(true)
            return
        }
        // Fetches from the server only when nothing is cached. Otherwise it only re-filters the
        // cache by the new types.
        MainScope().launch {
            if (garveVikList.isEmpty()) {
                loadEventForTypes(contact)
            } else {
                getEventEntity(deviceId, eventType)
            }
        }
    }

    /**
     * 加载设备事件
     * @param createTime 事件创建时间，大于0时从该时间开始加载
     */
    private fun loadEventForTypes(contact: Contact, createTime: Long = -1L) {
        // Starts a server load when the device is accessible and the app is not in AP mode. In
        // every other case, AP mode included, it shows NOT_HAVE_PERMISSION, lets listeners show
        // PTZ and ends the refresh. A createTime above 0 makes the load incremental.
        Logger2.info(TAG, "loadEventForTypes contactId:${contact.contactId}")
        if (DevicePermissionUtils.hasDeviceAccess(contact)) {
            val apModeApi = ServiceLocator.getInstance().getService(IApModeApi::class.java)
            if (apModeApi?.isApMode() != true) {
                // Must be true before loadTEvent runs, or loadTEvent only posts refresh-complete.
                isLoadLocalData = true
                MainScope().launch {
                    loadTEvent(contact.contactId, null, createTime)
                }
                return
            }
        }
        Logger2.info(TAG, "device not have event permission")
        otherLoadTypeLD.postValue(DeviceVasLoadType.NOT_HAVE_PERMISSION)
        eventEmptyShowPtz(contact.contactId)
        refreshCompleteEvent.postValue(true)
    }

    /**
     * Loads one page of cloud events and calls itself for the next one. An empty pageState starts
     * a refresh with a new sequence number. Later pages pass that number as requestId and are
     * dropped once a newer refresh or a device switch changes pendingRequestId. With a positive
     * createTime the pages are merged into the cache; otherwise they replace it.
     */
    private fun loadTEvent(
        deviceId: String,
        pageState: String?,
        createTime: Long = -1L,
        requestId: Int = -1
    ) {
        val isRefresh = TextUtils.isEmpty(pageState)
        val hasLastTime = createTime > 0

        var seq = requestId
        // A refresh always matches the check below, because it has just set pendingRequestId to
        // its own number.
        if (isRefresh) {
            seq = ++requestSeq
            pendingRequestId = seq
        }
        if (seq != pendingRequestId) {
            return
        }
        // This is read before the refresh may clear garveVikList, so it reflects what the user
        // was already seeing. It decides whether LOADING and NO_MESSAGE are shown.
        val hadData = garveVikList.isNotEmpty()
        if (isRefresh) {
            // Pages left from an abandoned refresh must not leak into this one.
            pendingEventList.clear()
            hasShownFirstPage = false
            // 重置分页状态
            loadedPageCount = 0
            isAllEventLoaded = false
            // 如果不是增量加载，清空列表
            if (!hasLastTime) {
                garveVikList.clear()
            }

        }
        if (!isLoadLocalData) {
            Logger2.info(TAG, "isLoadLocalData:$isLoadLocalData")
            refreshCompleteEvent.postValue(true)
            return
        }

        if (isRefresh && !hadData) {
            otherLoadTypeLD.postValue(DeviceVasLoadType.LOADING)
        }

        val contact = DeviceUtils.getContactById(deviceId)
        // Together with PTZ support, either extended access or a restricted share allows PTZ to be
        // shown when the list comes back empty.
        val canIotEvents = contact?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false
        val isShare = contact?.let { DevicePermissionUtils.isRestricted(it) } ?: false
        val canCloseOpenVZ = (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtz(deviceId) ?: false)
                && (canIotEvents || isShare)

        // 计算请求的时间范围
        val timeRange = if (hasLastTime) {
            // End of today in seconds, which is the unit of createTime and of event start times.
            val endTime = (DateUtils.getTodayStartMillis() + 24 * 60 * 60 * 1000) / 1000
            // The newest event shown already starts at or after the end of today, so the request
            // is skipped and everything counts as loaded.
            if (endTime <= createTime) {
                //已经是最新的了
                isAllEventLoaded = true
                refreshCompleteEvent.postValue(true)
                return
            }
            // The incremental range starts at createTime itself. An event at that second that is
            // already cached is dropped by the alarmId de-duplication in mergePendingToCache.
            createTime to endTime
        } else {
            // A full load covers the last 24 hours. Example: nowSec 100000 gives 13601 to 100000,
            // a window of exactly 86400 seconds.
            val nowSec = System.currentTimeMillis() / 1000
            nowSec - 24 * 60 * 60 + 1 to nowSec
        }

        // The cursor for the next page is pageState, which is the alarmId of the last event on the
        // previous page, or an empty string for the first page.
        ServiceLocator.getInstance().getService(IDevVasAndCloudApi::class.java)?.getEventList(
            deviceId,
            timeRange.first,
            timeRange.second,
            false,
            50,
            pageState ?: "",
            false,
            object : HttpListener<IotEventInfo> {
                override fun onStart() {
                }

                override fun onNext(result: IotEventInfo?) {
                    if (seq != pendingRequestId) {
                        return
                    }
                    val info = result?.info
                    // Pages pile up in pendingEventList and reach garveVikList only after the
                    // last page, or when an error triggers a partial merge.
                    info?.alarmInfoList?.let { pendingEventList.addAll(it) }
                    loadedPageCount++
                    val nextPageState = if (info == null || info.pageEnd) null else info.alarmInfoList?.lastOrNull()?.alarmId
                    if (!TextUtils.isEmpty(nextPageState)) {
                        // 继续加载下一页
                        loadTEvent(deviceId, nextPageState, createTime, seq)
                        return
                    }
                    isAllEventLoaded = true
                    // An incremental load appends new alarmIds to what is shown. A full load swaps
                    // the whole cache for the collected pages.
                    if (hasLastTime) {
                        mergePendingToCache()
                        transformToLocalEvent(deviceId)
                    } else {
                        replaceCacheWithPending(deviceId)
                    }
                    // NO_MESSAGE is set only when the cache is empty and hadData was false.
                    if (garveVikList.isEmpty() && !hadData) {
                        otherLoadTypeLD.postValue(DeviceVasLoadType.NO_MESSAGE)
                        if (canCloseOpenVZ) {
                            eventEmptyShowPtz(deviceId)
                        }
                    }
                    refreshCompleteEvent.postValue(true)
                }

                override fun onError(errorCode: String?, throwable: Throwable?) {
                    // Error handling keeps any pages that arrived and picks the error display.
                    // Refresh-complete is posted either way, so a pull-to-refresh indicator always
                    // stops.
                    handleEventLoadError(seq, hadData, errorCode, throwable)
                    refreshCompleteEvent.postValue(true)
                }
            }
        )
    }


    /**
     * 获取G设备事件
     * @param createTime 消息刷新时间
     */
    private fun loadGEvent(deviceId: String, createTime: Long) {
        // Covers today in milliseconds, from the start of today to the start of tomorrow, unlike
        // the second-based range used in loadTEvent.
        val time = DateUtils.getTodayStartMillis()
        val tomorrowTimestamp = (DateUtils.getTodayStartMillis() + 24 * 60 * 60 * 1000)
        HttpApi2.getInstance()
            .getCloudEventList2(deviceId, time, tomorrowTimestamp, MAX_COUNT_G_DEVICE_HTTP.toLong(), 0, LoadCloudEventCallback())
    }

    //手动刷新事件接口
    fun refreshEvent(deviceId: String) {
        // Finds the newest start time among the EventInfo rows shown for this device. If there is
        // none, or the device is unknown, it does a full load of the last 24 hours. Otherwise it
        // fetches only events from that second up to the end of today and merges them. Example: if
        // the rows start at 5000 and 7200, the incremental load starts at 7200.
        resetEventCacheIfDeviceChanged(deviceId)
        val alarms = localAlarmEntityEvent.value
        val createTime = alarms
            ?.filterIsInstance<EventInfo>()   // 过滤出所有 EventInfo 类型
            ?.filter { it.deviceId == deviceId }
            ?.mapNotNull { it.startTime }    // 提取所有 startTime
            ?.maxOrNull()                    // 求最大值
            ?: 0L                            // 如果过滤后列表为空，则创建时间为 0

        if (createTime <= 0) {
            loadTodayEvent(deviceId)
            return
        }
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact==null){
            loadTodayEvent(deviceId)
            return
        }
        loadEventForTypes(contact, createTime)
    }

    /**
     * 切换设备时重置事件缓存，避免上一个设备的分页加载结果覆盖当前设备列表。
     */
    private fun resetEventCacheIfDeviceChanged(deviceId: String) {
        // Same device: cache, pending pages and sequence numbers are kept, so paging and merges
        // can go on.
        if (cachedDeviceId == deviceId) return
        Logger2.info(TAG, "resetEventCacheIfDeviceChanged:$cachedDeviceId -> $deviceId")
        cachedDeviceId = deviceId
        garveVikList.clear()
        allLocalAlarms.clear()
        pendingEventList.clear()
        pendingRequestId = -1
        // 递增 seq，使正在飞行中的旧设备请求回调因 seq 不匹配而自动失效
        requestSeq++
    }

    /**
     * Full reload of the last 24 hours. If the device is not known yet, it tries once more after
     * 2000 ms in viewModelScope; if it is still unknown, it gives up silently.
     */
    fun loadTodayEvent(deviceId: String) {
        //如果获取失败 delay 加载
        resetEventCacheIfDeviceChanged(deviceId)
        // Clears the flag before the load starts, so isAllEventLoaded reads false until the final
        // page arrives.
        isAllEventLoaded = false
        DeviceUtils.getContactById(deviceId)?.let {contact->
            loadEventForTypes(contact)
        }?:run {
            Logger2.error(TAG, "device not exist, delay 2s reload")
            viewModelScope.launch(MonitorPageIo.getIoDispatcher()) {
                delay(2000)
                //再次确认是否可以获取到
                DeviceUtils.getContactById(deviceId)?.let {
                    loadEventForTypes(it)
                }
            }
        }
    }

    /**
     * 加载当前页面的缓存事件到UI列表。
     */
    private fun replaceCacheWithPending(deviceId: String) {
        // Drops the cache entirely instead of merging, so events that left the 24-hour window or
        // were removed on the server disappear.
        garveVikList.clear()
        garveVikList.addAll(pendingEventList)
        transformToLocalEvent(deviceId)
    }

    /**
     * Builds the EventInfo used by the list and by deletion. Fields are copied as they are, and
     * the labels are mapped to local types, with [2] used when IDevListApi is missing. Those types
     * are appended to whatever alarmTypes a new EventInfo already holds.
     */
    private fun transAlarmToEventInfo(
        deviceId: String,
        data: IotEventInfo.Info.AlarmInfo
    ): EventInfo {
        val eventInfo = EventInfo()
        eventInfo.deviceId = deviceId
        eventInfo.imgUrl = data.imgUrl

        eventInfo.startTime = data.startTime
        eventInfo.endTime = data.endTime

        eventInfo.alarmId =  data.alarmId
        eventInfo.evtCfg = data.evtCfg

        val alarmTypes= eventInfo.alarmTypes

        val serverEventTypeToLocalTypes =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.serverEventTypeToLocalTypes(
                deviceId, true, data.labels
            ) ?: listOf(2)
        eventInfo.alarmTypes = alarmTypes + serverEventTypeToLocalTypes
        eventInfo.duration = data.duration
        eventInfo.isVideo = data.hasVideo()

        return eventInfo
    }

    /**
     * Turns alarms into list items on the IO dispatcher. It filters them by mEventTypes, sorts
     * them, and groups them by the hour of their start time, newest hour first. Each non-empty
     * hour becomes a TitleItem with childSize followed by its events. Events without an image are
     * left out. Example: events at 10:15 and 10:40 plus one at 09:05 give [10:00 title (2), e, e,
     * 09:00 title (1), e].
     */
    private suspend fun transAlarmToLocalData(
        deviceId: String,
        sourceData: List<IotEventInfo.Info.AlarmInfo>
    ): List<EventListItem> {
        return withContext(MonitorPageIo.getIoDispatcher()) {
            val localDateList = ArrayList<EventListItem>()
            // Copied into a local value because the field can be replaced while this runs on the
            // IO thread.
            val types = mEventTypes
            var eventList = ArrayList<IotEventInfo.Info.AlarmInfo>()

            if (types != null && types.isNotEmpty()) {
                sourceData.forEach {
                    //labels转换成本地类型，获取不到时默认类型2
                    val localTypes: List<Int> = ServiceLocator.getInstance()
                        .getService(IDevListApi::class.java)?.serverEventTypeToLocalTypes(
                            deviceId, true, it.labels
                        ) ?: listOf(2)
                    if (eventCanAdd(localTypes, mEventTypes!!)) {
                        eventList.add(it)
                    }
                }
            } else {
                eventList.addAll(sourceData)
            }
            val dataList = ArrayList(eventList)

            if (dataList.isNotEmpty()) {
                //根据时间降序
                val treeMap = TreeMap<Int, MutableList<EventInfo>> { o1, o2 -> o2.compareTo(o1) }
                // The order comes from the alarm type's own comparison and sets the order of
                // events inside each hour.
                dataList.sort()
                var title: String
                var eventInfo: EventInfo
                for (data in dataList) {
                    eventInfo = transAlarmToEventInfo(deviceId, data)
                    //获取日期的小时
                    val dateNumber = (data.startTime * 1000)
                    val dateString = DateUtils.formatWithPattern(dateNumber, "yyyy-MM-dd HH") + ":00"
                    val longValue =
                        (DateUtils.parseMillisSafe(
                            dateString,
                            "yyyy-MM-dd HH:mm"
                        ) / 1000).toInt() //时间戳保存成秒
                    //组装日期-事件
                    var list = treeMap.get(longValue) ?: ArrayList()
                    if (!eventInfo.isImageAbsent()) {
                        list.add(eventInfo)
                        //设置索引
                        val index = list.indexOf(eventInfo)
                        // The event's position within its hour group, modulo 3. Example: the
                        // fourth event of an hour has index 3 and gets 0.
                        eventInfo.spanIndex = index % 3
                        list[index] = eventInfo
                        //更新数据
                        treeMap[longValue] = list
                    }
                }
                //最终list
                val finalList = ArrayList<EventListItem>()
                for (datas in treeMap) {
                    val longKey: Long = datas.key.toLong() * 1000
                    val eventList = datas.value
                    if (eventList.isNotEmpty()) {
                        val titleItem = TitleItem()
                        title = DateUtils.formatWithPattern(longKey, "yyyy-MM-dd HH") + ":00"
                        titleItem.title = title
                        titleItem.childSize = eventList.size
                        finalList.add(titleItem)

                        //添加事件
                        finalList.addAll(eventList)
                    }
                }
                localDateList.addAll(finalList)
            }
            localDateList
        }
    }

    // 将数据转换成本地数据列表
    private fun transformToLocalEvent(deviceId: String,incrementalUpdate: Boolean=false) {
        // Cancels the previous conversion so that only the newest list is posted. The conversion
        // reads garveVikList when it runs, not when it is launched.
        transformJob?.cancel()
        transformJob = MainScope().launch(Dispatchers.Main) {
            val localData = transAlarmToLocalData(deviceId, garveVikList)
            Logger2.info(TAG,"transformToLocalEvent localData = $localData")

            // With incrementalUpdate true the list is built but not posted. Every call shown uses
            // the default, false.
            if (!incrementalUpdate)
                getLocalAlarmEntityEvent().postValue(localData)

        }
    }

    /**
     * Appends pending events whose alarmId is not cached yet, keeping the existing entries and
     * their order. pendingEventList is left as it is, so the caller decides whether to clear it.
     */
    private fun mergePendingToCache() {
        // pending 列表有数据时，合并去重到缓存
        if (pendingEventList.isNotEmpty()) {
            for (item in pendingEventList) {
                // Only alarmIds not already cached are appended. Duplicates inside
                // pendingEventList are dropped too, because the first copy is already in
                // garveVikList when the second is checked.
                if (garveVikList.isEmpty() || garveVikList.none { it.alarmId == item.alarmId }) {
                    garveVikList.add(item)
                }
            }
        }
    }



    /**
     * Opens the cloud-storage web page for a device. It does nothing for a null contact. When
     * device info exists without extended access, it shows the visitor dialog instead. A device
     * with no known firmware version is queried first, or gets a toast if offline, and
     * DevInfoCallback takes over from there.
     */
    fun openCloudSave(contact: Contact?, deviceId: String) {
        if (contact != null) {
            val devInfo = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(
                contact.contactId
            )
            if (devInfo != null) {
                if (!DevicePermissionUtils.hasExtendedAccess(devInfo.permission)
                ) {
                    Logger2.info(TAG, "guest not have permission")
                    showVisitorUnSupportDialogEvent.postValue(true)
                    return
                }
            }

            if (contact.vasAccessWay) {
                //调用新云存
                ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.openVasMainWebView(
                    AppBuildInfo.application,
                    contact.contactId,
                    deviceId,
                    null,
                    null
                )
                return
            } else {
                //没有版本号时先查询设备版本
                if (TextUtils.isEmpty(contact.cur_version)) {
                    // The version query needs the device to be reachable, so an offline device
                    // only gets a toast.
                    if (contact.onLineState == 0) {
                        Toaster.showShortResAlt(R.string.device_offline)
                        return
                    }
                    DeviceVersionKits.queryDeviceVersion(
                        contact.contactId,
                        contact.contactPassword,
                        contact.deviceIp,
                        DevInfoCallback(contact, contact, deviceId)
                    )
                    return
                }
                val api = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                api?.openVasMainWebView(AppBuildInfo.application,
                    contact.contactId,
                    deviceId,
                    null,
                    null)
            }
        }
    }

    /**
     * openUploadVideo is called with 0 and true. The result code is posted as a string, so 0
     * arrives as "0".
     */
    fun openCloudUp(deviceId: String) {
        ServiceLocator.getInstance().getService(IDevSettingApi::class.java)
            ?.openUploadVideo(deviceId, 0, true) { result, _, _ ->
                openCloudEvent.postValue(if (result == 0) "0" else result.toString())
            }
    }

    /**
     * Saves an event image to the screenshot path for the device and current user. With buildIn
     * true, no download state is sent to listeners. An unknown device reports DOWNLOAD_FAILED,
     * unless buildIn is true, and downloads nothing.
     */
    fun downloadImg(context: Context, deviceId: String, imageUrl: String, dialog: View? = null,buildIn:Boolean = false) {
        //下载图片
        if(!buildIn){
            notifyDownload(deviceId,DownloadState.START_DOWNLOAD)
        }
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact == null && !buildIn) {
            notifyDownload(deviceId, DownloadState.DOWNLOAD_FAILED)
        }
        contact?.let {
            val currentUserId =
                ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
                    ?: ""
            // This is null when the screenshot service is missing; it is passed to the downloader
            // as it is.
            val localPath =
                ServiceLocator.getInstance().getService(IScreenshotApi::class.java)?.getScreenShotPath(it, currentUserId, 0)
            Logger2.info(TAG, "downloadImg localPath:$localPath")

            ImageDownloader().downloadToFile(context, imageUrl, localPath, object : ImageDownloader.DownloadCallback {
                override fun onStart() {}

                override fun onComplete() {
                    if(!buildIn){
                        notifyDownload(deviceId,DownloadState.DOWNLOAD_SUCCESS)
                    }
                }

                override fun onError() {
                    if (!buildIn) {
                        notifyDownload(deviceId, DownloadState.DOWNLOAD_FAILED)
                    }
                }
            })
        }
    }

    //下载视频
    fun getDownloadUrl(deviceId: String, startTime: Long,endTime: Long, dialog: View?) {
        notifyDownload(deviceId,DownloadState.START_DOWNLOAD)
        ServiceLocator.getInstance().getService(IDevVasAndCloudApi::class.java)?.getPlayAddress(
            deviceId,startTime,endTime,
            object: HttpListener<CloudPlaybackAddress> {
                override fun onStart() {
                }
                override fun onNext(p0: CloudPlaybackAddress?) {
                    val address = p0?.address
                    if (address != null) {
                        downloadVideo(
                            deviceId,
                            address.url,
                            dialog
                        )
                        return
                    }
                    notifyDownload(deviceId,DownloadState.DOWNLOAD_FAILED)
                }

                override fun onError(p0: String?, p1: Throwable?) {
                    notifyDownload(deviceId,DownloadState.DOWNLOAD_FAILED)
                }

            }
        )

    }

    /**
     * Collects the download flow and maps each state to a listener notification. Every progress
     * emission sends DOWNLOADING again, and success or failure sends the final state. A missing
     * download service fails at once.
     */
    private fun downloadVideo(deviceId: String,url: String,dialog: View?) {
        val api = ServiceLocator.getInstance().getService(IEventDownloadApi::class.java)
        if(api == null){
            Logger2.error(TAG, "downloadVideo downloadApi is null")
            notifyDownload(deviceId,DownloadState.DOWNLOAD_FAILED)
            return
        }
        MainScope().launch{
            api.downloadEvent(deviceId, url, true).collect {
                when (it) {
                    is State.Success -> notifyDownload(deviceId, DownloadState.DOWNLOAD_SUCCESS)
                    is State.Fail -> notifyDownload(deviceId, DownloadState.DOWNLOAD_FAILED)
                    is State.Progress -> notifyDownload(deviceId, DownloadState.DOWNLOADING)
                }
            }
        }
    }
}
