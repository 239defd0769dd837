/*
 * Drives a per-device cloud event screen: the chosen device, a 90-day date strip, the event list
 * of the selected day, keyword search, multi-select editing and a guard banner. changeDev is the
 * entry point. It checks the device, rebuilds the date strip, loads supported event types, the
 * icon adapter, IIS status and layout type, then calls changeCurrentDate, which starts the hot-key
 * and event loads in viewModelScope. Load results come back through onEventLoadSuccess and
 * onEventLoadFailed into _eventList. showEvent merges that list with the type filter, collapsed
 * titles, search and edit flags and the banner version into the displayed list. Leaving edit or
 * search mode reloads the current day.
 */
package com.landalia.impl_cloud_quatemex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.entities.LayoutManagerType
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.landalia.impl_cloud_quatemex.widget.BottomStatusLayout
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.widget_common.R as WidgetR
import com.landalia.widget_common.ktx.mergeLiveData
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device.permission.DevicePermissionUtils
import app.device2.Uint32Checker
import app.eventfilter.EventFilterEntity
import alarm.event.item.TitleItem
import eventlist.EventListItem
import pelsator.GuardEventBannerKit
import logging.Logger2
import app.cloud2.MoreMenuItem
import app.account7.PluginApiCheck
import app.quatemex.QuateMexSpUtils
import dateitem.DateItem
import app.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Many methods assign LiveData.value directly, including changeDev, setIsSearching,
 * onEventLoadFailed, onEventLoadSuccess and removeCacheEvent. LiveData only allows that on the
 * main thread, so those methods must be called there. Paths that may run from callbacks use
 * postValue instead.
 */
class QuateMexVM  : ABaseVM() {

    /**
     * Holds the currently selected device. Many methods read its contactId as the device to act
     * on, and do nothing when it is null.
     */
    private val _contact = MutableLiveData<Contact?>(null)
    val contact: LiveData<Contact?>
        get() = _contact

    /**
     * Posted by loadDeviceNameAndIcon with whatever adapter IMonitorCompoApi returns for the
     * device id. An empty id is passed when the screen is reset.
     */
    private val _interestsAdapter = MutableLiveData<RecyclerView.Adapter<*>?>()
    val interestsAdapter : LiveData<RecyclerView.Adapter<*>?>
        get() = _interestsAdapter

    /**
     * Starts as GRID. loadEventLayoutManagerType overwrites it from the stored preference or from
     * the IIS status.
     */
    val eventLayoutManagerType = MutableLiveData<LayoutManagerType>(LayoutManagerType.GRID)

    /**
     * The first value is whether the device supports IIS, the second is its server type. It falls
     * back to (false, NOT_SUPPORT) when IDevPayServerApi is not available.
     */
    private val _devIISStatus =
        MutableLiveData<Pair<Boolean, IDevPayServerApi.ServerType>?>()
    val devIISStatus: LiveData<Pair<Boolean, IDevPayServerApi.ServerType>?>
        get() = _devIISStatus

    internal val _dailyData = MutableLiveData<List<DateItem>>()
    val dailyData: LiveData<List<DateItem>>
        get() = _dailyData

    private val _currentDate = MutableLiveData<Long?>()
    val currentDate: LiveData<Long?>
        get() = _currentDate

    /**
     * Writers set this to null and then post the new list. Because eventList applies
     * distinctUntilChanged, the null in between makes the posted list count as a change, so
     * observers still receive it when it equals the previous list.
     */
    internal val _eventList = MutableLiveData<MutableList<EventListItem>?>()
    val eventList: LiveData<MutableList<EventListItem>?>
        get() = _eventList.distinctUntilChanged()

    /**
     * Holds the EventInfo items that chooseAllEvent takes from the merged list, ignoring titles
     * and banners.
     */
    val selectedEventList = MutableLiveData<List<EventListItem>>()

    private val _devSupportEventType = MutableLiveData<Pair<String, Map<Int, EventFilterEntity>>?>()

    val devSupportEventType: LiveData<Pair<String, Map<Int, EventFilterEntity>>?>
        get() = _devSupportEventType

    /**
     * Filled with the keys of the supported-event-type map by loadDevSupportEventType, so every
     * supported type starts out selected.
     */
    val selectedEventTypes = MutableLiveData<List<Int>>(arrayListOf())

    private val _isUseSearch = MutableLiveData(false)
    val isUseSearch: LiveData<Boolean>
        get() = _isUseSearch

