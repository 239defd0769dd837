package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device.permission.DevicePermissionUtils
import app.monitor.ui.VideoControlListener
import app.timer.WeakMessageHandler
import app.toast.Toaster
import app.utils.DensityUtils
import com.gw.player.render.GwVideoView
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.res_shared.R as SharedR
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import com.landalia.widget_cloud_player.PlayerLayoutType
import monitor.control.PresetListener
import callback.MonitorPageCallback
import logging.Logger2

class MonitorViewFragment :
    ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener,
    IGarveVikApi.GarveVikListener,
    GwTDeviceMonitorView.OnVideoViewFillingListener,
    WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener,
    DirectionControlView.DirectionPressListener,
    VideoControlListener,
    ITDevUpdateApi.UpdateClickListener,
    IPushApi.PushCallback,
    PresetListener,
    MonitorPageCallback {

    private var isRecording = false
    private var isTalking = false
    private var isUseLandPtz = false

    var mDeviceId: String? = null

    private var threeCamPorSplit = false
    private var recordingTime: Long = 0

    // VideoView双击时的回调
    private var videoViewDoubleClick: ((videoViewInfos: List<VideoViewInfo>) -> Unit)? = null

    private fun videoViewClick() {
        // Taps are ignored until a device id is set.
        if (mDeviceId == null) return
        Logger2.info(TAG, "isRecording:$isRecording, isTalking:$isTalking, isUseLandPtz:$isUseLandPtz")
        val landFunctionVisible = mViewBinding.viewFunctionLand.visibility == View.VISIBLE
        val porFunctionVisible = mViewBinding.viewPorFunction.visibility == View.VISIBLE
        // 2 is Configuration.ORIENTATION_LANDSCAPE. With no activity the tap is handled as
        // portrait.
        val isLand = 2 == activity?.resources?.configuration?.orientation
        if (isLand) {
            mViewBinding.viewPorFunction.visibility = View.GONE
            // Precedence is (!isRecording && !isTalking && !isUseLandPtz) || !landFunctionVisible.
            // While recording, talking or using landscape PTZ, a tap can still show a hidden
            // landscape bar but can never hide a visible one.
            if (!isRecording && !isTalking && !isUseLandPtz || !landFunctionVisible) {
                mViewBinding.viewFunctionLand.visibility =
                    if (landFunctionVisible) View.GONE else View.VISIBLE
                goneFunctionDelay5s()
            }
        } else {
            mViewBinding.viewFunctionLand.visibility = View.GONE
            // In portrait a tap does nothing while recording, so the panel keeps whatever state it
            // had when recording began.
            if (!isRecording) {
                mViewBinding.viewPorFunction.visibility =
                    if (porFunctionVisible) View.GONE else View.VISIBLE
                // This uses the visibility from before the toggle, so the seek bar ends up
                // matching the panel's new state.
                mViewBinding.videoView.setShowSeekBar(!porFunctionVisible)
                mViewBinding.videoView.visibleChangeIcon(mViewBinding.viewPorFunction.visibility == View.VISIBLE)
                goneFunctionDelay5s()
            }
        }
    }

    private fun visibleUIWithDeviceInfo(isShowPsBtn: Boolean) {
        visibleUIWithOrientation(isShowPsBtn)
        updateBattery()
        mDeviceId?.let {
            setFunctionHeight()
        }
    }

    private fun visibleUIWithOrientation(isShowPsBtn: Boolean) {
        val orientation = activity?.resources?.configuration?.orientation
        val recordingParams = mViewBinding.animRecording.layoutParams as ConstraintLayout.LayoutParams
        val talkingParams = mViewBinding.viewTalking.layoutParams as ConstraintLayout.LayoutParams

        val isVideoPlayGuideShown = MonitorSPUtils.getInstance().isVideoPlayGuideShown()
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (isShowPsBtn) {
                mViewBinding.viewPorFunction.visibility = View.GONE
                mViewBinding.viewFunctionLand.visibility = View.VISIBLE
                goneFunctionDelay5s()
            } else {
                mViewBinding.viewPorFunction.visibility = View.GONE
                mViewBinding.viewFunctionLand.visibility = View.GONE
            }
            // The recording animation is anchored to the top in landscape and to the bottom in
            // portrait. The other anchor must be UNSET, or the two constraints fight.
            recordingParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            recordingParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            recordingParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 66)
            recordingParams.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 77)

            talkingParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 22)

            val haveShowLandGuide =
                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.haveShowLandGuide() ?: false
            val isPanoramaCameraDevice = mDeviceId?.let {
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(it) ?: false
            } ?: false
            // The landscape guide appears only until it has been shown once, and never for
            // panorama cameras. A missing service counts as "not shown" and "not panorama".
            if (!haveShowLandGuide && !isPanoramaCameraDevice) {
                mViewBinding.videoView.showLandGuide(true)
            }
        } else {
            // 竖屏
            if (isShowPsBtn) {
                mViewBinding.viewPorFunction.visibility = View.VISIBLE
                mViewBinding.videoView.setShowSeekBar(true)
                mViewBinding.viewFunctionLand.visibility = View.GONE
                goneFunctionDelay5s()
            } else {
                // Without the button, the panels are hidden only after the play guide has been
                // seen; before that they are left as they are.
                if (isVideoPlayGuideShown) {
                    mViewBinding.viewPorFunction.visibility = View.GONE
                    mViewBinding.viewFunctionLand.visibility = View.GONE
                }
            }

            recordingParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            recordingParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            recordingParams.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 56)
            recordingParams.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 16)

            talkingParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 4)
        }
    }

    override fun changeCamVideoViewType(select: Boolean) {
        this.threeCamPorSplit = select
        // This runs before the view switch, so setFunctionHeight already sees the new
        // threeCamPorSplit value.
        setFunctionHeight()
        Logger2.info(TAG, "changeCamVideoViewType select:${select}")
        if (select) {
            mViewBinding.videoView.changeToSplitScreen()
            mViewBinding.scrollVideo.canScroll(true)
        } else {
            mViewBinding.viewPtzChangeFocus.visibility = View.GONE
            mViewBinding.videoView.changeToBigSmall()
            mViewBinding.scrollVideo.canScroll(false)
        }

        // 保存竖屏模式
        mDeviceId?.let { deviceId ->

            val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.getUserId() ?: ""
            // The saved value is inverted for the four-video multi-player layout: split screen
            // saves 0 there and 1 for every other layout. Readers of saveThreeCamPorViewMode must
            // decode it with the same layout check.
            if (PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType(deviceId)) {
                val pos = if (select) 0 else 1
                MonitorSPUtils.getInstance().saveThreeCamPorViewMode(userId, deviceId, pos)
            } else {
                val pos = if (select) 1 else 0
                MonitorSPUtils.getInstance().saveThreeCamPorViewMode(userId, deviceId, pos)
            }

            val monitorDataListener = getNotifyMonitorDataChangedListenerList(deviceId)
            monitorDataListener.forEach {
                it.onThreeCamPorVideoChanged(select)
            }
        }
    }

    override fun changeWhiteLightStatus(isWhiteLightOn: Boolean) {
        val deviceId = mDeviceId ?: return
        // Devices with the new white light are handled locally, and the data listeners are not
        // notified.
        if (mFgViewModel?.isSupportNewWhiteLight(deviceId) == true) {
            showWhiteLightView(isWhiteLightOn)
            return
        }
        val monitorDataListener = getNotifyMonitorDataChangedListenerList(deviceId)
        monitorDataListener.forEach { it.changeWhiteLightStatus(deviceId, isWhiteLightOn) }
    }

    override fun changeExpelStatus() {
        val deviceId = mDeviceId ?: return
        val expelStatus =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
                it.getExpelCtrl(deviceId)
            } ?: -1
        // Only an expel value of 2 counts as on. A missing service gives -1, which counts as off.
        // Listeners get the opposite of the current state, so this call toggles expel.
        val isExpelOn = 2 == expelStatus
        val monitorDataListener = getNotifyMonitorDataChangedListenerList(deviceId)
        monitorDataListener.forEach {
            it.changeExpelStatus(deviceId, !isExpelOn)
        }
    }

    fun enterVerticalFullScreen(videoViewList: List<View>, centerView: View) {
        val deviceId = mDeviceId ?: return
        // Every view must carry its camera id as an Int tag, or nothing is reported. The cast
        // below relies on this check.
        if (!videoViewList.all { it.tag is Int }) return
        val isPtzAccess = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val accessPtzList = arrayOf(7, 5, 3)
        val currentPlayList = mFgViewModel?.getSeekBarCamIds(deviceId)
        val contact = DeviceUtils.getContactById(deviceId)
        val canExtended = contact?.run { DevicePermissionUtils.canUseExtendedAccess(this) } ?: false
        val isRestricted = contact?.run { DevicePermissionUtils.isRestricted(this) } ?: false

        val listResult = ArrayList<VideoViewInfo>()
        // Views that are not GwVideoView are dropped silently, so the result can be shorter than
        // videoViewList.
        val gwVideoViewList = videoViewList.filterIsInstance<GwVideoView>()

        gwVideoViewList.forEach { videoView ->
            val camId = videoView.tag as Int
            val handle = videoView.viewHandle()
            val streamID = videoView.streamId()
            // 是否支持云台
            val ifSupportPtz = isPtzAccess?.isSupportPtz(deviceId) == true
            // 当前镜头对应的云台接入类型
            val photoType = isPtzAccess?.getPtzWithCamId(deviceId, camId)
            // PTZ is offered only when the device supports it, the lens access type is in
            // accessPtzList, and the contact has extended access or is restricted. A missing
            // model-info service means no PTZ.
            val isSupportPtz = ifSupportPtz && accessPtzList.contains(photoType) && (canExtended || isRestricted)
            val isPointCenter = centerView == videoView
            val isClickAbleCamId = mViewBinding.videoView.getSelectCamId() == camId
            val isShowPresetToggleBall = currentPlayList?.contains(camId) == true
            listResult.add(
                VideoViewInfo(
                    camId,
                    handle,
                    streamID,
                    isPointCenter,
                    isSupportPtz,
                    isClickAbleCamId,
                    isShowPresetToggleBall,
                    videoView
                )
            )
        }
        // With no double-click callback set, the collected list is discarded.
        videoViewDoubleClick?.invoke(listResult)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_monitor_view
    }

    /**
     * Rotation is allowed only while playing and not talking. A null view model blocks it.
     */
    override fun canChangeOrientation(): Boolean {
        return !(mFgViewModel?.isTalking() ?: false)
                && (mFgViewModel?.isPlaying() ?: false)
    }

    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            MSG_TIP_HIDE -> {
                mViewBinding.tvToastBottom.visibility = View.GONE
            }

            MSG_TIP_HIDE2 -> {
                mViewBinding.tvToastCenter.visibility = View.GONE
            }

            MSG_UI_HIDE -> {
                mViewBinding.viewFunctionLand.visibility = View.GONE
                mViewBinding.viewPorFunction.visibility = View.GONE
                mViewBinding.videoView.visibleChangeIcon(false)
                mViewBinding.videoView.setShowSeekBar(false)
            }

            MSG_UPDATE_RECORD_TIME -> {
                // recordingTime counts handled ticks and is never reset here. Starting a new
                // recording must reset it, or the displayed time carries over.
                recordingTime++
                val time = DateUtils.formatMinutesSeconds(recordingTime)
                mFgViewModel?.updateRecordTime(time)
                mViewBinding.viewFunctionLand.setRecordingTime(time)
                mViewBinding.viewPorFunction.setRecordingTime(time)
                sendRecordingTime()
            }

            MSG_SEND_SHAKE_HEAD -> {
                val data = msg?.data
                if (data != null) {
                    val dir = data.getInt("dir")
                    val camId = data.getInt("camId")
                    val touchType = data.getInt("touchType")
                    Logger2.info(
                        TAG,
                        "MSG_SEND_SHAKE_HEAD handleMsg: dir = $dir, camId = $camId, touchType = $touchType"
                    )
                    // Debug builds may take the PTZ interval from the debug service, falling back
                    // to 100 ms. Release builds always use 200 ms.
                    val sleepTime = if (AppBuildInfo.isDebug) {
                        val mIDebugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
                        mIDebugApi?.getPtzTime() ?: 100L
                    } else {
                        200L
                    }
                    // A dir of -1 means no direction, so no PTZ command is sent.
                    if (-1 != dir) {
                        // This return leaves handleMsg entirely, so nothing after the when block
                        // may rely on running for this message.
                        val deviceId = mDeviceId ?: return
                        val isSupportWithCamId =
                            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                                ?.supportPtzWithCamId(deviceId) ?: false

                        // Devices without per-camera PTZ always receive camera 0, whatever camera
                        // was touched.
                        val newCamId = if (isSupportWithCamId) camId else 0
                        val newAgreement = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.devSupportPtzNewAgreement(deviceId, newCamId)
                            ?: false
                        // Devices on the old PTZ protocol get no release (UP) event at all. For
                        // them every other touch goes both through sendShakeHead and the view
                        // model. New-protocol devices get every touch, including UP, through the
                        // view model only.
                        if (!newAgreement && (touchType == PenetrateShakeHead.TouchType.UP.type)) {
                            Logger2.info(TAG, "not newAgreement up do not send msg")
                            return
                        }
                        if (!newAgreement) {
                            sendShakeHead(dir, sleepTime, newCamId, touchType)
                        }
                        mFgViewModel?.shakeHead(deviceId, dir, newCamId, touchType)
                    }
                }


            }

            MSG_START_MORE_THAN_1MIN_TALK -> {
                // 达到1分钟需要提示
                showMoreThan1minDialog()
            }

            MSG_START_MORE_THAN_1MIN_TALK_OVER -> {
                showMoreThan1minDialog()
            }

            MSG_START_MORE_THAN_15MIN_TALK -> {
                // 局域网不需要
                if (!isLocalNetDev()) {
                    // 达到15分钟需要提示
                    showMoreThan15minDialog()
                }
            }
        }
    }

    /**
     * With no device this returns an empty string, never null.
     */
    override fun getCurrentDeviceId(): String = mDeviceId.orEmpty()

    override fun callClick() {
        // Stopping talk restores the device's saved voice preference; starting talk always
        // unmutes.
        if (mFgViewModel?.isTalking() == true) {
            mFgViewModel?.stopTalk(mDeviceId)
            Toaster.showShortResAlt(SharedR.string.monitor_talk_stopped)
            mDeviceId?.let { deviceId ->
                val voiceOn = MonitorSPUtils.getInstance().isMonitorVoiceOn(deviceId)
                mFgViewModel?.mute(!voiceOn, deviceId)
            }
        } else {
            startTalk()
            mDeviceId?.let { deviceId ->
                mFgViewModel?.mute(false, deviceId, false)
            }
        }
    }

    override fun changeLaserStatus(isLaserOn: Boolean) {
        val deviceId = mDeviceId ?: return
        val monitorDataListener = getNotifyMonitorDataChangedListenerList(deviceId)
        monitorDataListener.forEach { it.changeLaserStatus(deviceId, isLaserOn) }
    }


    override fun changeFocus(isAuto: Boolean) {
        if (isAuto) {
            val tip = getString(SharedR.string.monitor_focus_auto)
            showMonitorToastBottom(tip)
        } else {
            val tip = getString(SharedR.string.monitor_focus_manual)
            showMonitorToastBottom(tip)
        }
    }

    override fun clickUpdate(deviceId: String) {
    }

    fun hideErrorIssueIfContains(isDismiss: Boolean) {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.dismissOrHideErrorIssueWindow(isDismiss)
    }

    companion object {
        const val TAG = "MonitorViewFragment"
        const val MSG_TIP_HIDE = 1001
        const val MSG_TIP_HIDE2 = 1002
        /**
         * Message ids must stay distinct across all MSG_ constants; they are not in numeric order
         * (1005 is the 15-minute reminder).
         */
        private const val MSG_SEND_SHAKE_HEAD = 1003
        private const val MSG_UI_HIDE = 1004
        private const val MSG_START_MORE_THAN_1MIN_TALK = 1007

        private const val MSG_START_MORE_THAN_15MIN_TALK = 1005
        private const val MSG_UPDATE_RECORD_TIME = 1006

        private const val MSG_START_MORE_THAN_1MIN_TALK_OVER = 1008

        /**
         * The config is stored under "monitorConfig", so readers of the arguments must use the
         * same key, and MonitorLaunchConfig must stay Serializable.
         */
        fun newInstance5(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val args = Bundle()
            args.putSerializable("monitorConfig", monitorConfig)
            val fragment = MonitorViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
