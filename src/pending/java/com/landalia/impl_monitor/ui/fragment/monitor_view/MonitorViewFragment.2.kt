package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.DrawableRes
import app.app.AppBuildInfo
import com.gw.player.entity.GwRect
import com.gw.player.render.GwVideoView
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.dialogx.ConfirmDialogBuilder
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.device3.DeviceInfo2
import app.events.ReceiveChangeListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.c1_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import logging.Logger2
import app.account7.PluginApiCheck
import monitor.control.PresetListener
import app.timer.WeakMessageHandler
import app.toast.Toaster
import app.utils.DensityUtils
import app.monitor.ui.VideoControlListener

/**
 * 视频监控页面的视频播放界面
 */
class MonitorViewFragment : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener, IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.PushCallback,
    PresetListener, ReceiveChangeListener {

    companion object {
        private const val TAG = "MonitorViewFragment"

        // 延迟隐藏功能栏的消息
        private const val HANDLER_WHAT_HIDE_FUNCTION = 1004

        fun newInstance(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val bundle = Bundle()
            // This key has to match the one used when the arguments are read back.
            bundle.putSerializable("monitorConfig", monitorConfig)
            val fragment = MonitorViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    var mDeviceId: String? = null

    private lateinit var handler: WeakMessageHandler

    private val managerChildVM: ChildVMManagerVM by lazy { ChildVMManagerVM() }

    private var prohibitMonitorDialog: ConfirmDialogBuilder? = null

    // 倒计时dialog
    private var countTimeDialog: CommonDialog? = null

    private var loadingDialog: LoadingDialog? = null

    private var showPorPtz = false

    // 是否使用横屏的方向盘，true表示横屏，false表示竖屏
    private var isUseLandPtz = false

    // 是否正在对讲
    private var isTalking = false

    private var isRecording = false

    private var threeCamPorSplit = false

    private var unSupportApModeDialog: ConfirmDialogBuilder? = null

    /**
     * 延迟 5 秒隐藏功能栏
     */
    private fun goneFunctionDelay5s() {
        val currentContext = context ?: return
        // Nothing is hidden automatically until the playback guide has been shown.
        if (!MonitorSPUtils.getInstance().isVideoPlayGuideShown()) {
            return
        }
        // Drops any pending hide first, so at most one delayed hide is queued. The early return
        // below then also cancels a hide that was already scheduled.
        handler.removeMessages(HANDLER_WHAT_HIDE_FUNCTION)
        val configuration = currentContext.resources.configuration
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if ((isLandscape && isUseLandPtz) || isRecording || isTalking) {
            Logger2.info(
                TAG,
                "orientation:" + configuration.orientation + ", isUseLandPtz:" + isUseLandPtz + "," +
                        "isRecording:" + isRecording + ",isTalking:" + isTalking
            )
            // 横屏使用按钮方向盘、正在录像或者对讲时不隐藏
            return
        }
        handler.sendEmptyMessageDelayed(HANDLER_WHAT_HIDE_FUNCTION, 5 * 1000L)
    }

    /**
     * 视频通话时，清晰度高于标清则切换为列表中的第二项清晰度
     */
    private fun checkCamResolution() {
        val deviceId: String = this.mDeviceId ?: return
        val currentClarity = mFgViewModel.currentDefinition
        Logger2.info(TAG, "checkCamResolution, currentDefinition: $currentClarity")
        // Only runs above SD. It takes the second entry of the clarity list, and only a successful
        // switch is saved as the default and announced with a toast.
        if (currentClarity > VideoDefinition.SD.definition) {
            val clarityList = (this.mFgViewModel as MonitorViewVM).clarityItemList
            if (clarityList.isNullOrEmpty()) return
            val desDefinition = clarityList[1].definition
            (this.mFgViewModel as MonitorViewVM).changeDefinition(desDefinition.definition) { success ->
                if (success) {
                    Logger2.info(
                        TAG,
                        "Video call resolution switched successfully, definition = $desDefinition"
                    )
                    setDefaultDefinition(deviceId, desDefinition.definition, true)
                    Toaster.showShortResAlt(R.string.Re)
                }
            }
        }
    }

    private fun dismissUnSupportApModeDialog() {
        unSupportApModeDialog?.dismiss()
        unSupportApModeDialog = null
    }

    private fun exitMonitorAndApMode(deviceId: String) {
        if (DeviceUtils.isSpecialCameraDevice(deviceId, true)) {
            // The dialog appears at once, while playback stops one second later on the coroutine.
            MainScope().launch(c1_2.b()) {
                delay(1000)
                mFgViewModel.stopPlay()
            }
            showUnSupportApModeDialog()
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    private fun enableVideoViewGesture(enable: Boolean) {
        val videoList = (this.mViewBinding as FragmentMonitorViewBinding).videoView.getVideoViewList()
        for (tmpView in videoList) {
            // Only GwVideoView children take the gesture setting, and other views in the list are
            // left as they are.
            if (tmpView is GwVideoView) {
                tmpView.setGestureEnabled(enable)
            }
        }
    }

    private fun dismissCountDialog() {
        countTimeDialog?.dismiss()
    }

    private fun clickVideoView(tmpView: GwVideoView) {
        // The view tag must be an Int camera id. The PTZ only shows for PTZ types 3, 5 or 7, and
        // only when a portrait or landscape PTZ is already in use.
        if ((mViewBinding as FragmentMonitorViewBinding).videoView.clickVideoView(tmpView.tag as Int)) {
            videoViewClick()
            val deviceId = mDeviceId
            deviceId?.let { deviceId ->
                val tmpCamId = tmpView.tag as Int
                Logger2.info(TAG, "clickVideoView camId:$tmpCamId , deviceId:$deviceId")
                val ptzType = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getPtzWithCamId(deviceId, tmpCamId)
                if (ptzType == 7 || ptzType == 5 || ptzType == 3) {
                    Logger2.info(
                        TAG,
                        "showPorPtz:$showPorPtz, isUseLandPtz:$isUseLandPtz"
                    )
                    if (showPorPtz || isUseLandPtz) {
                        this.showPtzWithCamId(true, tmpCamId, deviceId)
                    }
                }
            }
        }
    }

    private fun getFunctionViewHeight(mDeviceId: String): Int {
        val isOneMoreCamDev =
            DeviceUtils.isSpecialCameraDevice(mDeviceId, true)
        val videoCount =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.getDevVideoCount(mDeviceId) ?: 1
        val isPanoDev =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)?.isPanoDev(mDeviceId) ?: false
        Logger2.info(
            TAG,
            "oneMoreCamDev:$isOneMoreCamDev, videoCount:$videoCount, panoDev:$isPanoDev"
        )
        // Heights are integer math on the screen width, multiplied before dividing to keep
        // precision. With a width of 1080: four or more videos give 2430 when split, otherwise
        // 607. Three videos give 1822 when split, otherwise 911 plus 5dp.
        return if (videoCount >= 4) {
            if (threeCamPorSplit) DensityUtils.getScreenWidth(AppBuildInfo.application) * 36 / 16 else DensityUtils.getScreenWidth(
                AppBuildInfo.application
            ) * 18 / 32
        } else if (videoCount == 3) {
            if (threeCamPorSplit) {
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 27 / 16
            } else {
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 27 / 32 + DensityUtils.dp2px(
                    AppBuildInfo.application,
                    5F
                )
            }
        } else {
            // With fewer than three videos, a special camera device is 16:9 in landscape (1080
            // gives 607) and twice that in portrait (1215). A panorama device is square, and
            // everything else is 16:9.
            if (isOneMoreCamDev) {
                if (DeviceInfo2.isLandscape(AppBuildInfo.application))
                    DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
                else
                    DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 8
            } else if (isPanoDev) {
                DensityUtils.getScreenWidth(AppBuildInfo.application)
            } else {
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
            }
        }
    }

    private fun dismissProhibitDialog() {
        this.prohibitMonitorDialog?.dismiss()
        this.prohibitMonitorDialog = null
    }

    private fun enableFunction(enable: Boolean) {
        (mViewBinding as FragmentMonitorViewBinding).viewFunctionLand.setEnabled(enable)
        (mViewBinding as FragmentMonitorViewBinding).viewPorFunction.setEnabled(enable)
    }

    private fun go2IssueWeb() {
        val iPluginApi = ServiceLocator.getInstance()
            .getService<IPluginApi>(IPluginApi::class.java)
        // The plugin help page is preferred. The web fallback needs a device id, a server URL and
        // a timed URL, and quietly does nothing if any of them is null.
        if (!PluginApiCheck.isPrinodexApp(iPluginApi)) {
            iPluginApi?.openHelperPage(
                this@MonitorViewFragment.mDeviceId,
                HelpIssueType.ISSUE_MONITOR.value
            )
            return
        }
        val deviceId = this.mDeviceId ?: return
        val webServerUrl = ServiceLocator.getInstance()
            .getService<IDebugApi>(IDebugApi::class.java)?.getWebServerUrl() ?: return
        // 获取url，并打开webview
        val faqUrl = webServerUrl.getTimedUrl(
            HelpIssueType.ISSUE_MONITOR.value,
            deviceId,
            System.currentTimeMillis() / 1000
        ) ?: return
        ServiceLocator.getInstance()
            .getService<IWebViewApi>(IWebViewApi::class.java)
            ?.startWebActivity(
                AppBuildInfo.application,
                faqUrl,
                deviceId,
                canShare = true
            )
    }

    private fun filterCanScrollPtz(view: GwVideoView, direction: Int): Boolean {
        val moveBorder: GwRect? = view.moveBorder
        val top = moveBorder?.top ?: 0
        val bottom = moveBorder?.bottom ?: 0
        val left = moveBorder?.left ?: 0
        val right = moveBorder?.right ?: 0
        // Directions 0..3 map to the right, left, top and bottom borders. Scrolling is allowed
        // only when that border flag equals 1. A null moveBorder reads as all zeros, so every
        // direction is refused.
        return when (direction) {
            0 -> right == 1
            1 -> left == 1
            2 -> top == 1
            3 -> bottom == 1
            else -> false
        }
    }

    /**
     * Maps an angle in degrees to a quarter-turn value. 0..45 and 316 and up give 90, 46..135 give
     * 180, 136..225 give 270, and 226..315 give 360. Negative angles skip every range and also end
     * at 90.
     */
    private fun getDegree(angle: Int): Int {
        if (angle >= 0 && angle < 46 || angle > 315) {
            return 90
        }

        if (46 <= angle && angle < 136) {
            return 180
        }

        if (136 <= angle && angle < 226) {
            return 270
        }

        if (226 <= angle && angle < 316) {
            return 360
        }
        return 90
    }

    @DrawableRes
    private fun getSingleImage(): Int? {
        val devId = mDeviceId ?: return null
        // Connect types 1, 2 and 3 pick a wired, Wi-Fi or 4G signal icon. Any other type, or a
        // missing service, returns null.
        val connectType = ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
            ?.getDevConnectType(devId)
        if (connectType == 2) {
            return getWifiSingle(devId)
        }
        if (connectType == 3) {
            return get4GSingle(devId)
        }
        if (connectType == 1) {
            return R.drawable.l1
        }
        return null
    }


    @DrawableRes
    private fun getWifiSingle(devId: String): Int {
        val wifiSignal =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.getWifiSignal(devId) ?: 0
        // Below 0 or above 66, the strongest icon is used. A missing service reads as 0, the
        // weakest.
        if (wifiSignal in 0..33) {
            return R.drawable.G0
        } else if (wifiSignal in 34..66) {
            return R.drawable.I0
        } else {
            return R.drawable.K0
        }
    }

    /**
     * 4G 信号图标
     * @param devId
     */
    @DrawableRes
    private fun get4GSingle(devId: String): Int {
        val wifiSignal =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.getWifiSignal(devId) ?: 0
        // Also reads getWifiSignal, with four bands split at 25, 50 and 75.
        if (wifiSignal < 25) {
            return R.drawable.w0
        } else if (wifiSignal < 50) {
            return R.drawable.y0
        } else if (wifiSignal < 75) {
            return R.drawable.A0
        }
        return R.drawable.C0
    }

    private fun getLayoutType(mDeviceId: String): PlayerLayoutType {
        val videoCount =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.getDevVideoCount(mDeviceId) ?: 1
        val isGumBall =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.isDigitalGunBallDevice(mDeviceId) ?: false
        val isCloseUp =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.isOpenCloseUpScreen(mDeviceId) ?: false
        val isPanoDev =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)?.isPanoDev(mDeviceId) ?: false
        // Only exact counts of 2, 3 and 4 get a multi-video layout. Any other count, including the
        // default of 1 when the service is absent, falls to the else branch. There, a gun-ball
        // device with close-up on still uses the two-video layout.
        return when (videoCount) {
            2 -> {
                PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER
            }
            3 -> {
                PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER
            }
            4 -> {
                PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER
            }
            else -> {
                if (isGumBall && isCloseUp) {
                    PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER
                } else if (isPanoDev) {
                    PlayerLayoutType.TYPE_PANORAMA_PLAYER
                } else PlayerLayoutType.TYPE_NORMAL
            }
        }
    }

    private fun enablePtz(camId: Int) {
        val devId = mDeviceId ?: return
        // If the model service is missing, PTZ stays enabled.
        val enable = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enablePtz(devId, camId) ?: true
        (mViewBinding as FragmentMonitorViewBinding).run {
            viewFunctionLand.enablePtz(enable)
            viewPtzChangeFocus.isEnabled = enable
        }
    }
}
