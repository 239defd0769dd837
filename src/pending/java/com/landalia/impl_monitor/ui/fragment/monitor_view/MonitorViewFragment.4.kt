package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.stats.StatsTracker
import com.gw.player.render.GwVideoView
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.common.TopImageDialog
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.ZoomInfoType
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingInfo
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.lib_permission.PermissionUtils
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.view_page_dialog.ViewPagerWhitePopoverDialog
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.seekbar.ArcSeekBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.monitor.ui.VideoControlListener
import app.app.AppBuildInfo
import app.events.ReceiveChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.timer.WeakMessageHandler
import q7.Logger
import app.componentlocator.ServiceLocator
import monitor.control.PresetListener

class MonitorViewFragment : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener, IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.PushCallback, PresetListener,
    ReceiveChangeListener {

    var mDeviceId: String? = null

    private lateinit var handler: WeakMessageHandler

    private var addWhiteDialog: ViewPagerWhitePopoverDialog? = null

    private var permissionDialog: TopImageDialog? = null

    private var voicePermissionDialog: TopImageDialog? = null

    companion object {
        @JvmStatic
        fun newInstance(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val args = Bundle()
            // Key "monitorConfig" is the one the fragment's arguments are read under.
            args.putSerializable("monitorConfig", monitorConfig)
            val fragment = MonitorViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Child view models are scoped to the hosting activity.
    private fun managerChildVMOwner(): ViewModelStoreOwner = requireActivity()

    private fun initVideoViewType(deviceId: String) {
        mViewBinding.run {
            videoView.visibleChangeIcon(false)
            viewFunctionLand.setSupportChangeSize(
                DeviceUtils.isSpecialCameraDevice(deviceId, true),
                getLayoutType(deviceId) == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER
            )
        }
    }

    private fun onVideoViewSwapped(fromCamId: Int?, toCamId: Int?) {
        // A swap is ignored unless both camera ids are known. The in-memory swap happens before
        // the layout is saved off the main thread.
        if (fromCamId != null && toCamId != null) {
            mFgViewModel.swapVideoView(fromCamId, toCamId)
            mDeviceId?.let { deviceId ->
                MainScope().launch(Dispatchers.IO) {
                    mFgViewModel.saveThreeLayoutCam(deviceId, mViewBinding.videoView.videoViewList)
                }
            }
        }
    }

    private fun onLandZoomChanged(progress: Int) {
        mDeviceId?.let { deviceId ->
            val supportLocalZoom =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getSupportZoomWCamIds(deviceId)
                    ?.isNotEmpty() == true
            // Landscape zoom is forwarded only for devices reporting zoom-W camera ids, always as
            // camera 0 and not as a touch-up. A missing service counts as unsupported.
            if (supportLocalZoom) {
                mFgViewModel.updateZoomViewInfo(false, 0, progress)
            }
        }
    }

    private fun onBigCamZoomChanged(progress: Int) {
        // Big-camera zoom is always reported as a touch-up.
        val bigCamId = mViewBinding.videoView.bigCamId
        mFgViewModel.updateZoomViewInfo(true, bigCamId, progress)
    }

    private fun onSoundModeClick(view: View) {
        showSoundModeWindow(view)
    }

    private fun onTalkingInfoChanged(info: MonitorTalkingInfo) {
        mFgViewModel.updateViewTalkingInfo(info)
    }

    @SensorsDataInstrumented
    private fun onPtzGuideCloseClick(view: View) {
        closePtzGuide()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onTopBottomChanged() {
        Logger.info("MonitorViewFragment", "addOnTopBottomChangeListener")
        mDeviceId?.let { deviceId ->
            if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType(deviceId)) {
                mFgViewModel.saveTopCamId(deviceId, mViewBinding.videoView.topCamId)
            } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType(deviceId)
                || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType(deviceId)
            ) {
                mFgViewModel.saveThreeLayoutCam(deviceId, mViewBinding.videoView.videoViewList)
            }
            addSeekBar(deviceId)
        }
    }

    private fun onVideoViewZoomChanged(touchUp: Boolean, camId: Int, progress: Int) {
        mFgViewModel.updateZoomViewInfo(touchUp, camId, progress)
    }

    private fun onLandGuideFinish() {
        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.showLandGuideFinish()
    }

    private fun onArcSeekBarVisibilityChanged(bar: ArcSeekBar?, visibility: Int) {
        // A null bar throws here.
        mFgViewModel.setArcSeekBarVisibility(bar!!, visibility)
    }

    // Mirrors another seek bar's visibility change without notifying back.
    private fun syncArcSeekBarVisibility(bar: ArcSeekBar, change: Pair<ArcSeekBar, Int>) {
        val (changedBar, visibility) = change
        // The bar that reported the change is skipped, so the change is not applied to it again.
        if (changedBar != bar) {
            bar.setVisibilityNoNotify(visibility)
        }
    }

    private fun onRenderModeChanged(change: Pair<String, Int>) {
        val (deviceId, mode) = change
        Logger.info("MonitorViewFragment", "viewRenderModeV.change($deviceId,$mode)")
        // Render mode reaches only camera 0's view, and only when it is a GwVideoView. The
        // panorama control is updated regardless.
        val videoView = mViewBinding.videoView.getVideoViewWithCamId(0)
        if (videoView is GwVideoView) {
            videoView.setRenderMode(PlayerUtils.getRenderMode(mode))
        }
        mViewBinding.viewFunctionLand.pmlModeLand().setPanoramaMode(mode)
    }

    private fun onCameraSettingResult(activity: FragmentActivity, result: ActivityResult) {
        // Once camera access is granted, audio is requested next, and the preview is added whether
        // audio is granted or denied. While the camera is still denied, the dialog stays open.
        if (PermissionUtils.hasPermission(activity, "android.permission.CAMERA")) {
            requestRecordAudioPermissionDialog(
                onGranted = { addCamPreview(activity) },
                onDenied = { addCamPreview(activity) }
            )
            permissionDialog?.dismiss()
        }
    }

    private fun onRecordAudioSettingResult(activity: FragmentActivity, result: ActivityResult) {
        // Talk starts only if audio permission is now granted. Otherwise the dialog stays open.
        if (PermissionUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            mFgViewModel.startTalk(mDeviceId)
            voicePermissionDialog?.dismiss()
        }
    }

    private fun isLocalNetDev(): Boolean {
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode()
        // AP mode counts as local without consulting the device list.
        if (isApMode == true) {
            return true
        }
        Logger.info("MonitorViewFragment", "localNetDevList:${mFgViewModel.localDevs}")
        mFgViewModel.localDevs.forEach {
            // Matching compares the string form of deviceID with mDeviceId, so a null mDeviceId
            // never matches.
            if (it.deviceID.toString() == mDeviceId) {
                return true
            }
        }
        return false
    }

    @SensorsDataInstrumented
    private fun onApplyWhiteListClick(activity: FragmentActivity, view: View) {
        // The whitelist is applied and reported as "1" only when a device id exists. Cancel
        // reports "2".
        mDeviceId?.let { deviceId ->
            mFgViewModel.applyWhiteList(deviceId, activity)
            StatsTracker.reportWhiteListClick("1")
            addWhiteDialog?.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCancelWhiteListClick(view: View) {
        StatsTracker.reportWhiteListClick("2")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onPresetAdded(callback: (Boolean) -> Unit, success: Boolean) {
        callback(success)
    }

    private fun onCloseUpScrollChanged(canScroll: Boolean) {
        canScrollPtz(canScroll)
    }

    private fun onPtzScrollChanged(canScroll: Boolean) {
        canScrollPtz(canScroll)
    }

    private fun openMultiMonitor(deviceIds: ArrayList<String>) {
        // The host activity is finished before the multi-monitor screen starts, which receives the
        // current device id.
        activity?.finish()
        ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)
            ?.startMultiMonitorActivity(AppBuildInfo.application, deviceIds, mDeviceId)
    }

    private fun onSeekProgressChanged(
        touchUp: Boolean,
        camId: Int,
        progress: Int,
        zoomInfoType: ZoomInfoType
    ) {
        Logger.info(
            "MonitorViewFragment",
            "onSeekProgressChanged(touchUp:$touchUp，camId:$camId,progress:$progress)"
        )
        // Any pending 1004 message is dropped on every progress change, and only a touch-up
        // reaches goneFunctionDelay5s.
        handler.removeMessages(1004)
        if (touchUp) {
            goneFunctionDelay5s()
        }
        // With no device id, zoom handling is skipped, but the message removal and delay above
        // still run.
        mDeviceId?.run {
            if (touchUp) {
                Logger.info("MonitorViewFragment", "seekZoom onProgressChanged:$progress，touchUp:$touchUp")
            }
            val supportLocalZoom =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getSupportZoomWCamIds(this)
                    ?.isNotEmpty() == true

            val supportZoom =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportZoom(this)
                    ?: false

            val minZoom = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getMinZoom(this)
                ?: 0f

            // Device zoom takes precedence over local zoom-W. If neither is supported, only the
            // message removal and logging happen.
            if (supportZoom) {
                val focalLengthMax = 10

                val progressWithMax = progress.toFloat()

                val focalLengthMin = 1f

                // Toast value maps progress linearly onto 1.0X–10.0X: 0 gives 1.0X, 10 gives 5.5X,
                // 20 gives 10.0X.
                val focalLengthCurrent = progressWithMax / (2 * focalLengthMax) * 9 + focalLengthMin

                val result = String.format("%.1fX", focalLengthCurrent)

                showMonitorToastCenter(result)

                if (touchUp) {
                    // Scale sent to the view is 1 + progress / 10, so progress 10 gives 2.0 and
                    // progress 20 gives 3.0. It is applied only on touch-up, while the toast
                    // updates on every change.
                    val factor = 1 + progress / focalLengthMax.toFloat()
                    val videoView = mViewBinding.videoView.getVideoViewWithCamId(camId)
                    if (videoView is GwVideoView) {
                        videoView.setScale(factor)
                    }

                    mViewBinding.videoView.setSeekZoomProgress(camId, progress)

                    mFgViewModel.updateCameraZoomInfo(mDeviceId ?: "", camId, factor)
                }

            } else if (supportLocalZoom) {
                // Label is minZoom plus a tenth of progress. With minZoom 1.0 and progress 25 it
                // reads "3.5x". A missing service gives minZoom 0.
                val thumbText: String =
                    (minZoom + progress / 10.0f).toString() + "x"

                if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.isShowZoomFocusW(this) == true
                ) {
                    showMonitorToastCenter(thumbText)
                }
                mViewBinding.viewFunctionLand.setThumbTxt(thumbText)
                mViewBinding.viewFunctionLand.setSeekZoomProgress(progress)
                mViewBinding.videoView.run {
                    setThumbTxt(camId, thumbText)
                    setSeekZoomProgress(camId, progress)
                }
                if (touchUp) {
                    val zoomW = minZoom + progress / 10.0f
                    // Only a touch-up sends the zoom to the device. On completion the labels are
                    // replaced by the zoom the device reports, shown as 0 when that is
                    // unavailable.
                    mFgViewModel.changeFocusZoom(
                        this,
                        zoomW,
                    ) {
                        Logger.info("MonitorViewFragment", "changeFocusZoom success:$it")
                        val weakZoom =
                            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                                ?.getFocusZoomWCurrentZoom(this)
                        val zoomWCurrentZoom = scaleFloat(weakZoom ?: 0f)
                        val showW = "${zoomWCurrentZoom}x"
                        mViewBinding.viewFunctionLand.setThumbTxt(showW)
                        mViewBinding.viewFunctionLand.setSeekZoomProgress(progress)
                        mViewBinding.videoView.setThumbTxt(camId, showW)
                        mViewBinding.videoView.setSeekZoomProgress(camId, progress)

                        mFgViewModel.updateCameraZoomInfo(
                            mDeviceId ?: "",
                            camId,
                            zoomWCurrentZoom
                        )
                    }
                }
            }
        }
    }

    private fun onVideoCallDefinitionReady(deviceId: String, success: Boolean) {
        if (success) {
            setDefaultDefinition(deviceId)
        }
    }
}