    internal val _hotKeyList = MutableLiveData<HttpAction<List<String>>?>()
    val hotKeyList: LiveData<HttpAction<List<String>>?>
        get() = _hotKeyList

    private val _isEdit = MutableLiveData<Boolean?>()
    val isEdit: LiveData<Boolean?>
        get() = _isEdit

    /**
     * Starts empty and is cleared again whenever setIsEdit(false) runs. addOrRemoveEditEvent
     * toggles entries by alarmId, and chooseAllEvent replaces the whole list.
     */
    private val _editEventList =
        MutableLiveData<List<EventInfo>>(arrayListOf())
    val editEventList: LiveData<List<EventInfo>>
        get() = _editEventList

    internal val _eventStatus =
        MutableLiveData<BottomStatusLayout.EventStatus?>()
    val eventStatus: LiveData<BottomStatusLayout.EventStatus?>
        get() = _eventStatus

    internal val _querySearchHttpEvent =
        MutableLiveData<Boolean?>()
    val querySearchHttpEvent: LiveData<Boolean?>
        get() = _querySearchHttpEvent

    // Titles collapsed by the user, per device id
    private val goneChildTitle =
        MutableLiveData<MutableMap<String, List<String>>>(linkedMapOf())

    val searchKey = MutableLiveData("")

    val stickyTitle = MutableLiveData<TitleItem?>()

    /**
     * This is lazy, so the merge is only built when it is first read. By then every source,
     * including _bannerChangedVersion, which is declared further down, has already been
     * initialised. Each change to any of the seven sources re-emits the merged values on
     * Dispatchers.Default.
     */
    val showEvent by lazy {
        val combinedFlow = mergeLiveData(
            sources = arrayOf(
                eventList,
                selectedEventTypes,
                goneChildTitle,
                isUseSearch,
                editEventList,
                _bannerChangedVersion,
                isEdit
            )
        ) {
            it
        }.asFlow().flowOn(Dispatchers.Default)

        // ShowEventMapFlow receives the merged flow and this view model. Its result is turned back
        // into LiveData, and identical consecutive results are dropped.
        ShowEventMapFlow(combinedFlow, this).asLiveData().distinctUntilChanged()
    }
    val showAITip by lazy {
        val combinedSource = mergeLiveData(
            sources = arrayOf(
                eventList,
                isEdit
            )
        ) { source ->
            val eventListValue = source[0] as? MutableList<*> ?: arrayListOf<Any>()
            // The indexes follow the order of the sources array: 0 is eventList and 1 is isEdit. A
            // null or mistyped value counts as an empty list or as not editing.
            val isEditValue = source[1] as? Boolean ?: false

            // Shown when any loaded event carries a summary and the list is not being edited
            eventListValue.filterIsInstance<EventInfo>()
                .run {
                    this.isNotEmpty() && this.any { x -> x.summary.isNotEmpty() }
                } && !isEditValue
        }

        combinedSource.distinctUntilChanged()
    }
    /**
     * Holds the coroutine of the latest loadingOrSearchEvent call, so that the next call can
     * cancel it.
     */
    private var lastLoadingJobo: Job? = null
    /**
     * Starts at 0, so the first failure toast is always shown.
     */
    private var lastEventToastTime = 0L

    // Device whose supported event types were requested last
    @Volatile
    private var lastSupportTypeDevId: String? = null

    // Bumped whenever the banner kit reports a change, so that showEvent is rebuilt
    private val _bannerChangedVersion = MutableLiveData(0)

    /**
     * Created by initEventBannerKit and cleared by releaseEventBannerKit. While it is null,
     * createEventBannerView returns null and insertGuardEventBanner adds nothing.
     */
    internal var guardEventBannerKit: GuardEventBannerKit? = null
    companion object {
        private const val TAG = "QuateMexVM"

        /** Number of days offered in the date list, ending today. */
        private const val MAX_SCROLL_DAYS = 90

        /** Minimum interval between two load-failure toasts. */
        private const val EVENT_TOAST_INTERVAL_MS = 2000L
    }

    /**
     * Fills the date strip as soon as the view model is created, so dailyData is never empty
     * before any device is chosen.
     */
    init {
        initDailyList()
    }

