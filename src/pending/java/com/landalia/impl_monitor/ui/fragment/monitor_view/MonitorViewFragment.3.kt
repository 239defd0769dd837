package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_cloud_quatemex.entity.Pet
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_api_user_center.IUserSettingApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.widget_cloud_player.PlayerViewType
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.events.ReceiveChangeListener
import app.floatwindow.FloatWindows
import logging.Logger2
import app.monitor.ui.VideoControlListener
import app.timer.WeakMessageHandler
import app.toast.Toaster
import app.utils.DensityUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import monitor.control.PresetListener

/**
 * 监控页面
 */
class MonitorViewFragment
    : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener,
    IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener,
    WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener,
    DirectionControlView.DirectionPressListener,
    VideoControlListener,
    ITDevUpdateApi.DevUpdateCallback,
    IPushApi.PushCallback,
    PresetListener,
    ReceiveChangeListener {

    var mDeviceId: String? = null
    // One-shot requests that wait for the first PLAYING status.
    private var startVideoCall = false
    private var startAudioCall = false
    private var startRecord = false
    private var threeCamPorSplit = false
    private lateinit var handler: WeakMessageHandler

    companion object {

        /**
         * The config is stored under "monitorConfig", and readers must use the same key.
         * putSerializable requires MonitorLaunchConfig to be Serializable.
         */
        fun newInstance5(
            monitorConfig: MonitorLaunchConfig
        ): MonitorViewFragment {
            val args = Bundle().also {
                it.putSerializable("monitorConfig", monitorConfig)
            }

            return MonitorViewFragment().apply {
                arguments = args
            }
        }
    }

    private fun initVideoViewListener(camId: String, videoView: GwVideoView) {
        videoView.setOnFlingListener(VideoViewFlingListener(videoView, this))
        videoView.setOnZoomListener(object : IGwVideoViewGesture.OnZoomListener {
            override fun onZoom(
                startX: Float,
                startY: Float,
                endX: Float,
                endY: Float,
                scale: Float
            ) {
                // Zoom is reported only for the view whose tag is an Int equal to the container's
                // top camera id, so pinching a smaller view never notifies the status listeners.
                val topCamId = mViewBinding.videoView.topCamId
                val tag = videoView.tag
                if (tag is Int && topCamId == tag) {
                    for (listener in getMonitorStatusListenerList(mDeviceId)) {
                        listener.onZoomChanged(scale)
                    }
                }
            }
        })
        videoView.setOnClickListener(object : IGwVideoViewGesture.OnClickListener {
            override fun onDoubleClick(event: MotionEvent?) {
                val videoViewTag = videoView.tag as Int

                val playerViewTypeMap = mViewBinding.videoView.videoViewList
                val modelInfoInterface = ServiceLocator.getInstance().getApi(
                    IDevModelInfoApi::class.java
                )

                val twoCamCenter =
                    mFgViewModel.getSeekBarCamIds(camId)

                enterVerticalFullScreen(playerViewTypeMap, videoView)

                // 当前大屏的VideoView
                mViewBinding.videoView.doubleClickView(videoViewTag)
                // The view type is read after doubleClickView, so the seek bar decision uses the
                // layout that results from the double click.
                val viewType = mViewBinding.videoView.viewType
                var showSeekBarView = false
                when (viewType) {
                    PlayerViewType.TWO_CAM_LAND_BIG_SMALL,
                    PlayerViewType.THREE_CAM_LAND_BIG_SMALL,
                    PlayerViewType.FOUR_CAM_LAND_BIG_SMALL -> {
                        showSeekBarView = true
                    }

                    else -> {}
                }

                val hasPictureInPicture = when (viewType) {
                    PlayerViewType.TWO_CAM_LAND_SHOW_HIDE,
                    PlayerViewType.THREE_CAM_LAND_SHOW_HIDE,
                    PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE -> {
                        true
                    }

                    else -> false
                }
                val allFlow =
                    PlayerViewType.NORMAL == viewType
                // 是否显示进度条
                showSeekBarView =
                    showSeekBarView || hasPictureInPicture || allFlow
                // The seek bar needs two things: a big-small, show-hide or normal layout, and the
                // tapped camera among the seek bar cameras. For example, TWO_CAM_LAND_BIG_SMALL
                // with a tag outside twoCamCenter hides it.
                mViewBinding.viewFunctionLand.showSeekBar(showSeekBarView && twoCamCenter.contains(videoViewTag))
            }

            override fun onDown(event: MotionEvent?) {
                // A null event counts as zero pointers. Two or more fingers lock the outer scroll
                // so a pinch reaches the video view.
                val pointerCount = event?.pointerCount ?: 0
                Logger2.info("MonitorViewFragment", "onDown pointerCount:$pointerCount")
                if (pointerCount > 1) {
                    mViewBinding.scrollVideo.canScroll(false)
                }
            }

            override fun onUp(event: MotionEvent?) {
                clickVideoView(videoView)
                val isLand = Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation
                // Scrolling is restored only for a single pointer in the three-camera portrait
                // split while the screen is in portrait.
                if ((event?.pointerCount ?: 0) == 1 && threeCamPorSplit && !isLand) {
                    mViewBinding.scrollVideo.canScroll(true)
                }
            }
        })
        videoView.setOnClickListener {
            Logger2.info("MonitorViewFragment", "ioTVideoView setOnClick")
            clickVideoView(videoView)
        }
        videoView.setOnMoveListener(object : IGwVideoViewGesture.OnMoveListener {
            override fun onMove(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ) {
                // Any drag on the video locks the outer scroll so the move goes to the video view.
                mViewBinding.scrollVideo.canScroll(false)
            }
        })
    }

    private fun initLiveData(mViewModel: MonitorViewVM) {
        mViewModel.mMonitorStatusLD.observe(this) {
            // The status payload is positional. Index 1 is the status, 2 the stop code string and
            // 3 an Int, and each cast throws if the producer changes that order.
            val monitorStatus = it[1] as MonitorStatus
            val isOpenAlarmRecord =
                ServiceLocator.getInstance().getApi(
                    IUserSettingApi::class.java
                )
                    ?.getAlarmAutoRecordState() ?: true
            when (monitorStatus) {
                MonitorStatus.PLAYING -> {
                    hideErrorIssueIfContains(false)
                    mViewBinding.videoView.canChangeRenderView(true)
                    enableFunction(true)
                    startMoreThan15Schedule()
                    mDeviceId?.let { mDeviceId ->
                        setDefaultDefinition(mDeviceId)
                        // Message 1007 is cleared before it may be re-sent, so repeated PLAYING
                        // events leave at most one pending. The delay of 60_000 ms is one minute.
                        handler.removeMessages(1007)
                        MainScope().launch {
                            mFgViewModel.loadDeviceInfo(mDeviceId)
                        }
                        if (mFgViewModel.isShowLowPowerDialog(mDeviceId)) {
                            handler.sendEmptyMessageDelayed(1007, 60_000L)
                        }
                    }
                    // Each pending start action runs on the first PLAYING status and is then
                    // cleared. The video call flag is cleared even when there is no device id or
                    // the device lacks support.
                    if (startVideoCall) {
                        mDeviceId?.let {
                            if (DeviceCapabilityChecker.isVideoCallSupported(it)
                            ) {
                                checkCamPermission()
                            }
                        }
                        startVideoCall = false
                    }
                    if (startAudioCall) {
                        receiveCallStartTalk()
                        startAudioCall = false
                    }
                    // The record request stays pending while alarm auto-record is off; it is
                    // cleared only after recording is started.
                    if (startRecord && isOpenAlarmRecord) {
                        recordClick(null)
                        startRecord = false
                    }
                    // The flag is reset before the preview is added, so one request adds one
                    // preview.
                    if (mFgViewModel.needOpenVideoCallWhenPlaying) {
                        mFgViewModel.needOpenVideoCallWhenPlaying = false
                        addCamPreview(requireActivity())
                    }
                }

                else -> {
                    // Any status other than PLAYING cancels the timed messages and tears down the
                    // float window, video call preview and camera.
                    handler.removeMessages(1005)
                    handler.removeMessages(1007)
                    handler.removeMessages(1008)

                    enableFunction(false)
                    mViewBinding.videoView.canChangeRenderView(false)
                    mViewBinding.viewTalking.visibility = View.GONE
                    FloatWindows.dismissFloats()
                    mDeviceId?.let { deviceId ->
                        mFgViewModel.notifyVideoCallStatus(deviceId, false)
                        mFgViewModel.stopPreview(deviceId)
                        mFgViewModel.closeCamera(deviceId)
                    }
                }
            }

            val stopCode = it[2] as String
            val deviceId = mDeviceId
            // With no device id the device counts as present. Otherwise it counts only when the
            // device list reports onLineState 1, and a missing API or device info counts as
            // absent.
            val isDevExist =
                deviceId == null || (ServiceLocator.getInstance()
                    .getApi(IDevListApi::class.java)
                    ?.obtainDevInfoWithDevId(deviceId))?.onLineState == 1
            mViewBinding.viewStatus.onStatusChange(
                monitorStatus,
                it[3] as Int,
                stopCode,
                isDevExist
            )

            val alertMsgs = arrayOf(
                getString(R.string.o0),
                getString(R.string.B0),
                getString(R.string.m0),
                getString(R.string.F4),
                getString(R.string.s4),
                getString(R.string.A3),
                getString(R.string.yq),
                getString(R.string.l2),
                getString(R.string.N),
                getString(R.string.b6),
                getString(R.string.t6),
                getString(R.string.Q7),
                getString(R.string.Kd)
            )
            showErrorIssueIfContains(stopCode, alertMsgs, true)
        }
        // 1: 隐藏加载框, 2: 显示加载框
        mFgViewModel.mLiveDataLoading.observe(this) {
            when (it) {
                1 -> dismissLoading()
                2 -> showLoading()
            }
        }
        mViewModel.mLiveDataSwitchRecordState.observe(this) {
            val map = it
            // Key 4 drives the recording UI and key 5 the mute state in both orientations. Other
            // keys are ignored, and a missing value counts as off.
            for (type in map.keys) {
                when (type) {
                    4 -> {
                        setRecordingUI(map[type] == true)
                    }
                    5 -> {
                        mViewBinding.viewFunctionLand.setOnMute(map[type] == true)
                        mViewBinding.viewPorFunction.setOnMute(map[type] == true)
                    }
                }
            }
        }
        mViewModel.mLiveDataRecordContact.observe(this) { pts ->
            if (mDeviceId != null) {
                mViewBinding.videoView.showPanoramaPts(pts)
            }
        }
        mFgViewModel.mLiveDataShowVerifyCodeView.observe(this) {
            // Playback is stopped and a STOP with the 4G time-limit code is posted before the
            // dialog, so the status view already shows the stopped state.
            mFgViewModel.stopPlay()
            mFgViewModel.postStatus(
                MonitorStatus.STOP,
                TErrorOption.TIME_LIMIT_4G.code,
                PlayerUtils.getErrorMessage(AppBuildInfo.application, TErrorOption.TIME_LIMIT_4G.code, 0)
            )
            showVerifyCodeDialog()
        }
        mFgViewModel.mLiveDataShowForumView.observe(this) {
            showProhibitDialog()
        }
        mFgViewModel.mLiveDataVideoCallWidth.observe(this) {
            // The width follows the frame aspect ratio while the height stays 120 dp. A ratio of
            // 1.5 gives 180 dp by 120 dp, and a ratio of zero or less falls back to a 120 dp
            // square.
            FloatWindows.updateFloat(
                width = DensityUtils.dp2px(
                    AppBuildInfo.application,
                    120f * (mFgViewModel.videoCallFrameAspectRatio.takeIf { it > 0 } ?: 1f)
                ),
                height = DensityUtils.dp2px(
                    AppBuildInfo.application,
                    120
                )
            )
        }
        mFgViewModel.showDefinitionChanged.observe(this) {
            // The event is confirmed first, so it is consumed even when no device id is set yet.
            it.confirm()
            val deviceId = mFgViewModel.mDeviceId ?: return@observe
            setDefaultDefinition(deviceId, save = true)
        }
        mFgViewModel.mLiveDataSeekProgress.observe(this) {
            mViewBinding.arcSeekBar.setProgress(it)
        }
        mFgViewModel.mLiveDataSeekChanged.observe(this) { (fromUser, progress, max, zoomType) ->
            onSeekProgressChanged(fromUser, progress, max, zoomType)
        }
        mFgViewModel.switchClarity.observe(this) {
            lifecycleScope.launch {
                showClarityChangeWindow()
            }
        }
        mFgViewModel.mLiveDataClarityEnabled.observe(this) {
            mViewBinding.viewFunctionLand.setDefinitionEnable(it)
            mViewBinding.viewPorFunction.setDefinitionEnable(it)
        }
        mViewModel.animalInfoDataMap.observe(this) { animal ->
            animal.forEach { (key, value) ->
                key.setOnItemClick { animalInfo ->
                    mViewModel.invokeBirdItemClick(animalInfo)
                }
                mViewModel.animalInfoLiveData(value).observe(this) {
                    Logger2.info("MonitorViewFragment", "initLiveData.infos=${it}")
                    key.setInfos(it)
                }
            }
        }
        mFgViewModel.setOnPetInfoClickListener { pet: Pet?, isBird: Boolean ->
            val quateMexApi = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
                ?: return@setOnPetInfoClickListener
            val deviceId = mDeviceId ?: return@setOnPetInfoClickListener
            val hostActivity = activity ?: return@setOnPetInfoClickListener
            val identification = pet?.identification ?: emptyList()
            quateMexApi.showBirdInfoDialog(
                hostActivity,
                deviceId,
                isBird,
                "",
                null,
                false,
                identification,
                { },
                { },
                true,
                "\u9e1f\u7c7b\u8bc6\u522b_\u76d1\u63a7"
            )
        }
        mFgViewModel.mLiveDataReceiveChange.observe(this) { bytes ->
            val deviceId = mDeviceId
            // Changes are handled only when both the bytes and the device id are present.
            if (bytes != null && deviceId != null) {
                onReceiveChange(bytes, deviceId)
            }
        }
        mViewModel.aiTestExistLD.observe(this) { exit ->
            if (exit == true) {
                Toaster.showShortResAlt(R.string.Uc)
                FloatWindows.dismissFloats()
            }
        }
    }

}
