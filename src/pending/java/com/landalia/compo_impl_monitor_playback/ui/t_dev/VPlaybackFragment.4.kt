package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import app.app.AppBuildInfo
import app.calendar.CalendarDialog
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import app.player.events.PlayerEventListener
import app.utils.DensityUtils
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_debug.api.IToastApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_monitor_playback.R.layout
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R.string
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview
import com.landalia.widget_event_type_view.EventTypeView
import `in`.srain.cube.views.ptr.PtrFrameLayout
import panorama.popup.PanoramaDirectionPopup
import playbackrate.PlaybackRatePopup
import logging.Logger2
import playback.PlaybackSettings
import dateitem.DateItem
import ui.loading.LoadingDialog
import ui.timepicker.TimePickerDialog
import player.state.DeviceLoadState
import refresh.PtrRefreshHandler

abstract class VPlaybackFragment<playbackVM : VPlaybackVM> : ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener, PtrRefreshHandler, CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener, EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener, PlayerEventListener, DevActiveListener {

    /**
     * 设备Id
     */
    var deviceId: String? = null
        private set

    /**
     * 加载弹窗
     */
    private var loadingDialog: LoadingDialog? = null


    var startPlayTime = 0L
        private set

    val playbackActivityVM: AbsPlaybackActivityVM? by lazy<AbsPlaybackActivityVM?> { null }


    private var panoramaWindow: PanoramaDirectionPopup? = null


    private var scrollY = 0f
    private var marginAnim: ValueAnimator? = null

    override fun getLayoutId(): Int {
        return layout.d
    }


    val timeZoneStamp: Long = 0L
    private var selectPanoramaMode = 0



    fun getSelectPanoramaMode() = selectPanoramaMode
    fun getTAG() = getFragmentType().value