    private fun initDailyList() {
        // Starts 89 days before now, so that with MAX_SCROLL_DAYS = 90 the index i = 0 is 89 days
        // ago and i = 89 is today. Each step adds 86,400,000 ms, and getDayStartMillis then trims
        // each item's time to midnight.
        val todayStart = System.currentTimeMillis() - (MAX_SCROLL_DAYS - 1) * 86400000L
        val dateList = ArrayList<DateItem>().apply {
            for (i in 0 until MAX_SCROLL_DAYS) {
                val temp = DateItem().apply {
                    // Only the last item, i = 89, is flagged as today.
                    this.today = i == MAX_SCROLL_DAYS - 1
                    // Every item starts hidden. Showing an item is left to whatever later reads
                    // dailyData.
                    this.gone = true
                    val offset = todayStart + i * 86400000L
                    this.text = DateUtils.formatWithPattern(offset, "MM/dd")
                    this.timeMillis = DateUtils.getDayStartMillis(offset)
                    this.defaultTextColor = AppBuildInfo.application.resources.getColor(R.color.date_text)
                    this.selectedTextColor = AppBuildInfo.application.resources.getColor(R.color.date_text_selected)
                }
                add(temp)
            }
        }
        _dailyData.value = dateList
    }

    /**
     * Resets the screen to the "no device" state. _contact is cleared before
     * setIsSearching(false), so leaving search mode here finds no contactId and starts no event
     * load.
     */
    private fun initEmptyData() {
        initDailyList()
        _contact.value = null
        _currentDate.value = System.currentTimeMillis()
        _eventList.value = arrayListOf()
        setIsSearching(false)
        loadDeviceNameAndIcon("")
    }

    /**
     * Returns null when there is no kit, no selected device, no current date, or when formatDate
     * cannot build a date key.
     */
    fun createEventBannerView(): View? {
        val kit = guardEventBannerKit ?: return null
        val devId = contact.value?.contactId ?: return null
        val time = currentDate.value ?: return null
        val dateKey = GuardEventBannerKit.formatDate(time) ?: return null
        return kit.createBannerView(devId, dateKey)
    }

    /**
     * Creates the kit only once per view model. Its listener uses postValue, so it may fire from
     * any thread. Each bump of _bannerChangedVersion is a new source value for showEvent, which
     * therefore rebuilds the list.
     */
    fun initEventBannerKit(lifecycle: Lifecycle) {
        if (guardEventBannerKit == null) {
            guardEventBannerKit = GuardEventBannerKit(lifecycle).also { kit ->
                kit.changeListener = { _bannerChangedVersion.postValue((_bannerChangedVersion.value ?: 0) + 1) }
            }
        }
    }

    /**
     * Setting the field to null lets a later initEventBannerKit build a fresh kit.
     */
    fun releaseEventBannerKit() {
        guardEventBannerKit?.release()
        guardEventBannerKit = null
    }

    /**
     * Inserts the banner entity of the current device and date into the event list.
     */
    internal fun insertGuardEventBanner(eventList: MutableList<EventListItem>) {
        // An empty list gets no banner. A missing device, date or date key also leaves the list
        // unchanged.
        if (eventList.isNotEmpty()) {
            val devId = contact.value?.contactId ?: return
            val time = currentDate.value ?: return
            val dateKey = GuardEventBannerKit.formatDate(time) ?: return
            val item = guardEventBannerKit?.obtainBannerEntity(devId, dateKey)
            if (item != null) {
                val guardTitleIndex = findBannerInsertIndex(eventList)
                // findBannerInsertIndex returns either -1 or an index of at least 2, so this test
                // simply skips the "not found" case.
                if (guardTitleIndex > 0) {
                    eventList.add(guardTitleIndex, item)
                }
            }
        }
    }

    /**
     * Index right after the events that follow the first title,
     * or -1 when there is no title or no event directly after it.
     */
    private fun findBannerInsertIndex(eventList: List<EventListItem>): Int {
        // For example, with [Title, Event, Event, Title, Event] the title is at 0 and the loop
        // moves past indexes 1 and 2, so the result is 3, just before the second title. With
        // [Title, Title], endIndex is never set and the result is -1.
        val guardTitleIndex = eventList.indexOfFirst { it is TitleItem }
        if (guardTitleIndex == -1) return -1
        var insertIndex = guardTitleIndex + 1
        var endIndex = -1
        val size = eventList.size
        while (insertIndex < size && eventList[insertIndex] is EventInfo) {
            insertIndex++
            endIndex = insertIndex
        }
        return endIndex
    }

    private fun loadDeviceNameAndIcon(deviceId: String) {
        Logger2.info(TAG, "loadDeviceNameAndIcon(deviceId=$deviceId)")
        val monitorCompoApi =
            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
        if (monitorCompoApi == null) {
            Logger2.debug(TAG, "loadDeviceNameAndIcon.api == null")
            return
        }
        val adapter = monitorCompoApi.getDeviceIconAdapter(deviceId)
        _interestsAdapter.postValue(adapter)
    }

