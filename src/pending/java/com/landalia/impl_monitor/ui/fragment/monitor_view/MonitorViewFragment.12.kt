package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.device3.DeviceInfo2
import app.floatwindow.FloatWindows
import app.monitor.ui.VideoControlListener
import app.timer.WeakMessageHandler
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.string_window.StringListPopupWindow
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_permission.PermissionUtils
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import com.landalia.widget_device_offline_prompt_dialog.OfflineTextDialog
import com.prinodex.component_modules.api_plugin.IPluginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import monitorcontrol.MonitorControlCallback
import monitorpage.MonitorPageCallback
import logging.Logger2

/**
 * Log tag shared by every log line in this fragment.
 */
private const val TAG = "MonitorViewFragment"

/**
 * Monitor screen for one device, mDeviceId. Callbacks about other devices are filtered by
 * comparing their id with mDeviceId, and most actions do nothing while mDeviceId is null.
 */
class MonitorViewFragment : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener, IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.PushCallback,
    MonitorControlCallback, MonitorPageCallback {
    private var searchLocalDevDownTimer: CountDownTimer? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and onStart,
     * onResume and onDestroyView all use it.
     */
    private lateinit var handler: WeakMessageHandler
    private var multiMonitorDeviceList: ArrayList<String>? = null
    private var isShow = false
    private var isUseLandPtz = false
    private var isFromMultiMonitor = false
    private var countDownTimer: CountDownTimer? = null
    private var startAudioCall = false
    private var startVideoCall = false
    private var clarityWindow: StringListPopupWindow? = null
    private var startRecord = false
    var mDeviceId: String? = null

    companion object {
        /**
         * The bundle key must match the one read in onParseParams, or every launch flag keeps its
         * default.
         */
        fun newInstance(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val bundle = Bundle()
            bundle.putSerializable("monitorConfig", monitorConfig)
            val fragment = MonitorViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // With no bundle or no config, all launch flags stay at their defaults and mDeviceId stays
        // null.
        val hashParams = bundle?.getSerializable("monitorConfig") as MonitorLaunchConfig?
        hashParams?.let {
            mDeviceId = it.deviceId
            startRecord = it.requestRecord
            isFromMultiMonitor = it.fromMultiViewActivity
            multiMonitorDeviceList = it.multiMonitorDeviceList
            startVideoCall = it.receiveVideoCall
            startAudioCall = it.receiveAudioCall
        }
    }

    override fun onSleepEnvironment(devId: String?, isSleepEnvironment: Boolean, inVoice: Boolean) {
        if (devId == mDeviceId) {
            getMViewBinding().viewSleepEnvCave.renderUI(isSleepEnvironment, inVoice)
        }
    }

    override fun onPanoramaModeSelect(clickView: View, position: Int) {
        selectPanoramaMode(position)
    }

    override fun onMute() {
        // Flips the current mute state: a muted stream is unmuted, and the other way round.
        mDeviceId?.run {
            getMFgViewModel().mute(
                !getMFgViewModel().isMute,
                this
            )
        }
        goneFunctionDelay5s()
    }

    override fun onFunctionClick(clickView: View, position: Int) {
        selectPanoramaMode(position)
    }

    override fun onEnterInfoClick(text: String?) {
        mDeviceId?.run {
            getMFgViewModel().goToV4g(this, text)
        }
    }

    override fun onDevUpdateClick() {
        mDeviceId?.run {
            Logger2.info(TAG, "onDevUpdateClick:$this")
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.obtainDevInfoWithDevId(this)
            if (contact != null) {
                ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(
                    AppBuildInfo.application,
                    contact,
                    isSoftUpdate = true
                )
            }
        }
    }

    override fun onDefinition(view: View) {
        // Runs goClarity on the main thread because it builds and shows a popup window.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                goClarity(view)
            }
        }
    }

    /**
     * Teardown order: pending handler messages go first, so the delayed return in onLandBackClick
     * cannot run on a destroyed view. Each GwVideoView is released before removeAllVideoView drops
     * the views from the container.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, "onDestroyView stop start")
        FloatWindows.removeFloat()
        getMFgViewModel().releasePlayer()
        getMFgViewModel().cancelFreeMonitorTimer()
        getMFgViewModel().onViewDestroy()
        handler.removeCallbacksAndMessages(null)
        clarityWindow?.dismiss()
        countDownTimer?.cancel()
        searchLocalDevDownTimer?.cancel()
        multiMonitorDeviceList?.clear()
        unregistVideoViewListener()
        for (view in getMViewBinding().videoView.videoViewList) {
            if (view is GwVideoView) {
                view.release()
            }
        }
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.removePassthroughMsgListener(this)
        getMViewBinding().videoView.removeAllVideoView()
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)
            ?.removeOnDeviceInfoChangedListener(this)
        ServiceLocator.getInstance().getService(ITDevUpdateApi::class.java)
            ?.removeDevUpdateCallBack(this)
        dismissUnSupportApModeDialog()
        dismissLoading()
        dismissProhibitDialog()
        // Passes false so that hiding an error dialog here never opens the phone page.
        hideErrorIssueIfContains(false)
        PermissionUtils.release()
        Logger2.info(TAG, "onDestroyView stop end")
    }

    override fun onDevMonitorError() {
        showMonitorErrorDialog()
    }

    override fun onDeviceBatteryChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            updateBattery()
        }
    }

    override fun onDeviceExpelChanged(deviceId: String) {
    }

    override fun onDeviceLaserChanged(deviceId: String) {
    }

    override fun onFormatSDResult(devId: String?, result: Int) {
        super<IGarveVikApi.GarveVikCallback>.onFormatSDResult(devId, result)
    }

    override fun onLongPressedDown(
        channel: Int,
        direction: Int,
        x: Int,
        y: Int
    ) {
        // Maps the control view's direction to the mode sent in shakeHead: 0→2, 1→1, 2→3, 3→0. Any
        // other direction is logged and still sent as -1.
        val realMode = when (direction) {
            0 -> 2
            1 -> 1
            2 -> 3
            3 -> 0
            else -> {
                Logger2.warn(TAG, "error Dir")
                -1
            }
        }
        Logger2.info(TAG, "ptz controlView pressed:$realMode")
        mDeviceId?.run {
            val list = getNotifyMonitorDataChangedListenerList(this)
            list.forEach {
                it.shakeHead(
                    this,
                    realMode,
                    channel,
                    PenetrateShakeHead.TouchType.DOWN
                )
            }
        }
    }

    override fun onLongPressedUp(
        channel: Int,
        direction: Int,
        x: Int,
        y: Int
    ) {
        // On release the mode is always 0, whatever direction was pressed.
        mDeviceId?.run {
            val list = getNotifyMonitorDataChangedListenerList(this)
            list.forEach {
                it.shakeHead(
                    this,
                    0,
                    channel,
                    PenetrateShakeHead.TouchType.UP
                )
            }
        }
        goneFunctionDelay5s()
    }

    override fun onMonitorGuideFinish(deviceId: String) {
        goneFunctionDelay5s()
    }

    override fun onNotifyWatchNumAndSpeed(watchNum: String, speed: CharSequence) {
        getMViewBinding().viewFunctionLand.setWatchSpeed(watchNum, speed)
    }

    override fun onPlayBack(eventInfo: EventInfo, showFull: Boolean, autoPlay: Boolean) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isShow gates startPhone, so the phone page only opens while this fragment is visible.
        isShow = !hidden
        if (hidden) {
            pauseVideoView()
            stopTalking()
            getMFgViewModel().stopPlay()
        } else {
            resumeVideoView()
            getMFgViewModel().startPlay()
            //用户第一次切回到显示已播放过的引导就去掉
            if (ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.haveShowLandGuide() == true) {
                getMViewBinding().videoView.showLandGuide(false)
            }
        }
    }

    override fun onLandBackClick() {
        if (isFromMultiMonitor) {
            // With no stored device list nothing happens, and the activity stays open in
            // landscape.
            multiMonitorDeviceList?.let { list ->
                // 延迟返回多画面监控页面
                handler.postDelayed({
                    ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                        ?.startMultiMonitorActivity(context, list)
                    activity?.finish()
                }, 333L)
            }
        } else {
            // A single-monitor screen only rotates back to portrait and does not leave.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDeletePreset(item: Int, positionIds: IntArray) {
        getMFgViewModel().deletePreset(item, positionIds)
    }

    private fun goClarity(view: View?) {
        // The smooth entry is offered only while the current definition is HD. FHD then takes
        // position 2 instead of 1.
        val haveHD = getMFgViewModel().definitionEnum == IPlayer.ClarityEnum.HD
        clarityWindow =
            StringListPopupWindow(view?.context as FragmentActivity)
        if (haveHD)
            clarityWindow?.addPos(
                view.context?.getString(R.string.setting_smooth),
                1,
                StringListPopupWindow.POSITION_TOP
            )
        clarityWindow?.addPos(
            view.context?.getString(R.string.fhd),
            if (haveHD) 2 else 1,
            StringListPopupWindow.POSITION_BOTTOM
        )
        clarityWindow?.addPos(
            view.context?.getString(R.string.hd),
            3,
            StringListPopupWindow.POSITION_BOTTOM
        )
        clarityWindow?.setOnButtonClick(object : StringListPopupWindow.OnButtonClickListener {
            override fun onClick(index: Int, text: String?) {
                // Click index 0 selects SMOOTH, 2 selects FHD and 3 selects HD. Any other index
                // changes nothing and only restarts the hide delay.
                when (index.toLong()) {
                    0L -> getMFgViewModel().loadDefinition(
                        view,
                        IPlayer.ClarityEnum.SMOOTH,
                        getMViewBinding().videoView.selectedVideoViewCamId
                    )

                    2L -> getMFgViewModel().loadDefinition(view, IPlayer.ClarityEnum.FHD,
                        getMViewBinding().videoView.selectedVideoViewCamId)

                    3L -> getMFgViewModel().loadDefinition(
                        view,
                        IPlayer.ClarityEnum.HD,
                        getMViewBinding().videoView.selectedVideoViewCamId
                    )

                }
                goneFunctionDelay5s()
            }

        })
        clarityWindow?.show(view)
    }

     fun hideErrorIssueIfContains(resumeAfterHide: Boolean) {
        if (!mDeviceId.isNullOrEmpty()) {
            getMFgViewModel().onIssueContains(mDeviceId, object :
                IMonitorIssueApi.PassThroughIssueCallback {
                override fun isContains(containFault: String?) {
                    // Acts only when the device's current issue is exactly "ErrorMessageDialog".
                    // The dialog callback is cleared so the hidden dialog keeps no listener.
                    if (containFault == "ErrorMessageDialog") {
                        getMViewBinding().viewDeviceErrorMessageDialog.hideError()
                        getMViewBinding().viewDeviceErrorMessageDialog.setCallback(null)

                        if (resumeAfterHide) {
                            startPhone()
                        }
                    }
                }
            })
        }
    }

    override fun stopTalking() {
        getMViewBinding().viewTalking.showRecord(
            false, ITalkManager.ALL_TALK
        )
        getMViewBinding().viewPorFunction.setTalking(false)
        getMViewBinding().viewFunctionLand.setTalking(false)
        for (i in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
            i.stopTalking()
        }
    }

    private fun startPhone() {
        // Needs both a network environment and a visible fragment. Otherwise the call page is
        // skipped without any notice.
        if (getMFgViewModel().isNetEnv && isShow) {
            CallPhoneAndAlarmActivity.startPhonePage(
                context, true, mDeviceId
            )
        }
    }

    override fun onExpelStatusChanged(deviceId: String, isOpen: Boolean, leftTime: String) {
        if (deviceId == mDeviceId)
            getMViewBinding().viewFunctionLand.setExpelOn(isOpen, leftTime)
    }

    override fun onLaserStatusChanged(deviceId: String, isOpen: Boolean) {
        if (deviceId == mDeviceId)
            getMViewBinding().viewFunctionLand.setLaserOn(isOpen)
    }

    override fun onFillChange(fill: Boolean, width: Int, height: Int) {
        Logger2.info(
            TAG,
            "Width" + getMViewBinding().videoView.width + width + " $width $height onFillChange:$fill"
        )
        getMViewBinding().viewFunctionLand.setFill(fill)
    }

    override fun onIoTViewFillingChange(fill: Boolean) {
        getMViewBinding().viewFunctionLand.setFill(fill)
    }

    override fun onFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        goneFunctionDelay5s()
    }

    override fun onPanoramaSelectChanged() {
        goneFunctionDelay5s()
    }

    override fun onStart() {
        super.onStart()
        // Drops any pending message 1004 whenever the fragment becomes started again.
        handler.removeMessages(1004)
    }

    override fun onResume() {
        super.onResume()
        playPhoneAndAlarmRing(true)
        Logger2.info(TAG, "onResume start")
        getMFgViewModel().clearUnSaveRecord(mDeviceId)
        //此处不考虑横竖屏的切换直接重新预览
        //isPlaying && !isPause 为上次停止播放时的标记
        //supportsPictureInPicture是否支持画中画
        Logger2.info(
            TAG,
            " mDeviceId:${getMFgViewModel().mDeviceId} isPlaying: ${getMFgViewModel().isPlaying} " +
                    "isPause: ${getMFgViewModel().isPause} supportsPictureInPicture: ${activity?.supportsPictureInPicture()}"
        )
        // && binds tighter than ||, so playback restarts when (isPlaying && !isPause), or the
        // activity supports picture-in-picture, or this fragment's float window is visible.
        if (getMFgViewModel()
                .isPlaying && !getMFgViewModel().isPause || activity?.supportsPictureInPicture() == true || FloatWindows.isVisible(
                MonitorViewFragment::class.java.name
            )
        ) {
            getMFgViewModel().startPlay()
        }

        resumeVideoView()
        // Function views are laid out again for the current orientation on every resume, because
        // rotation may have happened while paused.
        updateFunctionViewByLandScape(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        refreshPtzDirection()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handler.removeMessages(1004)
        }
        goneFunctionDelay5s()
        notifyWindowSecure()
        Logger2.info(TAG, "onResume end")
    }

    override val isFullScreen: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


    override fun onPtz(isUseLandPtz: Boolean) {
        this.isUseLandPtz = isUseLandPtz
        if (isUseLandPtz) {
            mDeviceId?.run {
                showPtzWithCamId(true, getMFgViewModel().getSavePtzCamId(this), this)
            }
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                handler.removeMessages(1004)
            }
        } else {
            getMViewBinding().videoView.showSelectViewCamId(
                -1
            ) { show: Boolean ->
                mDeviceId?.let {
                    showPtzWithCamId(show, getMFgViewModel().getSavePtzCamId(it), it)
                }
            }
            goneFunctionDelay5s()
        }
    }

    private fun showPtzWithCamId(show: Boolean, currentId: Int, devId: String) {
        val device = getAllGwDevice()?.getDeviceByWifi(devId)
        Logger2.debug("$TAG  解决kite防抖，调整到sn变化监听里 device = $device")
        // PTZ camera control and the focus view setup only apply to devices whose
        // multiConnectionType is P2P.
        val isSupport = device?.multiConnectionType == ConnectionType.P2P
        Logger2.info("$TAG kite 防抖 isSupport  $isSupport")
        if (isSupport) {
            val flag = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enableFocus(devId) == true
            getMViewBinding().viewPtzChangeFocus.visibility =
                if (getMViewBinding().videoView.videoViewShowSize > 1 && !flag) View.GONE else View.VISIBLE
            getMViewBinding().viewPtzChangeFocus.initCamId(currentId)
        }

        // This runs for every connection type, so with more than one video view the focus view
        // ends up GONE even if the line above made it VISIBLE.
        if (getMViewBinding().videoView.videoViewShowSize > 1) {
            getMViewBinding().viewPtzChangeFocus.visibility = View.GONE
        }
        if (isSupport) {
            val list = getNotifyMonitorDataChangedListenerList(devId)
            // Show is sent as 1 and hide as 0, along with the camera id.
            list.forEach { it.controlPtzCam(if (show) 1 else 0, currentId) }
        }
        goneFunctionDelay5s()
    }

    override fun onPtzClick(): Boolean {
        // Returns true when mDeviceId is null or no IDevModelInfoApi is registered. The
        // low-battery dialog appears only when the model API reports PTZ as disabled.
        var enablePtz = true
        mDeviceId?.run {
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
                enablePtz = it.enablePtz(this, 0)
            }
            Logger2.info(TAG, "onPtzClick() deviceId=$mDeviceId, enablePtz=$enablePtz")
            if (!enablePtz) {
                showLowBatteryDisableDialog()
            }
        }
        return enablePtz
    }

    override fun onPtzInfoChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            enablePtz(getMViewBinding().viewPtzChangeFocus.ptzCamId)
        }
    }

    override fun onEventScrollHeight(height: Float) {
        mDeviceId?.run {
            // Fold screens keep the video at full size. Because run is inline, this return leaves
            // onEventScrollHeight.
            if (DeviceInfo2.isFoldScreen(AppBuildInfo.application)) return
            // Scales from the top centre so the video shrinks upward. For example, a 1080 px wide
            // view gets pivotX = 540.
            getMViewBinding().videoView.pivotX = getMViewBinding().videoView.width / 2.0f
            getMViewBinding().videoView.pivotY = 0.0f
            // Skips the 500 ms animation and the relayout when the scale is already the requested
            // one.
            if (getMViewBinding().videoView.scaleY == height && getMViewBinding().videoView.scaleX == height) {
                return
            }
            getMViewBinding().videoView.animate().scaleX(height)
                .scaleY(height).setDuration(500).start()
            val layoutParams: ViewGroup.LayoutParams =
                getMViewBinding().clMonitorFunction.layoutParams
            // The function panel height follows the same factor. For example, a base height of 400
            // with height 0.5 gives 200 px.
            layoutParams.height = (getFunctionViewHeight(this) * height).toInt()
            getMViewBinding().clMonitorFunction.layoutParams = layoutParams
        }
    }

    override fun onDestroyActivity() {
        super.onDestroyActivity()
        activity?.finish()
    }

    private fun dismissLoading() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                getMViewBinding().llLoading.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Recording is not carried across a pause. The flag and both recording indicators are
        // reset before playback stops.
        startRecord = false
        getMViewBinding().viewFunctionLand.setRecording(false)
        getMViewBinding().viewPorFunction.setRecording(false)
        for (it in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
            it.stopTalking()
        }
        Logger2.info(TAG, "onPause start")
        getMFgViewModel().stopPlay()
        pauseVideoView()
        // Marks the component as not monitoring, so monitoring state reads false while paused.
        MonitorCompoApiImpl.setMonitoringType(MonitoringType.NOT_MONITORING)
        Logger2.info(TAG, "onPause end")
    }

    private fun showUIWithPermission(deviceId: String) {
        val isFullPermission = getMFgViewModel().isFullPermission(deviceId)
        val isFromFamilyVideo = getMFgViewModel().contactInfo(deviceId)?.isFromFamilyVideo() == true
        // Full permission shows record and talk unless the device comes from family video. Without
        // it, snapshot, record, cloud supply, stream switch and talk are all turned off.
        if (isFullPermission) {
            getMViewBinding().ivRecord.visibility =
                if (isFromFamilyVideo) View.GONE else View.VISIBLE
            getMViewBinding().viewPtzChangeFocus.isCloudSupplyEnable = true
            getMViewBinding().viewPorFunction.setRecord(
                isFromFamilyVideo, !isFromFamilyVideo
                        && ServiceLocator.getInstance().getService(IPlatformCompoApi::class.java)
                    ?.isFromStartPlatform(deviceId) == false
            )
            getMViewBinding().viewFunctionLand.setRecord(isFromFamilyVideo)
            getMViewBinding().videoView.setEnableTalk(
                !isFromFamilyVideo && getMFgViewModel().isSupportTalking(
                    deviceId
                )
            )
        } else {
            getMViewBinding().ivSnapshot.visibility = View.GONE
            getMViewBinding().ivRecord.visibility = View.GONE
            getMViewBinding().viewPtzChangeFocus.isCloudSupplyEnable = false
            getMViewBinding().viewPorFunction.setRecord(
                isRecord = false,
                isSwitchStream = false
            )
            getMViewBinding().viewFunctionLand.setRecord(record = false)
            getMViewBinding().videoView.setEnableTalk(isEnableTalking = false)
        }
        // Talk view rules: a non-owner that is restricted or from family video never sees it.
        // Otherwise it follows the intercom switch when talking is supported. When talking is not
        // supported, the switch is forced on and the view stays hidden.
        if (!getMFgViewModel().isItSelf(deviceId)
            && (getMFgViewModel().isRestricted(deviceId)
                    || isFromFamilyVideo)
        ) {
            getMViewBinding().viewTalking.visibility = View.GONE
        } else if (getMFgViewModel().isVoiceIntercomOn(deviceId)
            && getMFgViewModel().isSupportTalking(deviceId)
        ) {
            getMViewBinding().viewTalking.visibility = View.VISIBLE
        } else if (!getMFgViewModel().isVoiceIntercomOn(deviceId)
            && getMFgViewModel().isSupportTalking(deviceId)
        ) {
            getMViewBinding().viewTalking.visibility = View.GONE
        } else {
            getMFgViewModel().setVoiceIntercomSwitch(deviceId, true) // 兼容存量设备不上报"CC_Set_VoipCallEnable"
            getMViewBinding().viewTalking.visibility = View.GONE
        }
        getMViewBinding().ivPlay.visibility =
            if (getMFgViewModel().isRestricted(deviceId)) View.GONE else View.VISIBLE
        getMViewBinding().viewPorFunction.setCanPtz(
            !isFromFamilyVideo && !getMFgViewModel().isRestricted(deviceId)
        )
        getMViewBinding().viewPtzChangeFocus.setOnlyIoTPtz(
            !isFromFamilyVideo && !getMFgViewModel().isRestricted(deviceId)
        )
        // The whole VoIP check is skipped when IDevModelInfoApi is not registered. The false call
        // updates the portrait panel and the true call the landscape one. Both can only turn VoIP
        // off and never turn it back on.
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
            getMFgViewModel().isSupportVoipCall(
                deviceId,
                false,
                complete = { isSupportVoipCall ->
                    if (!isSupportVoipCall) {
                        getMViewBinding().viewPorFunction.setCanVoipCall(false)
                    }
                })
            getMFgViewModel().isSupportVoipCall(
                deviceId,
                true,
                complete = { isSupportVoipCall ->
                    if (!isSupportVoipCall) {
                        getMViewBinding().viewFunctionLand.setCanVoipCall(false)
                    }
                })
        }
    }

    override fun onDevUpdateStatusGot(code: Int, hasFix: Boolean) {
        Logger2.info("kestrel", "code=$code hasFix=$hasFix")
        // The update badge appears only for FOUND; every other code hides it.
        if (code == ITDevUpdateApi.DevUpdateCode.FOUND) {
            getMViewBinding().viewDeviceUpdate.ivUpdatable.visibility = View.VISIBLE
        } else {
            getMViewBinding().viewDeviceUpdate.ivUpdatable.visibility = View.GONE
        }
    }

    override fun onDevUpdateFinished(version: String?) {
    }

    override fun onDevUpdateNotify(msg: Int) {
    }

    override val isDebug: Boolean
        get() = false

    override fun onCruiseControlListChange(devId: String?, info: CruiseControlInfo?) {
        // Cruise lists are applied only while the landscape PTZ panel is in use. A missing camera
        // id becomes -1.
        if (isUseLandPtz) {
            Logger2.info(
                TAG,
                "onCruiseControlListChange $devId infoArray ${info?.rowList?.size}" + info
            )
            getMViewBinding().viewPtzChangeFocus.updateCruiseControl(
                devId,
                info?.rowList,
                info?.camInfo?.camId ?: -1
            )
        }

    }

    override fun onPresetChange(devId: String?, info: Preset?) {
        val presetList = ArrayList<Preset>()
        // A null preset leaves the focus view unchanged. A single preset is wrapped in a one-item
        // list.
        if (info != null) {
            presetList.add(info)
            getMViewBinding().viewPtzChangeFocus.updatePreset(
                devId,
                presetList,
                info?.camInfo?.camId ?: -1
            )
        }

    }

    override fun onSelectPreset(camId: Int, index: Int) {
        mDeviceId?.let {
            getMFgViewModel().setPreset(
                camId,
                index, 2, it
            )
        }

    }

    private fun showMonitorErrorDialog() {
        mDeviceId?.run {
            // No dialog is shown while the activity is finishing.
            if (isFinishing) {
                Logger2.info(TAG, "showMonitorErrorDialog: isFinishing, return")
                return
            }
            // Devices that support pet food get the server-error text; all others get the
            // server-check text. If the model API is missing, only an error is logged.
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPetFood(this)?.let {
                if (it) getMViewBinding().viewDeviceErrorMessageDialog.showError(
                    getString(R.string.com_dev_error_jlapp_serve), getString(
                        jwkj.app.jwkjlocalization.R.string.tap_to_again
                    ), DeviceErrorMessageDialog.MONITOR_SERVER_ERROR, false
                )
                else getMViewBinding().viewDeviceErrorMessageDialog.showError(
                    getString(R.string.com_dev_error_server_check), getString(
                        R.string.tap_to_again
                    ),
                    DeviceErrorMessageDialog.MONITOR_SERVER_ERROR,
                    false
                )
            } ?: Logger2.error(
                TAG,
                "showMonitorErrorDialog: Failed to find a registered implementation of IDevModelInfoApi."
            )
        }
    }


    /**
     * 低电量图标显示控制
     */
    private fun updateBattery() {
        mDeviceId?.let {
            Logger2.debug("$TAG OfflineAlert updateBattery ${ServiceLocator.getInstance().getService(IDevListApi::class.java)?.getLowBatteryDev()}")
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.let {
                val batteryInfo = it.getBatteryInfo(mDeviceId)
                getMViewBinding().viewBattery.updateBattery(batteryInfo)
                getMViewBinding().viewFunctionLand.updateBattery(
                    batteryInfo
                )
                // Besides updating both battery views, the battery percent is written to the
                // last-playback record. The percent may be null when no battery info exists.
                DeviceUtils.refreshLastPlayBackDataBase(mDeviceId, batteryInfo?.batteryPercent)
            }
        }

    }

    override fun onDeviceOfflineClick() {
        val context = context ?: return
        val deviceId = mDeviceId ?: return
        val api = ServiceLocator.getInstance().getService(IApModeApi::class.java)
        // Defaults when services are missing: not in AP mode, treated as the Prinodex app, feedback
        // entry shown, and an empty offline text list.
        val isApMode = api?.isApMode() ?: false
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val prinodexApp = pluginApi?.isPrinodexApp() ?: true
        val hiddenFeedback = pluginApi?.isHiddenFeedbackEnter() ?: false
        val textDialog = OfflineTextDialog(context, prinodexApp, !hiddenFeedback)
        val offlineText = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.getCurDevOfflineText(deviceId) ?: listOf()
        textDialog.setItems(offlineText)
        // The cancel button appears only in AP mode.
        textDialog.showCancel(isApMode)
        textDialog.setListener(OfflineItemClickListener(
            textDialog,
            prinodexApp,
            pluginApi,
            context,
            this,
            deviceId
        ))
        textDialog.show()

    }

    /**
     * 设备权限更新回调
     */
    override fun onPermissionUpdated(devPermissionUpdate: DevPermissionUpdateEvent) {
        // Compares the event's id as a string, so a null deviceId becomes "null" and never matches
        // a real id.
        val devId = devPermissionUpdate.deviceId.toString()
        if (devId == mDeviceId) {
            val hasFullPermission = DeviceUtils.findContact(devId)
                ?.let { DevicePermissionUtils.hasFullPermission(it) } ?: false
            val hasTalkPermission = DeviceUtils.findContact(devId)
                ?.let { DevicePermissionUtils.hasTalkPermission(it) } ?: false
            showUIWithPermission(devId)
            // Talk stays allowed only when the model supports it and the user holds full or talk
            // permission. An ongoing talk is stopped and its view hidden otherwise.
            val isSupportTalk = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.isSupportTalk(devId) == true && (hasFullPermission || hasTalkPermission)
            val isSupportVideoCall = DeviceCapabilityChecker.isVideoCallSupported(devId)
            if (!isSupportTalk && getMFgViewModel().isTalking()) {
                getMViewBinding().viewTalking.visibility = View.GONE
                getMFgViewModel().stopTalk(mDeviceId)
            }
            if (!isSupportVideoCall) {
                // Losing video-call support while a float window is shown stops the preview,
                // closes the camera and removes the window, in that order.
                if (FloatWindows.isVisible()) {
                    getMFgViewModel().stopPreview(devId)
                    getMFgViewModel().closeCamera(devId)
                    FloatWindows.removeFloat()
                }
            }
        }
    }

}
