package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.app.AppBuildInfo
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import com.landalia.t_saas.bean.penetrate.PenetrateZoomValue
import app.monitor.ui.VideoControlListener
import app.events.ReceiveChangeListener
import app.timer.WeakMessageHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.c1_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.device.permission.DevicePermissionUtils
import monitor.control.PresetListener

class MonitorViewFragment : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(), MonitorStatusView.ButtonClickListener, IGarveVikApi.GarveVikCallback, GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback2, IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener, VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.PushCallback, PresetListener, ReceiveChangeListener {

    private var threeCamPorSplit = false

    companion object {
        private const val TAG = "MonitorViewFragment"
        private var isFromApMode = false
        fun newInstance(monitorConfig: MonitorLaunchConfig) =
            MonitorViewFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one used to read the config back from the arguments.
                    putSerializable("monitorConfig", monitorConfig)
                }
            }
    }

    private var videoViewDoubleClick: Function1<List<VideoViewInfo>, Unit>? = null
    private var isFirstInMonitor = true
    private var isShow = false

    private var mDeviceId: String? = null

    private val handler = WeakMessageHandler(this)

    private var showPorPtz = true

    private var currentDegree = 0

    override fun shakeToPreset(point: Int, camId: Int) {
        getMFgViewModel().shakeToPreset(point, camId)
    }

    override fun onSwitchOperatorClick() {
        DeviceUtils.getContactById(mDeviceId)?.let {
            ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(AppBuildInfo.application, contact = it, false, false, false, false, false, false, false, true)
        }
    }

    override fun onRotation(progress: Int) {
        // Stores the degree that was sent, so currentDegree reflects the last rotation requested.
        currentDegree = getDegree(progress)
        getMFgViewModel().cameraRotation(getDegree(progress))
    }

    override fun presetSnap(path: String, isRecognitionPlateEnable: Boolean, normalResultIndex: Int, callback: (Boolean, Boolean, String) -> Unit) {
        // Without a device id the callback is never invoked.
        mDeviceId?.let { getMFgViewModel().screenPreset(it, path, isRecognitionPlateEnable, normalResultIndex) { originalImp, photo, photoPath -> callback(originalImp, photo, photoPath) } }
    }

    override fun onResetDeviceName(deviceName: String) {
        mViewBinding.viewFunctionLand.setDeviceName(deviceName)
    }

    override fun onReceiveChange(msg: ByteArray, s: String) {
        // 变倍焦距
        val json = runCatching { String(msg, Charsets.UTF_8) }.getOrDefault("{}")
        Logger2.info(TAG, "onReceiveChange json:$json")
        val nnValue = GsonKit.fromJson(json, PenetrateZoomValue::class.java)
        // Only messages of type 0x26 for the device shown here are handled. Others, and JSON that
        // fails to parse, are ignored.
        if (s == mDeviceId && nnValue != null && nnValue.type == 0x26) {
            Logger2.info(TAG, "PenetrateZoomValue received:$nnValue, deviceId:$s")
            nnValue.zoomValue?.let { value ->
                val minZoom = scaleFloat(ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getMinZoom(s) ?: 0f)
                // Progress is ten steps per scaled unit above the model's minimum, truncated
                // toward zero. For example, scaled 2.55 against a minimum of 1.0 gives 15. A
                // missing service makes the minimum 0.
                val zoomProgress = ((scaleFloat(value.zoomFocusW) - minZoom) * 10).toInt()
                getMFgViewModel().updateZoomViewInfo(false, value.camId, zoomProgress)
            }
        }
    }

    override fun onTalkModeChanged(deviceId: String) {
        Logger2.info(TAG, "onTalkModeChanged:$deviceId")
        if (deviceId == mDeviceId) {
            deviceId.let {
                val audioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getAudioMode(it)
                // Calling is enabled only when the audio mode is exactly 1. A missing service
                // gives null, which disables it.
                val on = 1 == audioMode
                mViewBinding.viewFunctionLand.setSupportCall(on)
            }
        }
    }

    /**
     * 视频通话结束后，重新设置画质。
     * */
    override fun onVideoCallStatusChanged(deviceId: String, status: Boolean) {
        Logger2.info(TAG, "onVideoCallStatusChanged deviceId:$deviceId, status:$status")
        mViewBinding.viewFunctionLand.setVideoCallStatus(status)
        val fourGDefinitionState = MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
        // This check runs before the device id check, so a prohibited state skips the definition
        // reset for any device.
        if (FourGPlayState.Prohibit.getState() == fourGDefinitionState) {
            Logger2.info(TAG, "fourGDefinitionState now")
            return
        }

        if (deviceId == mDeviceId && !status) {
            // With AI definition on, the highest enabled definition wins. If none is enabled, the
            // stored monitor definition is used.
            val applyDefinition = if (getMFgViewModel().isEnablePlayerAIDefinition()) {
                getMFgViewModel().clarityItemList.filter { it.enable }.maxOfOrNull { it.definition.definition }
                    ?: PlayerUtils.getMonitorDefinition(deviceId)
            } else {
                PlayerUtils.getMonitorDefinition(deviceId)
            }
            getMFgViewModel().changeDefinition(applyDefinition) { success ->
                Logger2.info(TAG, "changeDefinition deviceId:$deviceId, success:$success")
            }
        }
    }

    override fun onWorkModeClick() {
        gotoWorkMode(mDeviceId)
    }

    override fun onWorkModeChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            setWorkMode(deviceId)
        }
    }

    override fun onStartTalk() {
        talkTouchDown()
    }

    override fun onStopTalk() {
        talkTouchUp()
    }

    override fun onViewShow(show: Boolean) {
        if (show) {
            // Hides the seek bar without notifying its listeners, so no brightness change is sent.
            mViewBinding.arcSeekBar.setVisibilityNoNotify(View.GONE)
        }
    }

    fun onWhiteLightProgress(progress: Int) {
        mDeviceId?.let { getMFgViewModel().updateChangeWhiteLightBrightness(it, progress) }
    }

    override fun onWhiteLightStatusChanged(deviceId: String, status: Boolean) {
        if (deviceId == mDeviceId) {
            // Passes whether the brightness bar is currently on screen along with the new status.
            getMFgViewModel().updateWhiteLightOnStatus(status, mViewBinding.arcSeekBar.visibility == View.VISIBLE)
            mViewBinding.viewFunctionLand.setWhiteLightOn(status)
        }
    }

    override fun onRefresh() {
        getMFgViewModel().startPlay()
    }

    override fun onRecord(view: View) {
        recordClick(view)
    }

    override fun onSnap(view: View) {
        mDeviceId?.let {
            val snapshotPathMap = PlayerUtils.getSnapshotPathMap(it)
            getMFgViewModel().screenShotWithCamId(it, snapshotPathMap, view)
        }
        // Runs even when mDeviceId is null and no snapshot was taken.
        goneFunctionDelay5s()
    }

    override fun overZoom(peak: Boolean) {
        showMonitorToastBottom(getString(if (peak) R.string.oa else R.string.pa))
    }

    override fun onResume() {
        super.onResume()
        // The first resume does not restart playback. Later resumes restart it only while isShow
        // is set.
        if (isShow && !isFirstInMonitor) {
            getMFgViewModel().startPlay()
        }
        // Cleared after the first resume, so only later resumes can restart playback.
        isFirstInMonitor = false
        MonitorCompoApiImpl.setMonitoringType(MonitoringType.SINGLE_MONITORING, mDeviceId)
        resumeVideoView()
    }

    override fun onVideoViewFilling(camId: Int, dir: Int) {
        Logger2.info(TAG, "onNormalFilling:$dir, camId:$camId")
        if (context == null || !isResumed) {
            Logger2.debug(TAG, "onVideoViewFilling.isResumed = false")
            return
        }
        val contact = DeviceUtils.getContactById(mDeviceId)
        // A null contact counts as having neither permission.
        val oldPermission = contact?.let { DevicePermissionUtils.isRestricted(it) } == true
        val mPermission2 = contact?.let { DevicePermissionUtils.canUseExtendedAccess(it) } == true
        mDeviceId?.let { deviceId ->
            val supportPtz = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtz(deviceId) == true
            val gunBallDevice = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(deviceId) == true
            val supportPtzWithCamId = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportPtzWithCamId(deviceId) == true
            val isDigitalGunBallDevice = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(deviceId) == true
            val isPor = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // In a three-camera split shown in portrait, swipes on the video never move the PTZ.
            if (threeCamPorSplit && isPor) {
                Logger2.info(TAG, "three cam split and is portrait, return")
                return
            }
            if (gunBallDevice) {
                // A gun-ball device without per-camera PTZ only accepts swipes from a nonzero
                // camId.
                if (!supportPtzWithCamId && camId == 0) {
                    Logger2.info(TAG, "not update gunball dev and camId is 0, return")
                    return
                }
                if (supportPtzWithCamId) {
                    // 直接传的camId
                    val ptzWithCamId = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(deviceId, camId) ?: 0
                    // A zero value, or no model-info service, means this camera has no PTZ, so the
                    // swipe is dropped.
                    if (ptzWithCamId == 0) {
                        Logger2.info(TAG, "device camId not support ptz")
                        return
                    }
                }
            }
            if (supportPtz && (mPermission2 || oldPermission)) {
                // Gun-ball devices always send camId 0. Otherwise the swiped camId is used only
                // for per-camera or digital gun-ball devices, else 0.
                val curCamId = if (supportPtzWithCamId || isDigitalGunBallDevice) {
                    if (gunBallDevice) 0 else camId
                } else {
                    0
                }

                if (supportPtzWithCamId && !gunBallDevice) {
                    val ptzWithCamId = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(deviceId, curCamId)
                    // Only the values 7, 5 and 3 let the command through. A null result also
                    // returns.
                    if (ptzWithCamId != 7 && ptzWithCamId != 5 && ptzWithCamId != 3) {
                        Logger2.info(TAG, "ptzWithCamId not support ptz deviceId:$deviceId, camId:$curCamId")
                        return
                    }
                }
                getMFgViewModel().shakeHead(deviceId, dir, curCamId, PenetrateShakeHead.TouchType.DOWN.type)
                val devSupportPtzNewAgreement = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.devSupportPtzNewAgreement(deviceId, curCamId) == true
                if (devSupportPtzNewAgreement) {
                    // 新协议需在按下 500ms 后补发抬起
                    MainScope().launch(c1_2.b()) {
                        // The UP is sent from a new MainScope, so it is not cancelled when the
                        // fragment stops.
                        delay(500)
                        getMFgViewModel().shakeHead(deviceId, dir, curCamId, PenetrateShakeHead.TouchType.UP.type)
                    }
                }
            } else {
                Logger2.debug(TAG, "device not have permission:${supportPtz},permission2:${mPermission2},oldPermission:${oldPermission}")
            }
        }
    }

    override fun shakeHead(deviceId: String, dir: Int, camId: Int, type: PenetrateShakeHead.TouchType) {
        mDeviceId?.let {
            // Drops any queued message 1004 so a pending one cannot fire after this direct shake
            // command.
            handler.removeMessages(1004)
            sendShakeHead(dir = dir, camId = camId, type = type.type)
        }
    }

    override fun showPtzControl(showPortrait: Boolean, showLandscape: Boolean) {
        mViewBinding.viewFunctionLand.setOnPtzControl(showPortrait)
        if (threeCamPorSplit) {
            Logger2.info(TAG, "VISIBLE por controlView:$showPortrait")
            mViewBinding.viewPtzChangeFocus.visibility = if (showPortrait) View.VISIBLE else View.GONE
        }
        // showPorPtz changes only when the landscape flag is set. A hidden control passes camId
        // -1.
        if (showLandscape) {
            showPorPtz = showPortrait
            mDeviceId?.let { deviceId ->
                showPtzWithCamId(showPortrait, if (showPortrait) getMFgViewModel().getSavePtzCamId(deviceId) else -1, deviceId)
            }
        }
    }

    override fun setCamPtzDir(singleDir: Int, directionParam: DirectionControlView.SupportDirection) {
        mViewBinding.viewFunctionLand.getPtzControlView().setDirection(singleDir, directionParam)
        mViewBinding.viewPtzChangeFocus.setDirection(singleDir, directionParam)
        enablePtz(singleDir)
    }

    override fun onVideoScale(scale: Float, directTouch: Boolean) {
    }

    fun setOnVideoViewDoubleClickListener(block: (List<VideoViewInfo>) -> Unit) {
        videoViewDoubleClick = block
    }

    fun quitFull() {
        val activity: Activity? = activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        goneFunctionDelay5s()
    }

    fun refreshNetworkIcon() {
        mViewBinding.viewFunctionLand.setSingleImg(getSingleImage())
    }

    override fun sendAckSuccess(deviceId: String) {
    }

    fun showErrorIssueIfContains(msg: String, keywords: Array<String>, display4G: Boolean) {
        // isFromApMode lives in the companion, so it applies to every instance of this fragment.
        if (isFromApMode) return
        for (item in keywords) {
            // The first matching keyword opens at most one window and returns. With no activity,
            // the loop goes on and nothing is shown.
            if (msg.contains(item)) {
                activity?.let { act ->
                    ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.createOrShowErrorIssueWindow(act, HelpIssueType.ISSUE_MONITOR, mDeviceId, display4G)
                    return
                }
            }
        }
    }
}