    /**
     * The stored value is matched against each LayoutManagerType's type field. When nothing
     * matches, the result is LINEAR for a device that supports IIS with an ACTIVATED server, and
     * GRID otherwise. The fallback reads _devIISStatus, so that status must be set before this
     * runs.
     */
    private fun loadEventLayoutManagerType(deviceId: String) {
        val sp = QuateMexSpUtils.getInstance()
        val layoutManager = sp.getLastLayoutManager(deviceId)
        val type = LayoutManagerType.entries.firstOrNull { it.type == layoutManager }
            ?: LayoutManagerType.UNKNOWN
        val isSupport = _devIISStatus.value?.first ?: false
        val serverType = _devIISStatus.value?.second
        val result = if (type == LayoutManagerType.UNKNOWN) {
            if (isSupport && serverType == IDevPayServerApi.ServerType.ACTIVATED) LayoutManagerType.LINEAR else LayoutManagerType.GRID
        } else {
            type
        }
        eventLayoutManagerType.postValue(result)
    }

    /**
     * _devIISStatus is assigned synchronously before loadEventLayoutManagerType reads it, and this
     * order is what lets the layout fallback see the current device's status.
     */
    private fun loadSupportIISSearch(deviceId: String) {
        Logger2.info(TAG, "loadSupportIISSearch(deviceId=$deviceId)")

        val api = ServiceLocator.getInstance()
            .getService(IDevPayServerApi::class.java)
        if (api != null) {
            _devIISStatus.value =
                Pair(api.devSupportIIS(deviceId), api.devIIServerStatus(deviceId))
        } else {
            _devIISStatus.value =
                Pair(false, IDevPayServerApi.ServerType.NOT_SUPPORT)

        }
        loadEventLayoutManagerType(deviceId)
    }

    /**
     * Loads the events of a day, or searches them when a search key is given.
     * A running load is cancelled first.
     */
    fun loadingOrSearchEvent(
        deviceId: String,
        startTime: Long = currentDate.value ?: System.currentTimeMillis(),
        loadMore: Boolean = false,
        searchKey: String? = null
    ) {
        Logger2.info(TAG, "loadingOrSearchEvent stack:${Exception().stackTrace}")
        Logger2.info(
            TAG,
            "loadingOrSearchEvent(deviceId=$deviceId, startTime=$startTime, loadMore=$loadMore, searchKey=$searchKey)"
        )
        // Cancels the previous load so that only the newest request keeps running in
        // viewModelScope. Cancellation is cooperative, so it takes effect at the old coroutine's
        // next suspension point.
        lastLoadingJobo?.cancel()
        lastLoadingJobo = null
        lastLoadingJobo = viewModelScope.launch {
            loadSearchEvents(deviceId, loadMore, searchKey, startTime)
        }
    }

    /**
     * Only EventInfo entries count as cache, so a list holding nothing but titles or banners is
     * treated as empty. With a cache, the cached events stay on screen and a throttled toast
     * appears. Without one, the bottom status switches to EventLoadError.
     */
    internal fun onEventLoadFailed(deviceId: String, cacheList: MutableList<EventListItem>) {
        _querySearchHttpEvent.postValue(true)
        val hasCache = cacheList.filterIsInstance<EventInfo>().isNotEmpty()
        Logger2.info(
            TAG,
            "loadingOrSearchEvent load failed, deviceId:$deviceId, cacheSize:${cacheList.size}, hasCache:$hasCache"
        )
        _eventList.value = null
        if (hasCache) {
            _eventList.postValue(cacheList)
            showEventLoadFailToast()
            return
        }
        _eventStatus.postValue(BottomStatusLayout.EventStatus.EventLoadError)
    }

    /**
     * Each successful load also refreshes the device's guard dates in a separate coroutine.
     */
    internal fun onEventLoadSuccess(deviceId: String, newList: MutableList<EventListItem>) {
        _querySearchHttpEvent.postValue(true)
        queryDevGuardDates(deviceId)
        Logger2.warn(TAG, "loadingOrSearchEvent load success, eventList size: ${newList.size}")
        _eventList.value = null
        _eventList.postValue(newList)
    }

