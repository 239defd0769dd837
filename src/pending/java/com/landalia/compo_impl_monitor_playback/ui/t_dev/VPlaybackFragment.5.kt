package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.global.constants.HelpIssueType
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_common.immersive.PrinodexImmersiveView
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.landalia.widget_event_type_view.EventTypeView
import app.app.AppBuildInfo
import app.calendar.CalendarDialog
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import app.player.events.PlayerEventListener
import ui.timepicker.TimePickerDialog
import ptr.PtrRefreshHandler
import kotlinx.coroutines.launch

abstract class VPlaybackFragment<playbackVM : VPlaybackVM> :
    ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener,
    PtrRefreshHandler,
    CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener,
    EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener,
    PlayerEventListener,
    DevActiveListener {

    companion object {}

    enum class FragmentType(val value: String) { V_CLOUD("VCloudPlaybackFragment"), V_SDCARD("VSdcardPlaybackFragment") }


    //当前选择的查询的事件类型
    val selectAlarmTypes = mutableListOf<Int>()
    /**
     * Only initView assigns this, from the layout type.
     */
    var isThreePorSplit = false
        private set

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
        // Without the activity view model this falls back to the normal portrait height.
        val playerType = playbackActivityVM?.currentLayoutType ?: CloudPlayerLayoutType.PORTRAIT_NORMAL
        var videoViewHeight = 0
        videoViewHeight = when (playerType) {
            CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                porVideoViewHeight
            }

            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                val windowManager =
                    AppBuildInfo.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics = Point().also { windowManager.defaultDisplay.getRealSize(it) }
                // Portrait full screen fills the real display height minus the navigator height,
                // while landscape below takes the whole real height.
                outMetrics.y - PrinodexImmersiveView.navigatorHeight()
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
            mViewBinding.flPorTimeParent.requestLayout()
            // Posting after requestLayout lets flPorTimeParent finish its new layout, so
            // measuredWidth and measuredHeight are current when the player height is set.
            mViewBinding.flPorTimeParent.post {
                //flPorTimeParent 布局重新刷新后再重新设置播放器高度
                //比例1：0.9(9:10)
                if (showPushMsg) {
                    // Item height keeps a 9:10 width-to-height ratio, so a measured width of 900
                    // px gives an item height of 1000 px; the player then loses a 94dp top offset
                    // plus status bar, navigation bar, fitted system window and tab fragment
                    // heights.
                    val itemHeight =
                        (mViewBinding.flPorTimeParent.measuredWidth / 9.0f * 10).toInt()
                    val topOffset = TypedValueUtil.dip2px(requireContext(), 94f)
                    viewLayoutParams.height = (itemHeight - topOffset - ScreenUtils.getStatusBarHeight(
                        requireContext()
                    ) - PrinodexImmersiveView.getNavigationBarHeight()
                            - TabletUtil.getFitSystemWindowHeight(requireActivity())
                            - TabletUtil.getTabFragmentHeight(context))
                } else {
                    viewLayoutParams.height = mViewBinding.flPorTimeParent.measuredHeight
                }
                mViewBinding.rlPlayerParent.layoutParams = viewLayoutParams
            }
        } else {
            viewLayoutParams.height = videoViewHeight
            mViewBinding.rlPlayerParent.layoutParams = viewLayoutParams
        }
        // The player view always gets videoViewHeight, even in the three-way split branch where
        // the parent height is applied later in the posted block.
        mViewBinding.layoutPlayer.setViewHeight(videoViewHeight)
    }


    /**
     * Subclasses must call super, since it wires every listener and sets the player layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.viewPortraitFun.getVAIDefinitionPop()
            ?.setAIDefinitionIcon(com.landalia.compo_impl_monitor_playback.R.drawable.icon_indefinition_detect_playback)
        mViewBinding.tvVerticalFullTitle.text = when (fragmentType) {
            FragmentType.V_CLOUD -> getString(R.string.cloud_playback)
            FragmentType.V_SDCARD -> getString(R.string.sd_card_playback)
        }
        mViewBinding.ivVerticalFullTitle.setThrottledClickListener {
            val deviceActive = isDeviceOnline()
            if (!deviceActive) {
                showToast(R.string.device_id_invight)
            } else {
                AppRouter.startScreenShotActivity(mViewBinding.ivVerticalFullTitle)
            }
        }
        // This must be set before canScroll below and before initPlayerHeight, since both read it.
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
            showDateDialog()
        }
        mViewBinding.ivShowMore.setOnClickListener {
            // The picker is refreshed from the current selection before it is shown, so it
            // reflects earlier choices.
            mViewBinding.evAlarmType.initStatus(selectAlarmTypes)
            mViewBinding.evAlarmType.isVisible = true
        }
        val devSupportEventType = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.getDevSupportEventType(deviceId) ?: HashMap()
        // Every event type the device supports starts out selected; if the service is absent the
        // map is empty and nothing is selected.
        selectAlarmTypes.addAll(devSupportEventType.keys)
        mViewBinding.evAlarmType.setEventTypes(deviceId, devSupportEventType)
        mViewBinding.evAlarmType.setEventTypeSelectedChangeListener(this)
        mViewBinding.viewStatus.setLottieFileName(animFileName)
        mViewBinding.viewRuler.setRulerEnabled(true)
        mViewBinding.layoutPlayer.setPlayerLayoutType(layoutType)
        //cloud、card  可以手动控制播放/暂停
        mViewBinding.layoutPlayer.visibleChangeIcon(true)
        mViewBinding.playbackImageViewer.setCloudMode(fragmentType == FragmentType.V_CLOUD)
        mViewBinding.eventScroll.setOnScrollStateListener {
            // While the event list scrolls, the ruler ignores record touches so the two gestures
            // don't fight.
            mViewBinding.viewRuler.rulerSetIgnoreRecordTouch(it)
        }
        // Returning false leaves scrolling to the view; performClick on ACTION_UP keeps click
        // accessibility, which is why the lint warning is suppressed.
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
        mViewBinding.viewStatus.setOnReConnectClickListener { reset() }
        //回放页面 滚动停止打开问题引导弹窗
        mViewBinding.layoutEvent.rvEvent.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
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
            mViewBinding.layoutEvent.rvEvent.invalidateItemDecorations()
        }
        //全屏监听
        mViewBinding.playbackImageViewer.setOnFullscreenClickListener { _, url, position ->
            if (!isAdded) return@setOnFullscreenClickListener
            // The viewer's recommend list is appended to whatever viewModel.recommendList already
            // holds.
            viewModel.recommendList.addAll(mViewBinding.playbackImageViewer.getRecommendList())
            viewModel.recommendFileName.value = mViewBinding.playbackImageViewer.getRecommendPicName()
            hiddenEditorMode()
            parseBitmapFull(mViewBinding.playbackImageViewer, position, url)
        }
        mViewBinding.playbackImageViewer.setOnDownloadClickListener { view, imageUrl, type ->
            if (!NetUtils.isNetworkAvailable(requireContext())) {
                showToast(R.string.wifi_error)
                return@setOnDownloadClickListener
            }
            viewModel.saveCloudBitmap(deviceId, view, imageUrl, type, getRequiredSn())
        }
        mViewBinding.playbackImageViewer.setOnImageDoubleTapListener {
            mViewBinding.layoutPlayer.clearAllLiveData()
            viewModel.queryCloudEventsByDate()
        }


        initDateRv()
        initEventRV()

        // Three and four camera layouts need their portrait UI built before the player height is
        // worked out.
        if (layoutType == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER || layoutType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
            initThreeCamPortraitUI()
        }
        initPlayerHeight()
        initFunctionView()
        reStartVisibleTimer()

        // 异步初始化 AI 清晰度
        if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            lifecycleScope.launch {
                initAIDefinition()
            }
        }

    }

}
