/*
 * Shows the event list of one monitored device as a three-column grid under the live view, and
 * drives playback of the event the user picks. Event lists from the view model's LiveData are
 * rebuilt on an IO coroutine: banner and footer are added there, interval hints are added back on
 * the main thread, and the result goes to the adapter. onEventListAssembled then posts the load
 * state and marks the playing event again. A second LiveData carries load states that switch
 * between the loading, error, guard and list panels. The assembleSeq counter is shared by list
 * assembly, banner refresh, filter changes and device switches, so only the newest result reaches
 * the adapter. Playback starts in clickPlayEvent and moves through playEvent, which tells
 * MainMonitorFragment and the other listeners whether the event sits at either end of the playable
 * items.
 */
package com.landalia.impl_monitor.ui.fragment.event

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.landalia.alarm_adapter.EventGridItemDecoration
import com.landalia.alarm_adapter.EventIntervalHint
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.alarm_adapter.entity.UpdatePayload
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.api_monitor.entity.DeviceVasLoadType
import com.landalia.api_operation.api.ICloudServiceApi
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.common.CommonDialog
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorEventBinding
import com.landalia.impl_monitor.entity.EventFooterItem
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.fragment.main_monitor.MainMonitorFragment
import com.landalia.impl_monitor.utils.ClickSelectTypeKit
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.res_shared.R as ResR
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.widget_event_type_view.EventTypeView
import com.landalia.widget_open_guard_view.KeyBoardOpenGuardView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.library.adapter.base.BaseQuickAdapter
import app.device2.Uint32Checker
import errors.ErrorStringUtils
import app.alarm.ui.EventBannerAdapter
import app.alarm.ui.EventIntervalHintAdapter
import app.alarm.ui.EventIntervalHintFilter
import app.eventfilter.EventFilterEntity
import alarm.event.item.BannerItem
import alarm.event.item.TitleItem
import alarm.event.item.shouldShowCloudEntry
import eventlist.EventListItem
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import ptr.setLoadingType
import `in`.srain.cube.views.ptr.PtrFrameLayout
import app.banner2.MonitorEventBannerKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.loading.LoadingDialog
import app.componentlocator.ServiceLocator
import logging.Logger2
import monitor.control.MonitorDataListener
import ptr.PtrRefreshHandler
import app.toast.Toaster
import app.utils.DensityUtils

/**
 * Serves as the pull-to-refresh handler of the list frame (registered in initPtr). The device it
 * shows comes from the arguments and is replaced through onChangeMonitorDevice.
 */
