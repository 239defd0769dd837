/*
 * Drives the device playback screen shared by the cloud and SD-card subclasses. It ties a time
 * ruler, a 90-day date strip, a calendar with a time picker, a pull-to-refresh event grid, two
 * function bars and a multi-camera player to a VPlaybackVM subclass. The view model's LiveData
 * pushes play start, recorded ranges, events, load states, player status and play position into
 * the views. Input from the ruler, date strip, dialogs and event grid ends in changePlayFile,
 * which pauses and asks the view model to seek. Ruler times are real milliseconds plus
 * timeZoneStamp, so every hand-off between ruler and player adds or subtracts that offset.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

/**
 * 设备回放
 */
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.context.AppContextHolder
import app.calendar.CalendarDialog
import com.gw.player.constants.RenderMode
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.rate_view.PlaybackRate
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_cloud_player.setDefaultCamWithView
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import app.utils.DensityUtils
import app.device3.DeviceInfo2
import eventlist.EventListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import panorama.popup.PanoramaDirectionPopup
import app.player.events.PlayerEventListener
import ui.timepicker.TimePickerDialog
import app.app.AppBuildInfo
import com.landalia.alarm_adapter.EventGridItemDecoration
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackStatus
import com.landalia.compo_impl_monitor_playback.vm.DayLoadState
import com.landalia.global.constants.HelpIssueType
import com.landalia.widget_common.R as CommonR
import app.componentlocator.ServiceLocator
import dateitem.DateItem
import app.datetime2.DateUtils
import java.util.TimeZone
import kotlin.math.abs
import logging.Logger2
import ptr.PtrRefreshHandler
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.t_saas.bean.http.IotEventInfo
import errors.ErrorStringUtils
import app.toast.Toaster
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.MotionEvent
import androidx.annotation.CallSuper
import app.device2.Uint32Checker
import com.landalia.api_debug.api.IToastApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_monitor_playback.R.layout
import com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView
import com.landalia.res_shared.R.string
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview
import `in`.srain.cube.views.ptr.PtrFrameLayout
import playbackrate.PlaybackRatePopup
import playback.PlaybackSettings
import player.state.DeviceLoadState
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import com.landalia.widget_common.immersive.PrinodexImmersiveView
import com.landalia.widget_common.immersive.statusBarHeight
import com.landalia.widget_common.ktx.setThrottledClickListener
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import com.vallavel.ruler.R.mipmap
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.compo_impl_monitor_playback.ui.widget.ScreenMode
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView.TimeRuleListener
import com.landalia.widget_common.date_recycle.DateScrollView.OnDateSelectListener
import com.landalia.widget_common.ktx.dp
import com.landalia.widget_event_type_view.EventTypeView.EventTypeSelectedChangeListener
import app.promotion.LocalOperationData
import com.landalia.compo_impl_monitor_playback.ui.t_dev.DevActiveListener
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import kotlinx.coroutines.withContext
import activity.ActivityUtils
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_impl_monitor_playback.ui.widget.BottomViewState
import com.landalia.snap_record_window.GwSnapRecordWindow
import app.keyvalue.SaveImageUtils
import app.recording.RecordPaths

/**
 * Subclasses supply fragmentType, layoutType, animFileName, startPlay and interceptPlayEvent, and
 * most branches here switch on those values. The fragment registers itself as the listener for the
 * ruler, the pull-to-refresh frame, both dialogs, the event type view, the date strip and both
 * function bars. Its override methods are therefore the entry points for all of those widgets.
 */
