package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.ui.dialogs.Dismissible
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.string_window.StringListPopupWindow
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.view_page_dialog.ViewPagerWhitePopoverDialog
import com.landalia.widget_cloud_player.PlayerLayoutType
import app.monitor.ui.VideoControlListener
import app.events.ReceiveChangeListener
import app.timer.WeakMessageHandler
import app.app.AppBuildInfo
import app.utils.DensityUtils
import app.componentlocator.ServiceLocator
import app.stats.StatsTracker
import logging.Logger2
import app.floatwindow.FloatWindows
import monitor.control.NotifyMonitorManager
import monitor.control.PresetListener

/**
 * 该 fragment 主要实现画面的渲染，功能控制区域的实现，全屏模式的实现
 */
class MonitorViewFragment() : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(), MonitorStatusView.ButtonClickListener,
    IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.WorkModeChangedCallback, PresetListener,
    ReceiveChangeListener {
    private var threeCamPorSplit: Boolean = false
    var mDeviceId: String? = null

    private var isShow: Boolean = false
    private var startRecord: Boolean = false
    private var switchDefinitionDialog: Dismissible? = null
    private var clarityWindow: StringListPopupWindow? = null
    private var addWhiteDialog: ViewPagerWhitePopoverDialog? = null
    private var cameraPermissionLauncher: ActivityResultLauncher<Intent>? = null
    private var voicePermissionLauncher: ActivityResultLauncher<Intent>? = null
    private var isUseLandPtz: Boolean = false
    private var showPorPtz: Boolean = false // 竖屏时是否显示云台控制
    private var isTalking: Boolean = false // 对讲状态
    private var handler = WeakMessageHandler(1000, this)
    private var startVideoCall: Boolean = false // 双向呼叫状态
    private var isInVerticalFullScreen: (() -> Boolean)? = null

    companion object {
        /**
         * This flag lives in the companion object, so all instances share it, and the most recent
         * initView overwrites it. It is false when IApModeApi is not registered.
         */
        private var isFromApMode: Boolean = false

        /**
         * The key "monitorConfig" must match the one used to read the arguments back.
         * MonitorLaunchConfig must be Serializable.
         */
        fun newInstance5(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val args = Bundle().apply {
                putSerializable("monitorConfig", monitorConfig)
            }
            val fragment = MonitorViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        super.initData()
        NotifyMonitorManager.addPresetListener(this)
        val api: IBackstageTaskApi? =
            ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)
        api?.addPassthroughMsgListener(this)
        mDeviceId?.let {
            startMonitorAndInitUI(it)
        }
        // An observer added after the lifecycle has passed CREATED still gets onCreate at once, so
        // the push listener is registered even though initData may run late.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    val pushListener =
                        ServiceLocator.getInstance().getApi(IPushApi::class.java)
                    pushListener?.addWorkModeChangedListener(this@MonitorViewFragment)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                // The push and preset listeners are removed before super.onDestroy, so the
                // fragment stops getting callbacks before it is torn down.
                override fun onDestroy(owner: LifecycleOwner) {
                    val pushListener =
                        ServiceLocator.getInstance().getApi(IPushApi::class.java)
                    pushListener?.removeWorkModeChangedListener(this@MonitorViewFragment)
                    NotifyMonitorManager.removePresetListener(this@MonitorViewFragment)
                    super.onDestroy(owner)
                }
            })
        val devUpdateApi =
            ServiceLocator.getInstance().getApi(ITDevUpdateApi::class.java)
        devUpdateApi?.addDevUpdateCallBack(this)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val savEventApi =
            ServiceLocator.getInstance().getApi(IGarveVikApi::class.java)
        savEventApi?.addOnDeviceInfoChangedListener(this)
        val orientation: Int? = activity?.resources?.configuration?.orientation
        Logger2.info("MonitorViewFragment", "currentOrientation:${orientation}")
        isFromApMode =
            ServiceLocator.getInstance().getApi(IApModeApi::class.java)?.isApMode()
                ?: false
        isShow = true
        mViewBinding.viewStatus.setButtonClickListener(this)
        mFgViewModel.setMonitorStatusViewListener(this)
        mViewBinding.videoView.addChangedVideoRenderListener { width, height ->
            changeVideoViewPortToWindos()
        }
        // This listener moves the on-screen zoom while dragging. The listener below sends the
        // final value to the device through the view model.
        mViewBinding.viewFunctionLand.setOnProgressChangeListener { progress: Int? ->
            mViewBinding.videoView.setCurrentZoom(progress!!)
        }
        mViewBinding.viewFunctionLand.setOnProgressChangedListener { progress ->
            handler.removeMessages(1004)
            mFgViewModel.videoChangeZoom(mDeviceId, progress)
        }
        mViewBinding.viewTalking.apply {
            setOnShowWindowListener {
                // Only API 30 and above, newer than Q, require a finished recording and the
                // background permission before the record hint. Older versions show it directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (isRecordFinish == false) {
                        showMonitorToastBottom(getString(R.string.B3_239))
                        return@setOnShowWindowListener
                    }
                    checkBackgroundPermission(mDeviceId) {
                        showRecordHint()
                    }
                } else {
                    showRecordHint()
                }
            }
            onInfoChange { info ->
                audioVas = info
            }
        }
        mViewBinding.viewPorFunction.setOnFunctionClick(this)
        mViewBinding.viewFunctionLand.setOnFunctionClick(this)
        mViewBinding.viewFunctionLand.ptzControlView
            .setOnChangFocusTouchListener(this)
        mViewBinding.viewFunctionLand.ptzControlView
            .setOnDirectionPressListener(this)
        mViewBinding.viewPtzChangeFocus.apply {
            setOnChangFocusTouchListener(this@MonitorViewFragment)
            setOnDirectionPressListener(this@MonitorViewFragment)
            useLandUI()
            isEnabled = true
        }
        // PTZ starts selected only for the normal and two-video layouts.
        mDeviceId?.let {
            mFgViewModel.setPtzSelected(
                PlayerLayoutType.TYPE_NORMAL == getLayoutType(it) ||
                        PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType(it)
            )
        }
        mViewBinding.layoutPtzGuide.viewGuide.setOnClickListener { v ->
            closePtzGuide()
            // 1 is Configuration.ORIENTATION_PORTRAIT. The guide is hidden only in portrait.
            if (resources.configuration.orientation == 1) {
                v.visibility = View.GONE
            }
            if (isUseLandPtz && showPorPtz) {
                mViewBinding.viewPtzChangeFocus.visibility = View.VISIBLE
            }
        }

        mViewBinding.videoView.addOnTopBottomChangeListener {
            setFunctionHeight()
        }
        mViewBinding.videoView.addOnSeekBarProgressChangedListener { show, x, y ->
            mFgViewModel.showSeekBar(show, x.toDouble(), y.toDouble(), mDeviceId)
            mViewBinding.arcSeekBar.post {
                // 2 is Configuration.ORIENTATION_LANDSCAPE. This runs in post, so it reads the
                // orientation after the current layout pass.
                val mLand = resources.configuration.orientation == 2
                mViewBinding.viewFunctionLand.showSeekBar(!show && mLand)
            }
        }
        mViewBinding.videoView.addLandGuideFinishListener { }
        mViewBinding.arcSeekBar.apply {
            // The arc seek bar never goes below 1.
            setMinValue(1)
            setOnVisibilityChangeListener { seek, visibility ->
                val mLand = resources.configuration.orientation == 2
                mViewBinding.viewFunctionLand.showSeekBar(!mLand && (visibility == View.VISIBLE))
            }
            (mFgViewModel as MonitorViewVM).arcSeekBarVisibility.observe(this@MonitorViewFragment, Observer {
                // max is updated only when showing and when it changed. With maxValue 0 the bar
                // stays GONE even if showing was requested.
                if (it.first as Boolean && (maxValue != it.second)) {
                    max = it.second
                }
                var show = false
                if (maxValue > 0) {
                    show = it.first as Boolean
                }
                visibility =
                    if (show) View.VISIBLE else View.GONE
            })
        }
        (mFgViewModel as MonitorViewVM).viewRenderModeV.observe(this, Observer {
            changeVideoViewRenderMode(it.first as Int, it.second as Boolean)
        })
        // Launchers must be registered before the fragment is STARTED, because
        // registerForActivityResult throws after that. With no activity both launchers stay null.
        activity?.let {
            cameraPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (CameraManager.checkCameraPermission(it)) {
                        switchDefinitionDialog = DefinitionSelectDialog(it).apply {
                            setOnSwitchListener { _, free ->
                                isShow = free
                            }
                            updateVideoRenderer()
                            pauseMonitor()
                            show()
                        }
                    } else {
                        showMonitorToastBottom(getString(R.string.B0_118))
                    }
                }
            voicePermissionLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (VoicePermissionProxy.checkStaticAudioPermission(text = {
                            showMonitorToastBottom(
                                it.toString()
                            )
                        }, callback = { _, isOpen ->
                        })) {
                        resetTalkingState()
                        startTalking()
                    }
                }
        }
    }
    /**
     * The block is stored and called later when needed, so it must reflect the current state at
     * that time.
     */
    fun isVerticalFullScreen(block: () -> Boolean) {
        isInVerticalFullScreen = block
    }


    /**
     * This is an unchecked cast, so callers must ask only for MonitorViewVM.
     */
    override fun <T : ViewModel?> loadViewModel(): Class<T> {
        return MonitorViewVM::class.java as Class<T>
    }
    override fun on4GWhiteListClick(code: Int) {
        val context = activity ?: return
        // A second white-list dialog is never stacked on one already showing.
        if (addWhiteDialog != null && addWhiteDialog!!.isShowing) return
        val title: String
        val text: String
        // Only DEVICE_SIM_COMPATIBLE gets the first title and text pair. Every other code gets the
        // second.
        if (code == MonitorConstants.TErrorOption.DEVICE_SIM_COMPATIBLE.code) {
            title = AppBuildInfo.application.getString(R.string.Pd)
            text = AppBuildInfo.application.getString(R.string.Qd)
        } else {
            title = AppBuildInfo.application.getString(R.string.ml)
            text = AppBuildInfo.application.getString(R.string.nl)
        }
        addWhiteDialog = ViewPagerWhitePopoverDialog.WhitePopoverDialogBuilder(context)
            .setTitle(title)
            .setCancelText(text)
            .setConfirmListener {
                // The dialog is dismissed on both success and failure. If ITDevUpdateApi is
                // absent, nothing is called and the dialog stays open.
                ServiceLocator.getInstance().getApi(ITDevUpdateApi::class.java)?.addWhiteList(mDeviceId, onResult = { succ ->
                    if (succ) {
                        showMonitorToastCenter(getString(R.string.sl), ToastCenter.SUCCESS)
                    } else {
                        showMonitorToastCenter(getString(R.string.rl), ToastCenter.ERROR)
                    }
                    addWhiteDialog?.dismiss()
                })
            }
            .setCancelListener {
            }.build()
        // This is tracked each time the dialog is built and shown, not on confirm.
        StatsTracker.trackView4G("1")
        addWhiteDialog?.show()
    }
    /**
     * Any pending 1004 message is cancelled while the control is held. Release calls
     * goneFunctionDelay5s.
     */
    override fun onActionDown(type: IoTChangeFocusView.ActionType?) {
        changeFocusAndZoom(type)
        handler.removeMessages(1004)
    }
    override fun onActionUp(type: IoTChangeFocusView.ActionType?) {
        changeFocusAndZoom(type)
        goneFunctionDelay5s()
    }
    override fun onAddPreset(
        presetIndex: Int,
        camId: Int,
        addSuccessCallback: Function1<Boolean, Unit>
    ) {
        mFgViewModel.addPreset(presetIndex, camId) {
            addSuccessCallback.invoke(it)
        }
    }
    override fun onCall() {
        callClick()
    }
    /**
     * The old device is stopped and its camera closed using the previous id. This must happen
     * before mDeviceId is replaced.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        mDeviceId?.let {
            mFgViewModel.stopPreview(it)
            mFgViewModel.closeCamera(it)
        }
        FloatWindows.hideFloatWindow()
        mDeviceId = deviceId
        Logger2.info("MonitorViewFragment", "changeDevice gone por controlView")
        mViewBinding.viewPtzChangeFocus.visibility = View.GONE
        startVideoCall = false
        startMonitorAndInitUI(deviceId)
        startRecord = false
        setRecordingUI(false)
        isTalking = false
        isUseLandPtz = false
        mViewBinding.viewTalking.visibility = View.GONE
        mViewBinding.viewTalking.setSoundTxt(getString(R.string.Vb))
        mViewBinding.viewFunctionLand.setTalkingNow(false)
    }
    override fun onChangedVideoViewSize(view: View) {
        // Toggling selection alternates the layouts: selected means split screen, unselected means
        // big and small.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            mViewBinding.videoView.changeToSplitScreen()
            mViewBinding.viewFunctionLand.showSeekBar(false)
        } else {
            mViewBinding.videoView.changeToBigSmall()
            val camId = mViewBinding.videoView.bigCamId
            // In big-and-small mode the seek bar shows only if the big camera has seek support. A
            // null device id gives false.
            val seekBarVisibility = mDeviceId?.let {
                (mFgViewModel as MonitorViewVM).getSeekBarCamIds(it).contains(camId)
            } ?: false
            mViewBinding.viewFunctionLand.showSeekBar(seekBarVisibility)
        }
        if (FloatWindows.isFloatWindowShowing()) setFloatLocation()
    }
    /**
     * Events for other devices are ignored. Video views are removed and resized before
     * initVideoViewType rebuilds them, so old views are never reused.
     */
    override fun onCloseUpChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            mFgViewModel.removeAllVideoViews()
            mViewBinding.videoView.removeAllVideoView()
            mFgViewModel.resetVideoViewSize()
            initVideoViewType(deviceId)
            setFunctionHeight()
            val modelInfoApi =
                ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            // With close-up on, PTZ is shown only when land PTZ is in use, selecting camera 0.
            // With it off, selection is cleared with -1.
            if (modelInfoApi?.isOpenCloseUpScreen(deviceId) == true) {
                if (isUseLandPtz) {
                    showPorPtz = true
                    mViewBinding.videoView.showSelectViewCamId(0) { show: Boolean ->
                        mViewBinding.viewPorFunction.setPtzVisible(show)
                        setPtzControlDirection(0, 3)
                    }
                }
            } else {
                showPorPtz = false
                mViewBinding.videoView.showSelectViewCamId(-1) { show: Boolean ->
                    mViewBinding.viewPorFunction.setPtzVisible(show)
                }
                setPtzControlDirection(0, 7)
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The definition dialog is dropped on rotation instead of being re-laid out.
        switchDefinitionDialog?.dismiss()
        switchDefinitionDialog = null
        mViewBinding.videoView.setOrientation(newConfig.orientation)
        mFgViewModel.cameraOrientation(newConfig.orientation)
        visibleUIWithDeviceInfo(true)
        val layoutParams = mViewBinding.arcSeekBar.layoutParams
        if (FloatWindows.isFloatWindowShowing()) setFloatLocation()
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                mViewBinding.viewPtzChangeFocus.visibility =
                    if (threeCamPorSplit && showPorPtz) View.VISIBLE else View.GONE
                if (threeCamPorSplit) {
                    mViewBinding.videoView.changeToSplitScreen()
                    mViewBinding.scrollVideo.canScroll(true)
                } else {
                    mViewBinding.scrollVideo.canScroll(false)
                }
                if (showPorPtz) {
                    mDeviceId?.let {
                        val camId = mFgViewModel.getSavePtzCamId(it)
                        showPtzWithCamId(true, camId, it)
                    }
                } else
                    mViewBinding.viewFunctionLand.setOnPtzControl(false)
                // Size changes only when the bar is visible. At density 2.0, 150dp becomes 300px
                // in portrait and 170dp becomes 340px in landscape.
                if (mViewBinding.arcSeekBar.visibility == View.VISIBLE) {
                    layoutParams.height =
                        DensityUtils.dp2px(AppBuildInfo.application, 150)
                    layoutParams.width =
                        DensityUtils.dp2px(AppBuildInfo.application, 150)
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                closePtzGuide()
                mViewBinding.scrollVideo.canScroll(false)
                mViewBinding.viewPtzChangeFocus.visibility = View.GONE
                enableVideoViewGesture(true)
                if (mViewBinding.arcSeekBar.visibility == View.VISIBLE) {
                    layoutParams.height =
                        DensityUtils.dp2px(AppBuildInfo.application, 170)
                    layoutParams.width =
                        DensityUtils.dp2px(AppBuildInfo.application, 170)
                }
            }
        }
        clarityWindow?.let {
            if (it.isShowing) clarityWindow?.dismiss()
        }
        mViewBinding.viewFunctionLand.setOnChangeSize(true)
        // Both orientation branches only edit layoutParams. It is applied here once.
        mViewBinding.arcSeekBar.layoutParams = layoutParams
        mDeviceId?.let {
            val seekBarCamIds = (mFgViewModel as MonitorViewVM).getSeekBarCamIds(it)
            val monitorCamIds =
                ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            // Devices with more than one video never show the land seek bar. If IDevModelInfoApi
            // is missing, the count defaults to 1 and camera 0 decides.
            if ((monitorCamIds?.getDevVideoCount(it) ?: 1) > 1) {
                mViewBinding.viewFunctionLand.showSeekBar(false)
            } else {
                mViewBinding.viewFunctionLand.showSeekBar(seekBarCamIds.contains(0))
            }
            addSeekBar(it)
        }
    }
    /**
     * Zoom from other devices is ignored. For example, zoomLevel 2.5 shows "AF 2.5X".
     */
    override fun onCurrentZoomChanged(deviceId: String, zoomLevel: Float) {
        if (deviceId != mDeviceId) return
        showMonitorToastBottom("AF ${zoomLevel}X")
    }
}