    /**
     * Shows the load-failure toast at most once per EVENT_TOAST_INTERVAL_MS.
     */
    private fun showEventLoadFailToast() {
        // For example, a failure at t = 10,000 ms shows the toast. One at 11,500 is suppressed
        // because only 1,500 ms have passed. One at 12,000 shows again because exactly 2,000 ms
        // counts.
        val now = System.currentTimeMillis()
        if (now - lastEventToastTime >= EVENT_TOAST_INTERVAL_MS) {
            lastEventToastTime = now
            Toaster.showShortRes(R.string.app_Tap2Retry)
        }
    }

    private fun queryDevGuardDates(deviceId: String) {
        viewModelScope.launch {
            loadDevGuardDates(deviceId)
        }
    }

    /**
     * Does nothing when no device is selected.
     */
    private fun queryHotKey(dateInSecond: Long) {
        val devId = contact.value?.contactId ?: return
        viewModelScope.launch {
            loadHotKeys(devId, dateInSecond)
        }
    }


    /**
     * Works on a copy of the current selection and matches on alarmId. An event that is not yet
     * selected is added, and one that is already selected is removed.
     */
    fun addOrRemoveEditEvent(event: EventInfo) {
        val alarmInfoTem = editEventList.value ?: arrayListOf()
        val list = alarmInfoTem.toMutableList()
        val oldAlarmInfo = list.firstOrNull { it.alarmId == event.alarmId }
        if (oldAlarmInfo == null) {
            list.add(event)
        } else {
            list.remove(oldAlarmInfo)
        }
        _editEventList.postValue(list)
    }

    /**
     * An empty id, a missing IDevListApi, an unknown device or a device that fails canBindDevice
     * all reset the screen through initEmptyData.
     */
    fun changeDev(deviceId: String?) {
        Logger2.info(TAG, "changeDev(deviceId=$deviceId)")
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        if (deviceId.isNullOrEmpty()) {
            Logger2.debug(TAG, "changeDev.deviceId is empty")
            initEmptyData()
        } else if (devListApi == null) {
            Logger2.debug(TAG, "changeDev.devListApi==null")
            initEmptyData()
        } else {
            val contact = devListApi.obtainDevInfoWithDevId(deviceId)
            if (contact == null) {
                Logger2.debug(TAG, "changeDev.contact==null")
                initEmptyData()
                return
            }
            if (!DevicePermissionUtils.canBindDevice(contact)) {
                Logger2.debug(
                    TAG,
                    "changeDev.deviceId:" + contact.contactId + " does not have permission"
                )
                initEmptyData()
                return
            }
            initDailyList()
            // Compared before _contact is replaced. A switch to another device also leaves search
            // mode and jumps to today, while the same device keeps its selected date.
            val isNewDevice = deviceId != _contact.value?.contactId
            val time = if (isNewDevice) {
                setIsSearching(false)
                System.currentTimeMillis()
            } else {
                currentDate.value ?: System.currentTimeMillis()
            }
            // In this call the second argument is true exactly when the device changed, so the
            // selected event types are reset only on a switch.
            loadDevSupportEventType(deviceId, isNewDevice)
            QuateMexSpUtils.getInstance().setLastCloudDefenceDeviceId(deviceId)
            // _contact must be set before changeCurrentDate, because queryHotKey reads the device
            // id from contact.value.
            _contact.value = contact
            loadDeviceNameAndIcon(deviceId)
            loadSupportIISSearch(deviceId)
            queryDevGuardDates(deviceId)
            changeCurrentDate(time, deviceId)
        }
    }

