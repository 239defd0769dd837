package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import app.captcha.CaptchaDialog
import app.componentlocator.ServiceLocator
import app.events.ReceiveChangeListener
import app.monitor.ui.VideoControlListener
import app.timer.CountDownHelper
import app.timer.WeakMessageHandler
import app.toast.Toaster
import com.gw.player.render.GwVideoView
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.LayoutCamId
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.utils.DeviceBatteryHelper
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.t_saas.bean.readonly.BatteryShowType
import com.landalia.widget_cloud_player.PlayerLayoutType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import monitor.control.PresetListener
import logging.Logger2
import text.StringFormatter

@Suppress("LocalVariableName", "RedundantIf")
class MonitorViewFragment: ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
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
    companion object {
        /**
         * The config is stored under "monitorConfig"; the reading side must use the same key, and
         * the config must be Serializable.
         */
        fun newInstance5(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val args = Bundle()
            args.putSerializable("monitorConfig", monitorConfig)
            val fragment = MonitorViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var countTimeDialog: CommonDialog? = null
    private var verificationCodeDialog: CaptchaDialog? = null

    var mDeviceId: String? = null
    private var isInVerticalFullScreen: (()->Boolean)? = null
    private var isShow = false
    private var threeCamPorSplit = false
    private var searchLocalDevDownTimer: CountDownTimer? = null

    private var countDownTimer: CountDownTimer? = null


    private lateinit var handler: WeakMessageHandler

    private fun showVerifyCodeDialog() {
        // Returns without a dialog when the fragment is not attached, and reuses nothing while a
        // captcha dialog is already showing.
        context?.let { context ->
            verificationCodeDialog?.let { dialog ->
                if (dialog.isShowing) return
            }

            verificationCodeDialog = CaptchaDialog.Builder(context).setResultListener(object :
                    CaptchaDialog.ResultListener {
                override fun onResult(success: Boolean) {
                    if (success) {
                        // A passed captcha refreshes the free monitor time; a failed one only
                        // shows a toast.
                        mFgViewModel.refreshFreeMonitorTime()
                    } else {
                        Toaster.showShortResAlt(R.string.verify_code_failed)
                    }
                }
            }).setActionListener(VerifyCodeActionListener()).show()
        }
    }

    /**
     * Builds an intent for this app's details page in system settings.
     */
    private fun skipSystemSetting(): Intent {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        return intent
    }


    private fun startMonitorAndInitUI(mDeviceId: String) {
        // Returns when the fragment is not attached.
        val context = context ?: return
        mFgViewModel.getChangeWhiteLightBrightness(mDeviceId)
        mFgViewModel.get4GDeviceProperties(mDeviceId)
        setTitle()
        val layoutType = getLayoutType(mDeviceId)
        mViewBinding.viewFunctionLand.setDeviceId(mDeviceId)
        // 竖屏功能布局
        mViewBinding.viewPorFunction.let {
            it.supportThreeCamChange(
                PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == layoutType || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == layoutType
            )
        }
        val userId = ServiceLocator.getInstance().get(AccountSPApi::class.java)?.userId ?: ""
        val mode = MonitorSPUtils.getInstance().getThreeCamPorViewMode(userId, mDeviceId)
        // The saved mode means opposite things per layout: three-video splits on 1, four-video
        // splits on 0, and every other layout never splits.
        threeCamPorSplit = if (getLayoutType(mDeviceId) == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER) {
            1 == mode
        } else if (getLayoutType(mDeviceId) == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
            0 == mode
        } else {
            false
        }
        visibleUIWithDeviceInfo(true)
        mViewBinding.viewPorFunction.changeThreeCamChange(getLayoutType(mDeviceId) == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER)
        mViewBinding.viewPorFunction.selectThreeCamChange(threeCamPorSplit)
        // Releases the previous players before starting, so a restart does not run two sets at
        // once.
        mFgViewModel.releasePlayer()
        mFgViewModel.startMonitor(context, mDeviceId) { videoViewList ->
            Logger2.info(
                "MonitorViewFragment",
                "startMonitor success, videoViewSize:${videoViewList.size}"
            )
            // Clears the old views and the view cache before adding the new list, or a restart
            // would duplicate views.
            mViewBinding.videoView.removeAllVideoView()
            mViewBinding.videoView.clearViewListCache()

            // The layout type is set before any view is added.
            mViewBinding.videoView.setPlayerLayoutType(getLayoutType(mDeviceId))
            videoViewList.forEach { videoView ->
                initVideoViewListener(mDeviceId, videoView)
                mViewBinding.videoView.addVideoView(videoView)
            }
            // 竖屏全屏模式进入
            if (isInVerticalFullScreen?.invoke() == true && videoViewList.isNotEmpty()) {
                enterVerticalFullScreen(videoViewList, videoViewList.first())
            }
            // Applied after all views are added, so the split mode covers every view.
            changeCamVideoViewType(threeCamPorSplit)
        }
        // 横屏功能界面
        mViewBinding.viewFunctionLand.setOnPtzControl(false)
        mViewBinding.viewFunctionLand.setOnChangeSize(true)
        // "== true" makes a missing API count as unsupported.
        val supportZoomFocusA = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.isSupportZoomFocusA(mDeviceId)==true
        mViewBinding.viewFunctionLand.supportChangeFocus(supportZoomFocusA)
        mViewBinding.viewPtzChangeFocus.setShowChangeFocus(supportZoomFocusA)
        val audioMode = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.getAudioMode(mDeviceId) ?: -1
        // A missing API gives -1, so call support is on only for audio mode 1.
        mViewBinding.viewFunctionLand.setSupportCall(audioMode == 1)
        mViewBinding.viewFunctionLand.supportExpel(DeviceCapabilityChecker.isExpelCtrlSupported(mDeviceId))
        mViewBinding.viewFunctionLand.supportLaser(DeviceCapabilityChecker.isLaserModeSupported(mDeviceId))
        initVideoViewType(mDeviceId)
        setDefaultDefinition(mDeviceId)
        setWorkMode(mDeviceId)
        showUIWithPermission(mDeviceId)
        setOperationData()
    }



    private fun startMoreThan15Schedule() {
        val apiApi = ServiceLocator.getInstance()[IApModeApi::class.java]
        // In AP mode nothing is scheduled and no existing timer or message is touched.
        if (apiApi?.isApMode() == true) {
            return
        }
        // Cancels the previous countdown and empties localDevs, so a restart does not keep results
        // from the last round.
        searchLocalDevDownTimer?.cancel()
        mFgViewModel.localDevs.clear()
        handler.removeMessages(1005)
        // Removes any pending 1005 first, so only one is ever queued, then posts it 15 minutes
        // (900000 ms) from now.
        handler.sendEmptyMessageDelayed(1005, 15 * 1 * 60 * 1000.toLong())
        // Runs for 15 min minus 1 min = 840000 ms with a 1000 ms interval, calling searchLocalDev
        // from the callback.
        searchLocalDevDownTimer = CountDownHelper.startCountDown(
            (15 * 60 * 1000 - 1 * 60 * 1000).toLong(),
            1000.toLong()
        ) { mFgViewModel.searchLocalDev() }
    }

    internal fun startTalk(requestPermission: Boolean = true) {
        // Does nothing once state is saved or while hidden, so no permission dialog is opened
        // then.
        if (!isShow || isStateSaved) {
            Logger2.info("MonitorViewFragment", "fragment not show")
            return
        }
        var isCall = false
        mDeviceId?.let {
            ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
                ?.let { devModelInfoApi ->
                    isCall = devModelInfoApi.getAudioMode(it) == 1
                }
        }
        val talkShow = isCall

        // The first callback always starts talk; the second starts it only in call mode.
        requestRecordAudioPermissionDialog(
            requestPermission,
            {
                if (talkShow) {
                    Toaster.showShortResAlt(R.string.call_mode_talk_tip)
                }
                mFgViewModel.startTalk(mDeviceId)
            },
            {
                if (talkShow) {
                    Toaster.showShortResAlt(R.string.call_mode_talk_tip)
                    mFgViewModel.startTalk(mDeviceId)
                }
            }
        )

    }

    private fun startTimeDown() {
        // Cancels any running countdown first, so only one timer ever drives the dialog.
        stopTimeDown()
        // 10 s in total with 1 s ticks; the message shows millisUntilFinished / 1000, e.g. 9500 ms
        // gives "9".
        countDownTimer = object : CountDownTimer(10 * 1000.toLong(), 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // With no activity attached the update is skipped.
                activity?.runOnUiThread {
                    if (countTimeDialog != null) {
                        countTimeDialog!!.setMessageText(
                            StringFormatter.format(
                                getString(R.string.countdown_seconds_format),
                                (millisUntilFinished / 1000).toString()
                            )
                        )
                    }
                }
            }

            override fun onFinish() {
                activity?.runOnUiThread {
                    if (countTimeDialog != null) {
                        countTimeDialog!!.dismiss()
                    }
                    mFgViewModel.stopPlay()
                    dismissCountDialog()
                    // The cloud schedule and play info are cleared on IO, off the UI thread.
                    MainScope().launch(Dispatchers.IO) {
                        CloudDataManager.updateCurPlaySchedule(null)
                        CloudDataManager.updatePlayInfo(null)
                    }
                }
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    private fun stopTimeDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Switches to Main because it touches views, so callers may use any dispatcher.
     */
    internal suspend fun swapViewWithLocalTopCamId() {
        withContext(Dispatchers.Main) {
            var deviceId = mDeviceId ?: return@withContext
            // 2路的在主线程
            if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType(deviceId)) {
                // With no saved top cam id nothing changes; otherwise the views swap only when the
                // shown top cam differs from the saved one.
                var _saveTopCamId = MonitorKvStore.getVideoViewType(deviceId) ?: return@withContext
                var topCamId = mViewBinding.videoView.topCamId
                Logger2.info("MonitorViewFragment", "topCamId:${topCamId}, _saveTopCamId:${_saveTopCamId}")
                if (topCamId != _saveTopCamId) {
                    mViewBinding.videoView.topBottomChange(true)
                }
                // 三路、四路
            } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType(deviceId) || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType(
                    deviceId
                )
            ) {
                var layoutCamIdList = MonitorKvStore.getThreeCameraLayout(deviceId)
                Logger2.info("MonitorViewFragment", "TYPE_THREE_VIDEO_PLAYER layoutCamIdList:${layoutCamIdList}")
                layoutCamIdList ?: return@withContext
                // A missing or unparsable layout leaves the views unchanged.
                val layoutCamId = GsonKit.fromJson(layoutCamIdList, LayoutCamId::class.java)
                    ?: return@withContext
                layoutCamId.layoutCamIdList ?: return@withContext
                // At least three ids are needed; a fourth is optional and passed as null when
                // absent. Entries must be Int.
                if (layoutCamId.layoutCamIdList!!.size > 2) {
                    mViewBinding.videoView.setDefaultCamWithView(
                        layoutCamId.layoutCamIdList!![0] as Int,
                        layoutCamId.layoutCamIdList!![1] as Int,
                        layoutCamId.layoutCamIdList!![2] as Int,
                        if (layoutCamId.layoutCamIdList!!.size > 3) layoutCamId.layoutCamIdList!![3] as Int else null,
                    )
                }
            } else {
                Logger2.info("MonitorViewFragment", "not support")
            }

        }
    }

    private fun unregistVideoViewListener() {
        for (videoView in mViewBinding.videoView.videoViewList) {
            if (videoView is GwVideoView) {
            }
        }
    }

    private fun updateBattery() {
        if (mDeviceId == null) {
            return
        }
        val _deviceInfo = mDeviceId!!
        val iDevModelInfoApi = ServiceLocator.getInstance()[IDevModelInfoApi::class.java]
        if (iDevModelInfoApi?.isSupportBattery(_deviceInfo) == true) {
            mViewBinding.viewFunctionLand.showBatteryView(true)
            Logger2.info("MonitorViewFragment", "updateBattery: " + DeviceBatteryHelper.getChargeStatus(_deviceInfo))

            val batteryApi = ServiceLocator.getInstance()[IDevModelInfoApi::class.java]
            // When the API is absent, these defaults apply: level 0, percentage display, 5 cells.
            val defaultLevel =
                batteryApi?.getDevBatteryLevel(
                    _deviceInfo
                ) ?: 0f
            val devBatteryShowTYpe =
                batteryApi?.getBatteryShowType(
                    _deviceInfo
                )
                    ?: BatteryShowType.PERCENTAGE
            val batteryCells =
                batteryApi?.getMaxCells(
                    _deviceInfo
                ) ?: 5

            // The level is truncated, e.g. 87.9 becomes 87.
            mViewBinding.viewFunctionLand.updateBattery(
                DeviceBatteryHelper.getChargeStatus(_deviceInfo),
                defaultLevel.toInt(),
                DeviceBatteryHelper.getBatteryColorRes(_deviceInfo),
                devBatteryShowTYpe,
                batteryCells
            )
        } else {
            mViewBinding.viewFunctionLand.showBatteryView(false)
        }
    }

}