    private fun showPanoramaWindow(anchor: View) {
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
                window.setListener(object : PanoramaDirectionPopup.OnOptionClickListener {
                    override fun onItemClick(itemView: View, index: Int) {
                        setSelectPanoramaMode(index)
                        // The new render mode is applied only to the first video view, and only
                        // when it is a GwVideoView.
                        val playerView = mViewBinding.layoutPlayer.videoViewList
                        if (playerView.isNotEmpty()) {
                            val gwPlayerView = playerView[0]
                            if (gwPlayerView is GwVideoView) {
                                gwPlayerView.renderMode = transformRenderMode()
                            }
                        }
                    }

                })
                // Clears the anchor's selected state however the popup closes.
                window.setOnDismissListener { anchor.isSelected = false }
                window.showAt(anchor, horizontalPaddingLeft)
            }
        }
    }

    /**
     * Shows or hides the top area by animating the bottom layout's margin between minus the top
     * views' height and 0. If that height is still 0 (not yet measured), 130dp is used. startAnim
     * true animates from -height to 0; false animates from 0 to -height.
     */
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

        // The target scale is 1 when showing and getScale() when hiding. Only the scaling is
        // skipped when the player is already at that scale; the margin animation above has already
        // started.
        if ((if (startAnim) 1f else getScale()) == mViewBinding.layoutPlayer.scaleX) {
            // 如果此刻的缩放比例是需要缩放到的比例，说明已经在当前状态了，不用缩放
            return
        }
        // Posted to the parent so getScale() is read after the pending layout pass. Scaling only
        // happens when that scale is below 1.
        mViewBinding.rlPlayerParent.post {
            val scale = getScale()
            if (scale < 1f) {
                scaleVideoLayout(
                    if (startAnim) 1f else scale,
                    if (!startAnim) 1f else scale,
                    changeAnimValue
                )
            }
        }
    }


    private fun showPlayRateWindow(anchor: View) {
        activity?.let { act ->
            // 倍速选择窗口
            PlaybackRatePopup(act).run {
                setRateListener {
                    this@VPlaybackFragment.setPlayRate(it.rate)
                    dismiss()
                }
                // Pre-selects the current rate. Picking a rate applies it and closes the popup.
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
        // Both popups are required; if either is missing, nothing is toggled or stored.
        val portraitPO = mViewBinding.viewLandFun.getVAIDefinitionPop() ?: return
        val LandscapePO = mViewBinding.viewPortraitFun.getVAIDefinitionPop() ?: return
        val isEnable = mFgViewModel.videoSREnable
        val willEnable = !isEnable
        Logger2.info(getTAG(), "toggleAIDefinition.willEnable=${willEnable}")
        // 存储AI清晰度选择
        PlaybackSettings.getInstance().setAiDefaultEnable(deviceId, willEnable)
        if (isEnable) {
            // 已开启，现在关闭
            mFgViewModel.setVideoSREnable(false)
            portraitPO.setBtnSelected(false)
            LandscapePO.setBtnSelected(false)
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
            portraitPO.setBtnSelected(result)
            LandscapePO.setBtnSelected(result)
            if (result) {
                // 存储上次打开AI清晰度的结果
                PlaybackSettings.getInstance().setAiOpenResult(deviceId, true)
                // Exactly one success report is sent. Device ids within uint32 range go through
                // the AI definition VM, and the rest go through the playback activity VM.
                if (!Uint32Checker.isOutOfUint32Range(deviceId)) {
                    // 上报开启成功
                    getGAIDefinitionVM().reportEnableSuccess(deviceId)
                }
                // 4. 开启成功，展示进度动画，toast，隐藏图标
                mViewBinding.vAiProgress.playSuccess()
                aiImpl.toastAIResult(DeviceLoadState.SuccessState)
                if (Uint32Checker.isOutOfUint32Range(deviceId)) {
                    // 上报回放AI清晰度开启成功
                    playbackActivityVM?.reportEnableAIDefinitionSuccess(deviceId)
                }
                mViewBinding.vAiProgress.visibility = View.GONE
            } else {
                // 存储上次打开AI清晰度的结果
                PlaybackSettings.getInstance().setAiOpenResult(deviceId, false)
                // 开启失败，提示toast，隐藏图标
                aiImpl.toastAIResult(DeviceLoadState.FailState(context, deviceId))
                // 隐藏进度动画
                mViewBinding.vAiProgress.visibility = View.GONE
            }
        }
    }

    private fun updateDateRvSelectDay(selectMillis: Long) {
        val selectDate = DateUtils.formatTime(
            selectMillis,
            "yyyy-MM-dd"
        )

        val selectDay = DateUtils.formatTime(
            mViewBinding.viewDateScroll.selectDayMillis,
            "yyyy-MM-dd"
        )

        // Days are compared as yyyy-MM-dd strings, so picking another time on the already selected
        // day leaves the date views untouched.
        if (selectDate != selectDay) {
            val dateItem = DateItem().apply {
                millis = selectMillis
            }
            mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(dateItem.millis, "dd")
            // The scroll view is given the start of the day, not the picked time.
            mViewBinding.viewDateScroll.setSelectDay(DateUtils.getDayStartMillis(dateItem.millis))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun touchAnim(view: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // Move events are ignored while the margin animation is running, so one swipe
                // cannot restart it mid-way.
                if (marginAnim != null && (marginAnim == null || marginAnim?.isRunning == true)) return
                var newScrollY = event.rawY
                var slope: Float
                val isEventTypeRv = view is EventTypeRecyclerView
                // The event type list tracks its own touch-down Y, which replaces the value stored
                // on ACTION_DOWN.
                if (isEventTypeRv) {
                    //重置scrollY值；
                    scrollY = (view as EventTypeRecyclerView).downY
                }
                if (view is GwHorizontalScrollview && scrollY == 0f) {

                    //scrollY为0时以当前位置为起点；
                    scrollY = newScrollY
                }
                // The threshold is 50px of raw finger travel. A downward drag over 50 shows the
                // top area, but for the event list only once it cannot scroll further up. An
                // upward drag over 50 hides it.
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
                // Reset to 0 so the next horizontal scroll gesture takes its first move position
                // as the start.
                scrollY = 0f
            }

            else -> {}
        }
    }

    fun cancelVisibleTimer() {
        // visibleUITimer is lateinit, so calling this before it is assigned throws.
        visibleUITimer.cancel()
    }

    override fun checkCanDoRefresh(
        frame: PtrFrameLayout,
        content: View,
        header: View
    ): Boolean {
        // Pull-to-refresh is allowed only while the first event is visible.
        return isFirstEventVisible()
    }

    /**
     * 关闭Loading弹窗
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Cleared after dismissing, so repeated calls do nothing.
        loadingDialog = null
    }

    private lateinit var visibleUITimer: CountDownTimer

    override fun initData() {
        super.initData()
        // The view model receives this fragment's lifecycle events once super.initData() has run.
        lifecycle.addObserver(mFgViewModel)
    }

    fun getSelectDate(): String {
        return DateUtils.formatTime(mViewBinding.viewDateScroll.selectDayMillis, "yyyy-MM-dd")
    }

    open fun hidePhotoEventImage() {
        Logger2.info(getTAG(), "hidePhotoEventImage")
        mViewBinding.playbackImageViewer.visibility = View.GONE
        // Playback resumes as soon as the photo viewer is hidden.
        mFgViewModel.resumePlay()
    }


    open fun fetchImageFromDevice(id: String, curEventInfo: EventInfo) {}


    @CallSuper
    open fun initFunctionView() {
        val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val panoDev = api?.isPanoDev(deviceId) ?: false
        mViewBinding.viewLandFun.setPanoramaVisible(panoDev)
        mViewBinding.viewPortraitFun.setPanoramaVisible(panoDev)
        mViewBinding.viewPortraitFun.setThreeCamVisible(getLayoutType() == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER || getLayoutType() == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER)
        mViewBinding.viewPortraitFun.updateThreeCamIcon(getLayoutType() == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER)
        // When the model service is unavailable, the count defaults to 1, so the three-camera
        // control stays hidden.
        val threeCam = (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1) > 1
        mViewBinding.viewLandFun.setThreeCamVisible(threeCam, getLayoutType() == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER)

        mViewBinding.viewLandFun.setMFunctionClickListener(this)
        mViewBinding.viewPortraitFun.setMFunctionClickListener(this)
        mViewBinding.viewLandRate.setRateClickListener {
            setPlayRate(it.rate)
        }
    }

    companion object
}
