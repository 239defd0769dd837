/*
 * Drives local (SD card) recording playback for one device: it searches the device for recordings
 * by day, plays them in an embedded player fragment, and keeps a draggable time ruler, a 90-day
 * date strip, a calendar dialog and an alarm-event grid in step with the playback position. A
 * search runs through the view model, and the first matching file goes to playbackFile or
 * startPlayback. Position updates move the ruler forward, and ruler drags or event clicks seek
 * back into a file. A request id, incremented for each new search or date switch, makes late
 * search results drop out. A weak message handler serialises delayed work: hiding controls, the
 * gesture guide, moving to the next file and the month-by-month search for days that hold
 * recordings. Side features such as screenshots, recording, mute, fast play and the AI
 * picture-quality toggle hang off the player's status callbacks.
 */
package com.landalia.compo_impl_monitor_playback.ui.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.alarm_adapter.EventGridItemDecoration
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_debug.api.IToastApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.base_gw_utils.adapter.OnItemClickListener
import com.landalia.compo_api_album.ImageSeeApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.FragmentLocalPlaybackBinding
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.APlaybackVm
import com.landalia.compo_impl_monitor_playback.vm.GLocalPlaybackVmImpl
import com.landalia.compo_impl_monitor_playback.vm.HaveRecordDateListener
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM
import com.landalia.contact.Contact
import com.landalia.image.scale_img.LocalRecUtils
import com.landalia.image.scale_img.entity.LocalRec
import com.landalia.image.screenshot.ScreenshotView
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.player.gplayer.GPlaybackPlayer
import com.landalia.impl_monitor.ui.fragment.MonitorPlayerView
import com.landalia.impl_monitor.ui.fragment.PlayerFragment
import com.landalia.impl_monitor.ui.fragment.PlayerStatusListener
import com.landalia.impl_monitor.ui.widget.ScreenShotDialog
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.monitor.monitor_time_view.MonitorTimeView
import com.landalia.p2p.utils.ThreadUtils
import com.landalia.p2p.videoplayer.player.IPlaybackListener
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.prinodex.component_modules.api_plugin.IPluginApi
import player.state.DeviceLoadState
import app.app.AppBuildInfo
import app.calendar.CalendarDialog
import command.DeviceCommander
import dateitem.DateItem
import app.datetime2.DateUtils
import app.utils.DensityUtils
import app.device2.Uint32Checker
import app.device4.DeviceSettingKits
import com.landalia.compo_impl_monitor_playback.vm.RecordSearchListener
import alarm.event.item.TitleItem
import eventlist.EventListItem
import app.keyvalue.SaveImageUtils
import app.timer.WeakMessageHandler
import network.IpAddressUtils
import app.cache.ResultListener
import ui.loading.LoadingDialog
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.numparse.NumberParser
import com.landalia.widget.PasswordErrorDialog
import app.recording.RecordPaths
import playback.PlaybackSettings
import sound.SnapSoundPlayer
import app.toast.Toaster
import app.vas.VasGetInfoUtils
import com.landalia.compo_impl_monitor_playback.ui.fragment.FastPlayListener
import app.player2.GestureListener
import app.player2.RecordCallback
import app.player2.ResultCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import com.landalia.res_shared.R as SharedR

/**
 * Besides being the screen's fragment, it receives the handler's delayed messages through
 * handleMsg, clicks from the function-bar buttons, event-type filter changes from evAlarmType, and
 * confirm, cancel and month events from the calendar dialog. All of these run on the main thread
 * and share the mutable fields below without locking.
 */
