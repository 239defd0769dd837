package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.vallavel.ruler.R.mipmap
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.ScreenMode
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView.TimeRuleListener
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.date_recycle.DateScrollView.OnDateSelectListener
import com.landalia.widget_common.ktx.dp
import com.landalia.widget_event_type_view.EventTypeView.EventTypeSelectedChangeListener
import app.calendar.CalendarDialog
import app.promotion.LocalOperationData
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import ui.timepicker.TimePickerDialog
import panorama.popup.PanoramaDirectionPopup
import date.DateItem
import logging.Logger2
import refresh.PtrRefreshHandler
import com.landalia.compo_impl_monitor_playback.ui.t_dev.DevActiveListener
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared base for playback screens; the concrete fragment decides its FragmentType, which also
 * serves as the log tag and picks the analytics label in onLockedItemClick.
 */
abstract class VPlaybackFragment<playbackVM : VPlaybackVM> :
    ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(), OnDateSelectListener,
    PlayerEventListener, PtrRefreshHandler, DevActiveListener, CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener, EventTypeSelectedChangeListener, TimeRuleListener {

    // 起播时间
    private var startPlayTime: Long = 0L

    private lateinit var visibleUITimer: CountDownTimer

    private var isRulerViewMoving = false

    private var calendarDialog: CalendarDialog? = null

    private var pickTimeDialog: TimePickerDialog? = null

    private var isThreePorSplit = false

    private var panoramaWindow: PanoramaDirectionPopup? = null

    private var gAiOperationJob: Job? = null

    /**
     * Raw offset of the default zone in milliseconds, without daylight saving; for UTC+8 it is
     * 28,800,000. The ruler works in offset-shifted time, so this is added when setting it and
     * subtracted when reading it back.
     */
    val timeZoneStamp: Long = TimeZone.getDefault().rawOffset.toLong()

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // Missing arguments leave an empty device id and a start time of 0.
        deviceId = bundle?.getString("key_device_id") ?: ""
        startPlayTime = bundle?.getLong("key_start_play_time") ?: 0L
        Logger2.info(fragmentType.value, "deviceId:${deviceId}, startPlayTime:${startPlayTime}")
    }

    enum class FragmentType(val value: String) {
        V_CLOUD("VCloudPlaybackFragment"),
        V_SDCARD("VSdcardPlaybackFragment")
    }

    fun onCloudPlayerLayoutTypeChange(type: CloudPlayerLayoutType) {
        dismissPanoramaWindow()
        // viewRuler is re-parented into one of these frames below, and a View with a parent cannot
        // be added again, so both frames are emptied first.
        mViewBinding.flPorTimeParent.removeAllViews()
        mViewBinding.flLandTimeParent.removeAllViews()
        mViewBinding.layoutPlayer.layoutType = type
        mViewBinding.viewPortraitFun.let {
            // Clear the bottom padding that PORTRAIT_FULL_SCREEN adds for the ruler, so other
            // layouts start from zero.
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
        }
        mViewBinding.viewPortraitFun.setPlayerLayoutType(type)
        (mViewBinding.ivPorAov.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The vertical full-screen title is hidden by default; only PORTRAIT_FULL_SCREEN turns
            // it back on.
            mViewBinding.llVerticalFullTitle.isVisible = false
            when (type) {
                CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                    // 竖屏 SPLIT_SCREEN
                    resetBottomLayoutPosition()
                    mViewBinding.playbackImageViewer.setScreenMode(ScreenMode.VERTICAL)
                    topMargin = dp(4)
                    mViewBinding.layoutPlayer.titleHeight = 0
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
                    // Only the three-camera portrait split lets the video area scroll; both
                    // full-screen layouts force it off.
                    mViewBinding.videoScroll.canScroll(isThreePorSplit)
                    mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    // Portrait normal has no auto-hiding controls, so the menu-visibility callback
                    // from the full-screen layouts is removed.
                    mViewBinding.playbackImageViewer.setOnMenuVisibilityChangeListener(null)
                    mViewBinding.playbackImageViewer.setTimeLineHeight(0)
                }

                CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                    //竖屏 FULL_SCREEN
                    resetBottomLayoutPosition()
                    mViewBinding.playbackImageViewer.setScreenMode(ScreenMode.VERTICAL_FULL_SCREEN)
                    mViewBinding.llVerticalFullTitle.context
                    topMargin = dp(92)
                    mViewBinding.llVerticalFullTitle.isVisible = true
                    mViewBinding.layoutPlayer.titleHeight = dp(45)
                    mViewBinding.viewLandFun.isVisible = false
                    mViewBinding.viewPortraitFun.isVisible = true
                    mViewBinding.flLandTimeParent.isVisible = mViewBinding.viewPortraitFun.isVisible
                    mViewBinding.viewPortraitFun.let {
                        it.setPadding(
                            it.paddingLeft,
                            it.paddingTop,
                            it.paddingRight,
                            mViewBinding.viewRuler.height
                        )
                    }

                    mViewBinding.flLandTimeParent.addView(mViewBinding.viewRuler)
                    mViewBinding.viewLandFun.reset()
                    mViewBinding.viewRuler.setGradationColor(resources.getColor(R.color.I1))
                    mViewBinding.viewRuler.setGradationTextColor(resources.getColor(R.color.L1))
                    mViewBinding.viewRuler.setBackColor(resources.getColor(R.color.u))
                    mViewBinding.viewRuler.setDrawMiddleBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            mipmap.d
                        )
                    )
                    startAnim(show = true, changeOrientation = false)
                    mViewBinding.videoScroll.canScroll(false)
                    mViewBinding.layoutPlayer.visibleChangeIcon(false)
                    mViewBinding.playbackImageViewer.setOnMenuVisibilityChangeListener {
                        if (it) {
                            Logger2.info(fragmentType.value, "客户端主动显示UI")
                            startAnim(show = true, changeOrientation = false)
                        } else {
                            Logger2.info(fragmentType.value, "客户端主动影藏UI")
                            startAnim(show = false, changeOrientation = false)
                        }
                        mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    }
                    // Before the first layout the ruler height is 0, so the dimension resource is
                    // used instead.
                    val timeLineHeight = mViewBinding.viewRuler.height.run {
                        if (this > 0) this else resources.getDimensionPixelSize(R.dimen.v)
                    }
                    mViewBinding.playbackImageViewer.setTimeLineHeight(timeLineHeight)
                }

                CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN -> {
                    // 横屏  FULL_SCREEN
                    mViewBinding.playbackImageViewer.setScreenMode(ScreenMode.HORIZONTAL_FULL_SCREEN)
                    mViewBinding.layoutPlayer.titleHeight = 0
                    mViewBinding.viewLandFun.isVisible = true
                    mViewBinding.viewPortraitFun.isVisible = false
                    mViewBinding.flLandTimeParent.isVisible = true
                    mViewBinding.flLandTimeParent.addView(mViewBinding.viewRuler)
                    mViewBinding.viewLandFun.reset()
                    mViewBinding.viewRuler.setGradationColor(resources.getColor(R.color.I1))
                    mViewBinding.viewRuler.setGradationTextColor(resources.getColor(R.color.L1))
                    mViewBinding.viewRuler.setBackColor(resources.getColor(R.color.u))
                    mViewBinding.viewRuler.setDrawMiddleBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            mipmap.d
                        )
                    )
                    startAnim(show = true, changeOrientation = false)
                    mViewBinding.videoScroll.canScroll(false)
                    mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    mViewBinding.playbackImageViewer.setOnMenuVisibilityChangeListener {
                        if (it) {
                            Logger2.info(fragmentType.value, "客户端主动显示UI")
                            startAnim(show = true, changeOrientation = false)
                        } else {
                            Logger2.info(fragmentType.value, "客户端主动影藏UI")
                            startAnim(show = false, changeOrientation = false)
                        }
                        mViewBinding.layoutPlayer.visibleChangeIcon(mViewBinding.viewPortraitFun.isVisible)
                    }
                }
            }
        }
        // Runs after every branch, so the player height is recalculated from the title height and
        // visibility set above.
        initPlayerHeight()
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @CallSuper
    override fun onDateSelect(dateItem: DateItem?) {
        Logger2.info(fragmentType.value, "onDateSelect:$dateItem")

        dateItem?.let { item ->
            mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(item.time, "dd")

            lifecycleScope.launch(Dispatchers.Main) {
                // Pause first so playback does not keep running on the old day while the new day's
                // records load.
                if (mFgViewModel.isPlaying()) mFgViewModel.pausePlay()
                launch(Dispatchers.IO) {
                    loadDateRecords(dateItem, dateItem)
                }
                // Runs right after the IO child is launched, without waiting for it, so the ruler
                // jumps to the start of the chosen day while its records are still loading.
                mViewBinding.viewRuler.setCurrentMillisTime(DateUtils.getDayStartMillis(item.time) + timeZoneStamp)
            }
        }
    }

    override fun onFirstVisibleItem(dateItem: DateItem?) {

    }

    override fun onMonthChange(month: Long) {

    }

    override fun onPanorama(view: View) {
        // The view's selected state is the toggle: the first tap opens the direction popup, the
        // next tap closes it.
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

    override fun onConfirm(selectTime: Long) {
        Logger2.info(fragmentType.value, "calendarDialog onConfirm selectTime:${selectTime}")
        dismissCalendarDialog()
        // The time bar is moved to the chosen time before the playback file is switched to it.
        setTimeBarTime(selectTime)
        changePlayFile(selectTime, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Leaving the screen drops the pending smart-analysis job, and playback pauses until the
        // fragment is shown again.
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

    override fun onMoving(position: Int, isUser: Boolean) {
        isRulerViewMoving = true
        // The ruler reports position in seconds of shifted time. With UTC+8, position 36,000 gives
        // 36,000,000 − 28,800,000 = 7,200,000 ms before formatting.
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
        // Does nothing once the fragment is detached from its activity, because the call needs an
        // activity.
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
        // The job is cancelled before the view is torn down, so its work does not touch views that
        // are being released.
        gAiOperationJob?.cancel()
        super.onDestroyView()
        dismissCalendarDialog()
        dismissPickTimeDialog()
        dismissPanoramaWindow()
        // visibleUITimer is lateinit and must already be assigned by now; reading it unassigned
        // throws.
        visibleUITimer.cancel()
        dismissLoadingDialog()
        // The references are cleared after dismissal so a recreated view builds fresh dialogs and
        // popup.
        calendarDialog = null
        pickTimeDialog = null
        panoramaWindow = null
    }
}
