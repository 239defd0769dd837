package com.landalia.compo_impl_monitor_playback.ui.t_dev

import action.Action2
import activityutils.ActivityUtils
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import app.app.AppBuildInfo
import app.calendar.CalendarDialog
import com.gw.player.constants.RenderMode
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.BottomViewState
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import app.device2.Uint32Checker
import app.keyvalue.SaveImageUtils
import ui.loading.LoadingDialog
import logging.Logger2
import app.player.events.PlayerEventListener
import ptr.PtrRefreshHandler
import app.recording.RecordPaths
import ui.timepicker.TimePickerDialog
import app.utils.DensityUtils

abstract class VPlaybackFragment<playbackVM : VPlaybackVM> :
    ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener, PtrRefreshHandler,
    CalendarDialog.Listener, TimePickerDialog.TimePickerListener,
    EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener, PlayerEventListener,
    DevActiveListener {

    companion object

    private var deviceId: String? = null
    /** 3p 分屏模式 */
    private var isThreePorSplit = false

    private var isRulerViewMoving = false

    private var lastUpdateRulerTime = 0L

    /** 全景模式 */
    private var selectPanoramaMode: Int = 0

    /** 当前播放时间所在的时区偏移 */
    private val timeZoneStamp: Long = 0L

    /**标记任务开始时间**/
    private var startPlayTime: Long = 0

    /** 图片列表的选中位置 */
    private val mImageSelectedIndexMap = HashMap<String, Int>()

    // 事件列表状态UI的控制
    fun renderEventArea(state: DateState) {
        val selectDate = getSelectDate()
        // A state that arrives after the user picks another date is dropped, so it cannot
        // overwrite the list for the current date.
        if (state.date != selectDate) {
            Logger2.info(
                getFragmentType().value, "renderEventArea ignore state:$state, selectDate:$selectDate")
            return
        }
        Logger2.info(getFragmentType().value, "renderEventArea state:$state")
        // Reset to the content layout first, so each branch below only has to change what differs
        // from it.
        mViewBinding.layoutEvent.apply {
            viewEventLoading.visibility = View.GONE
            viewEventError.visibility = View.GONE
            layoutPtr.visibility = View.VISIBLE
        }
        mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.NONE)
        when (state) {
            is DateState.LoadingState -> {
                mViewBinding.layoutEvent.apply {
                    viewEventLoading.visibility = View.VISIBLE
                    layoutPtr.visibility = View.GONE
                }
            }

            is DateState.ErrorState -> {
                mViewBinding.layoutEvent.apply {
                    viewEventError.visibility = View.VISIBLE
                    layoutPtr.visibility = View.GONE
                }
            }

            is DateState.EmptyState -> {
                mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.EMPTY_EVENT)
            }

            is DateState.ContentState -> {
            }

            is DateState.VasBenefitState -> {
                mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.VAS_BENEFIT)
                mViewBinding.layoutEvent.layoutPtr.visibility = View.GONE
            }

            is DateState.SdCardState -> {
                mViewBinding.layoutEvent.layoutPtr.visibility = View.GONE
            }
        }
    }

    fun setDeviceId(value: String) {
        this.deviceId = value
        // The view model gets the same id, so both stay in step.
        mFgViewModel.setDeviceId(value)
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
        // The ruler is given the time plus timeZoneStamp, while the event is selected with the
        // plain time.
        mViewBinding.viewRuler.setCurrentMillisTime(timeByPos + timeZoneStamp)
        //时间条滑动到事件的时候选中该事件
        setSelectEvent(timeByPos)
    }

    fun showEventImages(deviceId: String?, images: List<String>) {
        val imageViewer = mViewBinding.playbackImageViewer
        imageViewer.setImages(images)

        // 全屏时显示时间区域，并取消自动隐藏的计时
        val layoutType = getPlaybackActivityVM()?.currentLayoutType
        if (layoutType == CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN ||
            layoutType == CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN) {
            mViewBinding.flLandTimeParent.visibility = View.VISIBLE
            mViewBinding.flLandTimeParent.bringToFront()
            cancelVisibleTimer()
        }

        // 恢复选中位置
        var selectedIndex = 0
        // The selection is remembered per device. Without a device id, the viewer opens at the
        // first image and page changes are not saved.
        if (!deviceId.isNullOrEmpty()) {
            selectedIndex = mImageSelectedIndexMap[deviceId] ?: 0
            //监听图片切换，把选中的图片位置保存起来，后续更新图片列表时能恢复选中状态
            imageViewer.onPageChangeCallback = { position ->
                mImageSelectedIndexMap[deviceId] = position
            }
        }

        // The saved index may be past the end of a shorter new list, so it is only applied when it
        // is in range.
        if (selectedIndex >= 0 && selectedIndex < imageViewer.getImageCount()) {
            imageViewer.setCurrentPage(selectedIndex, false)
        }
    }

    fun showFilterDateDialog() {
        calendarDialog?.show()
    }

    private var loadingDialog: LoadingDialog? = null
    fun showLoadingDialog(tips: String?, timeout: Long, cancelRequestAction: Action2<Unit>) {
        // Only one loading dialog is kept. Without an activity, none is shown and the cancel
        // action is never called.
        dismissLoadingDialog()
        activity?.let {
            loadingDialog = LoadingDialog(it).apply {
                setMessage(tips ?: "")
            }
            // The message line is hidden when tips is null or empty.
            loadingDialog?.setMessageVisible(!tips.isNullOrEmpty())
            loadingDialog?.showWithTimeout(timeout) {
                cancelRequestAction.call(Unit)
            }
        }
    }

    private var calendarDialog: CalendarDialog? = null

    open fun showPhotoEventImage(event: EventInfo) {
        Logger2.info(getTAG(), "showPhotoEventImage event: startTime=${event.startTime}, endTime=${event.endTime}")
        // Playback is paused before fetching the event image from the device.
        mFgViewModel.pausePlay()
        fetchImageFromDevice(getDeviceId(), event)
    }

    fun showSnapAndRecordWindow(imgPath: String, screenW: Int, isLandscape: Boolean, targetView: View) {
        // 保存截图
        SaveImageUtils.saveImgToGallery2(
            imgPath, 1,
            arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.getRecordPath())
        )

        getActivity()?.let { activity ->
            if (!ActivityUtils.isActivityUsable(activity)) {
                Logger2.debug(getFragmentType().value, "activity !isActivityUsable")
                return
            }
            GwSnapRecordWindow.show(activity, activity, screenW, true) {
                Logger2.info(getFragmentType().value, "snap window click, path:$imgPath, isLandscape:$isLandscape")
            }
            mViewBinding.animSnap.visibility = View.VISIBLE
            val ori = activity.resources.configuration.orientation
            val screenCoordinate = IntArray(2)
            targetView.getLocationOnScreen(screenCoordinate)
            // The animation starts at targetView's screen position shifted by a fixed dp offset.
            // In landscape it moves 7 dp left and 9 dp up; in portrait it moves 45 dp right and 80
            // dp up.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                screenCoordinate[0] -= DensityUtils.dp2px(AppBuildInfo.application, 7)
                screenCoordinate[1] -= DensityUtils.dp2px(AppBuildInfo.application, 9)
                val landscapePosition = GwSnapRecordWindow.getLandscapePosition()
                mViewBinding.animSnap.startLandscapeBezierAnim(screenCoordinate[0], screenCoordinate[1], landscapePosition[0], landscapePosition[1]) {
                }
            } else {
                screenCoordinate[0] += DensityUtils.dp2px(AppBuildInfo.application, 45)
                screenCoordinate[1] -= DensityUtils.dp2px(AppBuildInfo.application, 80)
                val portraitPosition = GwSnapRecordWindow.getPortraitPosition()
                mViewBinding.animSnap.startBezierAnim(screenCoordinate[0], screenCoordinate[1], portraitPosition[0], portraitPosition[1]) {
                }
            }
        }
    }

    fun smoothUpdateTime(pts: Long, forceUpdate: Boolean) {
        mViewBinding.layoutPlayer.showPanoramaPts(pts)

        // The pointer must not jump under the user's finger, so no pts is applied while the ruler
        // is being dragged. The panorama pts above is still shown.
        if (isRulerViewMoving) {
            Logger2.debug(getFragmentType().value, "ruler view is dragging now, cannot set pts")
            return
        }

        // A forced update skips the 10 s check and does not sync the date list.
        if (forceUpdate) {
            Logger2.info(getFragmentType().value, "force update time ruler")
            setTimeBarTime(pts)
            lastUpdateRulerTime = System.currentTimeMillis()
            return
        }

        // 计算当前时间与指针所指时间的差
        val posMillis = mViewBinding.viewRuler.currentMillisTime - timeZoneStamp
        // The ruler holds the time plus timeZoneStamp (see setTimeBarTime), so the offset is
        // removed before comparing with pts.
        val deltaMillis = kotlin.math.abs(pts - posMillis)

        // 差距过大时不移动时间轴
        if (deltaMillis <= 10000L) {
            setTimeBarTime(pts)
            lastUpdateRulerTime = System.currentTimeMillis()
            //滑动时间轴设置时间时同步选中DateRv的日期
            updateDateRvSelectDay(pts)
        }
    }

    fun transformRenderMode(): RenderMode {
        // Picks the RenderMode whose ordinal equals selectPanoramaMode. A value outside the
        // entries, such as a negative one, falls back to PANO_HALF_SPHERE.
        val mode = mode@{
            RenderMode.entries.forEach {
                if (it.ordinal == selectPanoramaMode) {
                    return@mode it
                }
            }
            RenderMode.PANO_HALF_SPHERE
        }.invoke()
        return mode
    }

    fun videoViewClick(b: GwVideoView) {
        b.setOnClickListener(object : IGwVideoViewGesture.OnClickListener {
            override fun onSingleClick(event: MotionEvent?) {
                Logger2.info(getFragmentType().value, "onSingleClick")
                val success = mViewBinding.layoutPlayer.clickVideoView(b.viewHandle())
                // If the player does not handle the click, the function panels are left unchanged.
                if (!success) return

                // 倍速UI要隐藏
                if (mViewBinding.viewLandRate.visibility == View.VISIBLE) {
                    mViewBinding.viewLandRate.visibility = View.GONE
                }

                if (isLandScape()) {
                    // While a download confirmation, a recording or an area selection is active,
                    // the panels stay as they are and the auto-hide timer is stopped.
                    if (mViewBinding.layoutConfirmDownload.root.isVisible) {
                        Logger2.info(getFragmentType().value, "landScape confirmDownload isVisible, canNot click change function view visibility")
                        cancelVisibleTimer()
                        return
                    }
                    if (mFgViewModel.isRecording()) {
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
                    if (mViewBinding.viewLandFun.isVisible) {
                        // 非录像状态显示之后开启计时器
                        reStartVisibleTimer()
                    }
                } else {
                    if (mFgViewModel.isRecording()) {
                        cancelVisibleTimer()
                        return
                    }
                    if (mViewBinding.viewRuler.isSelectArea) {
                        cancelVisibleTimer()
                        return
                    }

                    val isVisible = mViewBinding.viewPortraitFun.isVisible
                    mViewBinding.viewPortraitFun.isVisible = !isVisible
                    // In portrait the time area always follows the function panel's visibility.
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

                // Vertical full screen is entered only for device ids out of the uint32 range.
                // Otherwise the double click only reaches the player.
                val outOfUint32Range = Uint32Checker.isOutOfUint32Range(getDeviceId())
                if (!outOfUint32Range) {
                    return
                }
                changeVerticalFullScreen(b)
            }
        })
    }
}