    /**
     * When PluginApiCheck.isPrinodexApp accepts the plugin API, every bindable device is kept.
     * Otherwise a non-null plugin API keeps only the bindable devices it reports through
     * isPrinodexDevice, and a null plugin API keeps none.
     */
    fun getQuateMexDevList(): MutableList<Contact> {
        val list = mutableListOf<Contact>()
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        var payList = devListApi?.obtainDevListForJava()
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        if (payList != null) {
            if (payList.isEmpty()) {
                Logger2.debug(TAG, "sortList failure:the size of dev list is empty")
            } else {
                for (contact in payList) {
                    if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                        if (DevicePermissionUtils.canBindDevice(contact)) {
                            list.add(contact)
                        }
                    } else if (pluginApi != null) {
                        if (pluginApi.isPrinodexDevice(contact.contactId) && DevicePermissionUtils.canBindDevice(contact)) {
                            list.add(contact)
                        }
                    }
                }
            }
        }
        // needCompareVas is set on every kept contact before list.sort(), which orders the list by
        // Contact's own compareTo.
        if (list.isNotEmpty()) {
            for (contact in list) {
                contact.needCompareVas = true
            }
            list.sort()
        }
        return list
    }

    /**
     * Switches the selected day and reloads its events, or repeats the search on another day.
     */
    fun changeCurrentDate(time: Long, deviceId: String?= contact.value?.contactId) {
        // The deviceId default is taken from contact.value at call time.
        Logger2.verbose(TAG, "changeCurrentDate.time = $time, date = ${DateUtils.formatDay(time)}")
        // Compares formatted days, so two times on the same day count as the same day. This is
        // computed before the new date is posted.
        val isSameDay = DateUtils.formatDay(time) == currentDate.value?.let { DateUtils.formatDay(it) }
        // The time is posted, so currentDate.value may still hold the old date for the rest of
        // this call. That is why the calls below pass time explicitly.
        _currentDate.postValue(time)
        if (deviceId.isNullOrEmpty().not()) {
            val useSearch = isUseSearch.value ?: false
            val lastSearchKey = searchKey.value
            queryHotKey(time)
            // Outside search mode, the day is always reloaded. In search mode, the search is
            // repeated only when the day changed and a key exists. For example, picking the same
            // day again while searching only refreshes the hot keys.
            if (useSearch.not()) {
                loadingOrSearchEvent(deviceId ?: "", time)
            } else if (isSameDay.not() && lastSearchKey.isNullOrEmpty().not()) {
                loadingOrSearchEvent(deviceId ?: "", time, searchKey = lastSearchKey)
            }
        }
    }

    /**
     * Returns without starting anything when no device is selected or its info is missing.
     */
    fun goToDevSetting(activity: Activity, devSettingLauncher: ActivityResultLauncher<Intent>) {
        val devId = contact.value?.contactId
        if (devId.isNullOrEmpty()) {
            Logger2.debug(TAG, "goToDevSetting.deviceId is empty")
            return
        }
        var devInfo: Contact? = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(devId)

        if (devInfo == null) {
            Logger2.debug(TAG, "goToDevSetting.devInfo == null")
            return
        }
        // Ids outside the unsigned 32-bit range use startTDevSetting with the master flag and the
        // result launcher. All other ids use startGDevSetting.
        if (Uint32Checker.isOutOfUint32Range(devId)) {
            val startDevSettingApi =
                ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)

            startDevSettingApi?.startTDevSetting(
                activity,
                devInfo,
                DevicePermissionUtils.isMasterDevice(devInfo),
                requestResult = devSettingLauncher
            )
        } else {
            val startDevSettingApi =
                ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)
            startDevSettingApi?.startGDevSetting(activity, devInfo)
        }
    }

    /**
     * Reloads with the default start time, which is the current date or now, without load-more and
     * without a search key.
     */
    fun retryLoadEvent(deviceId: String) {
        loadingOrSearchEvent(deviceId)
    }

    /**
     * Uses the displayed showEvent list, so hidden or filtered events are not selected and titles
     * or banners are skipped. false clears the selection.
     */
    fun chooseAllEvent(isAllChoose: Boolean) {
        val realEventList = showEvent.value?.filterIsInstance<EventInfo>()?.toMutableList() ?: arrayListOf()
        val allChooseList = if (isAllChoose) {
            realEventList
        } else {
            arrayListOf()
        }
        _editEventList.postValue(allChooseList)
    }


    /**
     * Does nothing when the selection is empty.
     */
    fun deleteDevGuardEvents() {
        val alarmIds = editEventList.value ?: arrayListOf()
        if (alarmIds.isEmpty()) {
            Logger2.debug(TAG, "deleteDevGuardEvents() alarmIds is empty")
            return
        }
        // 2 is posted before the request and 1 is posted in the callback.
        loadDialogState.postValue(2)
        contact.value?.contactId?.let { deviceId ->
            val time = currentDate.value ?: System.currentTimeMillis()
            GuardServiceFactory.deleteDevGuardEvents2(deviceId,alarmIds,time) { isSuccess ->
                Logger2.info(TAG, "deleteDevGuardEvents() isSuccess:$isSuccess")
                loadDialogState.postValue(1)
                // In search mode the results are not reloaded when editing ends, so after a
                // successful delete the removed events are dropped from the cached list instead.
                if (isUseSearch.value == true && isSuccess) {
                    removeCacheEvent(alarmIds.map { it.alarmId }.toMutableList())
                }
                // Runs whether or not the delete succeeded. Outside search mode this ends editing
                // and reloads the current day.
                setIsEdit(false)
            }
        }
    }

    /**
     * Edits the current list in place, then posts a copy, with null set first so that
     * distinctUntilChanged still passes the new list on.
     */
    fun removeCacheEvent(deleteEvent: List<String>) {
        val newList = eventList.value
        Logger2.info(TAG, "removeCacheEvent start eventList:${newList?.size}")
        if (newList != null) {
            newList.removeAll { it is EventInfo && deleteEvent.contains(it.alarmId) }
            val needRemoveTitle = arrayListOf<EventListItem>()
            // Titles left without any event before the next title are removed as well
            newList.forEach { it ->
                if (it is TitleItem) {
                    val eventListItem =
                        newList.subList(newList.indexOf(it) + 1, newList.size)
                    // A title counts as empty when nothing but titles follow it. For example,
                    // deleting E1 from [T1, E1, T2, E2] leaves [T1, T2, E2], where T1 has nothing
                    // before T2, so the result is [T2, E2].
                    if (eventListItem.takeWhile { it !is TitleItem }.isEmpty()) {
                        needRemoveTitle.add(it)
                    }
                }
            }
            newList.removeAll(needRemoveTitle)
            Logger2.info(TAG, "removeCacheEvent end eventList:${newList.size}")
            _eventList.value = null
            _eventList.postValue(newList.toMutableList())
        }
    }

    /**
     * Hides the main tab menu while editing and shows it again afterwards.
     */
    fun setIsEdit(isEdit: Boolean) {
        _isEdit.postValue(isEdit)
        ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            ?.showMainTabMenu(!isEdit)

        // Leaving edit mode always clears the selection. It reloads the day only outside search
        // mode, so that search results are kept.
        if (!isEdit) {
            _editEventList.postValue(arrayListOf())
            if (isUseSearch.value != true) {
                contact.value?.contactId?.let { devId ->
                    loadingOrSearchEvent(devId)
                }
            }
        }
    }

    /**
     * Only an actual change of mode has side effects. Leaving search reloads the day for the
     * current device and clears the key. Entering search sets the event list to null, so the
     * previous day's events are not shown as search results.
     */
    fun setIsSearching(isSearch: Boolean) {

        if (_isUseSearch.value != isSearch) {
            if (!isSearch) {
                contact.value?.contactId?.let { devId ->
                    loadingOrSearchEvent(devId)
                }
                searchKey.value = ""
            } else {
                _eventList.value = null
            }
            _isUseSearch.value = isSearch
        }

        // Hot keys for the current date are fetched on every call with true, even if search mode
        // was already on.
        if (isSearch) {
            currentDate.value?.let {
                queryHotKey(it)
            }

        }
    }

    /**
     * The collapsed titles are stored per device, and the same title is never added twice. The map
     * is posted again as the same instance. LiveData still dispatches it, so showEvent recomputes.
     */
    fun onVisibleChild(isVisible: Boolean, title: String) {
        Logger2.info(TAG, "onVisibleChild current is visible = $isVisible, title = $title")
        val currentDev = contact.value?.contactId ?: return
        val goneTitlesOfAllDevices = goneChildTitle.value ?: linkedMapOf()
        val goneTitles = goneTitlesOfAllDevices[currentDev]?.toMutableList() ?: arrayListOf()
        if (!isVisible) {
            if (!goneTitles.contains(title)) {
                goneTitles.add(title)
            }
        } else {
            goneTitles.remove(title)
        }
        goneTitlesOfAllDevices[currentDev] = goneTitles
        goneChildTitle.postValue(goneTitlesOfAllDevices)
    }

    /**
     * A non-empty argument is returned as is. Otherwise the remembered device id is used. When
     * that is empty, the first device of the sorted list is used if there is one, and otherwise
     * the remembered value is returned unchanged.
     */
    fun getCurrentDevId(deviceId: String?): String {
        if (!deviceId.isNullOrEmpty()) {
            Logger2.debug(TAG, "getCurrentDevId.deviceId is empty")
            return deviceId
        }
        val sp = QuateMexSpUtils.getInstance()
        val lastDeviceId = sp.getLastCloudDefenceDeviceId()
        Logger2.info(TAG, "lastDeviceId:$lastDeviceId")
        // Falls back to the first device of the sorted list when none was remembered
        val sortList = getQuateMexDevList()
        return if (TextUtils.isEmpty(lastDeviceId) && sortList.isNotEmpty()) {
            sortList[0].contactId
        } else {
            lastDeviceId
        }
    }

    /**
     * Refreshes the current device from the device list cache.
     */
    fun updateDevInfoFromCache() {
        // Does nothing without a selected device, and keeps the old contact if the cache has no
        // entry for it.
        val contactId = _contact.value?.contactId ?: return
        val latestContact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(contactId)
        latestContact?.let { _contact.postValue(it) }
    }

    fun openIISGuideWebView(context: Context) {
        contact.value?.also { contact ->
            val debugWebUrl = ServiceLocator.getInstance().getService(IDebugApi::class.java)
                ?.getWebServerUrl()?.getVipUrl()
            val iisGuideWebUrl = QuateMexSpUtils.getInstance().getIisGuideWebUrl()
            // The stored guide URL is used only when it is non-empty and differs from the debug
            // VIP URL. Otherwise the debug URL is used, and when that is null the inner return
            // leaves openIISGuideWebView without opening anything.
            val link = if (!TextUtils.isEmpty(iisGuideWebUrl) && iisGuideWebUrl != debugWebUrl) {
                iisGuideWebUrl
            } else {
                debugWebUrl ?: return
            }
            ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(
                context,
                link,
                contact.contactId
            )
        }
    }

    /**
     * Returns true when no device is selected. Otherwise it returns what
     * GuardServiceFactory.isDateLoadable reports for that device and the current date, or for now
     * when no date is set.
     */
    fun isLoadEnd(): Boolean {
        return contact.value?.contactId?.let { deviceId ->
            GuardServiceFactory.isDateLoadable(deviceId, currentDate.value ?: System.currentTimeMillis())
        } ?: true
    }

    /**
     * Items are added in a fixed order: custom service when an AI service URL exists, then delete
     * when the displayed list is not empty and the device is a master device, then settings
     * whenever a device is selected.
     */
    fun initMenuList(): MutableList<MoreMenuItem> {
        val list = mutableListOf<MoreMenuItem>()
        val aiCustomServerUrl =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.getAiCustomServerUrl()
        if (!aiCustomServerUrl.isNullOrEmpty()) {
            list.add(MoreMenuItem.CustomServiceMenu(aiCustomServerUrl))
        }
        val isNotEmptyEventList = showEvent.value?.isNotEmpty()
        val isMasterDev = contact.value?.let { DevicePermissionUtils.isMasterDevice(it) }
        if (isNotEmptyEventList == true && isMasterDev == true) {
            list.add(MoreMenuItem.DeleteMenu)
        }
        if (contact.value != null) {
            list.add(MoreMenuItem.SettingMenu)
        }
        return list
    }

    /**
     * Posts the cached types at once. If the model info has no proWritable value, the device is
     * also read and the types are posted again from the read callback.
     */
    fun loadDevSupportEventType(deviceId: String, isSameDev: Boolean) {
        // Marks this device as the latest request. It is volatile so that the read callback, which
        // may run on another thread, sees the newest value.
        lastSupportTypeDevId = deviceId
        val defEventTypes = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.getDevSupportEventType(deviceId) ?: hashMapOf()
        val proWritable = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.getProWritable(deviceId)
        if (proWritable == null) {
            Logger2.info(
                TAG,
                "loadDevSupportEventType deviceId:$deviceId proWritable is null, need to read device"
            )

            ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)?.let {
                it.readDevice(deviceId) {
                    // Drops stale results. For example, if A is requested and then B is requested
                    // before A's read finishes, A's callback finds B here and posts nothing.
                    if (lastSupportTypeDevId == deviceId) {
                        val readEventTypes = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                            ?.getDevSupportEventType(deviceId) ?: hashMapOf()
                        if (isSameDev) {
                            val values = readEventTypes.keys.toMutableList()
                            selectedEventTypes.postValue(values)
                        }
                        _devSupportEventType.postValue(Pair(deviceId, readEventTypes))
                    }
                }
            }

        }
        if (isSameDev) {
            val values = defEventTypes.keys.toMutableList()
            selectedEventTypes.postValue(values)
        }
        _devSupportEventType.postValue(Pair(deviceId, defEventTypes))
    }

    /**
     * Does nothing without a selected device. The value returned by openGuard2 is then collected
     * in viewModelScope.
     */
    fun openGuard() {
        val devId = contact.value?.contactId ?: return
        val apply = GuardServiceFactory.openGuard2(devId)
        viewModelScope.launch {
            collectOpenGuard(apply,devId)
        }
    }

}