abstract class VPlaybackFragment<playbackVM : VPlaybackVM> :
    ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener, PtrRefreshHandler, CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener,
    EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener,
    PlayerEventListener,
    DevActiveListener {
    /**
     * Several of these values also appear as literals with the same value. onParseParams reads the
     * same key text as KEY_DEVICE_ID, and initDateRv builds 90 days as MAX_SCROLL_DAYS states. The
     * playPtsLD observer forces a ruler update after 3000 ms, showEventLoadFailToast throttles at
     * 2000 ms, and touchAnim reacts beyond 50 px. Each of those paths holds its own number, so
     * editing a constant here does not change it.
     */
    companion object {
        const val KEY_DEVICE_ID = "key_device_id"
        private const val THRESHOLD_SCROLL_ANIM_Y = 50
        private const val ANIM_DURATION = 500L

        /**
         * These are the recordType strings that localFileIsEventRecord treats as continuous
         * recording. Any other recordType is drawn on the ruler as an event segment.
         */
        private const val PLAY_BACK_TYPE_ALLDAY = "allday"
        private const val PLAY_BACK_TYPE_TIMING = "timing"

        const val KEY_START_PLAY_TIME = "key_start_play_time"

        private const val MAX_SCROLL_DAYS = 90 // 日期滚动日期列表限制，最多支持90天
        private const val DEFAULT_SCALE = 1.0f
        /**
         * These are the event grid's columns per row: 3 for cloud and 4 for SD card.
         * getEventSpanSize returns the same count for non-event rows, so such a row fills the
         * whole width.
         */
        private const val CLOUD_TITLE_RV_COUNT = 3
        private const val SDCARD_TITLE_RV_COUNT = 4

        private const val FORCE_UPDATE_RULER_TIME_INTERVAL = 3 * 1000L
        private const val EVENT_TOAST_INTERVAL_MS = 2 * 1_000L//回放事件toast时间间隔
    }

    private var pickTimeDialog: TimePickerDialog? = null
    private var calendarDialog: CalendarDialog? = null
    var deviceId: String = ""
        private set
    /**
     * Set by onScrollStart and onMoving and cleared by onScrollFinished and onScrollCancel. While
     * it is true, smoothUpdateTime leaves the ruler alone, so position reports from the player do
     * not pull the ruler away from the user's finger.
     */
    private var isRulerViewMoving: Boolean = false
    private var isEventTypeScrolling: Boolean = false
    /**
     * Holds the raw Y of the gesture start used by touchAnim. A value of 0 means no start point
     * yet, and ACTION_UP or ACTION_CANCEL resets it to 0.
     */
    private var scrollY: Float = 0f
    /**
     * Holds the latest bottom-margin animator. touchAnim ignores moves while it is running.
     * resetBottomLayoutPosition cancels it before forcing the margin to 0, so a late animation
     * frame cannot overwrite the reset.
     */
    private var marginAnim: ValueAnimator? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Created in initEventRV and left null if there was no activity at that point.
     * updateEventArea, setSelectEvent and isFirstEventVisible reach them through safe calls, so
     * while they are null those paths do nothing or fall back to a default.
     */
    var layoutManager: GridLayoutManager? = null
    var alarmAdapter: GridEventAdapter? = null

    // 是否开启分屏模式
    var isThreePorSplit = false
        private set

    /**
     * Holds the value read under KEY_START_PLAY_TIME in onParseParams. It becomes 0 when the
     * argument is missing.
     */
    var startPlayTime: Long = 0
        private set
    /**
     * Wall-clock time of the last ruler move made through smoothUpdateTime. The playPtsLD observer
     * forces the next move once 3000 ms or more have passed since then, even if the new position
     * is outside the normal 10-second follow window.
     */
    private var lastUpdateRulerTime: Long = 0
    /**
     * Used by showEventLoadFailToast to show at most one event-failure toast every 2000 ms.
     */
    private var lastEventToastTime: Long = 0
    /**
     * Records that maybeAutoOpenAIDefinition already ran for this view. It is reset only in
     * onViewCreated, so a cancelled attempt is not retried until the view is created again.
     */
    private var aiAutoOpenAttempted: Boolean = false

    private val managerChildVM: ChildVMManagerVM by activityViewModels()

    /**
     * Holds the job returned by resolveAutoOpenAsync. onPause, onHiddenChanged(true) and
     * onDestroyView cancel it, so a pending auto-open decision does not act after the screen goes
     * away.
     */
    private var gAiOperationJob: Job? = null
    private val gAIDefinitionVM: PlaybackAIDefinitionVM by activityViewModels()

    /**
     * This is null when the host activity is not an IPlaybackActivity, and every use goes through
     * a safe call. Because it is lazy, requireActivity runs on first access rather than during
     * construction.
     */
    val playbackActivityVM: AbsPlaybackActivityVM? by lazy {
        (requireActivity() as? IPlaybackActivity)?.getPlaybackActivityVM<AbsPlaybackActivityVM>()
    }

    /**
     * Offset in milliseconds, read from the view model once when the fragment object is built. It
     * is added to a real time to get a ruler position and subtracted when reading one back.
     * Example: with an offset of 28,800,000, a real time of 1,000,000 sits at ruler time
     * 29,800,000.
     */
    val timeZoneStamp: Long = (mFgViewModel as VPlaybackVM).timeZoneStamp.toLong()

    /**
     * Event type codes currently shown in the list. initView fills it with every type the device
     * supports, and onSelectedItems replaces it. setEventRvData passes it to
     * transformEventToEventInfo to filter the list.
     */
    private val selectAlarmTypes: MutableList<Int> = ArrayList()
    /**
     * Ordinal of a RenderMode, defaulting to the half-sphere mode. transformRenderMode maps it
     * back and falls back to the same mode when no entry has that ordinal.
     */
    private var selectPanoramaMode: Int = RenderMode.PANO_HALF_SPHERE.ordinal

    private var panoramaWindow: PanoramaDirectionPopup? = null

    /**
     * Last viewed image page per device ID. showEventImages restores the page from here when the
     * image list is replaced.
     */
    private val mImageSelectedIndexMap: HashMap<String, Int> = hashMapOf()
    /**
     * Counts down 5 seconds with no per-tick work. When it finishes it hides both function bars,
     * the time container, the change icon and the panorama popup. reStartVisibleTimer cancels and
     * starts it again, so each call grants a fresh full 5 seconds.
     */
    private val visibleUITimer = object : CountDownTimer(5000, 1000) {
        override fun onFinish() {
            mViewBinding.viewLandFun.isVisible = false
            mViewBinding.viewPortraitFun.isVisible = false
            // This mirrors the portrait bar hidden on the line before, so the time container
            // always ends up hidden here.
            mViewBinding.flLandTimeParent.isVisible = mViewBinding.viewPortraitFun.isVisible
            mViewBinding.layoutPlayer.visibleChangeIcon(false)
            dismissPanoramaWindow()
        }

        override fun onTick(p0: Long) {
        }
    }

    /**
     * 暂停当前播放后切换到指定时间的文件
     */
    private fun changePlayFile(fileTime: Long, findOtherDayFile: Boolean = true) {
        // Pausing runs on the IO dispatcher, then after 200 ms a main-thread child coroutine does
        // the UI work. It compares the target day with the strip's selected day as yyyy-MM-dd
        // text. If they differ, the strip and day label move first and changeDate tells
        // scrollToPosition that another day is needed. findOtherDayFile is forwarded unchanged and
        // defaults to true.
        lifecycleScope.launch(Dispatchers.IO) {
            mFgViewModel.pausePlay()
            delay(200)
            launch(Dispatchers.Main) {
                // A map with a single entry is the only shape the playerStatusLD observer
                // forwards, so the loading state shows before the seek starts.
                mFgViewModel.playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOADING to 0))
                var changeDate = false
                val selectDayStr = DateUtils.formatLocalized(fileTime, "yyyy-MM-dd")
                val cacheDateStr = DateUtils.formatLocalized(mViewBinding.viewDateScroll.selectDayMillis, "yyyy-MM-dd")
                if (selectDayStr != cacheDateStr) {
                    changeDate = true
                    mViewBinding.viewDateScroll.setSelectDay(fileTime)
                    mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(fileTime, "dd")
                }
                mFgViewModel.scrollToPosition(fileTime, findOtherDayFile, changeDate)
            }
        }
    }

    /**
     * 进入和退出竖屏全屏切换
     */
    private fun changeVerticalFullScreen(view: GwVideoView?) {
        // Ignored in landscape. Leaving vertical full screen restores the default camera
        // arrangement. Entering it posts clickVideoView so the tapped view is selected after the
        // layout change has been laid out.
        if (isLandScape) return
        if (playbackActivityVM?.isVerticalFullScreen() == true) {
            playbackActivityVM?.exitVerticalFullScreen()
            setDefaultRenderViewMode()
        } else {
            playbackActivityVM?.enterVerticalFullScreen()
            view?.let {
                mViewBinding.layoutPlayer.post {
                    mViewBinding.layoutPlayer.clickVideoView(it.viewHandle())
                }
            }
        }
    }

    private fun getScale(): Float {
        // Sets the player's scaleX when startAnim collapses the top area: 0.7 for three cameras,
        // 0.5 for two cameras and panorama, and 1.0 otherwise. Only values below 1 reach
        // scaleVideoLayout, so a scale of 1.0 leaves the player unscaled.
        return when (layoutType) {

            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                DEFAULT_SCALE
            }
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> {
                0.7f
            }
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                0.5f
            }
            PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
                0.5f
            }
            else -> {
                DEFAULT_SCALE
            }
        }
    }

    private fun dismissPickTimeDialog() {
        pickTimeDialog?.dismiss()
    }

    private fun dismissCalendarDialog() {
        calendarDialog?.dismiss()
    }

    /**
     * Each value string also serves as the log tag through getTAG.
     */
    enum class FragmentType(val value: String) {
        V_CLOUD("VCloudPlaybackFragment"),
        V_SDCARD("VSdcardPlaybackFragment")
    }

    /**
     * 获取事件要占的单元格数
     */
    fun getEventSpanSize(dataList: List<EventListItem>?, position: Int): Int {
        // With data, the span depends on the item type. Example for cloud: an EventInfo takes 1 of
        // 3 columns, so three sit per row, while any other item gets 3 and fills the row. A null
        // or empty list, or a position past the end, also gets the full row count.
        val defaultNums = when (fragmentType) {
            FragmentType.V_SDCARD -> SDCARD_TITLE_RV_COUNT
            else -> CLOUD_TITLE_RV_COUNT
        }
        return when {
            dataList.isNullOrEmpty() -> defaultNums
            position >= dataList.size -> defaultNums
            dataList[position] is EventInfo -> 1
            else -> defaultNums
        }
    }

    /**
     * Clearing the reference makes showPanoramaWindow build a new popup next time instead of
     * reusing a dismissed one.
     */
    private fun dismissPanoramaWindow() {
        panoramaWindow?.dismiss()
        panoramaWindow = null
    }

    /**
     * 动态改变底部布局的上边距
     */
    private fun animBottomLayoutMargin(pt: Int, targetMargin: Int) {
        // The animation runs only when the current top margin differs from the target. It animates
        // from the live margin rather than from pt, and each frame writes the params back so the
        // layout pass picks them up. A negative target slides the bottom area up over the top
        // views.
        val lp = mViewBinding.layoutBottom.layoutParams as ViewGroup.MarginLayoutParams
        if (lp.topMargin != targetMargin) {
            marginAnim = ValueAnimator.ofInt(lp.topMargin, targetMargin).apply {
                addUpdateListener { it ->
                    lp.topMargin = it.animatedValue as Int
                    mViewBinding.layoutBottom.layoutParams = lp
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        // The show-more arrow is marked selected while the bottom area is
                        // collapsed upward, that is, when the target margin is negative.
                        mViewBinding.ivShowMore.isSelected = targetMargin < 0
                    }

                    override fun onAnimationEnd(p0: Animator) {}
                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                })
                duration = 250
                start()
            }
        }
    }

    /**
     * 获取回放界面上的控件高度总和（不包括播放视图）
     */
    private fun getPlaybackTopViewsHeight(): Int {
        // 高度未确定时使用测量高度
        fun View.actualHeight(): Int {
            if (height <= 0) {
                return measuredHeight
            }
            return height
        }

        // The sum is how far startAnim pulls the bottom area up, covering the date row, the
        // portrait ruler container and the separator. Example: heights of 48, 60 and 1 px give
        // 109, so the collapsed top margin becomes -109.
        val llDateParentHeight = mViewBinding.llDateParent.actualHeight()
        val flTimeParentHeight = mViewBinding.flPorTimeParent.actualHeight()
        val viewLineF5f5f5Height = mViewBinding.viewLineF5f5f5.actualHeight()
        return llDateParentHeight +
                flTimeParentHeight +
                viewLineF5f5f5Height

    }

    /**
     * 获取竖屏视频播放器的高度
     */
    private fun getPorVideoViewHeight(): Int {
        // Heights come from the screen width through integer arithmetic. Example at a width of
        // 1080: two cameras give 1215 on a phone and 607 on a tablet. Three cameras give 1822
        // stacked, or 911 plus 5 dp when not stacked. Panorama gives 1080. Four cameras give 2430
        // stacked and 607 otherwise. Every other layout gives 607.
        return when (layoutType) {
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                // 如果时平板
                if (DeviceInfo2.isTablet(AppContextHolder.getAppContext())) {
                    DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16
                } else {
                    DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 8
                }
            }
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> {
                if (isThreePorSplit) {
                    // 竖排三个16:9
                    (DensityUtils.getScreenWidth(AppContextHolder.getAppContext())) * 27 / 16
                } else {
                    DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 27 / 32 + DensityUtils.dp2px(
                        AppContextHolder.getAppContext(),
                        5f
                    )
                }
            }
            PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
                DensityUtils.getScreenWidth(AppContextHolder.getAppContext())
            }

            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                if (isThreePorSplit) {
                    // 竖排四个16:9
                    (DensityUtils.getScreenWidth(AppContextHolder.getAppContext())) * 36 / 16
                } else {
                    DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 18 / 32
                }
            }
            else -> {
                DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16
            }
        }
    }

    /**
     * 获取倍数显示字串
     */
    private fun getRateStr(rate: Float): String {
        // The rate is matched by exact float equality with the PlaybackRate entries. Any other
        // value, including 1x, falls through to the default label.
        return when (rate) {
            PlaybackRate.RATE_2.rate -> {
                getString(R.string.Hr)
            }
            PlaybackRate.RATE_4.rate -> {
                getString(R.string.ir)
            }
            PlaybackRate.RATE_8.rate -> {
                getString(R.string.er)
            }
            else -> {
                getString(R.string.xr)
            }
        }
    }

    /**
     * Runs only when Uint32Checker.isOutOfUint32Range(deviceId) is true, as initView shows. It
     * stops quietly if the API or either function bar's pop is missing. Otherwise it caches
     * displayability in the view model, reads entitlement once and configures both pops
     * identically.
     */
    private suspend fun initAIDefinition() {
        Logger2.debug(getTAG(), "initAIDefinition")
        val aiApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
        Logger2.debug(getTAG(), "initAIDefinition.aiApi=$aiApi")
        if (aiApi == null) return
        val landAIDefinitionPop = mViewBinding.viewLandFun.getVAIDefinitionPop()
        val portraitAIDefinitionPop = mViewBinding.viewPortraitFun.vAIDefinitionPop
        Logger2.debug(getTAG(), "initAIDefinition.landAIDefinitionPop=$landAIDefinitionPop")
        Logger2.debug(getTAG(), "initAIDefinition.portraitAIDefinitionPop=$portraitAIDefinitionPop")
        if (landAIDefinitionPop == null) return
        if (portraitAIDefinitionPop == null) return
        val displayable = aiApi.displayable(deviceId)
        mFgViewModel.changeCacheAIDisplayable(displayable)
        Logger2.debug(getTAG(), "initAIDefinition.displayable=$displayable")
        val entitlementInfo = aiApi.getAIEntitlementInfo(deviceId)
        val freeLimit = entitlementInfo.freeLimit
        val remainingCount = entitlementInfo.remainingCount
        val hasEntitlement = entitlementInfo.hasEntitlement()
        val hasSubscribed = entitlementInfo.hasSubscribed
        Logger2.debug(getTAG(), "initAIDefinition.entitlementInfo=$entitlementInfo")
        // Without entitlement the lock icon shows. With entitlement but no subscription the pop
        // itself shows. The free-use counters are copied to both pops either way.
        landAIDefinitionPop.lockVisible = !hasEntitlement
        portraitAIDefinitionPop.lockVisible = !hasEntitlement
        landAIDefinitionPop.setPopVisible(hasEntitlement && !hasSubscribed)
        portraitAIDefinitionPop.setPopVisible(hasEntitlement && !hasSubscribed)
        landAIDefinitionPop.setTimes(freeLimit, remainingCount)
        portraitAIDefinitionPop.setTimes(freeLimit, remainingCount)
        // The listener captures the entitlement read above, so later clicks use that snapshot
        // until initAIDefinition runs again. The activity check skips the click if the fragment
        // has detached by the time the coroutine runs.
        val btnClickListener: (View) -> Unit = { _ ->
            lifecycleScope.launch {
                if (activity != null) handleAiDefinitionClick(entitlementInfo, aiApi)
            }
        }
        landAIDefinitionPop.setVBtnClickListener(btnClickListener)
        portraitAIDefinitionPop.setVBtnClickListener(btnClickListener)
    }

    /**
     * The calendar opens at today with the time preset to "00:00". onSelectTime and the time
     * picker's onConfirm later replace that time.
     */
    private fun initCalendarDialog() {
        activity?.let { activity ->
            calendarDialog = CalendarDialog.Builder(activity)
                .setCloseIcon(R.drawable.ic_dialog_cancel)
                .setConfirmIcon(R.drawable.ic_dialog_confirm)
                .setGravity(Gravity.BOTTOM)
                .build()
            calendarDialog?.setWindowAnimation(R.style.BottomDialogAnimation)
            calendarDialog?.setCurrentDate(System.currentTimeMillis())
            calendarDialog?.setSelectTime("00:00")
            calendarDialog?.listener = this
        }
    }

    private fun initDateRv() {
        val layoutParams = mViewBinding.viewDateScroll.layoutParams
        // The strip gets six sevenths of the screen width, with integer division first. Example:
        // 1080 / 7 = 154, times 6 gives 924 px.
        layoutParams.width = DensityUtils.getScreenWidth(AppBuildInfo.application) / 7 * 6
        mViewBinding.viewDateScroll.layoutParams = layoutParams
        // 89 天前，列表最后一项为今天
        val startTime = System.currentTimeMillis() - 7689600000L
        val list = ArrayList<DateItem>()
        for (i in 0 until 90) {
            val dateItem = DateItem()
            dateItem.today = i == 89
            dateItem.selected = false
            // Each step adds one 86,400,000 ms day. getDayStartMillis then snaps the result to the
            // start of its day, which is the form setSelectDay and the date comparisons use.
            val time = i * 86400000L + startTime
            dateItem.text = DateUtils.formatWithPattern(time, "MM/dd")
            dateItem.timeMillis = DateUtils.getDayStartMillis(time)
            dateItem.selectedTextColor = resources.getColor(R.color.date_text_selected)
            dateItem.defaultTextColor = resources.getColor(R.color.date_text_normal)
            list.add(dateItem)
        }
        mViewBinding.viewDateScroll.setNewData(list)
        mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(System.currentTimeMillis(), "dd")
        mViewBinding.viewDateScroll.setOnDateSelectListener(this)
    }

    private fun initEventRV() {
        activity?.let { activity ->
            alarmAdapter = GridEventAdapter()
            // The column count matches CLOUD_TITLE_RV_COUNT and SDCARD_TITLE_RV_COUNT, which
            // getEventSpanSize returns for full-width rows.
            val spanCount = if (FragmentType.V_CLOUD == fragmentType) 3 else 4
            layoutManager = GridLayoutManager(activity, spanCount)
            mViewBinding.layoutEvent.rvEvent.layoutManager = layoutManager
            mViewBinding.layoutEvent.rvEvent.adapter = alarmAdapter
            mViewBinding.layoutEvent.rvEvent.addItemDecoration(EventGridItemDecoration(alarmAdapter!!))
            alarmAdapter?.setOnItemClickListener { _, data, _ ->
                if (data is EventInfo) {
                    // When the subclass intercepts the event, only the ruler and the selected item
                    // move, through a forced smoothUpdateTime to the event start. No click is
                    // reported and the player does not seek.
                    if (interceptPlayEvent(data)) {
                        smoothUpdateTime(data.startTime * 1000L, true)
                        return@setOnItemClickListener
                    }
                    ServiceLocator.getInstance().getService(IOperationSaMgrApi::class.java)
                        ?.eventClick(deviceId, data.alarmId, data.isVideo)
                    Logger2.debug(fragmentType.value, "click event $data")
                    // The event's startTime is in seconds and is multiplied by 1000 to get the
                    // millisecond time that changePlayFile expects.
                    changePlayFile(data.startTime * 1000L)
                }
            }
        }
    }

    /**
     * Panorama controls appear only for devices that IDevModelInfoApi reports as panorama, and
     * false is assumed when the service is absent. The landscape divide icon uses a video count
     * above 1, with 1 assumed without the service.
     */
    open fun initFunctionView() {
        val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val panoDev = api?.isPanoDev(deviceId) ?: false
        mViewBinding.viewLandFun.setPanoramaVisible(panoDev)
        mViewBinding.viewPortraitFun.setPanoramaVisible(panoDev)
        mViewBinding.viewPortraitFun.setThreeCamVisible(layoutType == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER || layoutType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER)
        mViewBinding.viewPortraitFun.updateThreeCamIcon(layoutType == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER)
        val threeCam = (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1) > 1
        mViewBinding.viewLandFun.updateDivideIcon(threeCam, layoutType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER)

        mViewBinding.viewLandFun.mFunctionClickListener = this
        mViewBinding.viewPortraitFun.mFunctionClickListener = this
        mViewBinding.viewLandRate.rateClickListener = {
            setPlayRate(it.rate)
        }
    }

    private fun initLiveData() {
        // Each new start time hides the event image viewer and shows loading. It then moves the
        // ruler and selected event to that time before the subclass starts playback.
        mFgViewModel.startPlayLD.observe(this) { timeMillis ->
            Logger2.debug(
                fragmentType.value,
                "startPlay timeMillis:$timeMillis, time:${
                    DateUtils.formatLocalized(
                        timeMillis!!,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }"
            )
            mFgViewModel.showEventImageNow.value = false
            mViewBinding.playbackImageViewer.visibility = View.GONE
            mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.LOADING)
            setTimeBarTime(timeMillis)
            startPlay(timeMillis)
        }
        // Marks a strip item as having video when its day text, from formatDay, equals the day
        // text of any returned timestamp. replaceData redraws the strip, and the calendar receives
        // the same list for its markers.
        mFgViewModel.loadDatesLD.observe(this) { list ->
            val secondList = mViewBinding.viewDateScroll.data
            for (dateItem in secondList) {
                for (day in list) {
                    if (DateUtils.formatDay(dateItem.timeMillis) == DateUtils.formatDay(day)) {
                        dateItem.hasVideo = true
                    }
                }
            }
            mViewBinding.viewDateScroll.replaceData(secondList)
            calendarDialog?.updateMarkedDates(list!!)
        }
        /**
         * 日期+录像数据列表（用于绘制刻度）
         */
        mFgViewModel.loadPlaybackLD.observe(this) { dayTimePartMap ->
            mViewBinding.viewRuler.setTimePartList(dayTimePartMap.values.flatMap { it }
                .map {
                    // Type 1 marks an event recording and type 2 marks an all-day or timed one, as
                    // decided by localFileIsEventRecord.
                    PlaybackVideoData(
                        it.startTime + timeZoneStamp,
                        it.endTime + timeZoneStamp,
                        if (localFileIsEventRecord(it)) 1 else 2
                    )
                })
        }

        /**
         * 日期 + 事件列表（用于绘制刻度上的事件）
         */
        mFgViewModel.loadEventSuccessLD.observe(this) { date ->
            val yearList = mFgViewModel.getRulerEventByDate(date!!)
            /**复制yearList,防止多线程同时操作**/
            val newUpdatedList = yearList.toMutableList()
            logLoadEventSuccess(date, newUpdatedList)
            mViewBinding.viewRuler.setAlarmPartList(yearList)
            setEventRvData(date, mFgViewModel.getRvEventByDate(date))
        }
        /**
         * 选中日期对应的事件列表（用于绘制事件列表）
         */
        mFgViewModel.eventLoadFromCacheLD.observe(this) { date ->
            setEventRvData(date!!, mFgViewModel.getRvEventByDate(date))
        }

        // Every state is applied only when it concerns the selected date. An error with cached
        // events only shows a throttled toast so the cached list stays visible. An error without a
        // cache switches to the error view.
        mFgViewModel.eventListStateLD.observe(this) { state ->
            val selectDate = getSelectDate()
            when (state) {
                is DayLoadState.Loading -> {
                    if (state.date == selectDate) {
                        renderEventArea(DateState.Loading(state.date))
                    }
                }
                is DayLoadState.Error -> {
                    if (state.date != selectDate) return@observe
                    mViewBinding.layoutEvent.layoutPtr.refreshComplete()
                    if (state.hasCache) {
                        showEventLoadFailToast(state.errorCode)
                    } else {
                        renderEventArea(DateState.Error(state.date, state.errorCode))
                    }
                }
                is DayLoadState.Success -> {
                    if (state.date == selectDate) {
                        renderEventArea(DateState.Content(state.date))
                        mViewBinding.layoutEvent.layoutPtr.refreshComplete()
                    }
                }
            }
        }

        // Maps with more than one entry are ignored, so producers report one status at a time.
        mFgViewModel.playerStatusLD.observe(this) { statusMap ->
            if (statusMap.size == 1) {
                onPlayStatusChanged(statusMap.keys.first(), statusMap.values.first())
            }
        }

        // Each reported position forces the ruler to move once 3000 ms have passed since the last
        // ruler update. In between, smoothUpdateTime applies its 10-second follow window.
        mFgViewModel.playPtsLD.observe(this) { time ->
            smoothUpdateTime(time!!, abs(System.currentTimeMillis() - lastUpdateRulerTime) >= 3000L)
        }

        // Shows the help issue window for the cloud or card issue type on true, and dismisses it
        // on false.
        mFgViewModel.showHelpWindowLD.observe(this) { show ->
            if (show) {
                activity?.let {
                    mFgViewModel.showIssueWindow(
                        it,
                        if (fragmentType == FragmentType.V_CLOUD) HelpIssueType.ISSUE_CLOUD_PLAYBACK
                        else HelpIssueType.ISSUE_CARD_PLAYBACK
                    )
                }
            } else {
                mFgViewModel.dismissIssueWindow()
            }
        }
    }

    private fun initPickTimeDialog() {
        activity?.let { activity ->
            pickTimeDialog = TimePickerDialog.Builder(activity)
                .setStyle(R.style.BottomDialogTheme)
                .setCloseIcon(R.drawable.ic_dialog_cancel)
                .setConfirmIcon(R.drawable.ic_dialog_confirm)
                .setGravity(Gravity.BOTTOM)
                .setTitleRes(R.string.select_time)
                .build()
            // Hours "00" to "23" and minutes "00" to "59" are zero-padded, the same two-digit form
            // that onSelectTime produces with the "HH" and "mm" patterns.
            val hours = ArrayList<String>()
            val minutes = ArrayList<String>()
            for (hour in 0 until 24) {
                hours.add(if (hour < 10) "0$hour" else hour.toString())
            }
            for (minute in 0 until 60) {
                minutes.add(if (minute < 10) "0$minute" else minute.toString())
            }
            pickTimeDialog?.setData(hours, minutes)
            pickTimeDialog?.setListener(this)
            pickTimeDialog?.setAnimationStyle(R.style.BottomDialogAnimation)
        }
    }

    /**
     * Dismissing first keeps at most one dialog referenced, so dismissLoadingDialog always closes
     * the one currently shown. The call does nothing when the fragment has no activity.
     */
    fun showLoadingDialog(tips: String? = null, delayTime: Long = 10000L, cancelAction: (() -> Unit)? = null) {
        val activity = activity ?: return
        dismissLoadingDialog()
        loadingDialog = LoadingDialog(activity).apply {
            if (tips != null) setMessage(tips)
            // The cancel action runs when no result has closed the dialog within delayTime.
            showWithTimeout(delayTime) { cancelAction?.invoke() }
        }
    }

    /**
     * The success report goes to the fragment-level AI view model when
     * Uint32Checker.isOutOfUint32Range is false, and to the activity view model otherwise.
     * toggleAIDefinition splits the same way.
     */
    private fun reportAutoOpenSuccess() {
        if (!Uint32Checker.isOutOfUint32Range(deviceId)) {
            gAIDefinitionVM.reportEnableSuccess(deviceId)
            return
        }
        playbackActivityVM?.reportEnableAIDefinitionSuccess(deviceId)
    }

    private fun resetBottomLayoutPosition() {
        // Cancelling before writing 0 stops a running animation's next frame from overwriting the
        // reset margin.
        marginAnim?.cancel()
        val params = mViewBinding.layoutBottom.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        mViewBinding.layoutBottom.layoutParams = params
        mViewBinding.ivShowMore.isSelected = false
    }

    // 缩放播放器，changeHeight 为 true 时同步按比例调整父布局高度
    private fun scaleVideoLayout(scale: Float, startScale: Float, changeHeight: Boolean) {
        // A pivot at the top keeps the player's top edge fixed while it scales. The same layout
        // params object is mutated on each frame and reassigned to trigger a layout pass.
        val layoutParams = mViewBinding.rlPlayerParent.layoutParams
        mViewBinding.layoutPlayer.pivotY = 0f
        mViewBinding.layoutPlayer.animate().scaleX(scale).scaleY(scale).setDuration(500L)
            .setUpdateListener { animator ->
                if (!changeHeight) {
                    return@setUpdateListener
                }
                // Interpolates between startScale and scale. Example: from 1.0 to 0.7 at fraction
                // 0.5 gives 1 - 0.3 × 0.5 = 0.85, so a 911 px player parent becomes 774 px.
                val currentScale = startScale - (startScale - scale) * animator.animatedFraction
                layoutParams.height = (getPorVideoViewHeight() * currentScale).toInt()
                mViewBinding.rlPlayerParent.layoutParams = layoutParams
            }
            .start()
    }

    /**
     * Only the selected date is processed; other dates return without work. The conversion and
     * filtering by selectAlarmTypes run on IO, then the result goes to the main thread.
     * renderEventArea checks the date again there, in case the selection changed meanwhile.
     */
    private fun setEventRvData(loadDate: String, alarmInfo: List<IotEventInfo.Info.AlarmInfo>) {
        // 用一些日志记录关键情况
        val selectDate = DateUtils.formatLocalized(mViewBinding.viewDateScroll.selectDayMillis, "yyyy-MM-dd")
        Logger2.info(
            fragmentType.value,
            "setEventRvData loadDate:$loadDate, selectDate:$selectDate"
        )
        if (selectDate == loadDate) {
            lifecycleScope.launch(Dispatchers.IO) {
                val eventList = mFgViewModel.transformEventToEventInfo(deviceId, alarmInfo, selectAlarmTypes)
                val data = mFgViewModel.getEventEntities(eventList)
                launch(Dispatchers.Main) {
                    updateEventArea(data, loadDate)
                }
            }
        }
    }

    // 根据播放时间标记正在播放的事件，并滚动到该事件
    private fun setSelectEvent(sec: Long) {
        // Changing adapter data while the RecyclerView is computing a layout is rejected by
        // RecyclerView, so this tick is skipped and the next position report retries.
        if (mViewBinding.layoutEvent.rvEvent.isComputingLayout) {
            Logger2.debug(fragmentType.value, "setSelectEvent rvEvent isComputingLayout")
            return
        }

        // Returns when there is no adapter or its list is empty. The work happens on a mutable
        // copy, so the adapter keeps its list until updateData.
        val curData = (alarmAdapter?.data ?: return).ifEmpty { return }
        val data = curData.toMutableList()
        val oldPlayPos = data.indexOfFirst {
            it is EventInfo && it.isPlaying
        }
        // The argument is compared against millisecond bounds, startTime and endTime times 1000,
        // with both ends inclusive. The first matching event wins, and -1 means none covers the
        // time.
        val newPlayPos = data.indexOfFirst {
            if (it is EventInfo) {
                val startMs = it.startTime * 1000L
                val endMs = it.endTime * 1000L
                sec in startMs..endMs
            } else {
                false
            }
        }
        // Changes happen only on a transition. The old item is cleared, the new one set, and the
        // list scrolls to the new position after the current frame.
        if (oldPlayPos != newPlayPos) {
            togglePlaying(data, oldPlayPos, false)
            togglePlaying(data, newPlayPos, true)
            if (newPlayPos != -1) {
                mViewBinding.layoutEvent.rvEvent.post {
                    mViewBinding.layoutEvent.rvEvent.smoothScrollToPosition(newPlayPos)
                }
            }
        }
        alarmAdapter?.updateData(data)

    }

    /**
     * Out-of-range positions such as -1 and non-event items are ignored. A modified copy replaces
     * the item instead of changing the existing instance.
     */
    private fun togglePlaying(data: MutableList<EventListItem>, pos: Int, isPlaying: Boolean) {
        if (pos in 0 until data.size && data[pos] is EventInfo) {
            val old = data[pos] as EventInfo
            data[pos] = old.copy().apply {
                this.isPlaying = isPlaying
            }
        }
    }

    // 设置播放速率
    private fun setPlayRate(playRate: Float) {
        // Both bar labels and the landscape rate view update only when the view model's callback
        // reports that the rate was applied.
        mFgViewModel.setPlayRate(playRate) {
            if (it) {
                mViewBinding.viewPortraitFun.setPlayRate("${getRateStr(playRate)}")
                mViewBinding.viewLandFun.setPlayRate("${getRateStr(playRate)}")
                mViewBinding.viewLandRate.setRate(playRate)
            }
        }
    }

    /**
     * Two cameras: the top and bottom views swap only when the monitor's saved top camera ID is
     * positive and differs from the current one. Three or four cameras: at least three saved IDs
     * are needed, and a fourth is passed when present, otherwise null.
     */
    private fun setDefaultRenderViewMode() {
        when (layoutType) {
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                val topCamId =
                    ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.getMonitorTopCamId(deviceId)
                if (topCamId != null && topCamId > 0) {
                    if (mViewBinding.layoutPlayer.topCamId != topCamId) {
                        mViewBinding.layoutPlayer.topBottomChange(true)
                    }
                }
            }

            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER, PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                val layoutCamList =
                    ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                        ?.getMonitorLayoutCamList(deviceId)
                Logger2.info(
                    fragmentType.value,
                    "TYPE_THREE_VIDEO_PLAYER  TYPE_FOUR_VIDEO_MULTI_PLAYER layoutCamIdList:$layoutCamList"
                )
                if (!layoutCamList.isNullOrEmpty() && layoutCamList.size > 2) {
                    val eightCamId1 = layoutCamList[0]
                    val eightCamId2 = layoutCamList[1]
                    val eightCamId3 = layoutCamList[2]
                    val eightCamId4 = if (layoutCamList.size > 3) {
                        layoutCamList[3]
                    } else null
                    lifecycleScope.launch {
                        mViewBinding.layoutPlayer.setDefaultCamWithView(
                            eightCamId1,
                            eightCamId2,
                            eightCamId3,
                            eightCamId4
                        )
                    }
                }
            }

            else -> {}
        }

    }

    // 事件加载失败提示，2 秒内不重复提示
    private fun showEventLoadFailToast(errorMessage: String?) {
        // The timestamp updates before the toast is chosen, so any failure inside the 2000 ms
        // window is dropped. An empty message shows the generic failure text; otherwise the error
        // string is shown.
        val current = System.currentTimeMillis()
        if (current - lastEventToastTime < 2000) {
            return
        }
        lastEventToastTime = current

        if (errorMessage.isNullOrEmpty()) {
            Toaster.showShortRes(R.string.event_load_fail)
        } else {
            ErrorStringUtils.showErrorToast(errorMessage)
        }
    }

    override val layoutId: Int
        get() = layout.fragment_v_playback

    fun getSelectPanoramaMode() = selectPanoramaMode

    fun getTAG() = fragmentType.value

    private fun showPanoramaWindow(anchor: View) {
        // In landscape the popup opens below the anchor with no vertical offset and 38 dp
        // horizontal padding. In portrait it opens with a 5 dp vertical offset and no horizontal
        // padding.
        val land = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        activity?.let { act ->
            dismissPanoramaWindow()
            panoramaWindow = PanoramaDirectionPopup(act)
            panoramaWindow?.let { window ->
                window.setShowBelow(land)
                window.selectIndex(selectPanoramaMode)
                window.setVerticalOffset(if (land) 0 else DensityUtils.dp2px(
                    AppBuildInfo.application,
                    5f
                ))
                val horizontalPaddingLeft =
                    if (land) DensityUtils.dp2px(AppBuildInfo.application, 38) else 0
                window.setOnOptionClickListener(object : PanoramaDirectionPopup.OnOptionClickListener {
                    override fun onItemClick(itemView: View, index: Int) {
                        // Only the first video view changes render mode, and only if it is a
                        // GwVideoView.
                        setSelectPanoramaMode(index)
                        val playerView = mViewBinding.layoutPlayer.getVideoViewList()
                        if (playerView.isNotEmpty()) {
                            val gwPlayerView = playerView[0]
                            if (gwPlayerView is GwVideoView) {
                                gwPlayerView.setRenderMode(transformRenderMode())
                            }
                        }
                    }

                })
                // Dismissing the popup deselects the anchor, keeping onPanorama's toggle in step
                // with what is on screen.
                window.setOnDismissListener { anchor.isSelected = false }
                window.showAt(anchor, horizontalPaddingLeft)
            }
        }
    }

    private fun startAnim(startAnim: Boolean, changeAnimValue: Boolean = true) {
        // 初始状态，获取当前 layout 高度
        var initialLayoutHeight = if (getPlaybackTopViewsHeight() != 0) getPlaybackTopViewsHeight() else DensityUtils.dp2px(
            AppBuildInfo.application,
            130f
        )
        initialLayoutHeight = -initialLayoutHeight

        Logger2.info(getTAG(), "getPlaybackTopViewsHeight_${getPlaybackTopViewsHeight()}")
        val startValue = if (startAnim) initialLayoutHeight else 0
        val endValue = if (startAnim) 0 else initialLayoutHeight
        animBottomLayoutMargin(startValue, endValue)

        // Returns early when the player's scaleX already equals the target. The margin animation
        // above has already started even on this path.
        if ((if (startAnim) 1f else getScale()) == mViewBinding.layoutPlayer.scaleX) {
            // 如果此刻的缩放比例是需要缩放到的比例，说明已经在当前状态了，不用缩放
            return
        }
        mViewBinding.rlPlayerParent.post {
            val scale = getScale()
            // Scaling runs only for layouts with a scale below 1. changeAnimValue decides whether
            // the parent's height follows the scale; the full-screen layouts pass false.
            if (scale < 1f) {
                scaleVideoLayout(
                    if (startAnim) 1f else scale,
                    if (!startAnim) 1f else scale,
                    changeAnimValue
                )
            }
        }
    }

    /**
     * A new popup is created on each call. Choosing a rate applies it through setPlayRate and
     * closes the popup, which opens on the view model's current rate.
     */
    private fun showPlayRateWindow(anchor: View) {
        activity?.let { act ->
            // 倍速选择窗口
            PlaybackRatePopup(act).run {
                rateListener = {
                    this@VPlaybackFragment.setPlayRate(it.rate)
                    dismiss()
                }
                updateRateSelection(mFgViewModel.playRate)
                showAbove(anchor)
            }
        }
    }

    /**
     * 切换AI清晰度
     */
    private suspend fun toggleAIDefinition(aiImpl: IAIDefinitionApi) {
        Logger2.info(getTAG(), "toggleAIDefinition")
        // Both pops must exist or nothing happens. They always receive the same selected state.
        // The new preference is saved before the switch is tried, so it holds even if enabling
        // fails.
        val portraitPO = mViewBinding.viewLandFun.getVAIDefinitionPop() ?: return
        val LandscapePO = mViewBinding.viewPortraitFun.vAIDefinitionPop ?: return
        val isEnable = mFgViewModel.videoSREnable
        val willEnable = !isEnable
        Logger2.info(getTAG(), "toggleAIDefinition.willEnable=${willEnable}")
        // 存储AI清晰度选择
        PlaybackSettings.getInstance().setAiDefaultEnable(deviceId, willEnable)
        if (isEnable) {
            // 已开启，现在关闭
            mFgViewModel.setVideoSREnable(false)
            portraitPO.btnSelected = false
            LandscapePO.btnSelected = false
            ServiceLocator.getInstance().getService(IToastApi::class.java)?.show(string.kj)
        } else {
            // 之前关闭，现在开启
            // 1. 展示加载动画
            mViewBinding.vAiProgress.visibility = View.VISIBLE
            mViewBinding.vAiProgress.playLoading()
            // 2. 如果当前是暂停，开启SR之前先恢复播放
            if (!mFgViewModel.isPlaying) {
                mFgViewModel.resumePlay()
            }
            // 3. 开启
            val result = mFgViewModel.setVideoSREnable(true)
            portraitPO.btnSelected = result
            LandscapePO.btnSelected = result
            if (result) {
                // 存储上次打开AI清晰度的结果
                PlaybackSettings.getInstance().setAiOpenResult(deviceId, true)
                // Success is reported to exactly one view model, chosen by the same Uint32Checker
                // split as reportAutoOpenSuccess.
                if (!Uint32Checker.isOutOfUint32Range(deviceId)) {
                    // 上报开启成功
                    gAIDefinitionVM.reportEnableSuccess(deviceId)
                }
                // 4. 开启成功，展示进度动画，toast，隐藏图标
                mViewBinding.vAiProgress.playSuccess()
                aiImpl.toastAIResult(DeviceLoadState.Success)
                if (Uint32Checker.isOutOfUint32Range(deviceId)) {
                    // 上报回放AI清晰度开启成功
                    playbackActivityVM?.reportEnableAIDefinitionSuccess(deviceId)
                }
                mViewBinding.vAiProgress.visibility = View.GONE
            } else {
                // 存储上次打开AI清晰度的结果
                PlaybackSettings.getInstance().setAiOpenResult(deviceId, false)
                // 开启失败，提示toast，隐藏图标
                aiImpl.toastAIResult(DeviceLoadState.Fail(context, deviceId))
                // 隐藏进度动画
                mViewBinding.vAiProgress.visibility = View.GONE
            }
        }
    }

    private fun updateDateRvSelectDay(selectMillis: Long) {
        // Compares days as yyyy-MM-dd text and touches the strip only when the day changes.
        // Position ticks within the same day therefore leave the strip alone.
        val selectDate = DateUtils.formatLocalized(
            selectMillis,
            "yyyy-MM-dd"
        )

        val selectDay = DateUtils.formatLocalized(
            mViewBinding.viewDateScroll.selectDayMillis,
            "yyyy-MM-dd"
        )

        if (selectDate != selectDay) {
            val dateItem = DateItem().apply {
                timeMillis = selectMillis
            }
            mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(dateItem.timeMillis, "dd")
            mViewBinding.viewDateScroll.setSelectDay(DateUtils.getDayStartMillis(dateItem.timeMillis))
        }
    }

    /**
     * Vertical drags resize the layout. Down more than 50 px expands it, unless the view is the
     * event type list and that list can still scroll up. Up more than 50 px collapses it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun touchAnim(view: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves are ignored while a margin animation is running, so repeated move events
                // do not restart it mid-way.
                if (marginAnim != null && (marginAnim == null || marginAnim?.isRunning == true)) return
                var newScrollY = event.rawY
                var slope: Float
                val isEventTypeRv = view is EventTypeRecyclerView
                // The event type list supplies its own down position, and a horizontal scroller
                // with no recorded start uses the current point. Example: a start of 400 and a
                // current Y of 460 give a slope of 60, so the layout expands.
                if (isEventTypeRv) {
                    //重置scrollY值；
                    scrollY = view.getDownY()
                }
                if (view is GwHorizontalScrollview && scrollY == 0f) {

                    //scrollY为0时以当前位置为起点；
                    scrollY = newScrollY
                }
                slope = newScrollY - scrollY
                if (slope > 50f) {
                    if (!isEventTypeRv || !view.canScrollVertically(-1)) {
                        startAnim(true)
                    }
                }
                if (slope < -50f) {
                    startAnim(false)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrollY = 0f
            }

            else -> {}
        }
    }

    fun cancelVisibleTimer() {
        visibleUITimer.cancel()
    }

    /**
     * Pull-to-refresh may start only when isFirstEventVisible is true.
     */
    override fun checkCanDoRefresh(
        frame: PtrFrameLayout,
        content: View,
        header: View
    ): Boolean {
        return isFirstEventVisible()
    }

    /**
     * 关闭Loading弹窗
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * The view model is registered as a lifecycle observer so it receives this fragment's
     * lifecycle events.
     */
    override fun initData() {
        super.initData()
        lifecycle.addObserver(mFgViewModel)
    }

    fun getSelectDate(): String {
        return DateUtils.formatLocalized(mViewBinding.viewDateScroll.selectDayMillis, "yyyy-MM-dd")
    }

    /**
     * Hides the event image and resumes the video that showPhotoEventImage paused.
     */
    open fun hidePhotoEventImage() {
        Logger2.info(getTAG(), "hidePhotoEventImage")
        mViewBinding.playbackImageViewer.visibility = View.GONE
        mFgViewModel.resumePlay()
    }

    /**
     * Default does nothing. Subclasses load the image; showPhotoEventImage calls this right after
     * pausing.
     */
    open fun fetchImageFromDevice(id: String, curEventInfo: EventInfo) {}

    override fun onCancel() {
        dismissCalendarDialog()
    }

    override fun onClose() {
        dismissPickTimeDialog()
    }

    /**
     * 是否是横屏
     * @return Boolean 是否为横屏状态的回放页面
     */
    val isLandScape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * 纵屏展示播放器
     * */
    fun initPlayerHeight(showPushMsg: Boolean = false) {
        // Portrait normal uses getPorVideoViewHeight. Portrait full screen uses the display's real
        // height minus the navigation bar. Landscape full screen uses the real height. The current
        // layout type comes from the activity view model, and portrait normal is assumed without
        // one.
        val playerType = playbackActivityVM?.getCurrentLayoutType() ?: CloudPlayerLayoutType.PORTRAIT_NORMAL
        var videoViewHeight = 0
        videoViewHeight = when (playerType) {
            CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                getPorVideoViewHeight()
            }

            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                val windowManager =
                    AppBuildInfo.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics = Point().also { windowManager.defaultDisplay.getRealSize(it) }
                outMetrics.y - PrinodexImmersiveView.getNavigatorHeight()
            }

            CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN -> {
                val windowManager =
                    AppBuildInfo.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics = Point().also { windowManager.defaultDisplay.getRealSize(it) }
                outMetrics.y
            }
        }
        val viewLayoutParams = mViewBinding.rlPlayerParent.layoutParams
        //纵屏播放器滚动时纵屏且三路回放
        if (isThreePorSplit && playerType == CloudPlayerLayoutType.PORTRAIT_NORMAL) {
            // The layout request is followed by a post, so the time container's measured size is
            // read after it has been laid out again.
            mViewBinding.flPorTimeParent.requestLayout()
            mViewBinding.flPorTimeParent.post {
                //flPorTimeParent 布局重新刷新后再重新设置播放器高度
                //比例1：0.9(9:10)
                if (showPushMsg) {
                    // Item height keeps a 9:10 width-to-height ratio, so a measured width of 900
                    // px gives an item height of 1000 px; the player then loses a 94dp top offset
                    // plus the status bar and navigation bar heights.
                    val itemHeight =
                        (mViewBinding.flPorTimeParent.measuredWidth / 9.0f * 10).toInt()
                    val topOffset = DensityUtils.dp2px(requireContext(), 94f)
                    viewLayoutParams.height = (itemHeight - topOffset - requireContext().statusBarHeight
                            - PrinodexImmersiveView.getNavigatorHeight())
                } else {
                    viewLayoutParams.height = mViewBinding.flPorTimeParent.measuredHeight
                }
                mViewBinding.rlPlayerParent.layoutParams = viewLayoutParams
            }
        } else {
            viewLayoutParams.height = videoViewHeight
            mViewBinding.rlPlayerParent.layoutParams = viewLayoutParams
        }
        // The player always gets videoViewHeight, even when its parent's height comes from the
        // stacked branch.
        mViewBinding.layoutPlayer.setViewHeight(videoViewHeight)
    }

    /**
     * Setup order matters here. The dialogs and the pull-to-refresh handler are ready before the
     * retry buttons can trigger them. The date strip exists before the event grid, and the player
     * height is set after the camera-split state. On devices not outside the uint32 range,
     * initAIDefinition is skipped because onViewCreated sets up AI definition instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.viewPortraitFun.vAIDefinitionPop
            ?.setAIDefinitionIcon(com.landalia.compo_impl_monitor_playback.R.drawable.icon_indefinition_detect_playback)
        mViewBinding.tvVerticalFullTitle.text = when (fragmentType) {
            FragmentType.V_CLOUD -> getString(R.string.cloud_playback)
            FragmentType.V_SDCARD -> getString(R.string.sd_card_playback)
        }
        // Only the three-camera layout starts stacked. Four cameras start unstacked, and the
        // portrait bar's split button is shown off.
        isThreePorSplit = layoutType == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER
        if (layoutType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
            mViewBinding.viewPortraitFun.setThreeCamStatus(false)
        }
        initCalendarDialog()
        initPickTimeDialog()
        initPtr()
        //事件加载失败时重试
        mViewBinding.layoutEvent.btnEventRetry.setThrottledClickListener {
            refreshEventsRecordByDate()
        }

        mViewBinding.layoutEventErrorBottom.setOnEmptyClickListener {
            refreshEventsRecordByDate()
        }
        mViewBinding.videoScroll.canScroll(isThreePorSplit)
        mViewBinding.viewRuler.setScaleLevel(3)
        mViewBinding.viewRuler.setOnTimeChangedListener(this)
        mViewBinding.tvFilterDate.setOnClickListener {
            showFilterDateDialog()
        }
        mViewBinding.ivShowMore.setOnClickListener {
            mViewBinding.evAlarmType.isVisible = true
        }
        // Every supported type starts selected. A missing service leaves the list empty, so
        // transformEventToEventInfo receives no types.
        val devSupportEventType = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.getDevSupportEventType(deviceId) ?: HashMap()
        selectAlarmTypes.addAll(devSupportEventType.keys)
        mViewBinding.evAlarmType.setEventTypes(deviceId, devSupportEventType)
        mViewBinding.evAlarmType.setEventTypeSelectedChangeListener(this)
        mViewBinding.viewStatus.setLottieFileName(animFileName)
        mViewBinding.viewRuler.setAllowScroll(true)
        mViewBinding.layoutPlayer.setPlayerLayoutType(layoutType)
        //cloud、card  可以手动控制播放/暂停
        mViewBinding.layoutPlayer.visibleChangeIcon(true)
        mViewBinding.playbackImageViewer.setCloudMode(fragmentType == FragmentType.V_CLOUD)
        // The ruler cannot be dragged while the event scroller is scrolling, so one gesture cannot
        // move both.
        mViewBinding.eventScroll.onScrollStateListener = {
            mViewBinding.viewRuler.setAllowScroll(!it)
        }
        // Both touch listeners return false so scrolling and clicks still work. performClick on
        // ACTION_UP is there to satisfy accessibility.
        mViewBinding.eventScroll.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            return@setOnTouchListener false
        }
        mViewBinding.layoutEvent.rvEvent.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            return@setOnTouchListener false
        }
        mViewBinding.layoutPlayer.addChangedVideoRenderListener { render, texture ->
        }
        // 摄像机页面刷新重连
        mViewBinding.viewStatus.onReConnectClickListener = { changePlayFile(mViewBinding.viewRuler.currentMillisTime - timeZoneStamp) }
        //回放页面 滚动停止打开问题引导弹窗
        mViewBinding.layoutEvent.rvEvent.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Any scroll state change hides the customer service and help windows. Only the idle
            // state brings them back.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动时，关闭引导弹窗
                mFgViewModel.showOrHideCustomServerWindow(false)
                mFgViewModel.dismissIssueWindow()
                //滚动停止重新显示
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mFgViewModel.showOrHideCustomServerWindow(true)
                    activity?.let {
                        mFgViewModel.recyclerViewScrollIdleShowIssueWindow(
                            it,
                            if (fragmentType == FragmentType.V_CLOUD) HelpIssueType.ISSUE_CLOUD_PLAYBACK
                            else HelpIssueType.ISSUE_CARD_PLAYBACK
                        )
                    }
                }
            }
        })
        //上下边距改变监听
        mViewBinding.layoutPlayer.addOnTopBottomChangeListener {
            // Swapping the top and bottom players refreshes the grid's item decorations.
            mViewBinding.layoutEvent.rvEvent.invalidateItemDecorations()
        }
        //全屏监听
        mViewBinding.playbackImageViewer.onFullscreenClickListener = { isExit, _, _ ->
            if (isAdded) {
                if (isExit) onQuitFullScreen() else onFullScreen()
            }
        }

        initDateRv()
        initEventRV()

        if (layoutType == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER || layoutType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
            initThreeCamPortraitUI()
        }
        initPlayerHeight()
        initFunctionView()
        reStartVisibleTimer()

        // 异步初始化 AI 清晰度
        if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            // On this path AI definition is set up in a coroutine because initAIDefinition
            // suspends on the API's entitlement queries.
            lifecycleScope.launch {
                initAIDefinition()
            }
        }

    }

    /**
     * deviceId goes through setDeviceId so the view model receives it too. A missing start time
     * becomes 0, since Bundle.getLong returns 0 for absent keys.
     */
    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        setDeviceId(bundle?.getString("key_device_id") ?: "")
        startPlayTime = bundle?.getLong("key_start_play_time") ?: 0L
        Logger2.info(fragmentType.value, "deviceId:${deviceId}, startPlayTime:${startPlayTime}")
    }

    fun onCloudPlayerLayoutTypeChange(type: CloudPlayerLayoutType) {
        dismissPanoramaWindow()
        // The ruler is moved between these two containers. Clearing both first is required because
        // a View with a parent cannot be added to another.
        mViewBinding.flPorTimeParent.removeAllViews()
        mViewBinding.flLandTimeParent.removeAllViews()
        mViewBinding.layoutPlayer.setLayoutType(type)
        mViewBinding.viewPortraitFun.let {
            // The portrait bar's bottom padding is cleared on every change. Only portrait full
            // screen sets it again, to the ruler's height, so the bar's controls sit above the
            // ruler overlay.
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
        }
        mViewBinding.viewPortraitFun.setPlayerLayoutType(type)
        (mViewBinding.ivPorAov.layoutParams as ViewGroup.MarginLayoutParams).apply {
            mViewBinding.llVerticalFullTitle.isVisible = false
            when (type) {
                CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                    // 竖屏 SPLIT_SCREEN
                    resetBottomLayoutPosition()
                    mViewBinding.playbackImageViewer.setScreenMode(ScreenMode.VERTICAL)
                    topMargin = 4.dp
                    mViewBinding.layoutPlayer.setTitleHeight(0)
                    mViewBinding.viewLandRate.isVisible = false
                    mViewBinding.viewLandFun.isVisible = false
                    mViewBinding.viewPortraitFun.isVisible = true
                    mViewBinding.flPorTimeParent.addView(mViewBinding.viewRuler)
                    mViewBinding.viewRuler.setGradationColor(resources.getColor(R.color.n))
                    mViewBinding.viewRuler.setGradationTextColor(resources.getColor(R.color.w))
                    mViewBinding.viewRuler.setBackColor(resources.getColor(R.color.H0))
                    mViewBinding.viewRuler.setDrawMiddleBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            mipmap.c
                        )
                    )
                    // 三画面切换竖屏
                    if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == layoutType || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == layoutType) {
                        initThreeCamPortraitUI()
                    }
                    mViewBinding.videoScroll.canScroll(isThreePorSplit)
                    mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    mViewBinding.playbackImageViewer.onMenuVisibilityChangeListener = null
                    mViewBinding.playbackImageViewer.setTimeLineHeight(0)
                }

                CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                    //竖屏 FULL_SCREEN
                    resetBottomLayoutPosition()
                    mViewBinding.playbackImageViewer.setScreenMode(ScreenMode.VERTICAL_FULL_SCREEN)
                    mViewBinding.llVerticalFullTitle.context
                    topMargin = 92.dp
                    mViewBinding.llVerticalFullTitle.isVisible = true
                    mViewBinding.layoutPlayer.setTitleHeight(45.dp)
                    mViewBinding.viewLandFun.isVisible = false
                    mViewBinding.viewPortraitFun.isVisible = true
                    mViewBinding.flLandTimeParent.isVisible = mViewBinding.viewPortraitFun.isVisible
                    // The padding uses the ruler's current height, which is 0 before its first
                    // layout.
                    mViewBinding.viewPortraitFun.let {
                        it.setPadding(
                            it.paddingLeft,
                            it.paddingTop,
                            it.paddingRight,
                            mViewBinding.viewRuler.height
                        )
                    }

                    mViewBinding.flLandTimeParent.addView(mViewBinding.viewRuler)
                    mViewBinding.viewRuler.setGradationColor(resources.getColor(R.color.I1))
                    mViewBinding.viewRuler.setGradationTextColor(resources.getColor(R.color.L1))
                    mViewBinding.viewRuler.setBackColor(resources.getColor(R.color.u))
                    mViewBinding.viewRuler.setDrawMiddleBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            mipmap.d
                        )
                    )
                    // Full screen always starts expanded and changes margin only, without height.
                    // The image viewer's menu visibility later expands or collapses the same way.
                    startAnim(startAnim = true, changeAnimValue = false)
                    mViewBinding.videoScroll.canScroll(false)
                    mViewBinding.layoutPlayer.visibleChangeIcon(false)
                    mViewBinding.playbackImageViewer.onMenuVisibilityChangeListener = {
                        if (it) {
                            Logger2.info(fragmentType.value, "客户端主动显示UI")
                            startAnim(startAnim = true, changeAnimValue = false)
                        } else {
                            Logger2.info(fragmentType.value, "客户端主动影藏UI")
                            startAnim(startAnim = false, changeAnimValue = false)
                        }
                        mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    }
                    // The ruler's height may still be 0 before layout, so a dimension resource
                    // serves as the fallback for the image viewer's timeline height.
                    val timeLineHeight = mViewBinding.viewRuler.height.run {
                        if (this > 0) this else resources.getDimensionPixelSize(R.dimen.v)
                    }
                    mViewBinding.playbackImageViewer.setTimeLineHeight(timeLineHeight)
                }

                CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN -> {
                    // 横屏  FULL_SCREEN
                    mViewBinding.playbackImageViewer.setScreenMode(ScreenMode.HORIZONTAL_FULL_SCREEN)
                    mViewBinding.layoutPlayer.setTitleHeight(0)
                    mViewBinding.viewLandFun.isVisible = true
                    mViewBinding.viewPortraitFun.isVisible = false
                    mViewBinding.flLandTimeParent.isVisible = true
                    mViewBinding.flLandTimeParent.addView(mViewBinding.viewRuler)
                    mViewBinding.viewRuler.setGradationColor(resources.getColor(R.color.I1))
                    mViewBinding.viewRuler.setGradationTextColor(resources.getColor(R.color.L1))
                    mViewBinding.viewRuler.setBackColor(resources.getColor(R.color.u))
                    mViewBinding.viewRuler.setDrawMiddleBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            mipmap.d
                        )
                    )
                    startAnim(startAnim = true, changeAnimValue = false)
                    mViewBinding.videoScroll.canScroll(false)
                    mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    mViewBinding.playbackImageViewer.onMenuVisibilityChangeListener = {
                        if (it) {
                            Logger2.info(fragmentType.value, "客户端主动显示UI")
                            startAnim(startAnim = true, changeAnimValue = false)
                        } else {
                            Logger2.info(fragmentType.value, "客户端主动影藏UI")
                            startAnim(startAnim = false, changeAnimValue = false)
                        }
                        mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    }
                }
            }
        }
        // The player height is recomputed for the new type after every branch.
        initPlayerHeight()
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @CallSuper
    override fun onDateSelect(dateItem: DateItem?) {
        // The day label updates at once. The view model loads the new day on IO after
        // loadDateRecords' 200 ms wait, and the ruler jumps to the day's start plus timeZoneStamp.
        // Playback pauses first if it is running.
        Logger2.info(fragmentType.value, "onDateSelect:$dateItem")

        dateItem?.let { item ->
            mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(item.timeMillis, "dd")

            lifecycleScope.launch(Dispatchers.Main) {
                if (mFgViewModel.isPlaying) mFgViewModel.pausePlay()
                launch(Dispatchers.IO) {
                    loadDateRecords(dateItem, dateItem)
                }
                mViewBinding.viewRuler.setCurrentMillisTime(DateUtils.getDayStartMillis(item.timeMillis) + timeZoneStamp)
            }
        }
    }

    override fun onFirstVisibleItem(dateItem: DateItem?) {

    }

    override fun onMonthChange(month: Long) {

    }

    /**
     * Each tap flips the anchor's selected state and shows or hides the popup to match.
     */
    override fun onPanorama(view: View) {
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            showPanoramaWindow(view)
        } else {
            dismissPanoramaWindow()
        }
    }

    override fun onFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Hides the calendar, moves the ruler, then seeks with findOtherDayFile false, so the seek is
     * confined to the chosen day's files.
     */
    override fun onConfirm(selectTime: Long) {
        Logger2.info(fragmentType.value, "calendarDialog onConfirm selectTime:${selectTime}")
        dismissCalendarDialog()
        setTimeBarTime(selectTime)
        changePlayFile(selectTime, false)
    }

    /**
     * Hiding cancels any pending AI auto-open before pausing. Showing again resumes playback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            //清理智能分析检测信息
            gAiOperationJob?.cancel()
        }
        if (hidden) mFgViewModel.pausePlay() else mFgViewModel.resumePlay()
    }

    override fun onItemClick(position: Int, isSelected: Boolean) {
        activity?.let {
            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.apply {
                onSelectTypeClick(deviceId, position, isSelected)
            }
        }
    }

    /**
     * position is in ruler seconds. Subtracting timeZoneStamp after converting to milliseconds
     * gives the real time shown during the drag.
     */
    override fun onMoving(position: Int, isUser: Boolean) {
        isRulerViewMoving = true
        mViewBinding.tvVideoPro.setCurText(
            isUser, DateUtils.formatHms(
                position * 1000L - timeZoneStamp
            )
        )
        mViewBinding.tvVideoPro.setShowArrow(true)
    }

    // 横屏点击筛选框/画面切换
    override fun onLandChangeViewType(isBigSmall: Boolean) {
        if (isBigSmall) mViewBinding.layoutPlayer.changeToBigSmall() else mViewBinding.layoutPlayer.changeToSplitScreen()
    }

    override fun onLockedItemClick(position: Int, listType: EventFilterLockType, deviceId: String) {
        activity?.let { activity ->
            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.onLockItemClick(
                activity,
                position,
                listType,
                deviceId,
                if (fragmentType == FragmentType.V_SDCARD) "卡回放_智能识别_" else "云回放_智能识别_"
            )
        }
    }

    override fun onDevActive(operationData: LocalOperationData) {
    }

    override fun onDestroyView() {
        gAiOperationJob?.cancel()
        super.onDestroyView()
        dismissCalendarDialog()
        dismissPickTimeDialog()
        dismissPanoramaWindow()
        visibleUITimer.cancel()
        dismissLoadingDialog()
        calendarDialog = null
        pickTimeDialog = null
        panoramaWindow = null
    }

    fun reStartVisibleTimer() {
        visibleUITimer.cancel()
        visibleUITimer.start()
    }

    override fun onPause() {
        gAiOperationJob?.cancel()
        super.onPause()
    }

    /**
     * Starts a reload for the selected day and ends the pull animation after 1 second regardless
     * of the result. The eventListStateLD observer also calls refreshComplete on success or error.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        val cur = DateUtils.formatLocalized(
            mViewBinding.viewDateScroll.selectDayMillis,
            "yyyy-MM-dd"
        )
        Logger2.info(fragmentType.value, "onRefreshBegin date:$cur")
        mFgViewModel.retryLoadEvent(deviceId, cur!!)
        // Give the reload a moment before finishing the pull-to-refresh on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)
            withContext(Dispatchers.Main) {
                mViewBinding.layoutEvent.layoutPtr.refreshComplete()
            }
        }
    }

    override fun onRefreshComplete(frame: PtrFrameLayout?) {
        Logger2.info(fragmentType.value, "onRefreshComplete")
    }

    override fun onUIRefresh(frame: PtrFrameLayout?) {}

    override fun onScrollStart() {
        isRulerViewMoving = true
    }

    override fun onScrollCancel() {
        isRulerViewMoving = false
    }

    /**
     * start is in ruler seconds. Example: 1,700,028,800 with a timeZoneStamp of 28,800,000 ms
     * becomes (1,700,028,800 - 28,800) × 1000 = 1,700,000,000,000 ms. Clearing the dragging flag
     * before the seek lets position reports move the ruler again.
     */
    override fun onScrollFinished(start: Int, end: Int, isForward: Boolean) {
        isRulerViewMoving = false

        changePlayFile((start - timeZoneStamp / 1000) * 1000)
    }

    override fun onTimeChanged(start: Int, end: Int) {
    }

    override fun onSelectTime(start: Long, end: Long) {
    }

    override fun onSelectMax() {
        Toaster.showShortResAlt(R.string.P4)
    }

    override fun onPlayPause() {
        val viewModel = mFgViewModel
        if (viewModel.isPlaying) {
            viewModel.pausePlay()
        } else {
            viewModel.resumePlay()
        }
    }

    override fun onRecord(view: View) {
    }

    override fun onQuitFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Both bars and the time container hide and the auto-hide timer stops. A playRate argument of
     * 2 opens the inline rate view at the current rate; any other value opens the popup above the
     * view.
     */
    override fun onPlayRate(playRate: Int, view: View) {
        mViewBinding.viewPortraitFun.visibility = View.GONE
        mViewBinding.viewLandFun.visibility = View.GONE
        mViewBinding.flLandTimeParent.visibility = View.GONE
        cancelVisibleTimer()
        if (playRate == 2) {
            mViewBinding.viewLandRate.visibility = View.VISIBLE
            mFgViewModel.playRate.also {
                mViewBinding.viewLandRate.setRate(it)
            }
        } else {
            showPlayRateWindow(view)
        }
    }

    /**
     * Changes the stacked flag and lets initThreeCamPortraitUI recompute the height.
     */
    override fun onThreeCamSplit(isThreeCam: Boolean) {
        isThreePorSplit = isThreeCam
        mViewBinding.viewPortraitFun.setThreeCamStatus(isThreePorSplit)
        initThreeCamPortraitUI()
        mViewBinding.videoScroll.canScroll(isThreePorSplit)
    }

    override fun onPlaybackSnap(view: View) {
        mFgViewModel.snapShot(view) { result, path ->
            Logger2.info(fragmentType.value, "onPlaybackSnap result:$result path:$path")
        }
    }

    /**
     * The view model and both bars all receive the negated flag, so the three stay consistent with
     * each other.
     */
    override fun onPlaybackMute(isMute: Boolean) {
        Logger2.info(fragmentType.value, "onPlaybackMute:$isMute")
        mFgViewModel.mute(!isMute)
        mViewBinding.viewLandFun.setMuteStatus(!isMute)
        mViewBinding.viewPortraitFun.setMuteStatus(!isMute)
    }

    /**
     * Both bars show the play state and the render view can change only while playing. Loading and
     * complete disable both bars; playing enables them.
     */
    @CallSuper
    open fun onPlayStatusChanged(status: PlaybackPlayerStatus, error: Int) {
        mViewBinding.viewLandFun.setPlayStatus(status == PlaybackPlayerStatus.PLAYING)
        mViewBinding.viewPortraitFun.setPlayStatus(status == PlaybackPlayerStatus.PLAYING)
        mViewBinding.layoutPlayer.canChangeRenderView(status == PlaybackPlayerStatus.PLAYING)
        when (status) {
            PlaybackPlayerStatus.LOADING -> {
                mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.LOADING)
                mViewBinding.viewLandFun.isEnabled = false
                mViewBinding.viewPortraitFun.isEnabled = false
            }

            PlaybackPlayerStatus.PLAYING -> {
                // Show the AI definition entry only when the device supports it
                lifecycleScope.launch {
                    // Whether the AI definition entry shows is checked again on every switch to
                    // playing. A missing API counts as not displayable.
                    val canShow =
                        ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java)?.displayable(deviceId)
                            ?: false
                    mViewBinding.viewPortraitFun.vAIDefinitionPop?.visibility =
                        if (canShow) View.VISIBLE else View.GONE
                    mViewBinding.viewLandFun.getVAIDefinitionPop()?.visibility =
                        if (canShow) View.VISIBLE else View.GONE
                }
                mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.PLAYING)
                mViewBinding.viewLandFun.isEnabled = true
                mViewBinding.viewPortraitFun.isEnabled = true
                if (playbackActivityVM?.isVerticalFullScreen() != true) {
                    setDefaultRenderViewMode()
                }
                mViewBinding.viewLandFun.canDisablePlayIcon = false
                mViewBinding.viewPortraitFun.canDisablePlayIcon = false
                // The render view default is skipped in vertical full screen, so that mode's view
                // choice stays. The auto-open attempt runs at most once per view because of
                // aiAutoOpenAttempted.
                maybeAutoOpenAIDefinition()

            }

            // Pause leaves both bars enabled and only updates their controls and the snapshot
            // state.
            PlaybackPlayerStatus.PAUSE -> {
                mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.PAUSE)
                mViewBinding.viewLandFun.setControlsEnabled(false, true)
                mViewBinding.viewPortraitFun.updateSnapState(false, true)
            }

            PlaybackPlayerStatus.COMPLETE -> {
                mViewBinding.viewPortraitFun.vAIDefinitionPop?.visibility = View.GONE
                mViewBinding.viewLandFun.getVAIDefinitionPop()?.visibility = View.GONE
                mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.COMPLETE)
                mViewBinding.viewLandFun.isEnabled = false
                mViewBinding.viewPortraitFun.isEnabled = false
            }

            else -> {}
        }
    }

    override fun onPositionChange(position: Int) {
    }

    /**
     * Codes with a known name are converted for the ruler, and unknown codes are only logged. The
     * grid filter keeps every selected code, including unknown ones.
     */
    override fun onSelectedItems(eventTypes: MutableList<Int>) {
        Logger2.info(fragmentType.value, "onSelected eventTypes:$eventTypes")
        val temp = mutableListOf<String>()
        eventTypes.forEach {
            when (it) {
                63 -> temp.add("human")
                2 -> temp.add("picture")
                61 -> temp.add("call")
                40 -> temp.add("smoke")
                103 -> temp.add("car")
                104 -> temp.add("pet")
                105 -> temp.add("fire")
                106 -> temp.add("baby")
                107 -> temp.add("package")
                108 -> temp.add("numberPlate")
                110 -> temp.add("bird")
                111 -> temp.add("squirrel")
                112 -> temp.add("animal")
                113 -> temp.add("photo")
                114 -> temp.add("record")
                else -> {
                    Logger2.warn(fragmentType.value, "unknown eventType:$it")
                }
            }
        }
        // The list is rebuilt from the cached events of the selected day. A reload is requested
        // only when that day's previous load failed.
        selectAlarmTypes.clear()
        selectAlarmTypes.addAll(eventTypes)
        mViewBinding.viewRuler.setVisibleTypes(temp)
        DateUtils.formatWithPattern(
            mViewBinding.viewDateScroll.selectDayMillis,
            "yyyy-MM-dd"
        )!!.also { date ->
            val rvEvents = mFgViewModel.getRvEventByDate(date)
            setEventRvData(date, rvEvents)
            if (mFgViewModel.isEventLoadFailed(date)) {
                mFgViewModel.retryLoadEvent(deviceId, date)
            }
        }
    }

    /**
     * The early return covers the case where initAIDefinition already handles AI definition. For
     * other devices, both buttons refresh the AI view model's state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        aiAutoOpenAttempted = false
        if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            return
        }
        // An empty observer keeps the state LiveData active for the view's lifetime.
        gAIDefinitionVM.state.observe(viewLifecycleOwner) { }
        val l = { it: View ->
            gAIDefinitionVM.refresh(deviceId)
        }

        mViewBinding.viewLandFun.getVAIDefinitionPop()?.setVBtnClickListener(l)
        mViewBinding.viewPortraitFun.vAIDefinitionPop?.setVBtnClickListener(l)
        gAIDefinitionVM.refresh(deviceId)

    }

    /**
     * The span lookup is rebuilt from the same list the adapter receives. An empty result shows
     * the empty state.
     */
    private fun updateEventArea(eventEntities: List<EventListItem>, loadDate: String) {
        alarmAdapter?.updateData(eventEntities)
        layoutManager?.spanSizeLookup = EventSpanSizeLookup(this, eventEntities)
        if (eventEntities.isEmpty()) {
            renderEventArea(DateState.Empty(date = loadDate))
        } else {
            renderEventArea(DateState.Content(date = loadDate))
        }
    }

    // 事件列表状态UI的控制
    fun renderEventArea(state: DateState) {
        // Any state for a date other than the selected one is dropped. Otherwise the area first
        // returns to a baseline: list visible, loading and error hidden, no bottom message. The
        // matching case then adjusts it.
        val selectDate = getSelectDate()
        if (state.date != selectDate) {
            Logger2.info(
                fragmentType.value, "renderEventArea ignore state:$state, selectDate:$selectDate")
            return
        }
        Logger2.info(fragmentType.value, "renderEventArea state:$state")
        mViewBinding.layoutEvent.apply {
            viewEventLoading.visibility = View.GONE
            viewEventError.visibility = View.GONE
            layoutPtr.visibility = View.VISIBLE
        }
        mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.NONE)
        when (state) {
            is DateState.Loading -> {
                mViewBinding.layoutEvent.apply {
                    viewEventLoading.visibility = View.VISIBLE
                    layoutPtr.visibility = View.GONE
                }
            }

            is DateState.Error -> {
                mViewBinding.layoutEvent.apply {
                    viewEventError.visibility = View.VISIBLE
                    layoutPtr.visibility = View.GONE
                }
            }

            is DateState.Empty -> {
                mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.EMPTY_EVENT)
            }

            is DateState.Content -> {
            }

            is DateState.VasBenefit -> {
                mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.VAS_BENEFIT)
                mViewBinding.layoutEvent.layoutPtr.visibility = View.GONE
            }

            is DateState.SdCard -> {
                mViewBinding.layoutEvent.layoutPtr.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps the fragment's and the view model's device IDs in sync. Both must be set before any
     * load.
     */
    fun setDeviceId(value: String) {
        this.deviceId = value
        mFgViewModel.deviceId = value
    }

    fun setSelectPanoramaMode(selectPanoramaMode: Int) {
        this.selectPanoramaMode = selectPanoramaMode
    }

    fun setStartPlayTime(startPlayTime: Long) {
        this.startPlayTime = startPlayTime
    }

    fun setThreePorSplit(isThreePorSplit: Boolean) {
        this.isThreePorSplit = isThreePorSplit
    }

    //滑动时间条设置时间
    @CallSuper
    open fun setTimeBarTime(timeByPos: Long) {
        // The real time is shifted into ruler time, and the playing mark in the event grid follows
        // it.
        mViewBinding.viewRuler.setCurrentMillisTime(timeByPos + timeZoneStamp)
        //时间条滑动到事件的时候选中该事件
        setSelectEvent(timeByPos)
    }

    /**
     * In either full-screen mode the time container stays visible above the images and the
     * auto-hide timer stops.
     */
    fun showEventImages(deviceId: String?, images: List<String>) {
        val imageViewer = mViewBinding.playbackImageViewer
        imageViewer.setImages(images)

        // 全屏时显示时间区域，并取消自动隐藏的计时
        val layoutType = playbackActivityVM?.getCurrentLayoutType()
        if (layoutType == CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN ||
            layoutType == CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN) {
            mViewBinding.flLandTimeParent.visibility = View.VISIBLE
            mViewBinding.flLandTimeParent.bringToFront()
            cancelVisibleTimer()
        }

        // 恢复选中位置
        var selectedIndex = 0
        // An empty device ID always starts at page 0, and only a non-empty one installs the page
        // callback. An index outside the loaded images leaves the viewer's page as it is.
        if (!deviceId.isNullOrEmpty()) {
            selectedIndex = mImageSelectedIndexMap[deviceId] ?: 0
            //监听图片切换，把选中的图片位置保存起来，后续更新图片列表时能恢复选中状态
            imageViewer.onPageChangeCallback = { position ->
                mImageSelectedIndexMap[deviceId] = position
            }
        }

        if (selectedIndex >= 0 && selectedIndex < imageViewer.getImageCount()) {
            imageViewer.setCurrentPage(selectedIndex, false)
        }
    }

    fun showFilterDateDialog() {
        calendarDialog?.show()
    }


    open fun showPhotoEventImage(event: EventInfo) {
        Logger2.info(getTAG(), "showPhotoEventImage event: startTime=${event.startTime}, endTime=${event.endTime}")
        mFgViewModel.pausePlay()
        fetchImageFromDevice(deviceId, event)
    }

    /**
     * The image is saved before the activity check, so it is saved even when the window cannot
     * open.
     */
    fun showSnapAndRecordWindow(imgPath: String, screenW: Int, isLandscape: Boolean, targetView: View) {
        // 保存截图
        SaveImageUtils.saveImgToGallery2(
            imgPath, 1,
            arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
        )

        getActivity()?.let { activity ->
            if (!ActivityUtils.isActivityValid(activity)) {
                Logger2.debug(fragmentType.value, "activity !isActivityUsable")
                return
            }
            GwSnapRecordWindow.show(activity, activity, screenW, true) {
                Logger2.info(fragmentType.value, "snap window click, path:$imgPath, isLandscape:$isLandscape")
            }
            mViewBinding.animSnap.visibility = View.VISIBLE
            val ori = activity.resources.configuration.orientation
            val screenCoordinate = IntArray(2)
            targetView.getLocationOnScreen(screenCoordinate)
            // The flight starts from the target view's screen position. In landscape it is shifted
            // 7 dp left and 9 dp up; in portrait, 45 dp right and 80 dp up. It ends at the
            // window's landscape or portrait position.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                screenCoordinate[0] -= DensityUtils.dp2px(AppBuildInfo.application, 7)
                screenCoordinate[1] -= DensityUtils.dp2px(AppBuildInfo.application, 9)
                val landscapePosition = GwSnapRecordWindow.getLandscapePosition()
                mViewBinding.animSnap.startLandscapeBezierAnim(screenCoordinate[0].toFloat(), screenCoordinate[1].toFloat(), landscapePosition[0].toFloat(), landscapePosition[1].toFloat()) {
                }
            } else {
                screenCoordinate[0] += DensityUtils.dp2px(AppBuildInfo.application, 45)
                screenCoordinate[1] -= DensityUtils.dp2px(AppBuildInfo.application, 80)
                val portraitPosition = GwSnapRecordWindow.getPortraitPosition()
                mViewBinding.animSnap.startBezierAnim(screenCoordinate[0].toFloat(), screenCoordinate[1].toFloat(), portraitPosition[0].toFloat(), portraitPosition[1].toFloat()) {
                }
            }
        }
    }

    /**
     * Panorama always gets the timestamp, even while the ruler is dragged. A forced update skips
     * the distance check and does not touch the date strip.
     */
    fun smoothUpdateTime(pts: Long, forceUpdate: Boolean) {
        mViewBinding.layoutPlayer.showPanoramaPts(pts)

        if (isRulerViewMoving) {
            Logger2.debug(fragmentType.value, "ruler view is dragging now, cannot set pts")
            return
        }

        if (forceUpdate) {
            Logger2.info(fragmentType.value, "force update time ruler")
            setTimeBarTime(pts)
            lastUpdateRulerTime = System.currentTimeMillis()
            return
        }

        // 计算当前时间与指针所指时间的差
        val posMillis = mViewBinding.viewRuler.currentMillisTime - timeZoneStamp
        // The ruler follows only while it is within 10 seconds of the position. Example: a ruler
        // at 60,000 and a position of 65,000 differ by 5,000, so the ruler moves. A position of
        // 90,000 differs by 30,000, so it waits for a forced update.
        val deltaMillis = kotlin.math.abs(pts - posMillis)

        // 差距过大时不移动时间轴
        if (deltaMillis <= 10000L) {
            setTimeBarTime(pts)
            lastUpdateRulerTime = System.currentTimeMillis()
            //滑动时间轴设置时间时同步选中DateRv的日期
            updateDateRvSelectDay(pts)
        }
    }

    /**
     * Falls back to the half-sphere mode when the stored ordinal matches no RenderMode entry.
     */
    fun transformRenderMode(): RenderMode {
        return RenderMode.entries.firstOrNull { it.ordinal == selectPanoramaMode } ?: RenderMode.PANO_HALF_SPHERE
    }

    fun videoViewClick(b: GwVideoView) {
        b.setOnClickListener(object : IGwVideoViewGesture.OnClickListener {
            override fun onSingleClick(event: MotionEvent?) {
                Logger2.info(fragmentType.value, "onSingleClick")
                // Nothing toggles when the layout does not accept the click. Recording, an active
                // ruler selection or, in landscape, the download prompt stop the timer instead of
                // toggling the bars.
                val success = mViewBinding.layoutPlayer.clickVideoView(b.viewHandle())
                if (!success) return

                // 倍速UI要隐藏
                if (mViewBinding.viewLandRate.visibility == View.VISIBLE) {
                    mViewBinding.viewLandRate.visibility = View.GONE
                }

                if (isLandScape) {
                    if (mViewBinding.layoutConfirmDownload.root.isVisible) {
                        Logger2.info(fragmentType.value, "landScape confirmDownload isVisible, canNot click change function view visibility")
                        cancelVisibleTimer()
                        return
                    }
                    if (mFgViewModel.isRecording) {
                        cancelVisibleTimer()
                        return
                    }
                    if (mViewBinding.viewRuler.isSelectArea) {
                        cancelVisibleTimer()
                        return
                    }
                    val visible = mViewBinding.viewLandFun.isVisible
                    mViewBinding.viewLandFun.isVisible = !visible
                    mViewBinding.flLandTimeParent.isVisible = !visible
                    // The timer restarts only when the bar has just become visible. Hiding needs
                    // no timer.
                    if (mViewBinding.viewLandFun.isVisible) {
                        // 非录像状态显示之后开启计时器
                        reStartVisibleTimer()
                    }
                } else {
                    if (mFgViewModel.isRecording) {
                        cancelVisibleTimer()
                        return
                    }
                    if (mViewBinding.viewRuler.isSelectArea) {
                        cancelVisibleTimer()
                        return
                    }

                    val isVisible = mViewBinding.viewPortraitFun.isVisible
                    mViewBinding.viewPortraitFun.isVisible = !isVisible
                    mViewBinding.flLandTimeParent.isVisible = mViewBinding.viewPortraitFun.isVisible
                    // 切换按钮随功能区显示或隐藏
                    mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)

                    if (mViewBinding.viewPortraitFun.isVisible) {
                        // 非录像状态显示之后开启计时器
                        reStartVisibleTimer()
                    }
                }
            }

            override fun onDoubleClick(event: MotionEvent?) {
                Logger2.info("ZHANGSAN", "onDoubleClick")
                mViewBinding.layoutPlayer.doubleClickView(b.viewHandle())

                // Vertical full screen toggles only when
                // Uint32Checker.isOutOfUint32Range(deviceId) is true. Otherwise the double click
                // only goes to the player layout.
                val outOfUint32Range = Uint32Checker.isOutOfUint32Range(deviceId)
                if (!outOfUint32Range) {
                    return
                }
                changeVerticalFullScreen(b)
            }
        })
    }

    // 录像文件是否为事件录像：全天录像和定时录像以外的类型
    private fun localFileIsEventRecord(file: PlaybackFile2): Boolean {
        return file.recordType != PLAY_BACK_TYPE_ALLDAY && file.recordType != PLAY_BACK_TYPE_TIMING
    }

    private fun initPtr() {
        mViewBinding.layoutEvent.layoutPtr.setPtrHandler(this)
    }

    /**
     * 刷新事件列表
     */
    private fun refreshEventsRecordByDate() {
        mViewBinding.layoutEvent.layoutPtr.autoRefresh()
    }

    // Pull-to-refresh may start only while the first event is at the top of the list.
    private fun isFirstEventVisible(): Boolean {
        // A missing layout manager counts as position 0. An empty list returns
        // RecyclerView.NO_POSITION (-1). Both cases allow a refresh.
        return (layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0) <= 0
    }

    // 三目/四目竖屏：按当前是否分屏更新按钮并重新计算播放器高度
    private fun initThreeCamPortraitUI() {
        // Initial portrait setup for three or four cameras, and every split toggle, go through
        // here.
        mViewBinding.viewPortraitFun.setThreeCamStatus(isThreePorSplit)
        initPlayerHeight()
    }

    // Opens AI definition once per view when the stored default asks for it and the plan is subscribed.
    private fun maybeAutoOpenAIDefinition() {
        // Skipped when super resolution is already on. The flag is set before the async call, so
        // repeated playing events start no second resolution. A result of NONE does nothing.
        if (aiAutoOpenAttempted || mFgViewModel.videoSREnable) return
        aiAutoOpenAttempted = true
        gAiOperationJob = gAIDefinitionVM.resolveAutoOpenAsync(lifecycleScope, deviceId) { action ->
            if (action == PlaybackAIDefinitionVM.AutoOpenAction.NONE) return@resolveAutoOpenAsync
            lifecycleScope.launch {
                val result = mFgViewModel.setVideoSREnable(true)
                mViewBinding.viewLandFun.getVAIDefinitionPop()?.btnSelected = result
                mViewBinding.viewPortraitFun.vAIDefinitionPop?.btnSelected = result
                if (result) reportAutoOpenSuccess()
            }
        }
    }

    /**
     * 日期选择
     */
    private suspend fun loadDateRecords(date: DateItem, calendarItem: DateItem) {
        // The 200 ms wait keeps the pause from onDateSelect ahead of the new day's load. The
        // callers pass the same item twice, and the load covers that item's start to end of day.
        delay(200)
        withContext(Dispatchers.Main) {
            mViewBinding.viewDateScroll.setSelectDay(DateUtils.getDayStartMillis(date.timeMillis))
            mFgViewModel.loadPlayback(
                deviceId,
                DateUtils.getDayStartMillis(calendarItem.timeMillis),
                DateUtils.getDayEndMillis(calendarItem.timeMillis),
                true,
                offsetTimeMillis = DateUtils.getDayStartMillis(calendarItem.timeMillis)
            )
        }
    }

    /**
     * AI 画质按钮点击
     */
    private suspend fun handleAiDefinitionClick(
        entitlementInfo: AIEntitlementInfo,
        aiApi: IAIDefinitionApi
    ) {
        // The inverse of the current state is saved as the default before entitlement is checked.
        // Without entitlement the user is sent to the purchase flow with a cloud or card source
        // label, and nothing is toggled.
        PlaybackSettings.getInstance().setAiDefaultEnable(deviceId, !mFgViewModel.videoSREnable)
        if (!entitlementInfo.hasEntitlement()) {
            aiApi.gotoOpenPrivilege(
                deviceId, if (fragmentType == FragmentType.V_SDCARD) {
                    "AI画质_卡回放"
                } else {
                    "AI画质_云回放"
                }
            )
            return
        }
        toggleAIDefinition(aiApi)
    }

    /**
     * 加载事件回调
     */
    private fun logLoadEventSuccess(loadDate: String, rulerEventSnapshot: List<*>) {
        Logger2.info(
            fragmentType.value,
            "loadEvent success:$loadDate, rulerEventList:$rulerEventSnapshot"
        )
    }

    /**
     * Selects the cloud or SD-card paths throughout: grid columns, help issue type, title and
     * source labels.
     */
    abstract val fragmentType: FragmentType

    abstract val animFileName: String

    /**
     * Called from the startPlayLD observer with the real start time, after the ruler has moved
     * there.
     */
    abstract fun startPlay(startTime: Long)

    abstract val layoutType: PlayerLayoutType

    /**
     * Returning true keeps an event click from seeking; initEventRV then only moves the ruler to
     * the event.
     */
    abstract fun interceptPlayEvent(evte: EventInfo): Boolean

    /**
     * The view model is registered with the manager before the observers are attached. The layout
     * type observer is attached last, so onCloudPlayerLayoutTypeChange runs against observers that
     * already exist.
     */
    @CallSuper
    override fun initLiveData(viewModel: playbackVM, arguments: Bundle?) {
        super.initLiveData(viewModel, arguments)
        managerChildVM.register(viewModel, this)
        initLiveData()
        playbackActivityVM?.playerLayoutType?.observe(this, ::onCloudPlayerLayoutTypeChange)
    }

    /**
     * The calendar closes and the time picker opens at the ruler's current real time as two-digit
     * hour and minute.
     */
    override fun onSelectTime() {
        dismissCalendarDialog()
        //默认打开选择时间弹窗
        val hours = DateUtils.formatLocalized(
            mViewBinding.viewRuler.currentMillisTime - timeZoneStamp, "HH"
        )
        val min = DateUtils.formatLocalized(
            mViewBinding.viewRuler.currentMillisTime - timeZoneStamp,
            "mm"
        )
        pickTimeDialog?.setHour(hours)
        pickTimeDialog?.setMin(min)
        pickTimeDialog?.show()
    }

    /**
     * The chosen time is stored in the calendar, which reopens, so its confirm carries the
     * combined date and time to onConfirm(selectTime).
     */
    override fun onConfirm(time: String, hour: String, min: String) {
        Logger2.info(fragmentType.value, "onConfirm time:$time, hour:$hour, min:$min")
        dismissPickTimeDialog()
        calendarDialog?.setSelectTime(time)
        showFilterDateDialog()
    }

}