class LocalPlaybackFragment :
    ABaseMVVMDBFragment<FragmentLocalPlaybackBinding, APlaybackVm>(),
    WeakMessageHandler.MessageCallback2,
    View.OnClickListener,
    EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener {
    /**
     * Set by newInstance through setOnSwitchToCloudPlaybackCallback before the fragment is
     * attached.
     */
    private var onSwitchToCloudPlaybackCallback: IPlaybackCompoApi.PlaybackCloudCallback? = null
    /**
     * Shown around a device-info request in toCloudService and closed by dismissLoadingDialog. It
     * is kept apart from loadingDialog, which covers record searches.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Blocks the screen during a record search. showLoadingDialog gives it a 30 s timeout, and
     * dismissLoading cancels that timeout before dismissing.
     */
    private var loadingDialog: LoadingDialog? = null
    private var deviceId: String? = null
    private var contact: Contact? = null
    private var mCalendarViewDialog: CalendarDialog? = null
    private var mTimerRulerView: TimeRuleView? = null
    /**
     * Counts how many monthly results of the recorded-days search have arrived. searchRecordDays
     * keeps going back one month while the count is at most MAX_SEARCH_DAYS_COUNT.
     */
    private var searchDaysCount = 0
    /**
     * Counts the image swaps of the gesture guide. At 3 the guide is hidden and marked as shown
     * for this device.
     */
    private var showGestureCount = 0
    private var mIsRecording = false

    /**
     * Null until queryRecordType reads it from the device. The value 1 makes loadCloudEvent show
     * an empty event list instead of loading events.
     */
    private var recordType: Int? = null

    private var valueAnimator: ValueAnimator? = null
    private var isScroll = false
    private var layoutManager: GridLayoutManager? = null

    /**
     * Activity-scoped, so its state stream is shared with other fragments of the same activity.
     * The observer in onViewCreated ignores states whose deviceId differs from this fragment's.
     */
    private val aiDefinitionVM: PlaybackAIDefinitionVM by activityViewModels()
    private var aiDisplayable = false
    private var aiLocked = false
    private var aiTrialVisible = false
    private var mPanoramaTimeView: MonitorTimeView? = null
    /**
     * Incremented by each new search or date switch. Search callbacks compare the id they captured
     * with the current value and return early when a newer request has started.
     */
    internal val playbackSearchRequestId = AtomicLong(0)

    /**
     * Zone offset added to epoch millis before they go to the time ruler, and subtracted from the
     * ruler's values before they are compared with file times. With an offset of 8 h, a file
     * starting at epoch T is shown at T + 28,800,000 on the ruler.
     */
    private val timestamp = DateUtils.getDefaultZoneOffsetMillis()
    private var mOrientation: Int = Configuration.ORIENTATION_PORTRAIT
    /**
     * Holds this fragment only weakly. onDestroy clears every pending message, so no delayed
     * message reaches a dead view.
     */
    private val mUiHandler = WeakMessageHandler(this)
    private var mHasRegisteredReceiver = false
    private var mIsMute = true
    /**
     * True whenever the last player status was STOP. Other classes in the package read it.
     */
    internal var mIsMonitorFinish = true
    private var aiOperationJob: Job? = null
    /**
     * Reset in onViewCreated so that the AI auto-open is tried once per view, on the first PLAYING
     * status.
     */
    private var aiAutoOpenAttempted = false
    /**
     * Event type codes currently filtered for, which are passed to the view model's transforms. It
     * starts as every type the device supports and is replaced by each filter selection.
     */
    private val allAlarmTypes = ArrayList<Int>()
    private var alarmAdapter: GridEventAdapter? = null

    /**
     * Day-start times reported as having recordings, collected across every searched month. It may
     * hold duplicates; it is only scanned for a matching day.
     */
    private val markRecordDays = ArrayList<Long>()


    internal var mPlayerFunction: MonitorPlayerView? = null
    private var mScreenShotView: ScreenshotView? = null
    private var mScreenShotDialog: ScreenShotDialog? = null
    /**
     * The file whose timeline is on screen. It is null before the first play, after a date switch,
     * and whenever the no-video state is shown. Seek, resume and next-file logic all key off it.
     */
    internal var mCurrentLocalPlaybackFile: PlaybackFile2? = null
    private var isClickToStartBtn = false
    private var passwordErrorDialog: PasswordErrorDialog? = null
    /**
     * True from the moment a file switch starts until the player reports PLAYING. While it is set,
     * onPositionUpdate ignores positions so that stale ones from the old file cannot move the
     * ruler.
     */
    private var isSwitchingPlaybackFile = false
    /**
     * Ruler time in ms with the zone offset still added. It is set only by the ruler's
     * onTimeChanged and read to restart playback in onResume and onHiddenChanged.
     */
    internal var mCurrentTime = 0L
    /**
     * The device id comes from the arguments written by newInstance. A missing key gives an empty
     * string, and a missing bundle gives null.
     */
    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        deviceId = bundle?.getString("deviceId", "")
    }

    override val layoutId: Int get() = R.layout.fragment_local_playback

    /**
     * The cast is unchecked. The base class gets the concrete view model class,
     * GLocalPlaybackVmImpl, which must be an APlaybackVm for mFgViewModel.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return GLocalPlaybackVmImpl::class.java as Class<T>
    }

    /**
     * Runs on the handler's thread for the four message ids in the companion object. Any other id
     * is ignored.
     */
    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            MESSAGE_HIDE_CONTROL -> {
                Logger2.debug(TAG, "handleMsg(msg), msgId = MESSAGE_HIDE_CONTROL")
                setFunctionVisible(false)
            }
            PLAY_GESTURE_GUIDE -> {
                Logger2.debug(TAG, "handleMsg(msg), msgId = PLAY_GESTURE_GUIDE, showGestureCount = $showGestureCount")
                // The guide alternates two images every DEFAULT_SWITCH_TIME ms. Counts go 0→1, 1→2
                // and 2→3 with a swap each time; the fourth message, seeing 3, persists the flag
                // and hides the guide, about 2.8 s after it first showed.
                if (showGestureCount >= 3) {
                    //设置一个标识，表示已经显示过了这里
                    contact?.let { PlaybackSettings.getInstance().setPlaybackLocalGesture(it.contactId, true) }
                    // Removes any extra queued guide message so the hidden guide is not shown
                    // again.
                    mUiHandler.removeMessages(PLAY_GESTURE_GUIDE)
                    mViewBinding.layoutGestureView.root.visibility = View.GONE
                } else {
                    showGestureCount++
                    if (showGestureCount % 2 == 0) {
                        mViewBinding.layoutGestureView.gestureIv.setImageResource(SharedR.drawable.w5)
                    } else {
                        mViewBinding.layoutGestureView.gestureIv.setImageResource(SharedR.drawable.v5)
                    }
                    // The guide re-posts itself to step the animation again.
                    mUiHandler.sendEmptyMessageDelayed(PLAY_GESTURE_GUIDE, (DEFAULT_SWITCH_TIME * 1).toLong())
                }
            }
            MSG_PLAY_NEXT_FILE -> {
                Logger2.debug(TAG, "handleMsg(msg), msgId = MSG_PLAY_NEXT_FILE")
                // Posted by the player's status listener when the current file has more than 1 s
                // left, so the switch happens when the file's end time is reached.
                playNextFile()
            }
            MSG_LOAD_RECORD_DAYS -> {
                // msg.obj is always the Long millis set by sendLoadDaysHandler.
                searchRecordDays(msg.obj as Long)
            }
        }
    }

    /**
     * First load covers the window from the start of yesterday to the end of today, and playback
     * starts at the beginning of today. isFirstLoad = true also starts the recorded-days search
     * once this search returns.
     */
    override fun initData() {
        super.initData()
        playCurrentTimePlaybackFile(
            DateUtils.getDayStartMillis((System.currentTimeMillis() - 24L * 60 * 60 * 1000)),
            DateUtils.getDayEndMillis(System.currentTimeMillis()),
            DateUtils.getDayStartMillis(System.currentTimeMillis()),
            true
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.info(TAG, "onConfigurationChanged(..), orientation = ${newConfig.orientation}")
        // mOrientation is read by setFunctionVisible and showRecordingView, so it must be updated
        // before the layout branches below run.
        mOrientation = newConfig.orientation
        updateRightFunctionLayout()
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            // The single ruler view is moved between the portrait and landscape containers instead
            // of creating a second one.
            addPortraitRuler()
            mViewBinding.layoutPortraitFunctionBar.root.visibility = View.VISIBLE
            mViewBinding.layoutLandscapeFunctionBar.root.visibility = View.GONE
            mViewBinding.rlPlaybackTimefilterbar.visibility = View.VISIBLE
            val layoutParams = mViewBinding.flPlayerContainer.layoutParams
            if (DeviceUtils.isPanoramaDevice(deviceId)) {
                layoutParams.height = DensityUtils.getScreenWidth(requireContext())
            } else {
                // A 16:9 player height that uses integer division first. With a 1440 px wide
                // screen, 1440 / 16 = 90, and 90 * 9 gives 810 px. Panorama devices get a square
                // area instead.
                layoutParams.height = DensityUtils.getScreenWidth(requireContext()) / 16 * 9
            }
            mViewBinding.flPlayerContainer.layoutParams = layoutParams
            val contact = DeviceUtils.getContactById(deviceId)
            contact?.let {
                // The event-type filter shows only for a device that supports SaaS cloud, has
                // addType 1 and no 4G support. The same rule appears in initView and the event
                // observer.
                mViewBinding.evAlarmType.visibility = if (contact.gSupportSaasCloud && 1 == contact.addType && !contact.isSupport4G) View.VISIBLE else View.GONE
            }
            val layoutParams1 =
                mViewBinding.clTimeScroll.layoutParams as ConstraintLayout.LayoutParams
            // Puts the event/time area just under the player. translateYAnimator may have moved it
            // up, and this resets it.
            layoutParams1.topMargin = getTopMarginWithDevice()
            mViewBinding.clTimeScroll.layoutParams = layoutParams1
            mViewBinding.clBottom.visibility = View.VISIBLE
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            addLandscapeRuler()
            mViewBinding.layoutPortraitFunctionBar.root.visibility = View.GONE
            mViewBinding.rlPlaybackTimefilterbar.visibility = View.GONE
            mViewBinding.layoutLandscapeFunctionBar.root.visibility = View.VISIBLE
            val layoutParams = mViewBinding.flPlayerContainer.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            mViewBinding.flPlayerContainer.layoutParams = layoutParams
            mViewBinding.clBottom.visibility = View.GONE
            // Landscape gives the player the full height and hides the bottom panel and filter.
            mViewBinding.evAlarmType.visibility = View.GONE
        }
        // The recording badge's bottom margin depends on orientation, so it is recomputed while a
        // recording is running.
        if (mIsRecording) {
            val layoutParams = mViewBinding.viewVideoStatus.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = if (Configuration.ORIENTATION_PORTRAIT != mOrientation) {
                DensityUtils.dp2px(AppBuildInfo.application, 92)
            } else {
                92
            }
            mViewBinding.viewVideoStatus.layoutParams = layoutParams
        }
        // The trial bubble shows only in portrait, so it must be re-evaluated after every
        // rotation.
        updateAiQualityTrialBubbleVisibility()
    }

    override fun initView(
        contentView: View,
        savedInstanceState: Bundle?,
    ) {
        // Stays in step with the current orientation before the listeners below depend on it.
        super.initView(contentView, savedInstanceState)
        updateRightFunctionLayout()

        val aiQualityTrialBubble = mViewBinding.layoutAiQualityTrialBubble
        // Keeps the trial bubble and the lock icon vertically aligned with the AI button: each
        // relayout puts them at the button's top minus a fixed dimension.
        mViewBinding.layoutRightFunction.ivPlaybackAiQuality
            .addOnLayoutChangeListener { _, _, top, _, _, _,
                _, _, _,
                ->
                val offset =
                    (
                        top -
                            aiQualityTrialBubble.resources
                                .getDimensionPixelSize(SharedR.dimen.i)
                        ).toFloat()
                aiQualityTrialBubble.translationY = offset
                mViewBinding.vAiQualityLock.translationY = offset
            }

        val contact = DeviceUtils.getContactById(deviceId)
        // Without a contact nothing on this screen can work, so the host activity closes and the
        // rest of setup is skipped.
        if (contact == null) {
            Logger2.error(TAG, "device is null")
            activity?.finish()
            return
        }
        this.contact = contact
        // Binds this fragment into the layout's data binding; the layout calls public methods such
        // as showCalenderDialog through it.
        mViewBinding.setView(this)
        val playerLayoutParams = mViewBinding.flPlayerContainer.layoutParams
        if (DeviceUtils.isPanoramaDevice(deviceId)) {     //全景设备特殊处理
            playerLayoutParams.height = DensityUtils.getScreenWidth(requireContext())
            mPanoramaTimeView = MonitorTimeView(requireContext())
            // Panorama devices draw an extra time overlay inside the screenshot area.
            // onPositionUpdate keeps it up to date.
            mViewBinding.rlScreenShot.addView(mPanoramaTimeView)
        } else {
            playerLayoutParams.height = DensityUtils.getScreenWidth(requireContext()) / 16 * 9
        }
        mViewBinding.flPlayerContainer.layoutParams = playerLayoutParams

        // 设置时间 margin
        val layoutParams1 = mViewBinding.clTimeScroll.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.topMargin = getTopMarginWithDevice()
        mViewBinding.clTimeScroll.layoutParams = layoutParams1
        // Controls stay disabled until the player reports PLAYING, which re-enables them.
        setFunctionViewEnable(false)
        mViewBinding.layoutLandscapeFunctionBar.ivPlay.isEnabled = false
        mViewBinding.layoutPortraitFunctionBar.ivPlay.isEnabled = false
        // Shows the controls and, in portrait, schedules their auto-hide.
        setFunctionVisible(true)
        checkGestureGuide()
        regFilter()
        // Listeners are attached before the player fragment is created, so its first status
        // callbacks find the buttons wired.
        initListener()
        initPlayerFragment()
        // The ruler must exist before initCalender and initDateRv, whose callbacks read it.
        initRuler()
        initCalender()
        initEventRv()
        initDateRv()
        mViewBinding.evAlarmType.visibility = if (contact.gSupportSaasCloud && 1 == contact.addType && !contact.isSupport4G) View.VISIBLE else View.GONE
        // Asks the device-list service for the event types the device supports. A missing service
        // or a null result gives an empty map, which leaves the filter with no types.
        val eventTypeMap = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.getDevSupportEventType(
            contact.contactId,
        ) ?: HashMap()
        // Starts with all supported types selected for the event transforms, until onSelectedItems
        // replaces them.
        allAlarmTypes.addAll(eventTypeMap.keys)
        mViewBinding.evAlarmType.setEventTypes(contact.contactId, eventTypeMap)
    }

    override fun initLiveData(
        viewModel: APlaybackVm,
        savedInstanceState: Bundle?,
    ) {
        // Each observer is bound to the fragment's lifecycle, not the view's.
        super.initLiveData(viewModel, savedInstanceState)
        mFgViewModel.mRulerLiveData.observe(this)
        { rulerData ->
            Logger2.info(TAG, "set timeRuler data")
            mTimerRulerView?.setTimePartList(rulerData)
        }
        mFgViewModel.mSDCardStatus.observe(this)
        { integer ->
            Logger2.info(TAG, "SDCardStatus :$integer")
            // Status 2 shows the no-SD-card layout and tip. The same value also blocks event
            // loading and ruler seeking elsewhere in this class.
            if (integer != null && integer == 2) {
                dismissLoading()
                mViewBinding.layoutNoSdcard.root.visibility = View.VISIBLE
                setBottomTipView(BOTTOM_TIP_NO_SD_CARD)
                mViewBinding.evAlarmType.visibility = View.GONE
            }
        }

        mFgViewModel.loadAlarmEndEvent.observe(this)
        { integer ->
            if (integer != null && integer == 1) {
                deviceId?.let {
                    mFgViewModel.transformGarveVikToLocalEventEntity(
                        it,
                        allAlarmTypes,
                    )
                }
            } else if (integer != null && integer == 0) {
                mFgViewModel.transformGEventToLocalEventEntity(allAlarmTypes)
            }
        }
        // Fills the event grid. Title rows span the full 3-column width through the span lookup
        // set below, which captures this exact list.
        mFgViewModel.localAlarmEntityEvent.observe(this)
        {
            Logger2.info(TAG, "localAlarmEntityEvent list size:${it.size}")
            mViewBinding.rvEvent.visibility = View.VISIBLE
            mViewBinding.slTip.visibility = View.GONE
            alarmAdapter?.updateData(it)
            val contact = DeviceUtils.getContactById(deviceId)
            contact?.let {
                mViewBinding.evAlarmType.visibility = if (contact.gSupportSaasCloud && 1 == contact.addType && !contact.isSupport4G) View.VISIBLE else View.GONE
            }
            // With an empty list the previous span lookup is kept.
            if (it.isNotEmpty()) {
                layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return getEventSpanSize(it, position)
                    }
                }
                mViewBinding.slTip.visibility = View.GONE
            }
        }
        mFgViewModel.mRulerEventLiveData.observe(this)
        {
            Logger2.info(TAG, "mRulerEventLiveData list size:${it.size}")
            // Alarm segments are drawn on the ruler only for a non-empty list, so an empty result
            // leaves the earlier segments in place.
            if (it.isNotEmpty()) {
                mTimerRulerView?.setShowAlarmParts(true)
                mTimerRulerView?.setAlarmPartList(it)
            }
        }
    }

    /**
     * Span sizes for the 3-column event grid: a TitleItem takes the whole row (3), every other
     * item one cell. For the list [Title, Event, Event, Event, Title, Event], the grid rows are
     * [T], [E E E], [T], [E].
     */
    internal fun getEventSpanSize(
        list: List<EventListItem>,
        position: Int,
    ): Int {
        // An empty list returns a full-row span instead of indexing into it.
        if (list.isEmpty()) {
            return 3
        }
        return when (list[position]) {
            is TitleItem -> {
                3
            }
            else -> {
                1
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Re-arms the one-time AI auto-open for this new view.
        aiAutoOpenAttempted = false
        mViewBinding.layoutRightFunction.ivPlaybackAiQuality.setOnClickListener {
            toggleAIDefinition()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        aiDefinitionVM.state.observe(viewLifecycleOwner) { state: PlaybackAIDefinitionVM.UiState ->
            if (state.deviceId != deviceId) return@observe
            // A device id outside the uint32 range never shows the AI button, whatever the view
            // model says.
            aiDisplayable = !Uint32Checker.isOutOfUint32Range(state.deviceId) && state.displayable
            // Lock is shown when the entitlement check fails. Trial text and the bubble flag come
            // from the same entitlement object.
            aiLocked = !state.entitlement.hasEntitlement()
            aiTrialVisible = state.entitlement.showFreePopup()
            mViewBinding.layoutRightFunction.ivPlaybackAiQuality.visibility =
                if (!aiDisplayable) View.GONE else View.VISIBLE
            mViewBinding.tvAiQualityTrialCount.text = state.entitlement.getFreeTxt()
            // The selected state mirrors whether super-resolution is active on the player, not the
            // view-model state.
            syncAISelected()
            updateAiQualityTrialBubbleVisibility()
        }
        // Requests fresh AI state right away. onResume and un-hiding request it again.
        refreshAIDefinition()
    }

    /**
     * Maps each selected code to the name the ruler uses to filter alarm segments: for example
     * [63, 103] sends ["human", "car"]. Unknown codes are logged and skipped for the ruler, but
     * still kept in allAlarmTypes for the event transforms.
     */
    override fun onSelectedItems(eventTypes: MutableList<Int>) {
        val alarmTypes = ArrayList<String>()
        for (type in eventTypes) {
            when (type) {
                2 -> alarmTypes.add("picture")
                40 -> alarmTypes.add("smoke")
                61 -> alarmTypes.add("call")
                63 -> alarmTypes.add("human")
                103 -> alarmTypes.add("car")
                104 -> alarmTypes.add("pet")
                105 -> alarmTypes.add("fire")
                106 -> alarmTypes.add("baby")
                107 -> alarmTypes.add("package")
                108 -> alarmTypes.add("numberPlate")
                else -> {
                    Logger2.error(TAG, "unknown eventType:$type")
                }
            }
        }
        mTimerRulerView?.setVisibleTypes(alarmTypes)
        allAlarmTypes.clear()
        allAlarmTypes.addAll(eventTypes)
        val contact = DeviceUtils.getContactById(deviceId)
        contact?.let {
            // Picks the transform by SaaS-cloud support here, while the loaded-events observer
            // picks it by the 1/0 signal. Both pass the new type list.
            if (it.gSupportSaasCloud) {
                mFgViewModel.transformGarveVikToLocalEventEntity(it.contactId, allAlarmTypes)
            } else {
                mFgViewModel.transformGEventToLocalEventEntity(allAlarmTypes)
            }
        }
    }

    override fun onSelectTime() { }

    /**
     * Detaches the ruler from whichever container holds it before adding it, because a view can
     * have only one parent.
     */
    private fun addLandscapeRuler() {
        Logger2.info(TAG, "addLandscapeRuler()")
        mTimerRulerView?.let {
            if (it.parent != null) {
                val parent = it.parent as? ViewGroup
                parent?.removeView(it)
            }
            mViewBinding.flPorTimeRulerContainer.visibility = View.GONE
            mViewBinding.flLandscapeTimeRulerContainer.visibility = View.VISIBLE
            mViewBinding.flLandscapeTimeRulerContainer.addView(it)
            val layoutParams = it.layoutParams
            layoutParams.height =
                resources.getDimensionPixelSize(SharedR.dimen.v)
            it.layoutParams = layoutParams
        }
    }

    /**
     * Mirror of addLandscapeRuler for the portrait container. It is also called once from
     * initRuler.
     */
    private fun addPortraitRuler() {
        Logger2.info(TAG, "addPortraitRuler()")
        mTimerRulerView?.let {
            if (it.parent != null) {
                val parent = it.parent as? ViewGroup?
                parent?.removeView(it)
            }
            mViewBinding.flLandscapeTimeRulerContainer.visibility = View.GONE
            mViewBinding.flPorTimeRulerContainer.visibility = View.VISIBLE
            mViewBinding.flPorTimeRulerContainer.addView(it)
            val layoutParams = it.layoutParams
            layoutParams.height =
                resources.getDimensionPixelSize(SharedR.dimen.v)
            it.layoutParams = layoutParams
        }
    }

    /**
     * Toggles every playback-only control together. The AI button stays enabled while
     * super-resolution is on or the player is paused, so AI can still be switched off or used
     * while paused.
     */
    private fun setFunctionViewEnable(enabled: Boolean) {
        Logger2.info(TAG, "setFunctionViewEnable(enabled = $enabled)")
        mViewBinding.layoutPortraitFunctionBar.ivPlaybackFast.isEnabled = enabled
        mViewBinding.layoutPortraitFunctionBar.ivPlaybackMute.isEnabled = enabled
        mViewBinding.layoutPortraitFunctionBar.tvPlaybackFast.isEnabled = enabled
        mViewBinding.layoutLandscapeFunctionBar.ivPlaybackFast.isEnabled = enabled
        mViewBinding.layoutLandscapeFunctionBar.ivPlaybackMute.isEnabled = enabled
        mViewBinding.layoutLandscapeFunctionBar.tvPlaybackFastLandscape.isEnabled = enabled
        mViewBinding.layoutRightFunction.ivPlaybackRecord.isEnabled = enabled
        mViewBinding.layoutRightFunction.ivPlaybackScreenshot.isEnabled = enabled
        val aiEnabled = enabled ||
            mPlayerFunction?.player?.isSrEnabled() == true ||
            mPlayerFunction?.player?.getStatus() == MonitorStatus.PAUSE
        mViewBinding.layoutRightFunction.ivPlaybackAiQuality.isEnabled = aiEnabled
    }

    private fun initListener() {
        mViewBinding.layoutPortraitFunctionBar.ivHalfScreen.setOnClickListener(this)
        mViewBinding.layoutPortraitFunctionBar.ivPlay.setOnClickListener(this)
        mViewBinding.layoutPortraitFunctionBar.ivPlaybackMute.setOnClickListener(this)
        mViewBinding.layoutPortraitFunctionBar.ivPlaybackFast.setOnClickListener(this)
        mViewBinding.layoutLandscapeFunctionBar.ivExitActivity.setOnClickListener(this)
        mViewBinding.layoutLandscapeFunctionBar.ivPortraitScreen.setOnClickListener(this)
        mViewBinding.layoutLandscapeFunctionBar.ivPlay.setOnClickListener(this)
        mViewBinding.layoutLandscapeFunctionBar.ivPlaybackMute.setOnClickListener(this)
        mViewBinding.layoutLandscapeFunctionBar.ivPlaybackFast.setOnClickListener(this)
        mViewBinding.layoutRightFunction.ivPlaybackScreenshot.setOnClickListener(this)
        mViewBinding.layoutRightFunction.ivPlaybackRecord.setOnClickListener(this)
        // Tapping the fast-play overlay flips the speed: play state 1 sends 0, any other state
        // sends 1. The same rule serves the fast buttons in onClick.
        mViewBinding.playBackFastLayout.setOnClickListener {
            val playbackStatus = mPlayerFunction?.player?.getPlayState()
            if (playbackStatus != null && playbackStatus == 1) {
                fastPlay(0f)
            } else {
                fastPlay(1f)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mViewBinding.evAlarmType.setEventTypeSelectedChangeListener(this)
        // Tapping the collapse bar slides the event panel back down below the player.
        mViewBinding.rlDown.setOnClickListener {
            translateYAnimator(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Called from the layout binding. It opens the calendar at the ruler's current day and time
     * with the zone offset removed, or at epoch 0 when there is no ruler.
     */
    fun showCalenderDialog(view: View) {
        Logger2.info(TAG, "showCalenderDialog(view = $view)")
        mCalendarViewDialog?.setCurrentDate(mTimerRulerView?.let { it.getCurrentMillisTime() - timestamp } ?: 0L)
        mCalendarViewDialog?.setSelectTime(DateUtils.formatWithPattern(mTimerRulerView?.let { it.getCurrentMillisTime() - timestamp } ?: 0L, "HH:mm"))
        mCalendarViewDialog?.show()
    }

    /**
     * Builds the one ruler view for both orientations. It starts at scale level 3 in SD-card time
     * mode and sits in the portrait container until the first rotation.
     */
    private fun initRuler() {
        val timeRuleView = TimeRuleView(context)
        mTimerRulerView = timeRuleView
        timeRuleView.setScaleLevel(3)
        timeRuleView.setIsSDCardTime(true)
        timeRuleView.invalidate()
// 根据横竖屏添加刻度尺
        addPortraitRuler()

        timeRuleView.setOnTimeChangedListener(
            object : TimeRuleView.TimeRuleListener {
                // currentTime is in seconds of ruler time. mCurrentTime keeps it in ms for
                // restart. When the ruler's day differs from the date strip's selected day, the
                // strip moves and loadRe is set so the next scroll end reloads that day's events.
                override fun onTimeChanged(currentTime: Int, videoType: Int) {
                    mCurrentTime = currentTime * 1000L
                    val relTime = mCurrentTime - timestamp
                    val date = mViewBinding.dateRv.selectDate
                    val time = date?.timeMillis ?: 0
                    if (DateUtils.formatWithPattern(relTime, "yyyy-MM-dd") != DateUtils.formatWithPattern(time, "yyyy-MM-dd")) {
                        loadRe = true
                        mViewBinding.dateRv.setSelectDay(relTime)
                    } else {
                        loadRe = false
                    }
                }

                override fun onMoving(currentTime: Int, hasMoveRight: Boolean) {
                    // While dragging with an SD card present: leave fast mode, show the time under
                    // the finger with a direction arrow, and pause so the player does not fight
                    // the drag.
                    val videoStatus = mFgViewModel.mSDCardStatus.value
                    if (videoStatus == null || 2 != videoStatus) {
                        val playbackStatus = mPlayerFunction?.player?.getPlayState()
                        if (playbackStatus != null && playbackStatus == 1) {
                            fastPlay(0f)
                        }
                        mViewBinding.tvCurtime.setShowArrow(true)
                        mViewBinding.tvCurtime.setCurText(
                            hasMoveRight,
                            DateUtils.formatHms(currentTime * 1000L - timestamp),
                        )
                        if (true == mPlayerFunction?.isPlaying()) {
                            pausePlayback()
                        }
                    }
                }

                // Set by onTimeChanged when the ruler crossed into another day. onScrollFinished
                // clears it after reloading events once.
                var loadRe: Boolean = false
                override fun onScrollStart() {
                }

                // currentTime -1 means no recording under the ruler. Otherwise relTime is the
                // epoch millis under the ruler, and the drop seeks as follows: inside the current
                // file, seek in place; outside it, look up the file covering relTime; when records
                // for the time are not loaded, run a fresh search for that day.
                override fun onScrollFinished(
                    currentTime: Int,
                    videoType: Int,
                    hasMoveRight: Boolean,
                ) {
                    val relTime = currentTime * 1000L - timestamp
                    Logger2.info(
                        TAG,
                        "TimeRuleView.OnTimeChangedListener.onScrollFinished(currentTime = $currentTime, videoType = $videoType, hasMoveRight = " +
                            "$hasMoveRight), relTime = $relTime, relTime = ${DateUtils.formatDateTimeSeconds(relTime)}",
                    )
                    val videoStatus = mFgViewModel.mSDCardStatus.value
                    if (videoStatus == null || 2 != videoStatus) {
                        // Slides the event panel back down so the player area is fully visible
                        // after a seek.
                        translateYAnimator(false)
                        if (-1 == currentTime) {
                            pausePlayback()
                            setNoVideoState(true)
                        } else {
                            if (mFgViewModel.isLoadRecord(relTime)) {
                                mCurrentLocalPlaybackFile?.let { currentPlaybackFile ->
                                    Logger2.info(TAG, "mCurrentPlaybackFile = ${mCurrentLocalPlaybackFile?.toString()}")
                                    val currentStartTime = currentPlaybackFile.startTime
                                    // Example: current file 10:00–10:05 with a drop at 10:07 needs
                                    // another file; a drop at 10:03 stays in this file.
                                    if (relTime > currentPlaybackFile.endTime || currentStartTime > relTime) {
                                        //需要重新获取
                                        if (loadRe) {
                                            Logger2.info(TAG, "loadCloudEvent, relTime = $relTime")
                                            loadCloudEvent(
                                                DateUtils.getDayStartMillis(relTime),
                                                DateUtils.getDayEndMillis(relTime),
                                            )
                                            loadRe = false
                                        }
                                        // The file covering relTime is looked up from records the
                                        // view model already holds. With no file, playback pauses
                                        // and the no-video overlay shows.
                                        val currentTimeFile =
                                            mFgViewModel.getCurrentTimePlaybackFile(relTime)
                                        currentTimeFile?.let {
                                            Logger2.info(
                                                TAG,
                                                "getCurrentTimePlaybackFile (file = $currentTimeFile)",
                                            )
                                            setNoVideoState(false)
                                            playbackFile(it, relTime)
                                        } ?: run {
                                            Logger2.info(
                                                TAG,
                                                "getCurrentTimePlaybackFile (file = null)",
                                            )
                                            showNoVideoState()
                                        }
                                    } else {
                                        setNoVideoState(false)
                                        // A seek within the running file only changes the time
                                        // range, with no restart. A loading indicator covers the
                                        // gap until frames arrive.
                                        mPlayerFunction?.setMonitorStatusViewStatus(MonitorStatus.LOADING, 0, "")
                                        mPlayerFunction?.player?.setTimeRange(
                                            relTime,
                                            currentPlaybackFile.startTime,
                                            currentPlaybackFile.endTime,
                                        )
                                    }
                                } ?: run {
                                    // No current file, for example after a date switch, so it
                                    // always looks up a file and uses the same reload-once rule as
                                    // above.
                                    if (loadRe) {
                                        Logger2.info(TAG, "loadCloudEvent, relTime = $relTime")
                                        loadCloudEvent(
                                            DateUtils.getDayStartMillis(relTime),
                                            DateUtils.getDayEndMillis(relTime),
                                        )
                                        loadRe = false
                                    }
                                    val currentTimeFile =
                                        mFgViewModel.getCurrentTimePlaybackFile(relTime)
                                    currentTimeFile?.let {
                                        Logger2.info(
                                            TAG,
                                            "getCurrentTimePlaybackFile (file = $currentTimeFile)",
                                        )
                                        setNoVideoState(false)
                                        playbackFile(it, relTime)
                                    } ?: run {
                                        Logger2.info(
                                            TAG,
                                            "getCurrentTimePlaybackFile (file = null)",
                                        )
                                        showNoVideoState()
                                    }
                                }
                            } else {
                                // Records for this day are not loaded yet, so playback pauses and
                                // the day is searched before anything plays. isFirstLoad = false
                                // means no recorded-days search is started.
                                pausePlayback()
                                playCurrentTimePlaybackFile(
                                    DateUtils.getDayStartMillis(relTime),
                                    DateUtils.getDayEndMillis(relTime),
                                    relTime,
                                    false,
                                )
                            }
                        }
                    }
                }

                override fun onScrollCancel() {
                }

                override fun onSelectTime(
                    startTime: Long,
                    endTime: Long,
                ) {
                    Logger2.info(
                        TAG,
                        "TimeRuleView.OnTimeChangedListener.onSelectTime(startTime = $startTime, endTime = $endTime)",
                    )
                    mViewBinding.tvCurtime.setShowArrow(false)
                    // Writes the label on the main thread, because the ruler may report a range
                    // selection from another thread.
                    ThreadUtils.runOnMainThread(this) {
                        mViewBinding.tvCurtime.setCurText(
                            false,
                            DateUtils.formatHms(startTime) + " - " + DateUtils.formatHms(endTime),
                        )
                    }
                }

                override fun onSelectMax() {
                }
            },
        )
    }

    /**
     * The dialog is built once and reused. It opens at today with time 00:00, and this fragment
     * receives its confirm, cancel and month events.
     */
    private fun initCalender() {
        if (mCalendarViewDialog == null) {
            mCalendarViewDialog =
                CalendarDialog.Builder(requireActivity())
                    .setCloseIcon(SharedR.drawable.d2)
                    .setConfirmIcon(SharedR.drawable.g2)
                    .setGravity(Gravity.BOTTOM)
                    .setShowSelectTime(false)
                    .build()
            mCalendarViewDialog?.setWindowAnimation(SharedR.style.o)
            mCalendarViewDialog?.setCurrentDate(System.currentTimeMillis())
            mCalendarViewDialog?.setSelectTime("00:00")
            mCalendarViewDialog?.listener = this
        }
    }

    /**
     * Taps on locked filter items go to the monitor component, which gets the activity, event
     * type, lock type, device and a source label. Nothing happens when the fragment has no
     * activity.
     */
    override fun onLockedItemClick(
        eventType: Int,
        eventFilterLockType: EventFilterLockType,
        deviceId: String
    ) {
        val activity = activity
        activity?.let {
            val monitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
            monitorCompoApi?.onLockItemClick(activity, eventType, eventFilterLockType, deviceId, "卡回放_智能识别_")
        }
    }

    /**
     * Filter item taps are only reported to the monitor component. The local filtering itself
     * happens in onSelectedItems.
     */
    override fun onItemClick(
        eventType: Int,
        isCheck: Boolean
    ) {
        val monitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
        monitorCompoApi?.onSelectTypeClick(contact?.contactId, eventType, isCheck)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view?.id) {
            // The branch that pauses when playing and resumes when paused. Any other player status
            // leaves it unchanged.
            R.id.F -> {
                val playerStatus = mPlayerFunction?.player?.getStatus()
                Logger2.info(TAG, "iv_play clicked. playerStatus = $playerStatus")
                if (true == mPlayerFunction?.isPlaying()) {
                    pausePlayback()
                } else if (MonitorStatus.PAUSE == mPlayerFunction?.player?.getStatus()) {
                    resumePlayback()
                }
            }
            R.id.B -> {
                Logger2.info(TAG, "iv_half_screen clicked.")
                // Forcing landscape rotates the activity; onConfigurationChanged then swaps the
                // layouts.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            R.id.x, R.id.O -> {
                Logger2.info(TAG, "iv_exit_activity or iv_portrait_screen clicked.")
                // 竖屏
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            R.id.I -> {
                val playbackStatus = mPlayerFunction?.player?.getPlayState()
                Logger2.info(TAG, "iv_playback_fast clicked. playbackStatus = $playbackStatus")
                if (playbackStatus != null && playbackStatus == 1) {
                    fastPlay(0f)
                } else {
                    fastPlay(1f)
                }
            }
            R.id.L -> {
                Logger2.info(TAG, "iv_playback_screenshot clicked.")
                screenShot()
            }
            R.id.J -> {
                Logger2.info(TAG, "iv_playback_mute clicked.")
                mute(!mIsMute)
            }
            // Recording starts or stops only while the player is playing; in any other state the
            // click does nothing.
            R.id.K -> {
                val playerStatus = mPlayerFunction?.player?.getStatus()
                Logger2.info(TAG, "iv_playback_record clicked. playerStatus = $playerStatus, mIsRecording = $mIsRecording")
                if (true == mPlayerFunction?.isPlaying()) {
                    if (mIsRecording) {
                        stopRecord()
                    } else {
                        startRecord()
                    }
                }
            }
        }
        // Every click is reported to the analytics click tracker after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Changes speed by seeking to the position last reported by onPositionUpdate, in seconds into
     * the current file. Outside playback the call does nothing.
     */
    private fun fastPlay(speed: Float) {
        val isPlaying = mPlayerFunction?.isPlaying()
        val playbackStatus = mPlayerFunction?.player?.getPlayState()
        Logger2.info(TAG, "fastPlay(speed = $speed), isPlaying = $isPlaying, playbackStatus = $playbackStatus")

        if (true == isPlaying) {
            mPlayerFunction?.player?.seekToTime(
                speed,
                mFgViewModel.gPlayPositionInCurrentFile,
                FastPlayListener(),
            )
        }
    }

    /**
     * Reads a device setting (3, 0) over the network. A value that arrives is stored as recordType
     * and the event load is retried. On error only a log is written, so recordType stays null and
     * the next loadCloudEvent queries again.
     */
    private fun queryRecordType(
        startTime: Long,
        endTime: Long,
    ) {
        val contact = DeviceUtils.getContactById(deviceId)
        contact?.let {
            DeviceSettingKits.getSettingValue(
                it.contactId,
                it.contactPassword,
                3,
                0,
                it.getDeviceIp(),
                object : ResultListener<Long> {
                    override fun onNext(receiveData: Long): Boolean {
                        Logger2.info(TAG, "queryRecordType :$receiveData")
                        if (receiveData != null) {
                            recordType = receiveData.toInt()
                            loadCloudEvent(startTime, endTime)
                        } else {
                            Logger2.error(TAG, "receiveData is null")
                        }
                        return true
                    }

                    override fun onError(
                        errorType: Int,
                        errorMsg: String,
                    ) {
                        super.onError(errorType, errorMsg)
                        Logger2.error(TAG, "getRecordType error:$errorType,errorMsg:$errorMsg")
                    }
                },
            )
        }
    }

    /**
     * Loads the event grid for [startTime, endTime]. A record type of 1 gives an empty grid, other
     * types ask the view model for events unless the SD card status is 2, and a null type triggers
     * queryRecordType first.
     */
    internal fun loadCloudEvent(startTime: Long, endTime: Long) {
        recordType?.let { type ->
            if (type == 1) {
                Logger2.error(TAG, "alarmRecord do nothing")
                mViewBinding.rvEvent.visibility = View.VISIBLE
                mViewBinding.slTip.visibility = View.GONE
                alarmAdapter?.updateData(emptyList())
            } else {
                deviceId?.let {
                    val status = mFgViewModel.mSDCardStatus.value
                    if (status == null || 2 != status) {
                        mFgViewModel.loadEvent(it, startTime, endTime, false, true)
                    }
                }
            }
        } ?: queryRecordType(startTime, endTime)
    }

    /**
     * Updates both function bars' icons and the player, then stores the choice per device as a
     * voice-on flag (the inverse of mute). On every PLAYING status the stored flag is applied
     * again.
     */
    private fun mute(isMute: Boolean) {
        Logger2.info(TAG, "mute(isMute = $isMute)")
        mIsMute = isMute
        if (isMute) {
            mViewBinding.layoutLandscapeFunctionBar.ivPlaybackMute.setImageResource(SharedR.drawable.R6)
            mViewBinding.layoutPortraitFunctionBar.ivPlaybackMute.setImageResource(SharedR.drawable.R6)
            mPlayerFunction?.player?.setMute(true)
        } else {
            mViewBinding.layoutLandscapeFunctionBar.ivPlaybackMute.setImageResource(SharedR.drawable.S6)
            mViewBinding.layoutPortraitFunctionBar.ivPlaybackMute.setImageResource(SharedR.drawable.S6)
            mPlayerFunction?.player?.setMute(false)
        }
        deviceId?.let {
            PlaybackSettings.getInstance().setPlaybackVoice(it, !isMute)
        }
    }

    /**
     * 开始一次新的录像搜索/切换日期，返回新的请求ID，并重置播放状态
     */
    private fun beginSwitchPlaybackDate(): Long {
        // Incrementing here makes any search still in flight drop its result when it returns.
        val requestId = playbackSearchRequestId.incrementAndGet()
        // A pending move to the next file from the old date would otherwise play a file from the
        // wrong day.
        mUiHandler.removeMessages(MSG_PLAY_NEXT_FILE)
        isSwitchingPlaybackFile = true
        // Clearing the file makes ruler drops and event clicks look up a file instead of seeking
        // inside the old one.
        mCurrentLocalPlaybackFile = null
        pausePlayback()
        Logger2.info(TAG, "beginSwitchPlaybackDate requestId:$requestId")
        return requestId
    }

    private fun initPlayerFragment() {
        // Gets a player fragment for this device from the monitor component in mode 2. When the
        // service is missing or returns null, mPlayerFunction stays null and every player call in
        // this class does nothing.
        val playerFragment =
            deviceId?.let {
                val monitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                monitorCompoApi?.getPlayerFragment(
                    it,
                    2,
                ) as PlayerFragment?
            }
        playerFragment?.let { fragment: PlayerFragment ->
            mPlayerFunction = fragment
            fragment.setPlaybackListener(
                object : IPlaybackListener {
                    // Status 1 shows the fast-play overlay, 0 hides it, and 2 handles the end of a
                    // file.
                    override fun onStatusChange(status: Int) {
                        Logger2.info(TAG, "IPlaybackListener.onStatusChange(status = $status)")
                        when (status) {
                            0 -> {
                                dismissFastLayout()
                            }

                            1 -> {
                                showFastLayout()
                            }

                            2 -> {
                                // The current file has ended or is ending. The time left is the
                                // file end minus the ruler time (offset removed), or 0 when there
                                // is no ruler.
                                val playbackFile = mCurrentLocalPlaybackFile
                                if (playbackFile != null) {
                                    dismissFastLayout()
                                    val currentTime =
                                        mTimerRulerView?.getCurrentMillisTime()?.let {
                                            it - timestamp
                                        } ?: playbackFile.endTime
                                    val difTime = playbackFile.endTime - currentTime
                                    Logger2.info(TAG, "IPlaybackListener.onStatusChange(status = $status), fileEndTime = ${playbackFile.endTime}, " +
                                        "currentTime = $currentTime, difTime = $difTime")

                                    // Example: file ending 10:05:00 with the ruler at 10:04:59.5
                                    // leaves 500 ms, so the next file plays now. At 10:04:50 the
                                    // 10,000 ms wait is posted as MSG_PLAY_NEXT_FILE, replacing
                                    // any earlier one.
                                    if ((difTime <= 1000L && playbackFile.endTime > currentTime) || currentTime >= playbackFile.endTime) {
                                        playNextFile()
                                    } else {
                                        mUiHandler.removeMessages(MSG_PLAY_NEXT_FILE)
                                        mUiHandler.sendEmptyMessageDelayed(MSG_PLAY_NEXT_FILE, difTime)
                                    }
                                }
                            }
                        }
                    }

                    override fun onPositionUpdate(
                        position: Int,
                        maxTime: Int,
                    ) {
                        // Positions reported while a file switch is in progress belong to the old
                        // file and are dropped.
                        if (isSwitchingPlaybackFile) {
                            return
                        }
                        val playbackStatus = mPlayerFunction?.player?.getPlayState()
                        Logger2.verbose(
                            TAG,
                            "IPlaybackListener.onPositionUpdate(position = $position, maxTime = $maxTime), playbackStatus = playbackStatus," +
                                " mCurrentPlaybackFile = ${mCurrentLocalPlaybackFile.toString()}",
                        )
                        if (mCurrentLocalPlaybackFile == null) {
                            Logger2.error(TAG, "IPlaybackListener.onPositionUpdate, mCurrentPlaybackFile == null")
                            return
                        }
                        // position is in seconds into the current file, and fastPlay reuses it.
                        // The ruler time is file start + position * 1000 + offset: a file starting
                        // 10:00:00 at position 30 puts the ruler at 10:00:30.
                        mFgViewModel.gPlayPositionInCurrentFile = position.toLong()
                        val currentTime = (
                            mCurrentLocalPlaybackFile?.startTime ?: 0
                        ) + position * 1000L
                        val showTime = currentTime + timestamp
                        mTimerRulerView?.setCurrentMillisTime(showTime)
                        // In fast mode the overlay shows the real (offset-free) time being played.
                        if (playbackStatus != null && playbackStatus == 1) {
                            mViewBinding.playBackFastLayout.setFastTime(
                                DateUtils.formatHms(showTime - timestamp),
                            )
                        }
                        if (DeviceUtils.isPanoramaDevice(deviceId)) {
                            mPanoramaTimeView?.setTime(showTime * 1000)
                        }
                    }
                },
            )
            fragment.setPlayerCallback(
                object : PlayerStatusListener {
                    override fun onVideoPTSChange(pts: Long) {
                    }

                    override fun onPlayerStatusChange(status: MonitorStatus) {
                        Logger2.info(TAG, "onPlayerStatusChange status:$status")
                        // Each status change re-syncs the AI button, because super-resolution
                        // state can change with the player.
                        syncAISelected()
                        mIsMonitorFinish = MonitorStatus.STOP == status
                        if (mIsMonitorFinish) {
                            dismissFastLayout()
                        }
                        when (status) {
                            MonitorStatus.PLAYING -> {
                                deviceId?.let {
                                    // Restores the saved voice setting for this device on every
                                    // start, so mute survives file switches and restarts.
                                    mute(!PlaybackSettings.getInstance().isPlaybackVoice(it))
                                }
                                // PLAYING ends a file switch, so position updates are trusted
                                // again and the controls come back.
                                isSwitchingPlaybackFile = false
                                setFunctionViewEnable(true)
                                mViewBinding.layoutLandscapeFunctionBar.ivPlay.isEnabled = true
                                mViewBinding.layoutPortraitFunctionBar.ivPlay.isEnabled = true
                                mViewBinding.layoutPortraitFunctionBar.ivPlay.setImageResource(SharedR.drawable.K5)
                                mViewBinding.layoutLandscapeFunctionBar.ivPlay.setImageResource(SharedR.drawable.K5)
                                // Only the first PLAYING after the view was created tries the
                                // auto-open. Later calls return at once.
                                maybeAutoOpenAIDefinition()
                            }

                            MonitorStatus.STOP, MonitorStatus.PAUSE -> {
                                // A recording cannot continue across a pause or stop, so it is
                                // finished and saved first.
                                if (mIsRecording) {
                                    stopRecord()
                                }
                                setFunctionViewEnable(false)
                            }

                            else -> {}
                        }
                    }
                },
            )
            fragment.setVideoViewClickListener(
                object : GestureListener {
                    override fun onSingleClick(event: MotionEvent?) {
                        // A single tap on the video toggles the controls, based on whether the
                        // right-side panel is visible.
                        setFunctionVisible(!(mViewBinding.layoutRightFunction.root.visibility == View.VISIBLE))
                    }

                    override fun onDoubleClick(event: MotionEvent?) {
                    }

                    override fun onFling(direction: Int) {
                    }

                    override fun onScroll(
                        downEvent: MotionEvent,
                        upEvent: MotionEvent,
                    ) {
                    }
                },
            )
            // The player fragment goes into the R.id.k container. updateRightFunctionLayout
            // anchors the landscape right panel to the same view.
            childFragmentManager
                .beginTransaction()
                .add(R.id.k, fragment)
                .commit()
        }
    }

    /**
     * Registers once on the application context as not exported. onDestroy unregisters it, and the
     * flag keeps the two in step.
     */
    private fun regFilter() {
        if (!mHasRegisteredReceiver) {
            mHasRegisteredReceiver = true
            val filter = IntentFilter()
            filter.addAction("com.prinodex.RET_GET_DEVICE_INFO")
            filter.addAction("com.prinodex.ACK_RET_GET_DEVICE_INFO")
            filter.addAction("com.prinodex.ACK_RET_CHECK_PASSWORD")
            filter.addAction("g_platform_check_device_cloud")
            ContextCompat.registerReceiver(
                AppBuildInfo.application,
                mReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    /**
     * Handles device-info replies, password-check results and cloud-check notices. Each branch
     * acts only on this fragment's contact.
     */
    private val mReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                val action = intent.action
                if (action != null) {
                    when (action) {
                        "com.prinodex.RET_GET_DEVICE_INFO" -> {
                            val curVersion = intent.getStringExtra("cur_version")
                            val cid = intent.getStringExtra("contactId")
                            Logger2.error(TAG, "BroadcastReceiver.onReceive(..): RET_GET_DEVICE_INFO, curVersion = $curVersion, contactId = $cid")
                            // A version reply for this device updates the stored firmware version.
                            // When a purchase was waiting on it (isClickToStartBtn), the purchase
                            // page opens now.
                            contact?.let {
                                if (it.contactId == cid) {
                                    Logger2.debug(
                                        TAG,
                                        "成功获取到固件版本信息了：contactid = $cid\tcur_version = $curVersion",
                                    )
                                    VasGetInfoUtils.updateDeviceVersion(it, curVersion)
                                    if (isClickToStartBtn) {
                                        isClickToStartBtn = false
                                        toVasServiceBuyPage()
                                    }
                                }
                            }
                        }

                        "com.prinodex.ACK_RET_GET_DEVICE_INFO" -> {
                            val deviceId = intent.getStringExtra("deviceId")
                            val result = intent.getIntExtra("result", 0)
                            Logger2.error(
                                TAG,
                                "BroadcastReceiver.onReceive(..): ACK_RET_GET_DEVICE_INFO, deviceId = $deviceId," +
                                    " result = $result",
                            )
                            // The return leaves onReceive, so a result for another device is
                            // ignored.
                            contact?.let {
                                if (deviceId != it.contactId) {
                                    return
                                }
                            }
                            when (result) {
                                // 9999 shows the password-error dialog, created once and not shown
                                // twice. 9998 only toasts. 9996 and 9995 toast and close the
                                // activity.
                                9999 -> {
                                    dismissLoadingDialog()
                                    if (passwordErrorDialog == null) {
                                        activity?.let { act -> passwordErrorDialog = PasswordErrorDialog(act) }
                                    }
                                    passwordErrorDialog?.let {
                                        if (!it.isShowing) {
                                            it.show()
                                        }
                                    }
                                }

                                9998 -> {
                                    dismissLoadingDialog()
                                    Toaster.showShortRes(
                                        SharedR.string.E,
                                    )
                                }

                                9996 -> {
                                    dismissLoadingDialog()
                                    Toaster.showShortRes(
                                        SharedR.string.I8,
                                    )
                                    activity!!.finish()
                                }

                                9995 -> {
                                    dismissLoadingDialog()
                                    Toaster.showShortRes(
                                        SharedR.string.m0,
                                    )
                                    activity!!.finish()
                                }
                            }
                        }

                        "g_platform_check_device_cloud" -> {
                            Logger2.error(TAG, "BroadcastReceiver.onReceive(..): G_CHECK_DEVICE_CLOUD")
                            // Replaces the cached contact with a fresh copy from the contact list,
                            // so later checks see updated cloud flags.
                            contact?.let {
                                contact = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact(it.contactId)
                            }
                        }
                    }
                }
            }
        }

    private fun dismissLoadingDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Releases everything that outlives the view: the loading dialog, the player reference, the
     * password dialog, all handler messages and the receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "onDestroy()")
        dismissLoading()
        mPlayerFunction = null
        if (passwordErrorDialog != null && passwordErrorDialog!!.isShowing) {
            passwordErrorDialog!!.dismiss()
        }
        mUiHandler.removeCallbacksAndMessages(null)
        if (mHasRegisteredReceiver) {
            AppBuildInfo.application.unregisterReceiver(
                mReceiver,
            )
            mHasRegisteredReceiver = false
        }
    }

    /**
     * Reuses one dialog. It cannot be cancelled by the user and dismisses itself after 30 s if no
     * search callback closes it first.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.let {
            it.setCancelable(false)
            it.showWithTimeout(30000L) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * The guide plays only until it has been shown once for this device. The flag is saved in
     * handleMsg when the animation ends.
     */
    private fun checkGestureGuide() {
        val hasShow = hasShowGestureGuide()
        Logger2.debug(TAG, "checkGestureGuide：$hasShow")
        if (!hasShow) {
            mViewBinding.layoutGestureView.root.visibility = View.VISIBLE
            mUiHandler.sendEmptyMessageDelayed(PLAY_GESTURE_GUIDE, (DEFAULT_SWITCH_TIME * 1).toLong())
        }
    }

    /**
     * Returns false with no contact, so the guide would play.
     */
    private fun hasShowGestureGuide(): Boolean {
        contact?.contactId?.let {
            return PlaybackSettings.getInstance().isPlaybackLocalGesture(it)
        }
        return false
    }

    private fun initEventRv() {
        // Three columns; getEventSpanSize, set per list in the event observer, makes title rows
        // span all three.
        layoutManager = GridLayoutManager(context, 3)
        mViewBinding.rvEvent.layoutManager = layoutManager
        alarmAdapter = GridEventAdapter()
        mViewBinding.rvEvent.adapter = alarmAdapter
        // The decoration needs the adapter to tell item kinds apart, so it is created right after
        // the adapter.
        mViewBinding.rvEvent.addItemDecoration(EventGridItemDecoration(alarmAdapter!!))
        alarmAdapter?.setOnItemClickListener(
            OnItemClickListener<EventListItem> { _, data, _ ->

                Logger2.info(TAG, "eventRv item click:$data")
                // Only EventInfo items seek. startTime arrives in seconds and is turned into epoch
                // ms. Inside the current file it seeks in place; otherwise it plays the file that
                // covers the event, or pauses and shows no video when there is none.
                if (data is EventInfo) {
                    val startTime = data.startTime * 1000L
                    translateYAnimator(false)
                    mCurrentLocalPlaybackFile?.let { currentFile ->
                        Logger2.info(TAG, "eventRv item click mCurrentPlaybackFile:$currentFile")
                        val currentStartTime = currentFile.startTime
                        if (startTime > currentFile.endTime || currentStartTime > startTime) {
                            //需要重新获取
                            val currentTimeFile = mFgViewModel.getCurrentTimePlaybackFile(startTime)
                            currentTimeFile?.let {
                                setNoVideoState(false)
                                playbackFile(it, startTime)
                            } ?: run {
                                pausePlayback()
                                setNoVideoState(true)
                            }
                        } else {
                            setNoVideoState(false)
                            mPlayerFunction?.setMonitorStatusViewStatus(MonitorStatus.LOADING, 0, "")
                            mPlayerFunction?.player?.setTimeRange(startTime, currentFile.startTime, currentFile.endTime)
                        }
                    } ?: run {
                        val currentTimeFile = mFgViewModel.getCurrentTimePlaybackFile(startTime)
                        currentTimeFile?.let {
                            setNoVideoState(false)
                            playbackFile(it, startTime)
                        } ?: run {
                            pausePlayback()
                            setNoVideoState(true)
                        }
                    }
                }
            },
        )
        mViewBinding.rvEvent.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // isScroll blocks new slide animations while one runs. Scrolling down the list
                    // slides the panel up, and reaching the top slides it back down.
                    if (!isScroll) {
                        if (dy > 0) {
                            translateYAnimator(true)
                        } else if (!recyclerView.canScrollVertically(-1)) {
                            translateYAnimator(false)
                        }
                    }
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The guard is cleared here only when the list stops after the animation
                        // has already finished. Otherwise onAnimationEnd clears it.
                        if (valueAnimator != null && !valueAnimator!!.isRunning) {
                            isScroll = false
                        }
                    }
                }
            },
        )
    }

    private fun initDateRv() {
        mViewBinding.tvFilterDate.text =
            DateUtils.formatWithPattern(System.currentTimeMillis(), "dd")
        val layoutParams = mViewBinding.dateRv.layoutParams
        // The strip takes 6/7 of the screen width with integer division: a 1080 px screen gives
        // 1080 / 7 = 154, then 154 * 6 = 924 px.
        layoutParams.width = DensityUtils.getScreenWidth(requireActivity()) / 7 * 6
        mViewBinding.dateRv.layoutParams = layoutParams
        DensityUtils.getScreenWidth(requireActivity())
        // 90 day items, from 89 days ago (i = 0) to today (i = 89). Each keeps the start of its
        // day, which the ruler and searches compare against.
        val startTime = System.currentTimeMillis() - 60L * 60 * 24 * 89 * 1000
        val dataList = ArrayList<DateItem>()
        for (i in 0..89) {
            val dateItem = DateItem()
            dateItem.today = i == 89
            dateItem.selected = false
            val time = i * 86400000L + startTime
            dateItem.text = DateUtils.formatWithPattern(time, "MM/dd")

            dateItem.timeMillis = DateUtils.getDayStartMillis(time)

            dateItem.defaultTextColor = resources.getColor(SharedR.color.B)
            dateItem.selectedTextColor = resources.getColor(SharedR.color.O)

            dataList.add(dateItem)
        }
        mViewBinding.dateRv.setNewData(dataList)
        mViewBinding.dateRv.setOnDateSelectListener(
            object : DateScrollView.OnDateSelectListener {
                override fun onFirstVisibleItem(firstVisibleItem: DateItem?) {
                }

                // Picking a day cancels pending work for the old date, clears the events, then
                // either searches and plays the day (when searchRecordDays has marked it as having
                // video) or shows no video with the ruler at the day's start.
                override fun onDateSelect(date: DateItem?) {
                    date?.let {
                        beginSwitchPlaybackDate()
                        mFgViewModel.clearEventEntity()
                        alarmAdapter?.updateData(emptyList<EventListItem>())
                        Logger2.info(TAG, "dateRv.OnDateSelectListener -> DateBean = $date")
                        if (date.hasVideo) {
                            // Events are loaded only when isLoadRecord is already true for the
                            // day. Otherwise the search that playCurrentTimePlaybackFile runs
                            // comes first.
                            if (mFgViewModel.isLoadRecord(DateUtils.getDayStartMillis(date.timeMillis))) {
                                loadCloudEvent(
                                    DateUtils.getDayStartMillis(date.timeMillis),
                                    DateUtils.getDayEndMillis(date.timeMillis),
                                )
                            }
                            playCurrentTimePlaybackFile(
                                DateUtils.getDayStartMillis(date.timeMillis),
                                DateUtils.getDayEndMillis(date.timeMillis),
                                DateUtils.getDayStartMillis(date.timeMillis),
                                false,
                            )
                        } else {
                            pausePlayback()
                            setNoVideoState(true)
                            val mStartPlayTime = DateUtils.getDayStartMillis(date.timeMillis)
                            mTimerRulerView?.setCurrentMillisTime(mStartPlayTime + timestamp)
                            mViewBinding.rvEvent.visibility = View.GONE
                            val videoStatus = mFgViewModel.mSDCardStatus.value
                            // With status 2 the bottom area shows the no-SD-card tip instead of an
                            // event list.
                            if (videoStatus != null && 2 == videoStatus) {
                                setBottomTipView(0)
                            }
                        }
                        mViewBinding.tvFilterDate.text =
                            DateUtils.formatWithPattern(
                                DateUtils.getDayStartMillis(date.timeMillis),
                                "dd",
                            )
                        mViewBinding.dateRv.setSelectDay(DateUtils.getDayStartMillis(date.timeMillis))
                    }
                }
            },
        )
    }

    /**
     * Top margin that puts the time/event area right under the player: full width for panorama
     * devices, otherwise width * 9 / 16, e.g. 1080 * 9 / 16 = 607 px.
     */
    private fun getTopMarginWithDevice(): Int {
        return if (DeviceUtils.isPanoramaDevice(deviceId)) {
            DensityUtils.getScreenWidth(
                AppBuildInfo.application,
            )
        } else {
            DensityUtils.getScreenWidth(
                AppBuildInfo.application,
            ) * 9 / 16
        }
    }

    /**
     * Slides the time/event area between under the player (down) and 30 dp from the top (up) over
     * 500 ms by animating its top margin. A call whose target margin is already reached does
     * nothing.
     */
    private fun translateYAnimator(up: Boolean) {
        val layoutParams =
            mViewBinding.clTimeScroll.layoutParams as ConstraintLayout.LayoutParams
        if (up && layoutParams.topMargin == DensityUtils.dp2px(AppBuildInfo.application, 30)) {
            return
        }
        if (!up && layoutParams.topMargin == getTopMarginWithDevice()) {
            return
        }
        // Set before starting so the scroll listener does not start a second animation while this
        // one changes the layout.
        isScroll = true
        valueAnimator =
            if (up) {
                ValueAnimator.ofFloat(
                    getTopMarginWithDevice().toFloat(),
                    DensityUtils.dp2px(AppBuildInfo.application, 30)
                        .toFloat(),
                )
            } else {
                ValueAnimator.ofFloat(
                    DensityUtils.dp2px(AppBuildInfo.application, 30).toFloat(),
                    getTopMarginWithDevice().toFloat(),
                )
            }
        // The same params object is changed on each frame and re-applied to trigger a relayout.
        valueAnimator?.addUpdateListener { animation: ValueAnimator ->
            layoutParams.topMargin = (animation.animatedValue as Float).toInt()
            mViewBinding.clTimeScroll.layoutParams = layoutParams
        }
        valueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (mViewBinding.rvEvent.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false
                }
                // The collapse bar shows only while the panel is up, to give a way back down.
                mViewBinding.rlDown.visibility = if (up) View.VISIBLE else View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        valueAnimator?.duration = 500
        if (!valueAnimator!!.isRunning) {
            valueAnimator?.start()
        }
    }

    /**
     * The lock needs a displayable, locked AI feature and a visible right panel. The trial bubble
     * also needs portrait orientation and the trial flag from the entitlement.
     */
    private fun updateAiQualityTrialBubbleVisibility() {
        val showLock = aiDisplayable && aiLocked && mViewBinding.layoutRightFunction.root.isVisible
        mViewBinding.vAiQualityLock.isVisible = showLock
        val showTrial = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
            mViewBinding.layoutRightFunction.root.isVisible &&
            aiDisplayable &&
            aiTrialVisible
        mViewBinding.layoutAiQualityTrialBubble.isVisible = showTrial
    }

    /**
     * Compares by formatted day, so any time on a marked day matches. The search is a linear scan
     * over days.
     */
    private fun dateHaveVideo(
        date: Long,
        days: List<Long>,
    ): Boolean {
        val format = DateUtils.formatDay(date)
        for (aLong in days) {
            if (format == DateUtils.formatDay(aLong)) {
                return true
            }
        }
        return false
    }

    fun setOnSwitchToCloudPlaybackCallback(callback: IPlaybackCompoApi.PlaybackCloudCallback) {
        onSwitchToCloudPlaybackCallback = callback
    }

    override fun onCancel() {
        dismissCalendarDialog()
    }

    /**
     * Checks the confirmed day against the marked recording days, so a day with no marked
     * recording shows no video without a search.
     */
    override fun onConfirm(timeMillisTime: Long) {
        dismissCalendarDialog()
        val daySelectedCalendar = Calendar.getInstance()
        daySelectedCalendar.timeInMillis = timeMillisTime
        onDaySelected(daySelectedCalendar, todayHaveRecord(timeMillisTime))
    }

    override fun onMonthChange(firstDayMillisTime: Long) {
    }

    private fun dismissCalendarDialog() {
        mCalendarViewDialog?.dismiss()
    }

    /**
     * Same day match as dateHaveVideo, against the accumulated markRecordDays.
     */
    private fun todayHaveRecord(timeMillisTime: Long): Boolean {
        for (record in markRecordDays) {
            if (DateUtils.formatDay(record) == DateUtils.formatDay(timeMillisTime)) {
                return true
            }
        }
        return false
    }

    /**
     * Calendar counterpart of the date strip's onDateSelect. The ruler moves to the chosen day's
     * start, events are cleared, and the day plays only when it has recordings. The date strip and
     * the day label follow the choice.
     */
    private fun onDaySelected(
        daySelectedCalendar: Calendar,
        hasVideo: Boolean,
    ) {
        Logger2.info(TAG, "onDaySelected(daySelectedCalendar = $daySelectedCalendar, markDay = $hasVideo)")
        beginSwitchPlaybackDate()
        pausePlayback()
        mTimerRulerView?.setCurrentMillisTime(
            DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis) +
                timestamp,
        )
        mFgViewModel.clearEventEntity()
        alarmAdapter?.updateData(emptyList<EventListItem>())
        if (hasVideo) {
            // Events are loaded up front only when isLoadRecord is true for the day. Otherwise the
            // search below runs first.
            if (mFgViewModel.isLoadRecord(DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis))) {
                loadCloudEvent(
                    DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis),
                    DateUtils.getDayEndMillis(daySelectedCalendar.timeInMillis),
                )
            }
            playCurrentTimePlaybackFile(
                DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis),
                DateUtils.getDayEndMillis(daySelectedCalendar.timeInMillis),
                DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis),
                false,
            )
        } else {
            setNoVideoState(true)
            val mStartPlayTime = DateUtils.getDayStartMillis(System.currentTimeMillis())
            val selectDayStartTime = DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis)
            val videoStatus = mFgViewModel.mSDCardStatus.value
            if (videoStatus != null && 2 == videoStatus) {
                setBottomTipView(0)
            }
        }
        mViewBinding.tvFilterDate.text =
            DateUtils.formatWithPattern(
                DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis),
                "dd",
            )
        mViewBinding.dateRv.setSelectDay(DateUtils.getDayStartMillis(daySelectedCalendar.timeInMillis))
    }

    /**
     * Index into the 90-day strip: the whole days between now and the chosen day, counted back
     * from 88.
     */
    private fun updateDayLayoutSelected(daySelectedCalendar: Calendar) {
        val currentDay = (88 - (System.currentTimeMillis() - daySelectedCalendar.timeInMillis) / (24 * 60 * 60 * 1000L)).toInt()
        Logger2.info(TAG, "updateDayLayoutSelected(daySelectedCalendar = $daySelectedCalendar), currentDay = $currentDay")
    }

    /**
     * Snapshots only while playing. On success the file is copied to the gallery as type 0, with a
     * toast naming the folder, and the capture window opens; failures are only logged.
     */
    private fun screenShot() {
        val playbackStatus = mPlayerFunction?.player?.getStatus()
        Logger2.info(TAG, "screenShot(), playerStatus = $playbackStatus")
        if (true == mPlayerFunction?.isPlaying()) {
            deviceId?.let {
                val path = PlayerUtils.getSnapshotFilePath(it)
                Logger2.info(TAG, "screenShot path:$path")
                mPlayerFunction?.player?.takeSnapshot(
                    path,
                    object : ResultCallback {
                        override fun onSuccess(
                            code: Int,
                            msg: String,
                        ) {
                            Logger2.info(TAG, "screenShot onSuccess")
                            Toaster.showShortText(
                                resources.getString(SharedR.string.Mk) + IScreenshotApi.SCREENSHOT_PATH,
                            )
                            // Saves the image into the gallery, using the screenshot folder and
                            // the record folder as targets.
                            SaveImageUtils.saveImgToGallery2(
                                path,
                                0,
                                arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath),
                            )
                            showScreenShot(path)
                        }

                        override fun onError(
                            errorCode: Int,
                            errorMsg: String,
                        ) {
                            Logger2.error(TAG, "screenShot onError errorCode:$errorCode errorMsg:$errorMsg")
                        }
                    },
                )
            }
        }
    }

    /**
     * mIsRecording is set at once, before the player confirms, so pause, stop, onPause and
     * rotation see a recording in progress and handle it. The record icon turns selected only in
     * onStartRecord.
     */
    private fun startRecord() {
        Logger2.info(TAG, "startRecord()")
        mIsRecording = true
        showRecordingView(2)
        val contact = DeviceUtils.getContactById(deviceId)
        contact?.let {
            mPlayerFunction?.player?.startRecord2(
                PlayerUtils.getVideoRecordName(contact.contactId, contact),
                object : RecordCallback {
                    override fun onStartRecord() {
                        Logger2.info(TAG, "startRecord.IVideoRecordCallback.onStartRecord()")
                        mViewBinding.layoutRightFunction.ivPlaybackRecord.isSelected = true
                    }

                    override fun onStopRecord(
                        code: Int,
                        filePath: String,
                    ) {
                        Logger2.info(TAG, "startRecord.IVideoRecordCallback.onStopRecord(code = $code, path = $filePath)")
                        // A finished recording is copied to the gallery as type 1 and its path is
                        // shown in a toast.
                        SaveImageUtils.saveImgToGallery2(
                            filePath,
                            1,
                            arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath),
                        )
                        val string = resources.getString(SharedR.string.bp)
                        Toaster.showShortMessage("$string$filePath")
                    }

                    @SuppressLint("StringFormatInvalid")
                    override fun onRecordError(code: Int) {
                        Logger2.error(TAG, "startRecord.IVideoRecordCallback.onRecordError(errorCode = $code)")
                        // The error message is formatted with the app name from the plugin
                        // service, or with an empty string when that service is missing.
                        val string =
                            resources.getString(
                                SharedR.string.a5,
                                ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getAppName() ?: "",
                            )
                        Toaster.showShortMessage(string)
                    }

                    override fun onRecordTimeUpdate(
                        time: Long,
                        size: Long,
                    ) {
                    }
                },
            )
        }
    }

    /**
     * Stops the player's recording and resets the flag, icon and badge at once. The saved file
     * arrives later through onStopRecord.
     */
    private fun stopRecord() {
        Logger2.info(TAG, "stopRecord()")
        mPlayerFunction?.player?.stopRecord()
        mIsRecording = false
        mViewBinding.layoutRightFunction.ivPlaybackRecord.isSelected = false
        hideRecordingView()
    }

    /**
     * 展示没有SD 卡的样式
     *
     * @param type 0 无SD卡
     */
    private fun setBottomTipView(type: Int) {
        Logger2.info(TAG, "setBottomTipView()")
        mViewBinding.rvEvent.visibility = View.GONE
        mViewBinding.slTip.visibility = View.VISIBLE
        mViewBinding.tvInsertSdcard.visibility = View.VISIBLE
        var drawable: Drawable? = null
        // Only BOTTOM_TIP_NO_SD_CARD sets a text and an icon. Any other type just hides the list
        // and shows the tip area as it is.
        if (type == BOTTOM_TIP_NO_SD_CARD) {
            mViewBinding.tvInsertSdcard.setText(SharedR.string.Sk)
            drawable = activity?.let {
                ContextCompat.getDrawable(
                    it,
                    SharedR.drawable.q,
                )
            }
        }
        if (drawable != null) {
            // setCompoundDrawables needs bounds set first, unlike the
            // setCompoundDrawablesWithIntrinsicBounds variant.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            mViewBinding.tvInsertSdcard.setCompoundDrawables(null, drawable, null, null)
        }
    }

    private fun showRecordingView(status: Int) {
        Logger2.info(TAG, "showRecordingView(status = $status)")
        mViewBinding.viewVideoStatus.setState(status)
        val layoutParams = mViewBinding.viewVideoStatus.layoutParams as ConstraintLayout.LayoutParams
        // Same orientation-based margin as the one re-applied in onConfigurationChanged while
        // recording.
        layoutParams.bottomMargin = if (Configuration.ORIENTATION_PORTRAIT != mOrientation) {
            DensityUtils.dp2px(AppBuildInfo.application, 92)
        } else {
            92
        }
        mViewBinding.viewVideoStatus.layoutParams = layoutParams

        mViewBinding.viewVideoStatus.visibility = View.VISIBLE
        mViewBinding.viewVideoStatus.refreshState()
    }

    private fun hideRecordingView() {
        Logger2.info(TAG, "hideRecordingView()")
        mViewBinding.viewVideoStatus.visibility = View.GONE
    }

    private fun showScreenShot(path: String) {
        Logger2.info(TAG, "showScreenShot(path = $path)")
        // Plays the shutter sound and toasts, then opens the capture window. Its callback opens
        // the image viewer on the saved path for this device.
        SnapSoundPlayer.getInstance().play(AppBuildInfo.application)
        Toaster.showShortResAlt(SharedR.string.Mk)
        activity?.let {
            GwSnapRecordWindow.show(it, it, 1, false) {
                ServiceLocator.getInstance().getService(ImageSeeApi::class.java)
                    ?.startImageSeeActivity(contact?.contactId, path, false)
            }
        }
    }

    /**
     * Opens the screenshot dialog only when the file exists at the path.
     */
    private fun showScreenShotDialog(path: String) {
        Logger2.info(TAG, "showScreenShotDialog(path = $path)")
        val screenShotFile = File(path)
        if (screenShotFile.exists()) {
            val localRec = LocalRecUtils.parseRecInfo(screenShotFile, LocalRec.RecordType.TYPE_PHOTO)
            mScreenShotDialog =
                ScreenShotDialog(context, localRec, IScreenshotApi.SCREENSHOT_PATH)
            mScreenShotDialog?.show()
        }
    }

    private fun showFastLayout() {
        Logger2.info(TAG, "showFastLayout()")
        mViewBinding.playBackFastLayout.visibility = View.VISIBLE
    }

    private fun dismissFastLayout() {
        Logger2.info(TAG, "dismissFastLayout()")
        mViewBinding.playBackFastLayout.visibility = View.GONE
    }

    /**
     * Pauses first so the player stops behind the overlay, then shows it.
     */
    fun showNoVideoState() {
        pausePlayback()
        setNoVideoState(true)
    }

    /**
     * Acts only on a real visibility change, so repeated calls do nothing. Showing the overlay
     * also clears the current file, so the next seek or event click looks up a file instead of
     * seeking within a file that is gone.
     */
    internal fun setNoVideoState(isShow: Boolean) {
        Logger2.info(TAG, "setNoVideoState(isShow = $isShow)")
        val clNoVideo = mViewBinding.layoutNoVideo.root
        if (isShow && clNoVideo.visibility == View.GONE) {
            clNoVideo.visibility = View.VISIBLE
            mCurrentLocalPlaybackFile = null
        } else if (!isShow && clNoVideo.visibility == View.VISIBLE) {
            clNoVideo.visibility = View.GONE
        }
    }

    internal fun playbackFile(file: PlaybackFile2, currentTime: Long) {
        SimpleDateFormat("yyyy-MM-dd")
        Logger2.info(TAG, "playbackFile(file = $file, currentTime = $currentTime)")
        var playTime = currentTime
        // A play time outside the file falls back to the file start: for a file 10:00–10:05, 09:59
        // plays from 10:00.
        if (playTime < file.startTime || playTime > file.endTime) {
            Logger2.error(TAG, "invalid play time")
            playTime = file.startTime
        }
        // Marks the switch and resets the in-file position before the player starts, so stale
        // position updates and fast-play seeks cannot use the old file's numbers.
        isSwitchingPlaybackFile = true
        mFgViewModel.gPlayPositionInCurrentFile = 0L
        mCurrentLocalPlaybackFile = file
        // The ruler jumps to the file start. The first position update then moves it to the real
        // play point.
        mTimerRulerView?.setCurrentMillisTime(file.startTime + timestamp)
        // A stopped or never started player needs a full start with a data resource. A running one can switch files
        // in place. startPlayback takes seconds into the file: for a file from 10:00:00 to
        // 10:05:00, a play time of 10:02:30 gives position 150.
        if (mPlayerFunction?.player?.getStatus().let { it == MonitorStatus.STOP || it == MonitorStatus.IDLE }) {
            startPlayback(file, (playTime - file.startTime) / 1000L)
            return
        }
        // clipRecord takes the absolute play time plus the file bounds in ms, not an
        // offset.
        (mPlayerFunction?.player as? GPlaybackPlayer)?.clipRecord(file.fileName, playTime, file.startTime, file.endTime)
    }

    /**
     * Builds a fresh data resource for a full player start: device id, numeric password (0 when
     * empty), file name, start offset in seconds and local IP. Without a contact nothing starts.
     */
    private fun startPlayback(playbackFile: PlaybackFile2, startPosition: Long = 0) {
        Logger2.info(TAG, "startPlayback playbackFile:$playbackFile, pos:$startPosition")
        isSwitchingPlaybackFile = true
        val contact = DeviceUtils.getContactById(deviceId)
        contact?.let {
            val dataResource = MonitorDataResource()
            dataResource.deviceId = contact.contactId
            dataResource.password =
                if (contact.password.isEmpty()) 0 else NumberParser.parseInt(contact.password)
            dataResource.playbackFileName = playbackFile.fileName
            var startPosition = startPosition
            // An offset past the file's length restarts the file from 0: a 5 min file (300,000 ms)
            // with offset 400 s gives 400,000 > 300,000, so it plays from 0.
            if (startPosition * 1000 > playbackFile.endTime - playbackFile.startTime) {
                Logger2.info(TAG, "startPlayback invalid startPosition:$startPosition, reset startPosition to default value")
                startPosition = 0
            }
            dataResource.playbackPos = startPosition
            dataResource.devLocalNetIp = it.getDeviceIp()
            mCurrentLocalPlaybackFile = playbackFile
            mFgViewModel.gPlayPositionInCurrentFile = startPosition
            // The ruler is set to the exact start point here, so it is right before the first
            // position update arrives.
            mTimerRulerView?.setCurrentMillisTime(playbackFile.startTime + startPosition * 1000 + timestamp)
            mPlayerFunction?.setDataResource(dataResource)
            mPlayerFunction?.startPlay()
        }
    }

    /**
     * Pauses only while playing. The play icon on both bars changes to the paused image, and other
     * states are left alone.
     */
    internal fun pausePlayback() {
        val playerStatus = mPlayerFunction?.player?.getStatus()
        val playbackStatus = mPlayerFunction?.player?.getPlayState()
        Logger2.info(TAG, "pausePlayback(), playerStatus = $playerStatus, playbackStatus = $playbackStatus")
        if (true == mPlayerFunction?.isPlaying()) {
            mPlayerFunction?.player?.pausePlay()
            mViewBinding.layoutPortraitFunctionBar.ivPlay.setImageResource(SharedR.drawable.L5)
            mViewBinding.layoutLandscapeFunctionBar.ivPlay.setImageResource(SharedR.drawable.L5)
        }
    }

    /**
     * Resumes only from PAUSE, so a stopped player is not resumed; a stopped player needs
     * startPlayback instead.
     */
    private fun resumePlayback() {
        val playerStatus = mPlayerFunction?.player?.getStatus()
        val playbackStatus = mPlayerFunction?.player?.getPlayState()
        Logger2.info(TAG, "resumePlayback(), playerStatus = $playerStatus, playbackStatus = $playbackStatus")
        if (MonitorStatus.PAUSE == playerStatus) {
            mPlayerFunction?.player?.resumePlay()
            mViewBinding.layoutPortraitFunctionBar.ivPlay.setImageResource(SharedR.drawable.K5)
            mViewBinding.layoutLandscapeFunctionBar.ivPlay.setImageResource(SharedR.drawable.K5)
        }
    }

    /**
     * Stops unconditionally and resets both play icons. onResume and un-hiding restart through
     * startPlayback from the saved ruler time.
     */
    internal fun stopPlayback() {
        Logger2.info(TAG, "stopPlayback()")
        mPlayerFunction?.player?.stopPlay()
        mViewBinding.layoutPortraitFunctionBar.ivPlay.setImageResource(SharedR.drawable.K5)
        mViewBinding.layoutLandscapeFunctionBar.ivPlay.setImageResource(SharedR.drawable.K5)
    }

    /**
     * Opens the value-added service web page for this device with a source label, then closes the
     * host activity in every case.
     */
    private fun toVasServiceBuyPage() {
        contact?.let {
            ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.run {
                openVasMainWebView(
                    AppBuildInfo.application,
                    it.contactId,
                    "卡回放页_去开通",
                    null,
                    null,
                )
            }
        }

        activity?.finish()
    }

    /**
     * Devices flagged vasAccessWay go straight to the web page. Otherwise the firmware version
     * must be known first: when it is empty, "0" or "1", a device-info request is sent and a 20 s
     * timer shows a timeout toast, and the receiver opens the page if the version arrives.
     */
    private fun toCloudService() {
        Logger2.info(TAG, "toCloudService()")
        contact?.let {
            if (it.vasAccessWay) {
                ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.run {
                    openVasMainWebView(
                        AppBuildInfo.application,
                        it.contactId,
                        "云回放页_去开通",
                        null,
                        null,
                    )
                }
            } else {
                val cur_version = it.cur_version
                Logger2.error(TAG, "contact: $cur_version")
                if (TextUtils.isEmpty(cur_version) || "0" == cur_version || "1" == cur_version) {
                    dialog = LoadingDialog(context)
                    dialog!!.setCanceledOnTouchOutside(false)
                    DeviceCommander.getInstance().getDeviceInfo(
                        it.contactId,
                        it.contactPassword,
                        it.getDeviceIp(),
                    )
                    val timer = Timer()
                    timer.schedule(
                        object : TimerTask() {
                            override fun run() {
                                // The timer runs on its own thread, so UI work is posted to the
                                // activity's UI thread and skipped once the activity is gone.
                                if (activity != null) {
                                    activity!!.runOnUiThread {
                                        dismissLoadingDialog()
                                        if (context != null) {
                                            Toaster.showShortResAlt(
                                                SharedR.string.X0,
                                            )
                                        }
                                    }
                                }
                            }
                        },
                        WHAT_GET_VETSION_TIMEOUT.toLong(),
                    )
                } else {
                    if (contact != null) {
                        toVasServiceBuyPage()
                        Logger2.error(TAG, "toCloudService 方法在调用的过程中，发现contact == null的异常，请前往查看日志")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "onResume()")
        refreshAIDefinition()
        // Restarts the remembered file at the ruler's last position. The offset in seconds is
        // (mCurrentTime - offset - file start) / 1000; for a ruler at 10:02:00 in a file from
        // 10:00:00 that gives 120.
        if (!isHidden) {
            mCurrentLocalPlaybackFile?.let {
                startPlayback(it, (mCurrentTime - timestamp - it.startTime) / 1000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "onPause()")
        // onPause always stops playback, so any running AI operation and recording are ended
        // first.
        cancelAIOperation()
        if (mIsRecording) {
            stopRecord()
        }
        stopPlayback()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding cancels AI work and stops playback. Showing again refreshes the AI state and
        // restarts from the last ruler position, like onResume.
        if (hidden) cancelAIOperation() else refreshAIDefinition()
        Logger2.info(TAG, "onHiddenChanged(hidden = $hidden)")
        if (mPlayerFunction != null && mPlayerFunction!!.player != null) {
            if (hidden) {
                stopPlayback()
            } else {
                mCurrentLocalPlaybackFile?.let {
                    startPlayback(it, (mCurrentTime - timestamp - it.startTime) / 1000)
                }
            }
        }
    }

    /**
     * In portrait the controls hide themselves after HIDE_CONTROL_TIME (3 s), while landscape
     * keeps them until a tap. Showing also brings back the landscape ruler container, and hiding
     * hides it.
     */
    private fun setFunctionVisible(visible: Boolean) {
        Logger2.info(TAG, "setFunctionVisible(visible = $visible)")
        if (visible) {
            if (Configuration.ORIENTATION_PORTRAIT == mOrientation) {
                mViewBinding.layoutPortraitFunctionBar.root.visibility = View.VISIBLE
                mUiHandler.sendEmptyMessageDelayed(
                    MESSAGE_HIDE_CONTROL,
                    HIDE_CONTROL_TIME,
                )
            } else {
                mViewBinding.layoutLandscapeFunctionBar.root.visibility = View.VISIBLE
                mViewBinding.flLandscapeTimeRulerContainer.visibility = View.VISIBLE
            }
            mViewBinding.layoutRightFunction.root.visibility = View.VISIBLE
        } else {
            mViewBinding.layoutLandscapeFunctionBar.root.visibility = View.GONE
            mViewBinding.layoutPortraitFunctionBar.root.visibility = View.GONE
            mViewBinding.layoutRightFunction.root.visibility = View.GONE
            mViewBinding.flLandscapeTimeRulerContainer.visibility = View.GONE
            // Removes the pending auto-hide so it cannot fire after the controls were hidden by a
            // tap.
            if (Configuration.ORIENTATION_PORTRAIT == mOrientation) mUiHandler.removeMessages(MESSAGE_HIDE_CONTROL)
        }
        // The lock and trial bubble depend on the right panel's visibility, so they follow every
        // show and hide.
        updateAiQualityTrialBubbleVisibility()
    }

    /**
     * Re-anchors the right-side panel by orientation: in landscape its bottom aligns with the
     * player container's bottom, in portrait it sits above R.id.a0. -1 clears the other
     * constraint. End margin and icon spacing come from orientation-specific dimensions.
     */
    private fun updateRightFunctionLayout() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val rootLayout = mViewBinding.layoutRightFunction.root
        val layoutParams = rootLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = 0
        layoutParams.bottomToTop = if (isLandscape) -1 else R.id.a0
        layoutParams.bottomToBottom = if (isLandscape) R.id.k else -1
        layoutParams.marginEnd =
            resources.getDimensionPixelSize(
                if (isLandscape) {
                    SharedR.dimen.j
                } else {
                    SharedR.dimen.g
                },
            )
        rootLayout.layoutParams = layoutParams
        val iconMargin =
            resources.getDimensionPixelSize(
                if (isLandscape) {
                    SharedR.dimen.k
                } else {
                    SharedR.dimen.f
                },
            )
        mViewBinding.layoutRightFunction.ivPlaybackRecord.run {
            val lp = this.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = iconMargin
            this.layoutParams = lp
        }
        mViewBinding.layoutRightFunction.ivPlaybackAiQuality.run {
            val lp = this.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = iconMargin
            this.layoutParams = lp
        }
    }

    override fun onDestroyView() {
        // Cancels AI work before the view goes away, since its callbacks touch view-bound widgets.
        cancelAIOperation()
        super.onDestroyView()
    }

    internal fun syncAISelected() {
        // Skipped when the view is gone, since the binding would no longer be usable.
        if (view == null) return
        mViewBinding.layoutRightFunction.ivPlaybackAiQuality.isSelected =
            mPlayerFunction?.player?.isSrEnabled() == true
    }

    /**
     * Device ids outside the uint32 range never ask for AI state, matching the displayable check
     * in the observer.
     */
    private fun refreshAIDefinition() {
        deviceId
            ?.takeIf { !Uint32Checker.isOutOfUint32Range(it) }
            ?.let { aiDefinitionVM.refresh(it) }
    }

    private fun cancelAIOperation() {
        aiOperationJob?.cancel()
        // The progress view is hidden only while a view exists, because cancelAIOperation also
        // runs from onDestroyView and onPause.
        if (view != null) {
            mViewBinding.vAiProgress.visibility = View.GONE
        }
    }

    private fun maybeAutoOpenAIDefinition() {
        if (aiAutoOpenAttempted) return
        aiAutoOpenAttempted = true
        val devId = deviceId ?: return
        // Runs in the view's lifecycle scope, so destroying the view cancels it. Nothing happens
        // when super-resolution is already on.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val player = mPlayerFunction?.player ?: return@launch
                if (player.isSrEnabled()) return@launch
                // The view model decides: SILENT enables AI without user interaction, RETRY runs
                // the normal toggle, NONE leaves it alone.
                when (aiDefinitionVM.resolveAutoOpen(devId)) {
                    PlaybackAIDefinitionVM.AutoOpenAction.SILENT -> {
                        val view = view ?: return@launch
                        aiOperationJob =
                            aiDefinitionVM.autoOpenSilent(
                                viewLifecycleOwner.lifecycleScope,
                                devId,
                                player,
                                object : PlaybackAIDefinitionVM.AutoOpenCallback {
                                    // Results count only while the same view and player are in
                                    // place, so a rotation or player swap makes late results be
                                    // ignored.
                                    override fun isCurrent(): Boolean = this@LocalPlaybackFragment.view == view && mPlayerFunction?.player == player

                                    // The size passed is frame rate by video quality, read live
                                    // from the player.
                                    override val size: Size get() = Size(player.getFrameRate(), player.getVideoQuality())

                                    override fun onResult(success: Boolean) {
                                        // The outcome is saved per device whether or not the view
                                        // still exists. UI updates need the original view.
                                        PlaybackSettings.getInstance().setAiOpenResult(devId, success)
                                        if (this@LocalPlaybackFragment.view == view) {
                                            mViewBinding.vAiProgress.visibility = View.GONE
                                            syncAISelected()
                                        }
                                    }
                                },
                            )
                    }
                    PlaybackAIDefinitionVM.AutoOpenAction.RETRY -> {
                        if (view == null) return@launch
                        toggleAIDefinition()
                    }
                    PlaybackAIDefinitionVM.AutoOpenAction.NONE -> Unit
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends as cancelled. Other errors
                // are only logged.
                throw e
            } catch (e: Exception) {
                Logger2.error(TAG, "maybeAutoOpenAIDefinition failed: ${e.message}")
            }
        }
    }

    /**
     * Runs only while resumed and visible, and not while an earlier AI job is running. It also
     * needs a device id, a player, a view and the AI service.
     */
    private fun toggleAIDefinition() {
        if (!isResumed || isHidden) return
        // an AI operation is still running
        if (aiOperationJob?.isCompleted == false) return
        val devId = deviceId ?: return
        val player = mPlayerFunction?.player ?: return
        val view = view ?: return
        val iocApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) ?: return
        // Switching off is always allowed. Switching on needs a displayable feature, a current
        // file and a connected player.
        if (player.isSrEnabled() || (aiDisplayable && mCurrentLocalPlaybackFile != null && player.isConnected())) {
            // The preferred default is saved as the opposite of the current state, i.e. the state
            // after this toggle.
            PlaybackSettings.getInstance().setAiDefaultEnable(devId, !player.isSrEnabled())
            aiOperationJob =
                aiDefinitionVM.toggle(
                    viewLifecycleOwner.lifecycleScope,
                    devId,
                    player,
                    object : PlaybackAIDefinitionVM.ToggleCallback {
                        override suspend fun confirmEntitlement() {
                            mViewBinding.vAiProgress.visibility = View.VISIBLE
                            mViewBinding.vAiProgress.playLoading()
                        }

                        override suspend fun confirmEnabled() {
                            mViewBinding.vAiProgress.playSuccess()
                        }

                        override fun isCurrent(): Boolean = this@LocalPlaybackFragment.view == view && mPlayerFunction?.player == player

                        override val size: Size get() = Size(player.getFrameRate(), player.getVideoQuality())

                        // AI processing needs frames, so a paused player is resumed when progress
                        // starts.
                        override fun showProgress() {
                            if (!player.isPlaying()) resumePlayback()
                        }

                        // ENABLED and FAILED save the outcome per device and toast through the AI
                        // service; DISABLED shows a plain toast; PURCHASE_REQUIRED opens the
                        // purchase flow with a source label.
                        override fun onResult(result: PlaybackAIDefinitionVM.Result) {
                            when (result) {
                                PlaybackAIDefinitionVM.Result.ENABLED -> {
                                    PlaybackSettings.getInstance()
                                        .setAiOpenResult(devId, true)
                                    iocApi.toastAIResult(DeviceLoadState.Success)
                                }

                                PlaybackAIDefinitionVM.Result.DISABLED -> {
                                    ServiceLocator
                                        .getInstance()
                                        .getService(IToastApi::class.java)
                                        ?.show(SharedR.string.kj)
                                }

                                PlaybackAIDefinitionVM.Result.FAILED -> {
                                    PlaybackSettings.getInstance()
                                        .setAiOpenResult(devId, false)
                                    iocApi.toastAIResult(DeviceLoadState.Fail(context, devId))
                                }

                                PlaybackAIDefinitionVM.Result.PURCHASE_REQUIRED -> {
                                    iocApi.gotoOpenPrivilege(devId, "AI画质_卡回放")
                                }
                            }
                        }

                        // Hides progress and re-syncs the button only if the same view still
                        // exists.
                        override fun onFinished() {
                            if (this@LocalPlaybackFragment.view == view) {
                                mViewBinding.vAiProgress.visibility = View.GONE
                                syncAISelected()
                            }
                        }
                    },
                )
        }
    }

    companion object {
        private const val TAG = "LocalPlaybackFragment"
        /**
         * Delay before the portrait controls hide themselves after being shown.
         */
        private const val HIDE_CONTROL_TIME = 3000L
        private const val MESSAGE_HIDE_CONTROL = 1
        private const val PLAY_GESTURE_GUIDE = 19
        private const val BOTTOM_TIP_NO_SD_CARD = 0
        private const val MSG_PLAY_NEXT_FILE = 2
        private const val MSG_LOAD_RECORD_DAYS = 3
        /**
         * Gap in ms between gesture-guide image swaps.
         */
        private const val DEFAULT_SWITCH_TIME = 700
        /**
         * How long toCloudService waits for a device-info reply before the timeout toast, 20 s.
         */
        private const val WHAT_GET_VETSION_TIMEOUT = 20 * 1000

        /**
         * Passed to the recorded-days search as the number of days to cover in each month.
         */
        private const val DAYS_OF_MONTH = 31

        /**
         * The month search stops once this many results have come back; the fifth result schedules
         * no further month.
         */
        private const val MAX_SEARCH_DAYS_COUNT = 4
        /**
         * The device id goes into the arguments so onParseParams reads it again after recreation.
         * The callback is only set on this instance.
         */
        fun newInstance(
            deviceId: String,
            callback: IPlaybackCompoApi.PlaybackCloudCallback,
        ): LocalPlaybackFragment {
            val playbackFragment = LocalPlaybackFragment()
            playbackFragment.setOnSwitchToCloudPlaybackCallback(callback)
            val args = Bundle()
            args.putString(
                "deviceId",
                deviceId,
            )
            playbackFragment.arguments = args
            return playbackFragment
        }
    }

    /**
     * Cancels the timeout before dismissing, so a later showLoadingDialog is not closed by an old
     * timer.
     */
    internal fun dismissLoading() {
        loadingDialog?.cancelTimeout()
        loadingDialog?.dismiss()
    }

    /**
     * Shows the first file of the day, from playTime on, over [startTime, endTime]. When
     * isLoadRecord(startTime) is true it plays from records already held. Otherwise it clears the
     * day list, searches the device behind a loading dialog, and plays the first file when the
     * results come.
     */
    private fun playCurrentTimePlaybackFile(
        startTime: Long,
        endTime: Long,
        playTime: Long,
        isFirstLoad: Boolean,
    ) {
        // Captured by both callbacks so that a newer search or date switch turns this result into
        // a no-op.
        val requestId = playbackSearchRequestId.incrementAndGet()
        Logger2.info(
            TAG,
            "playCurrentTimePlaybackFile(startTime = $startTime, endTime = $endTime, playTime = $playTime, isFirstLoad = $isFirstLoad, requestId = $requestId)",
        )
        // On the first load the ruler shows playTime; otherwise it shows the start of the searched
        // day.
        if (isFirstLoad) {
            mTimerRulerView?.setCurrentMillisTime(timestamp + playTime)
        } else {
            mTimerRulerView?.setCurrentMillisTime(timestamp + startTime)
        }
        if (mFgViewModel.isLoadRecord(startTime)) {
            val firstFile = mFgViewModel.getCurrentDayFirstPlaybackFile(playTime)
            firstFile?.let {
                setNoVideoState(false)
                // Files always start from their own beginning here, not at playTime.
                playbackFile(it, it.startTime)
            } ?: run {
                showNoVideoState()
            }
            return
        }
        val contact = DeviceUtils.getContactById(deviceId)
        contact?.also {
            showLoadingDialog()
            mFgViewModel.clearDayPlaybackList()
            mFgViewModel.searchPlaybackRecord(
                contact.contactId,
                startTime,
                endTime,
                object : RecordSearchListener {
                    override fun onRecordsLoaded(receiveData: List<PlaybackFile2>) {
                        // a newer search has started or the fragment is gone
                        if (requestId != playbackSearchRequestId.get() || isDetached || !isAdded) {
                            return
                        }
                        dismissLoading()
                        // The first search also starts the month-by-month search of the days that hold recordings.
                        if (isFirstLoad) searchRecordDays(System.currentTimeMillis())
                        Logger2.info(TAG, "playCurrentTimePlaybackFile onNext size:${receiveData.size}")
                        val firstFile = mFgViewModel.getCurrentDayFirstPlaybackFile(playTime)
                        firstFile?.let {
                            setNoVideoState(false)
                            playbackFile(it, it.startTime)
                        } ?: run {
                            showNoVideoState()
                        }
                    }

                    override fun onFailure(
                        errCode: Int,
                        errMsg: String?,
                    ) {
                        // On error the loading dialog is closed and the no-video state shown,
                        // only for the newest search while the fragment is attached.
                        if (requestId != playbackSearchRequestId.get() || isDetached || !isAdded) {
                            return
                        }
                        dismissLoading()
                        showNoVideoState()
                        // The recorded-days search still starts after a failed first search, so
                        // the calendar and date strip get their marks.
                        if (isFirstLoad) searchRecordDays(System.currentTimeMillis())
                    }
                },
            )
        } ?: run {
            // Without a contact the device cannot be searched, so the activity closes.
            Logger2.error(TAG, "device is null")
            activity?.finish()
        }
    }

    /**
     * The next file is taken from index - 1 in the view model's list. When the current file is at
     * index 0 or not in the list (-1), playback pauses and the state is logged.
     */
    private fun playNextFile() {
        Logger2.info(TAG, "playNextFile()")
        val index = mFgViewModel.playbackFileList.indexOf(mCurrentLocalPlaybackFile)
        if (index > 0) {
            val nextPlaybackFile = mFgViewModel.playbackFileList[index - 1]
            playbackFile(nextPlaybackFile, nextPlaybackFile.startTime)
        } else {
            mPlayerFunction?.player?.pausePlay()
            mViewBinding.layoutPortraitFunctionBar.ivPlay.setImageResource(SharedR.drawable.L5)
            mViewBinding.layoutLandscapeFunctionBar.ivPlay.setImageResource(SharedR.drawable.L5)
            val playbackStatus = mPlayerFunction?.player?.getStatus()
            val currentFile = mCurrentLocalPlaybackFile?.fileName
            val startTime = mCurrentLocalPlaybackFile?.startTime
            val endTime = mCurrentLocalPlaybackFile?.endTime
            val currentTime = mCurrentTime
            Logger2.info(TAG, "播放器当前的状态是 : " + playbackStatus + "当前播放的文件是 : " + currentFile + "当前播放的文件开始时间是 : " + startTime + "当前播放的文件结束时间是 : " + endTime + "当前播放时间是 ： " + currentTime)
        }
    }

    /**
     * Asks for the days with recordings in the month of date. A result with loadNextMonth true
     * adds its days, counts one more month, and schedules the previous month while the count is at
     * most MAX_SEARCH_DAYS_COUNT, so months M down to M-4 are covered. A false result retries the
     * same month after 1 s.
     */
    internal fun searchRecordDays(date: Long) {
        if (isDetached || !isAdded) {
            Logger2.error(TAG, "fragment is detached")
            return
        }
        // Year and month are taken from the calendar date of this time.
        val parseDate = Date(date)
        val year = DateUtils.getYear(parseDate)
        val month = NumberParser.parseInt(DateUtils.getMonthString(parseDate))
        Logger2.info(TAG, "searchRecordDays(daysOfMonth = $DAYS_OF_MONTH, year = $year, month = $month)")
        val vm = mFgViewModel
        if (vm is GLocalPlaybackVmImpl) {
            deviceId?.let {
                vm.getHaveRecordDateList(
                    it,
                    DAYS_OF_MONTH,
                    year,
                    month,
                    DAYS_OF_MONTH,
                    object : HaveRecordDateListener {
                        override fun onDatesLoaded(
                            result: List<Long?>?,
                            loadNextMonth: Boolean,
                        ) {
                            if (loadNextMonth) {
                                // Null entries are dropped before adding, so markRecordDays holds
                                // only real day values.
                                markRecordDays.addAll(result.orEmpty().filterNotNull())
                                searchDaysCount++
                                Logger2.info(TAG, "searchRecordDays result:$result,\n searchCount:$searchDaysCount")
                                if (searchDaysCount <= MAX_SEARCH_DAYS_COUNT) {
                                    //继续加载前一个月
                                    val previousMonth = DateUtils.getPreviousMonth(parseDate)
                                    sendLoadDaysHandler(previousMonth.time.time)
                                }
                                // The marks are applied on the main thread: the calendar gets all
                                // days found so far, and every strip item on a marked day is
                                // flagged hasVideo. Flags are only set, never cleared.
                                ThreadUtils.runOnMainThread(this) {
                                    mCalendarViewDialog?.updateMarkedDates(markRecordDays)
                                    val dateItems = mViewBinding.dateRv.data
                                    for (dateItem in dateItems) {
                                        if (dateHaveVideo(dateItem.timeMillis, markRecordDays)) {
                                            dateItem.hasVideo = true
                                        }
                                    }
                                    mViewBinding.dateRv.setNewData(dateItems)
                                }
                            } else {
                                sendLoadDaysHandler(date)
                            }
                        }
                    },
                )
            }
        }
    }

    /**
     * Only one search message stays queued at a time. Each call replaces the pending one and runs
     * 1 s later through handleMsg.
     */
    private fun sendLoadDaysHandler(date: Long) {
        mUiHandler.removeMessages(MSG_LOAD_RECORD_DAYS)
        val msg = mUiHandler.obtainMessage()
        msg.what = MSG_LOAD_RECORD_DAYS
        msg.obj = date
        mUiHandler.sendMessageDelayed(msg, 1000L)
    }
}