class MonitorEventFragment : ABaseMonitorFragment<FragmentMonitorEventBinding, MonitorEventVM>(),
    BaseQuickAdapter.OnItemClickListener, PtrRefreshHandler {

    companion object {
        private const val TAG = "MonitorEventFragment"
        /**
         * Argument key written by newInstance and read back in onParseParams.
         */
        private const val KEY_DEVICE_ID = "deviceId"

        /** Minimum interval between consecutive event-load-fail toasts (ms). */
        private const val EVENT_TOAST_INTERVAL_MS = 2000L

        /**
         * Vertical drag distance, in raw touch pixels, that hideOrShow must exceed before it
         * collapses or expands the panel; a move of exactly 10 changes nothing.
         */
        private const val THRESHOLD = 10

        /**
         * The only factory shown; the device id travels in the arguments bundle, so it survives
         * fragment recreation.
         */
        fun newInstance(deviceId: String): MonitorEventFragment {
            val bundle = Bundle()
            bundle.putString(KEY_DEVICE_ID, deviceId)
            val fragment = MonitorEventFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /** Generation counter for async adapter assembly to drop stale results. */
    private var assembleSeq = 0

    /**
     * Replaced by a new dialog on every showLoading call, so dismissLoading only closes the latest
     * one.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Most actions return early while this is null; onChangeMonitorDevice swaps it after
     * invalidating the current hints.
     */
    private var mDeviceId: String? = null
    /**
     * Built in initView; the span lookup, grid decoration and playback helpers all read its data
     * list.
     */
    private var eventAdapter: GridEventAdapter? = null

    /** 错误提示窗口未显示时，首次滚动状态变化不处理错误提示 */
    private var shouldShowErrorOnIdleFirst = true

    /** 是否处于实时监控（非事件回放） */
    private var onMonitor = true

    /** 点击了锁定项跳转web页面的标识 */
    private var clickLockTypeToWeb = false
    /**
     * The event marked as playing. It is found in the adapter data with indexOf, so after a list
     * rebuild onEventListAssembled swaps it for the new item with the same alarmId.
     */
    private var currentEventInfo: EventInfo? = null
    /**
     * Last load state received or set locally; the LOAD_ERROR branch reads the previous value to
     * decide whether the error panel may appear.
     */
    private var currentListState: DeviceVasLoadType? = null

    /**
     * Supported event types of the current device, or an empty map when the device-list API is
     * unavailable.
     */
    var mEventTypes: Map<Int, EventFilterEntity>? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Anchor Y of the drag in progress; 0 means no anchor yet, and ACTION_UP or ACTION_CANCEL
     * restore it.
     */
    private var scrollY = 0f
    /**
     * Kept so that a second deleteEvent call while the dialog is open does not stack another
     * dialog.
     */
    private var deleteConfirmDialog: CommonDialog? = null

    /**
     * Read by onConfigurationChanged; notifyScrollChanged(true) sets it to false.
     */
    private var isResetBottomLayout = false

    /**
     * Updated by the scroll view's scroll-state callback; while true, touches on that view do not
     * toggle the panel.
     */
    private var eventScrolling = false

    /** Whether event data is ready for interval hint insertion. */
    private var intervalHintDataReady = false

    /**
     * Created in initView when absent and released and cleared in onDestroyView, so each view gets
     * its own kit.
     */
    private var mEventBannerKit: MonitorEventBannerKit? = null

    /**
     * Time of the last load-fail toast shown; dropped toasts leave it unchanged.
     */
    private var lastEventToastTime = 0L

    override val layoutId: Int = R.layout.fragment_monitor_event

    /**
     * Unchecked cast: the base class gets MonitorEventVM whatever T the caller asks for.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorEventVM::class.java as Class<T>
    }

    /**
     * Starts today's event load only when a device id has already been parsed from the arguments.
     */
    override fun initData() {
        super.initData()
        Logger2.info(TAG, "initData: mDeviceId = $mDeviceId")
        mDeviceId?.apply {
            // 加载当天的事件
            mFgViewModel.loadTodayEvent(this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        Logger2.info(TAG, "initView")
        mDeviceId?.let { deviceId ->
            val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            // An empty map keeps setEventTypes and the later non-null assertion working when the
            // API is missing.
            mEventTypes = devListApi?.getDevSupportEventType(deviceId) ?: LinkedHashMap()
            mViewBinding.viewEventType.setEventTypes(deviceId, mEventTypes!!)
            // Seeds the view model with the filter's initial selection so the first load uses it.
            mFgViewModel.setEventTypes(mViewBinding.viewEventType.getSelectTypes())
        }

        mViewBinding.viewEventType.setEventTypeSelectedChangeListener(object :
            EventTypeView.EventTypeSelectedChangeListener {
            override fun onItemClick(eventType: Int, isSelected: Boolean) {
                // Uses the playing event's device id, which is null until something has played.
                ClickSelectTypeKit.showEventTip(currentEventInfo?.deviceId, eventType, isSelected)
            }

            override fun onLockedItemClick(
                eventType: Int,
                lockedType: EventFilterLockType,
                deviceId: String
            ) {
                Logger2.info(TAG, "onLockedItemClick: eventType = $eventType, deviceId = $deviceId")
                activity?.let {
                    // The flag makes onResume refresh the device info and reload events after the
                    // user returns from the page opened here.
                    clickLockTypeToWeb = true
                    ClickSelectTypeKit.onClickLockItem(
                        it,
                        eventType,
                        lockedType,
                        deviceId,
                        "监控_智能识别_",
                        currentEventInfo?.startTime
                    )
                }
            }

            override fun onSelectedItems(eventTypes: MutableList<Int>) {
                Logger2.info(TAG, "onSelectedItems: eventTypes = $eventTypes")
                // Hints are dropped and the generation bumped before the reload, so an assembly
                // still running for the old filter is discarded.
                invalidateIntervalHint()
                mDeviceId?.let {
                    mFgViewModel.loadEventForTypes(it, eventTypes)
                }
            }
        })

        mViewBinding.viewOpenGuard.addOpenClickListener(object :
            KeyBoardOpenGuardView.OnOpenClickListener {
            override fun openGuard(contact: Contact?) {
                val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
                val isPrinodex = pluginApi?.isPrinodexApp() ?: false
                contact?.let {
                    // Only contacts with addType 1 reach the feature path; any other addType shows
                    // the visitor-unsupported dialog.
                    if (1 == contact.addType) {
                        // The confirm dialog appears only for a Prinodex build whose contact id
                        // fits in uint32; otherwise device settings open with the alarm flag set.
                        if (!Uint32Checker.isOutOfUint32Range(contact.contactId) && isPrinodex) {
                            val title = getString(ResR.string.V3)
                            val tip = getString(ResR.string.W3)
                            // The string resource is a format pattern that takes the contact name
                            // as its argument.
                            val message = String.format(tip, it.contactName)
                            showOpenGuardDialog(it, title, message)
                        } else {
                            go2TDeviceSetting(it, true, false)
                        }
                    } else {
                        showVisitorUnSupportDialog()
                    }
                }
            }

            override fun openUpload(contact: Contact?) {
                val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
                val isPrinodex = pluginApi?.isPrinodexApp() ?: false
                contact?.let {
                    if (1 == contact.addType) {
                        // Unlike openGuard, no uint32 range check is made here, so out-of-range
                        // ids can reach the dialog's cloud-up path.
                        if (isPrinodex) {
                            val title = getString(ResR.string.r8)
                            val tip = getString(ResR.string.v8)
                            val message = String.format(tip, it.contactName)
                            showOpenGuardDialog(it, title, message)
                        } else {
                            // Opens settings with the record flag set instead of the alarm flag.
                            go2TDeviceSetting(it, false, true)
                        }
                    } else {
                        showVisitorUnSupportDialog()
                    }
                }
            }

            override fun openCloudSave(contact: Contact?, fromPage: String?) {
                Logger2.info(TAG, "openCloudSave fromPage:$fromPage")
                // A null source page is passed on as an empty string.
                mFgViewModel.openCloudSave(contact, fromPage ?: "")
            }
        })

        mViewBinding.btnEventRetry.setOnClickListener {
            Logger2.info(TAG, "btnEventRetry onClick")
            // The state is set locally and the spinner shown before the reload, so the panel
            // changes at once instead of waiting for the LiveData update.
            currentListState = DeviceVasLoadType.LOADING
            showEventLoadingState()
            mDeviceId?.let {
                mFgViewModel.loadTodayEvent(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mViewBinding.ivShowMore.setOnClickListener {
            // Selected means expanded: the function bar is hidden and the list panel scrolls up.
            // Deselecting also brings the type filter back for special camera devices.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                showFunctionView(false)
                notifyScrollChanged(true)
            } else {
                showFunctionView(true)
                notifyScrollChanged(false)
                visibleTypeView(true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Three columns: getEventSpanSize gives events and interval hints one column each, and
        // every other item the full row.
        layoutManager = GridLayoutManager(context, 3)
        (mViewBinding.eventRecyclerView.recyclerView.itemAnimator as DefaultItemAnimator)
            .supportsChangeAnimations = false
        mViewBinding.eventRecyclerView.recyclerView.layoutManager = layoutManager
        // The footer's click opens the QuateMex activity for the current device, and does nothing
        // while no device id is set.
        val quateMexEntryProvider = EventFooterBinder(onItemClickListener = {
            Logger2.info(TAG, "goTo quateMex activity")
            mDeviceId?.let { deviceId ->
                ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
                    ?.startQuateMexActivity(AppBuildInfo.application, deviceId)
            }
        })
        if (mEventBannerKit == null) {
            // The close callback rebuilds the list so that the closed banner's item disappears.
            mEventBannerKit = MonitorEventBannerKit(lifecycle).also {
                it.onCloseListener = {
                    refreshBannerItem()
                }
            }
        }
        // Banner views are created on demand by the kit; none is made after the kit has been
        // released.
        val bannerAdapter = EventBannerAdapter(bannerViewCreator = { mEventBannerKit?.createBannerView() })
        val intervalHintAdapter = EventIntervalHintAdapter()
        eventAdapter = GridEventAdapter(
            footerBinding = quateMexEntryProvider,
            bannerBinding = bannerAdapter,
            intervalBinding = intervalHintAdapter
        )
        mViewBinding.eventRecyclerView.recyclerView.adapter = eventAdapter

        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return getEventSpanSize(position)
            }
        }
        val gridDecoration = EventGridItemDecoration(eventAdapter!!)
        mViewBinding.eventRecyclerView.recyclerView.addItemDecoration(gridDecoration)

        // Clicks are routed to clickPlayEvent, which ignores anything that is not an EventInfo.
        eventAdapter?.setOnItemClickListener { position, data, _ ->
            clickPlayEvent(data, position)
        }

        // 滑动过程中不执行 hideOrShow
        mViewBinding.eventScroll.onScrollStateListener = { scrolling -> eventScrolling = scrolling }

        // Returning false leaves the touch to the RecyclerView, so scrolling still works while the
        // panel is toggled.
        mViewBinding.eventRecyclerView.recyclerView.setOnTouchListener { _, event ->
            hideOrShow(event, true)
            false
        }

        mViewBinding.eventScroll.setOnTouchListener { _, event ->
            Logger2.info(TAG, "eventScroll onTouch:${event.action}")
            // The scroll view toggles the panel only when it is not scrolling itself.
            if (!eventScrolling) hideOrShow(event, false)
            false
        }

        mViewBinding.eventRecyclerView.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // The custom window is hidden while the list moves and shown again when it settles.
            // The error issue is handled the same way, but only after the issue window has been
            // shown once.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val currentActivity = activity ?: return
                val deviceId = mDeviceId ?: return

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mFgViewModel.hideOrShowCustomWindow(false)
                } else {
                    mFgViewModel.hideOrShowCustomWindow(true)
                }

                // While the issue window has never been shown, changes return here; once it is
                // seen, the flag is cleared for good and later changes always reach the
                // error-issue calls.
                if (!mFgViewModel.isIssueWindowShown(
                        currentActivity,
                        deviceId
                    ) && shouldShowErrorOnIdleFirst
                ) {
                    return
                }

                shouldShowErrorOnIdleFirst = false
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mFgViewModel.showErrorIssueIfContains(currentActivity, deviceId)
                    mFgViewModel.hideOrShowCustomWindow(false)
                } else {
                    mFgViewModel.hideErrorIssueIfContains(true)
                    mFgViewModel.hideOrShowCustomWindow(true)
                }
            }
        })

        // Defaults to false when there is no device id or no model-info API.
        val isPano = mDeviceId?.let {
            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isPanoDev(it)
        } ?: false
        eventAdapter?.setPanoramaDevice(isPano)

        initPtr()
    }

    /**
     * Release-to-refresh mode (isPullToRefresh false): the user must pull 1.2 times the header
     * height against resistance 1.7. The header stays visible while the refresh runs, and
     * checkCanDoRefresh decides whether a pull may start at all.
     */
    private fun initPtr() {
        val ptrFrame = mViewBinding.eventRecyclerView.mPtrFrame
        val headerView = PtrClassicDefaultHeader(context)
        headerView.setLoadingType(1)
        ptrFrame.setLoadingMinTime(10)
        ptrFrame.setDurationToCloseHeader(500)
        ptrFrame.setResistance(1.7f)
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f)
        ptrFrame.setDurationToClose(100)
        ptrFrame.isPullToRefresh = false
        ptrFrame.setKeepHeaderWhenRefresh(true)
        ptrFrame.setHeaderView(headerView)
        ptrFrame.addPtrUIHandler(headerView)
        ptrFrame.setPtrHandler(this)
    }

    /**
     * Falls back to a full row (3) when there is no adapter or the position is out of range.
     * Example: [TitleItem, EventInfo, EventInfo, BannerItem] gives spans 3, 1, 1, 3.
     */
    private fun getEventSpanSize(position: Int): Int {
        val data = eventAdapter?.data ?: return 3
        if (position < 0 || position >= data.size) return 3
        return when (data[position]) {
            is EventInfo, is EventIntervalHint -> 1
            else -> 3
        }
    }

    /**
     * Inserts [EventIntervalHint] gap markers into [list].
     */
    private fun decorateIntervalHint(list: List<EventListItem>): List<EventListItem> {
        // Existing hints are stripped first so repeated calls do not stack markers; onResume
        // re-decorates data that already holds hints.
        val withoutHints = ArrayList<EventListItem>(list.size).apply {
            for (item in list) {
                if (item !is EventIntervalHint) add(item)
            }
        }
        // Without a device id the list comes back only stripped of hints.
        val deviceId = mDeviceId ?: return withoutHints
        // The interval length is read fresh for the device on every call. The formatter lambda
        // yields an empty string when the ICU formatting API is missing. Readiness, the device
        // contact and whether every event type is selected are passed to the filter to decide
        // where hints go.
        return EventIntervalHintFilter.insertHintsPerDay(
            withoutHints,
            withoutHints,
            deviceId,
            EventIntervalHintFilter.getIntervalSeconds(deviceId),
            { seconds, unit ->
                ServiceLocator.getInstance().getApi(IComposeIcuFormatApi::class.java)
                    ?.formatIcuText(seconds, AppBuildInfo.application, unit) ?: ""
            },
            intervalHintDataReady,
            DeviceUtils.getContactById(deviceId),
            mViewBinding.viewEventType.isAllSelected(),
        )
    }

    /**
     * Removes any existing [EventIntervalHint] items from the adapter and
     * re-submits the base (non-hint) event list.
     */
    private fun invalidateIntervalHint() {
        // Readiness stays false until the next event-list delivery sets it again, and the bumped
        // generation voids any assembly still in flight.
        intervalHintDataReady = false
        assembleSeq++
        val adapter = eventAdapter ?: return
        val currentList = adapter.data ?: return
        val hasHints = currentList.any { it is EventIntervalHint }
        // Without hints the adapter is left alone, which avoids a needless data update.
        if (!hasHints) return
        val baseList = currentList.filter { it !is EventIntervalHint }
        adapter.updateData(baseList, true, false)
    }


    /**
     * Requires the device-list API to know contact.contactId, and logs an error and stops
     * otherwise. The settings page then opens for the contact of mDeviceId, with isAlarm and
     * isSaveVideo (as gotoRecord) passed through.
     */
    private fun go2TDeviceSetting(
        contact: Contact,
        isAlarm: Boolean,
        isSaveVideo: Boolean
    ) {
        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
        val newContact = devListApi?.obtainDevInfoWithDevId(contact.contactId)
        if (newContact == null) {
            Logger2.error(TAG, "进入设置异常，当前设备ID不存在")
            return
        }
        val curContact = DeviceUtils.getContactById(mDeviceId)
        if (curContact != null) {
            val startDevSettingApi =
                ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java) ?: return
            val appContext = AppBuildInfo.application
            startDevSettingApi.startTDevSetting(
                appContext,
                curContact,
                isAlarm,
                gotoRecord = isSaveVideo
            )
        }
    }

    /**
     * Needs a live host activity. The confirm callback acts only for contact ids outside the
     * uint32 range: it shows the loading dialog and asks for cloud-up. The result arrives through
     * getOpenCloudEvent, which dismisses the dialog.
     */
    private fun showOpenGuardDialog(contact: Contact, title: String, message: String) {
        val hostActivity = activity ?: return
        val quateMexApi = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
        quateMexApi?.showOpenGuardDialog(
            hostActivity,
            message,
            title,
            message
        ) {
            if (Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                showLoading()
                mFgViewModel.openCloudUp(contact.contactId)
            }
        }
    }

    /**
     * The dialog is skipped while the activity is finishing, but the panel is always reset through
     * notifyScrollChanged(false).
     */
    private fun showVisitorUnSupportDialog() {
        val currentActivity = activity ?: return
        if (!currentActivity.isFinishing) {
            ServiceLocator.getInstance().getApi(ICloudServiceApi::class.java)
                ?.showVisitorUnSupportDialog(currentActivity)
        }
        notifyScrollChanged(false)
    }

    /**
     * Only special camera devices have their filter shown or hidden; for other devices the filter
     * is left as it is.
     */
    private fun visibleTypeView(visible: Boolean) {
        if (mDeviceId?.let { DeviceUtils.isSpecialCameraDevice(it, true) } == true) {
            mViewBinding.viewEventType.isVisible = visible
        }
    }

    /**
     * Every listener registered for the device is told, not only the main monitor fragment.
     */
    private fun showFunctionView(isShow: Boolean) {
        for (listener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
            listener.showFunctionBar(isShow)
        }
    }

    /**
     * Touches on the list take their anchor from the RecyclerView on every move, while scroll-view
     * touches anchor at the first move's rawY. Example: with anchor 500, rawY 515 gives +15, which
     * collapses an expanded panel; rawY 485 gives -15, which expands it. On the list, collapsing
     * also needs the list to be at its top.
     */
    private fun hideOrShow(event: MotionEvent?, recycler: Boolean) {
        event?.run {
            when (this.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (recycler) {
                        scrollY = mViewBinding.eventRecyclerView.recyclerView.getDownY()
                    } else if (scrollY == 0f) {
                        scrollY = this.rawY
                    }
                    val curSelected = mViewBinding.ivShowMore.isSelected
                    if (this.rawY - scrollY > THRESHOLD && curSelected) {
                        if (recycler) {
                            // canScrollVertically(-1) is false only when the list cannot move
                            // further up, that is, when its top is showing.
                            if (!mViewBinding.eventRecyclerView.recyclerView.canScrollVertically(-1)) {
                                visibleTypeView(true)
                                notifyScrollChanged(false)
                                mViewBinding.ivShowMore.isSelected = false
                            }
                        } else {
                            visibleTypeView(true)
                            notifyScrollChanged(false)
                            mViewBinding.ivShowMore.isSelected = false
                        }
                    } else if (this.rawY - scrollY < -THRESHOLD) {
                        notifyScrollChanged(true)
                        mViewBinding.ivShowMore.isSelected = true
                    }
                }

                // Clearing the anchor makes the next scroll-view gesture pick up a fresh starting
                // point.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> scrollY = 0f
            }
        }
    }

    /**
     * true expands the panel: the top margin goes to 0, the background is chosen by device type,
     * and show-more is selected. false restores the collapsed layout. Listeners are told about the
     * change unless skipNotify is set. Nothing changes while there is no device id.
     */
    private fun notifyScrollChanged(scroll: Boolean, skipNotify: Boolean = false) {
        val layoutParams = mViewBinding.clEvent.layoutParams as FrameLayout.LayoutParams
        val deviceId = mDeviceId ?: return
        val isGunBallDev = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.isGunBallDevice(deviceId) ?: false
        val isBallBallDev = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.ballBallDev(deviceId) ?: false
        val isDigitalGunBallDevice = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.isDigitalGunBallDevice(deviceId) ?: false
        val isOpenCloseUpScreen = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.isOpenCloseUpScreen(deviceId) ?: false
        if (scroll) {
            // Gun-ball and ball-ball devices always use the drawable background. Digital gun-ball
            // devices use it only while live monitoring with the close-up screen on; every other
            // case uses the colour background.
            if (isGunBallDev ||
                (isDigitalGunBallDevice && isOpenCloseUpScreen && onMonitor) ||
                isBallBallDev
            ) {
                mViewBinding.clEvent.setBackgroundResource(R.drawable.A0)
            } else {
                mViewBinding.clEvent.setBackgroundResource(ResR.color.F1)
            }
            layoutParams.topMargin = 0
            mViewBinding.ivShowMore.isSelected = true
            isResetBottomLayout = false
        } else {
            resetBottomLayout()
        }
        if (!skipNotify) {
            for (listener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                listener.onEventScrollUp(scroll)
            }
        }
    }

    /**
     * The collapsed layout: drawable background, 12 dp top margin (converted to pixels for the
     * screen density), and show-more deselected.
     */
    private fun resetBottomLayout() {
        val layoutParams = mViewBinding.clEvent.layoutParams as FrameLayout.LayoutParams
        mViewBinding.clEvent.setBackgroundResource(R.drawable.A0)
        layoutParams.topMargin =
            DensityUtils.dp2px(AppBuildInfo.application, 12)
        mViewBinding.ivShowMore.isSelected = false
    }

    /**
     * 获取下一条事件
     */
    private fun getNextInfo(currentPosition: Int) {
        // Recursively skips title, banner, hint and cloud-entry items, and shows a toast once it
        // runs past the end. Example: [Title, E1, Banner, E2] from 1 skips the banner at 2 and
        // plays E2 at 3.
        val nextPosition = currentPosition + 1
        val data = eventAdapter?.data ?: return
        if (nextPosition >= data.size) {
            Toaster.showShortResAlt(ResR.string.e0)
            return
        }
        val nextItem = data[nextPosition]
        if (nextItem is TitleItem || nextItem is BannerItem || nextItem is EventIntervalHint) {
            getNextInfo(nextPosition)
            return
        }
        if (nextItem is EventInfo && nextItem.shouldShowCloudEntry()) {
            getNextInfo(nextPosition)
            return
        }
        clickPlayEvent(nextItem, nextPosition)
    }

    /**
     * 获取上一条事件
     */
    private fun getPreviousInfo(currentPosition: Int) {
        val previousPosition = currentPosition - 1
        val data = eventAdapter?.data ?: return
        // Position 0 is treated as a leading header, so stepping back stops there. Example: from 2
        // it plays index 1 if that is a playable event; from 1 it shows the end toast.
        if (previousPosition <= 0) {
            Toaster.showShortResAlt(ResR.string.l0)
            return
        }
        val previousItem = data[previousPosition]
        if (previousItem is TitleItem || previousItem is BannerItem || previousItem is EventIntervalHint) {
            getPreviousInfo(previousPosition)
            return
        }
        if (previousItem is EventInfo && previousItem.shouldShowCloudEntry()) {
            getPreviousInfo(previousPosition)
            return
        }
        clickPlayEvent(previousItem, previousPosition)
    }

    /** Rebuilds the event adapter data on a background dispatcher. */
    private fun assembleEventListAsync(list: List<EventListItem>) {
        // Each call takes a new generation; a later assembly, banner refresh, filter change or
        // device switch makes this result stale.
        val seq = ++assembleSeq
        MainScope().launch(Dispatchers.IO) {
            val displayList = buildEventDisplayList(list)
            withContext(Dispatchers.Main) {
                // 丢弃过期的组装结果
                if (seq != assembleSeq) return@withContext
                // Hints are added on the main thread, after the IO stage has added the banner and
                // footer.
                eventAdapter?.updateData(decorateIntervalHint(displayList), true, false)
                // The assembly step gets the list without hints; it only checks emptiness and
                // reads adapter data for the playing item.
                onEventListAssembled(displayList)
            }
        }
    }

    /** Drops old banner and footer items, then inserts the current banner and a footer. */
    private fun buildEventDisplayList(list: List<EventListItem>): List<EventListItem> {
        val items = list.filter { it !is BannerItem && it !is EventFooterItem }.toMutableList()
        // An empty list stays empty, with no banner and no footer, so onEventListAssembled still
        // sees it as empty and posts NO_MESSAGE.
        if (items.isNotEmpty()) {
            mEventBannerKit?.let { kit ->
                val banner = kit.obtainBannerEntity()
                if (banner != null) {
                    val bannerIndex = findBannerInsertIndex(items)
                    // findBannerInsertIndex returns -1 when there is no title or no event right
                    // after the first title, and the banner is then skipped.
                    if (bannerIndex > 0) {
                        items.add(bannerIndex, banner)
                    }
                }
            }
            items.add(EventFooterItem())
        }
        return items
    }

    /**
     * Hints are invalidated before the id changes, so pending work for the old device is
     * discarded. The playing event and load state are cleared, the panels hidden, and types and
     * today's events reloaded for the new device.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        invalidateIntervalHint()
        this.mDeviceId = deviceId
        currentEventInfo = null
        currentListState = null
        mViewBinding.viewEventLoading.isGone = true
        mViewBinding.viewEventError.isGone = true
        mDeviceId?.apply {
            val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            mEventTypes = devListApi?.getDevSupportEventType(this) ?: LinkedHashMap()
            mViewBinding.viewEventType.setEventTypes(this, mEventTypes!!)
            mFgViewModel.setEventTypes(mViewBinding.viewEventType.getSelectTypes())
            mFgViewModel.loadTodayEvent(this)
            resetBottomLayout()
        }
    }

    /**
     * indexOf returns -1 when the playing event is no longer in the data. Next then starts
     * scanning at 0, and previous reports the start of the list at once.
     */
    override fun onChangeEvent(isNext: Boolean) {
        val eventInfo = currentEventInfo ?: return
        val data = eventAdapter?.data ?: return
        val index = data.indexOf(eventInfo)
        if (isNext) {
            getNextInfo(index)
        } else {
            getPreviousInfo(index)
        }
    }

    /**
     * The dialog closes itself after 10 seconds if no cloud-up result dismisses it first.
     */
    private fun showLoading() {
        activity?.let {
            loadingDialog = LoadingDialog(it)
            loadingDialog?.setMessageVisible(false)
        }
        loadingDialog?.showWithTimeout(10000L, null)
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun initLiveData(viewModel: MonitorEventVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mFgViewModel.getLocalAlarmEntityEvent().observe(this) { eventList ->
            intervalHintDataReady = true
            // The copy is only logged from the IO coroutine, so the log does not read the live
            // list off the main thread.
            val snapshot = eventList.toList()
            MainScope().launch(Dispatchers.IO) {
                Logger2.info(TAG, "localAlarmEntityEvent size:${snapshot.size}")
            }

            // 组装复杂的分组/插入图片逻辑放到后台线程执行
            assembleEventListAsync(eventList)
        }

        mFgViewModel.getOtherLoadTypeLD().observe(this) { type ->
            Logger2.info(TAG, "initLiveData: otherLoadTypeLD = $type")
            // The previous state is kept because the LOAD_ERROR branch depends on it.
            val oldType = currentListState
            currentListState = type
            // Each delivery hides the loading and error panels first; at most one branch below
            // shows one of them again.
            mViewBinding.viewEventLoading.isGone = true
            mViewBinding.viewEventError.isGone = true
            when (type) {
                DeviceVasLoadType.LOADING -> {
                    showEventLoadingState()
                }

                DeviceVasLoadType.LOAD_ERROR -> {
                    // An error shows the error panel only if the previous state was not a guard,
                    // no-message or no-permission page, so those pages are not replaced by it.
                    if (isListStateVisible(oldType)) {
                        showEventErrorState()
                    }
                }

                else -> {
                    // Without a contact for the device, states other than loading and error change
                    // nothing.
                    val contact = DeviceUtils.getContactById(mDeviceId)
                    if (contact != null) {
                        with(mViewBinding) {
                            when (type) {
                                DeviceVasLoadType.OPEN_ALERT -> {
                                    clEvent.isVisible = true
                                    eventRecyclerView.mPtrFrame.isGone = true
                                    viewOpenGuard.isVisible = true
                                    viewOpenGuard.setViewType(1, contact)
                                }

                                DeviceVasLoadType.OPEN_UPLOAD -> {
                                    clEvent.isVisible = true
                                    eventRecyclerView.mPtrFrame.isGone = true
                                    viewOpenGuard.isVisible = true
                                    viewOpenGuard.setViewType(2, contact)
                                }

                                DeviceVasLoadType.UN_SUPPORT_CLOUD -> {
                                    clEvent.isVisible = true
                                    eventRecyclerView.mPtrFrame.isGone = true
                                    viewOpenGuard.isVisible = true
                                    viewOpenGuard.setViewType(5, contact)
                                }

                                DeviceVasLoadType.UN_SUPPORT_ALL -> {
                                    clEvent.isVisible = true
                                    eventRecyclerView.mPtrFrame.isGone = true
                                    viewOpenGuard.isVisible = true
                                    viewOpenGuard.setViewType(6, contact)
                                }

                                DeviceVasLoadType.NO_MESSAGE -> {
                                    clEvent.isVisible = true
                                    eventRecyclerView.mPtrFrame.isGone = true
                                    viewOpenGuard.isVisible = true
                                    viewOpenGuard.setViewType(4, contact)
                                }

                                // Without permission the whole event container is hidden, guard
                                // page included.
                                DeviceVasLoadType.NOT_HAVE_PERMISSION -> {
                                    clEvent.isGone = true
                                }

                                else -> {
                                    // Any other state, such as the LOAD_CLOUD_DATA posted after a
                                    // non-empty assembly, shows the list and hides the guard page.
                                    clEvent.isVisible = true
                                    eventRecyclerView.mPtrFrame.isVisible = true
                                    viewOpenGuard.isGone = true
                                }
                            }
                        }
                    }
                }
            }
        }

        mFgViewModel.getOpenCloudEvent().observe(this) { errorCode ->
            dismissLoading()
            // "0" takes the reload path; any other code is shown as an error toast.
            if ("0" == errorCode) {
                val contact = DeviceUtils.getContactById(mDeviceId)
                contact?.let {
                    // Only contacts whose id fits in uint32 have their upload status reset locally
                    // before the reload.
                    if (!Uint32Checker.isOutOfUint32Range(it.contactId)) {
                        it.uploadCLoudStatus = 0
                    }
                    mFgViewModel.loadTodayEvent(it.contactId)
                }
            } else {
                ErrorStringUtils.showErrorToast(errorCode)
            }
        }

        mFgViewModel.getShowVisitorUnSupportDialogEvent().observe(this) { isShow ->
            if (isShow) {
                showVisitorUnSupportDialog()
            }
        }

        mFgViewModel.getRefreshCompleteEvent().observe(this) {
            mViewBinding.viewEventLoading.isGone = true
            // refreshComplete is called only when the pull-to-refresh frame is visible; the
            // loading panel is hidden either way.
            if (mViewBinding.eventRecyclerView.mPtrFrame.isVisible) {
                mViewBinding.eventRecyclerView.mPtrFrame.refreshComplete()
            }
        }

        mFgViewModel.getEventLoadFailEvent().observe(this) { errorCode ->
            val currentTime = System.currentTimeMillis()
            // Throttles toasts. Example: after a toast at t=1000, a failure at 2500 (1500 ms
            // later) is dropped, and one at 3100 is shown.
            if (currentTime - lastEventToastTime < EVENT_TOAST_INTERVAL_MS) return@observe
            lastEventToastTime = currentTime

            Logger2.info(TAG, "eventLoadFailEvent errorCode:$errorCode")
            // A null or empty code falls back to a generic string resource.
            if (!errorCode.isNullOrEmpty()) {
                ErrorStringUtils.showErrorToast(errorCode)
            } else {
                Toaster.showShortResAlt(ResR.string.Kk)
            }
        }

    }

    /**
     * Whatever the flags, opening the alert only reloads today's events for the given device.
     */
    override fun openSmartAlert(deviceId: String, openType: Boolean, addType: Boolean) {
        mFgViewModel.loadTodayEvent(deviceId)
    }

    /**
     * Same as openSmartAlert: every open-cloud variant just reloads today's events.
     */
    override fun openCloud(deviceId: String, type: Boolean, openUpload: Boolean, openAlert: Boolean) {
        mFgViewModel.loadTodayEvent(deviceId)
    }

    override fun onParseParams(arguments: Bundle?) {
        super.onParseParams(arguments)
        this.mDeviceId = arguments?.getString(KEY_DEVICE_ID)
    }

    override fun onPlayBack(
        eventInfo: EventInfo,
        isWideScreen: Boolean,
        executePlay: Boolean
    ) {
        // Leaving live mode affects the background that notifyScrollChanged picks for digital
        // gun-ball devices.
        onMonitor = false
    }

    override fun onResume() {
        super.onResume()
        if (clickLockTypeToWeb) {
            val deviceId = mDeviceId
            if (deviceId.isNullOrEmpty()) {
                return
            }
            val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            // The reload is launched on the lifecycle scope after the device-info update calls
            // back.
            devListApi?.updateCurDevInfo(deviceId) {
                lifecycleScope.launch {
                    mFgViewModel.loadTodayEvent(deviceId)
                }
            }
        }
        clickLockTypeToWeb = false
        // Re-decorates the current data so hints follow the interval setting, which is read fresh,
        // and the current readiness.
        eventAdapter?.let { adapter ->
            adapter.updateData(decorateIntervalHint(adapter.data), true, false)
        }
    }

    /**
     * Progress is stored on the playing event every tick. The cell is redrawn with a progress-only
     * payload only while the list is idle and not computing layout, because RecyclerView rejects
     * change notifications during a layout pass. Skipped ticks appear at the next bind.
     */
    override fun onEventPlayDuration(playTime: Long, maxTime: Long) {
        super.onEventPlayDuration(playTime, maxTime)
        currentEventInfo?.currentProgress = playTime
        currentEventInfo?.maxProgress = maxTime
        currentEventInfo?.let {
            val position = eventAdapter?.data?.indexOf(it)
            val scrollEnd = mViewBinding.eventRecyclerView.recyclerView.scrollState ==
                    RecyclerView.SCROLL_STATE_IDLE && !mViewBinding.eventRecyclerView.recyclerView.isComputingLayout
            if (position != null && position >= 0 && scrollEnd) {
                eventAdapter?.notifyItemChanged(position, UpdatePayload.UpdateProgress.key)
            }
        }
    }

    override fun onMonitor() {
        // Back in live mode the playing mark and progress are cleared, but currentEventInfo is
        // kept, so onChangeEvent can still step from it.
        onMonitor = true
        currentEventInfo?.let {
            it.isPlaying = false
            it.currentProgress = 0
            val position = eventAdapter?.data?.indexOf(it)
            if (position != null && position >= 0) {
                eventAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Clicks come through the adapter listener set in initView, so this interface callback has no
     * work.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}

    override fun onPositionChange(index: Int) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to portrait restores the collapsed layout unless the flag is set.
        if (!isResetBottomLayout && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resetBottomLayout()
        }
    }

    /**
     * Clears the mark on the previous event, marks the new one and redraws both.
     * MainMonitorFragment then gets the event with a flag that is true only at index 1, and
     * executePlay false. Every other listener gets two edge flags instead.
     */
    private fun playEvent(eventInfo: EventInfo) {
        currentEventInfo?.let {
            val index = eventAdapter?.data?.indexOf(it)
            index?.let {
                currentEventInfo?.isPlaying = false
                currentEventInfo?.currentProgress = 0
                // An old event no longer in the data (-1) is not redrawn.
                if (it >= 0) eventAdapter?.notifyItemChanged(it)
            }
        }
        currentEventInfo = eventInfo
        currentEventInfo?.isPlaying = true
        currentEventInfo?.currentProgress = 0
        val index = eventAdapter?.data?.indexOf(eventInfo)
        Logger2.info(TAG, "playing index:$index")
        if (index != null) {
            eventAdapter?.notifyItemChanged(index)
        }
        val mainMonitorFragment = getNotifyMonitorDataChangedListenerList(mDeviceId)
            .firstOrNull { it is MainMonitorFragment }
        mainMonitorFragment?.onPlayBack(
            eventInfo,
            index != null && index == 1,
            false
        )
        for (item in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
            if (item !is MainMonitorFragment) {
                // Scans backwards for the last playable event; -1 if there is none.
                val lastItemIndex = eventAdapter?.data?.let {
                    var idx = -1
                    for (i in it.indices.reversed()) {
                        val listItem = it[i]
                        if (listItem is EventInfo && !listItem.shouldShowCloudEntry()) {
                            idx = i
                            break
                        }
                    }
                    idx
                }
                // True when the event is the last item or the last playable one. Example: [Title,
                // E1, E2, Footer] playing E2 at 2 gives true; with no adapter, true.
                val canChangeNext =
                    eventAdapter?.data?.let { index != null && (index == it.size - 1 || index == lastItemIndex) }
                        ?: true
                val firstItemIndex = eventAdapter?.data?.let {
                    var idx = -1
                    for (i in it.indices) {
                        val listItem = it[i]
                        if (listItem is EventInfo && !listItem.shouldShowCloudEntry()) {
                            idx = i
                            break
                        }
                    }
                    idx
                }
                // True at index 1 or at the first playable event. In the example above, E2 at 2
                // gives false, because the first playable event is at 1.
                val canChangePrevious =
                    eventAdapter?.data?.let { index != null && (index == 1 || index == firstItemIndex) }
                        ?: true
                item.onPlayBack(
                    eventInfo,
                    canChangePrevious,
                    canChangeNext
                )
            }
        }
    }

    override fun onVideoScale(scale: Float, isHide: Boolean) {}


    /**
     * Items other than events are ignored. Cloud-entry events open the break-event dialog instead
     * of playing. Others record the click, play, reveal the type filter, and scroll to the item
     * after 666 ms.
     */
    private fun clickPlayEvent(adapterItem: EventListItem, index: Int) {
        if (adapterItem is EventInfo) {
            val hostActivity = activity ?: return
            val deviceId = mDeviceId ?: return
            if (adapterItem.shouldShowCloudEntry()) {
                val quateMexApi = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
                quateMexApi?.showBreakEventDialog(
                    deviceId,
                    adapterItem,
                    hostActivity,
                )
                return
            }
            ServiceLocator.getInstance()
                .getApi(IOperationSaMgrApi::class.java)
                ?.eventClick(deviceId, adapterItem.alarmId, adapterItem.isVideo)
            playEvent(adapterItem)
            mViewBinding.viewEventType.isInvisible = false
            MainScope().launch(Dispatchers.IO) {
                delay(666)
                launch(Dispatchers.Main) {
                    mViewBinding.eventRecyclerView.recyclerView.smoothScrollToPosition(index)
                }
            }
        }
    }

    /**
     * Only image events can be shared; for video events the call does nothing.
     */
    override fun shareEvent() {
        val activity = activity ?: return
        val eventInfo = currentEventInfo ?: return
        if (!eventInfo.isVideo) {
            mFgViewModel.downloadImg(
                activity,
                eventInfo.deviceId,
                eventInfo.imgUrl,
                this@MonitorEventFragment.view,
                true
            )
        }
    }

    /**
     * Video events are fetched by their start and end time; images by URL with the application
     * context.
     */
    override fun downloadEvent(gifView: View?) {
        val eventInfo = currentEventInfo ?: return
        if (eventInfo.isVideo) {
            mFgViewModel.getDownloadUrl(
                eventInfo.deviceId,
                eventInfo.startTime,
                eventInfo.endTime,
                gifView
            )
        } else {
            mFgViewModel.downloadImg(AppBuildInfo.application, eventInfo.deviceId, eventInfo.imgUrl, gifView)
        }
    }

    override fun deleteEvent() {
        val dialog = deleteConfirmDialog
        // A new dialog is built only when none is showing, but the click listener is attached on
        // every call to whichever dialog is current.
        if (dialog == null || !dialog.isShowing) {
            deleteConfirmDialog = CommonDialog.Builder(activity)
                .setCompactTitle(true)
                .setMessage(getString(ResR.string.x8))
                .setLeftButtonText(getString(ResR.string.yn))
                .setRightButtonText(getString(ResR.string.to))
                .setRightButtonColor(ResR.color.O0)
                .create()
            deleteConfirmDialog?.show()
        }
        deleteConfirmDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {}

            // Deletes the event playing when the button is pressed. On success it plays the next
            // event the view model returns, or tells every listener there are no events; a failed
            // delete changes nothing here.
            override fun onRightBtnClick() {
                currentEventInfo?.let { _eventInfo ->
                    Logger2.info(TAG, "_eventInfo:$_eventInfo")
                    val arrayList = arrayListOf<EventInfo>()
                    arrayList.add(_eventInfo)
                    mFgViewModel.deleteTEvent(_eventInfo.deviceId, arrayList) { _success, _nextEvent ->
                        Logger2.info(TAG, "_success:$_success,_nextEvent:$_nextEvent")
                        if (_success) {
                            if (_nextEvent != null) {
                                playEvent(_nextEvent)
                            } else {
                                for (listener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                                    listener.onNoEvent()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * An empty string stands for no device.
     */
    override fun getCurrentDeviceId(): String {
        return mDeviceId ?: ""
    }

    override fun checkCanDoRefresh(
        frame: PtrFrameLayout?,
        content: View?,
        header: View?
    ): Boolean {
        // Pull-to-refresh is allowed only after every event has loaded and the first item is fully
        // visible.
        if (!mFgViewModel.isAllEventLoaded()) return false
        return isFirstItemVisible(mViewBinding.eventRecyclerView.recyclerView)
    }

    /**
     * Position 0 must be laid out and lie wholly within the padded area. Example: paddingTop 0,
     * item top 0, bottom 120 and a list height of 800 give true; after scrolling 10 px the top is
     * -10 and the result is false.
     */
    private fun isFirstItemVisible(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager ?: return false
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(0) ?: return false
        val itemView = viewHolder.itemView ?: return false
        val top = itemView.top
        val bottom = itemView.bottom
        val paddingTop = recyclerView.paddingTop
        val contentBottom = recyclerView.height - recyclerView.paddingBottom
        return layoutManager.canScrollVertically() && bottom <= contentBottom && top >= paddingTop
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        // The view model's refresh-complete event later closes the header.
        mDeviceId?.let {
            mFgViewModel.refreshEvent(it)
        }
    }

    override fun onRefreshComplete(frame: PtrFrameLayout?) {}


    override fun onUIRefresh(frame: PtrFrameLayout?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The kit must be released here because initView builds a new one for the next view.
        mEventBannerKit?.release()
        mEventBannerKit = null
    }

    private fun refreshBannerItem() {
        // Rebuilds from the adapter's current data, which already holds hints.
        // buildEventDisplayList keeps them, so no re-decoration is needed.
        val currentData = eventAdapter?.data ?: return
        // Shares the assembly counter, so an event-list assembly started earlier is dropped in
        // favour of this rebuild.
        val onSeq = ++assembleSeq
        MainScope().launch(Dispatchers.IO) {
            val processed = buildEventDisplayList(currentData)
            withContext(Dispatchers.Main) {
                if (onSeq != assembleSeq) return@withContext
                eventAdapter?.updateData(processed, true, false)
            }
        }
    }

    /**
     * Updates the list state after assembly and marks the playing event again in the new data.
     */
    private fun onEventListAssembled(list: List<EventListItem>) {
        // Nothing is posted unless the view model reports local-data loading; the playing event is
        // then not marked again either.
        val filterSet = mFgViewModel.isLoadLocalData()
        if (!filterSet) {
            Logger2.info(TAG, "initLiveData: isLoadLocalData = $filterSet")
            return
        }

        if (list.isNotEmpty()) {
            // LOAD_CLOUD_DATA reaches the observer's default branch, which shows the list and
            // hides the guard page.
            mFgViewModel.getOtherLoadTypeLD().postValue(DeviceVasLoadType.LOAD_CLOUD_DATA)
            currentEventInfo?.let {
                val data = eventAdapter?.data ?: return@let
                for (item in data) {
                    // Matching goes by alarmId, not by the object, because the rebuilt data may
                    // hold different instances of the playing event.
                    if (item is EventInfo && item.alarmId == it.alarmId) {
                        currentEventInfo = item.apply {
                            isPlaying = true
                        }
                        val position = eventAdapter?.data?.indexOf(item)
                        Logger2.info(TAG, "initEventList playing index:$position")
                        position?.let {
                            eventAdapter?.notifyItemChanged(position)
                        }
                        break
                    }
                }
            }
        } else {
            // An empty list tells every listener there are no events and switches to the
            // no-message page.
            for (listener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                listener.onNoEvent()
            }
            mFgViewModel.getOtherLoadTypeLD().postValue(DeviceVasLoadType.NO_MESSAGE)
        }
    }

    override fun onPermissionUpdated(devPermissionUpdateEvent: DevPermissionUpdateEvent) {
        // Updates for other devices are ignored; a matching one drops hints and reloads today's
        // events.
        val deviceId = devPermissionUpdateEvent.deviceId.toString()
        if (deviceId == mDeviceId) {
            invalidateIntervalHint()
            mFgViewModel.loadTodayEvent(deviceId)
        }
    }

    /**
     * Returns the index just past the run of events that directly follows the first title.
     * Example: [Title, E, E, Title, E] gives 3; [Title, Title, E] and [E, Title] give -1. A found
     * index is always at least 2.
     */
    fun findBannerInsertIndex(items: List<EventListItem>): Int {
        val titleIdx = items.indexOfFirst { it is TitleItem }
        if (titleIdx == -1) return -1
        var pos = titleIdx + 1
        val size = items.size
        // 标题后没有事件时返回 -1
        var insertIndex = -1
        while (pos < size && items[pos] is EventInfo) {
            insertIndex = pos + 1
            pos = insertIndex
        }
        return insertIndex
    }

    /**
     * Guard, no-message and no-permission pages count as not showing the list; null and every
     * other state count as showing it.
     */
    private fun isListStateVisible(type: DeviceVasLoadType?): Boolean =
        when (type) {
            DeviceVasLoadType.OPEN_ALERT,
            DeviceVasLoadType.OPEN_UPLOAD,
            DeviceVasLoadType.UN_SUPPORT_CLOUD,
            DeviceVasLoadType.UN_SUPPORT_ALL,
            DeviceVasLoadType.NO_MESSAGE,
            DeviceVasLoadType.NOT_HAVE_PERMISSION -> false
            else -> true
        }

    /**
     * Shows only the spinner within the event container; the list, guard page and error panel are
     * all hidden.
     */
    private fun showEventLoadingState() {
        with(mViewBinding) {
            clEvent.isVisible = true
            eventRecyclerView.mPtrFrame.isGone = true
            viewOpenGuard.isGone = true
            viewEventError.isGone = true
            viewEventLoading.isVisible = true
        }
    }

    /**
     * Mirror of the loading state: only the error panel, which holds the retry button, is shown.
     */
    private fun showEventErrorState() {
        with(mViewBinding) {
            clEvent.isVisible = true
            eventRecyclerView.mPtrFrame.isGone = true
            viewOpenGuard.isGone = true
            viewEventLoading.isGone = true
            viewEventError.isVisible = true
        }
    }
}
