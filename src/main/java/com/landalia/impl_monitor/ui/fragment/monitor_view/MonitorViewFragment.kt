/*
 * Runs the live monitor screen for one device. It starts playback through its view model, places
 * the returned video views into a multi-camera player, and drives the portrait and landscape
 * control bars, zoom bars, pan-tilt control, talk, recording, video call, definition switching and
 * white light. User input arrives through the listener interfaces the class implements and through
 * view callbacks wired in initView. Most of it becomes calls on mFgViewModel or on the listeners
 * from getNotifyMonitorDataChangedListenerList, and results come back through the LiveData
 * observed in initLiveData and through callbacks such as onPlaying and startTalking. A
 * WeakMessageHandler runs timed work by message code: hiding toasts, hiding the bars after five
 * seconds, record-time ticks, repeated pan-tilt commands, and the 1-minute and 15-minute prompts.
 * mDeviceId is the key for every lookup and most methods do nothing while it is null; it is read
 * in onParseParams and replaced in onChangeMonitorDevice.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import app.context.AppContextHolder
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import com.gw.player.render.GwVideoView
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.common.CommonDialog
import com.landalia.common.TopImageDialog
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.dialogx.ConfirmDialogBuilder
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.CameraZoomInfo
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.entity.ZoomType
import com.landalia.impl_monitor.ui.dialogs.Dismissible
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.string_window.StringListPopupWindow
import com.landalia.lib_permission.PermissionUtils
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.view_page_dialog.ViewPagerWhitePopoverDialog
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_cloud_player.PlayerViewType
import app.captcha.CaptchaDialog
import app.componentlocator.ServiceLocator
import dialog.CommDialog
import app.events.ReceiveChangeListener
import app.floatwindow.FloatWindows
import ui.loading.LoadingDialog
import logging.Logger2
import app.timer.WeakMessageHandler
import monitor.control.PresetListener
import app.toast.Toaster
import app.utils.DensityUtils
import app.monitor.ui.VideoControlListener
import androidx.annotation.DrawableRes
import app.app.AppBuildInfo
import com.gw.player.entity.GwRect
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.device3.DeviceInfo2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.account7.PluginApiCheck
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_cloud_quatemex.entity.Pet
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.compo_api_user_center.IUserSettingApi
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.PlayerUtils
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.stats.StatsTracker
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.impl_monitor.entity.ZoomInfoType
import com.landalia.widget_cloud_player.setDefaultCamWithView
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingInfo
import com.landalia.widget_common.seekbar.ArcSeekBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.Dispatchers
import androidx.core.view.isVisible
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.entity.DefinitionInfo
import com.landalia.impl_monitor.entity.NormalDefinitionEntity
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import player.state.DeviceLoadState
import player.state.PlayState
import androidx.constraintlayout.widget.ConstraintLayout
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.impl_monitor.ai_model.AIDefinitionConditions
import com.landalia.impl_monitor.utils.MaxDefinitionUtils
import com.landalia.t_saas.bean.ProReadOnly
import java.math.BigDecimal
import java.util.Arrays
import com.landalia.impl_monitor.ui.dialogs.FullScreenAIDefinitionDialog
import com.landalia.impl_monitor.ui.dialogs.SwitchMonitorDefinitionDialog
import com.landalia.t_saas.bean.prowritable.WorkMode
import kotlinx.coroutines.channels.Channel
import app.app.AppBuildInfo.application
import app.datetime2.DateUtils
import app.device.permission.DevicePermissionUtils
import app.dialog.countdown.CountdownDialog
import text.StringFormatter
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_monitor.ui.widget.string_window.SoundModeItem
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import kotlinx.coroutines.channels.SendChannel
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import app.timer.startCountDown
import com.landalia.impl_monitor.entity.LayoutCamId
import com.landalia.impl_monitor.utils.DeviceBatteryHelper
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.readonly.BatteryShowType
import kotlinx.coroutines.withContext
import android.os.Message
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.res_shared.R as SharedR
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.landalia.api_monitor.constants.MonitorConstants
import monitor.control.NotifyMonitorManager
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.widget_device_offline_prompt_dialog.OfflineTextDialog
import com.landalia.t_saas.bean.penetrate.PenetrateZoomValue
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingView
import com.landalia.widget_cloud_player.MonitorSelectView
import monitor.control.MonitorDataListener

/**
 * Registration with outside services is split across the lifecycle: initView adds the device-info
 * listener, initData adds the preset, passthrough, work-mode and update listeners, and
 * onDestroyView or the lifecycle observer's onDestroy removes them again. Anything registered in
 * one place must be removed in its matching place, or callbacks keep reaching a destroyed view.
 */
class MonitorViewFragment :
    ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener,
    IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener,
    WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener,
    DirectionControlView.DirectionPressListener,
    VideoControlListener,
    ITDevUpdateApi.DevUpdateCallback,
    IPushApi.WorkModeChangedListener,
    PresetListener,
    ReceiveChangeListener {

    /**
     * The ViewModel is scoped to the fragment three levels up, so sibling fragments under that
     * ancestor share one instance. This throws if the fragment is not nested at least three deep.
     */
    // Whether the live view played when the page paused; onResume plays it again.
    private var playingWhenPaused = false
    /**
     * The instance comes from the store returned by managerChildVMOwner, so it is shared with
     * whatever else uses that owner. initLiveData registers this fragment's view model with it
     * before any observer is attached.
     */
    private val managerChildVM: ChildVMManagerVM by viewModels(ownerProducer = { managerChildVMOwner() })

    /**
     * showLoading creates this dialog only when the activity is not in landscape and none exists
     * yet. A first call made in landscape therefore leaves it null and shows nothing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds whichever definition dialog showClarityChangeWindow opened. A configuration change
     * dismisses and clears it, so a dialog built for one orientation never survives into the
     * other.
     */
    private var switchDefinitionDialog: Dismissible? = null
    /**
     * on4GWhiteListClick returns early while this dialog is showing, so at most one white-list
     * popover is open at a time.
     */
    private var addWhiteDialog: ViewPagerWhitePopoverDialog? = null
    /**
     * Written only through setRecordingUI. While true, goneFunctionDelay5s schedules no auto-hide
     * and a portrait tap on the video does not toggle the bar, so the record controls stay on
     * screen.
     */
    private var isRecording = false
    private var clarityWindow: StringListPopupWindow? = null

    /**
     * Camera-permission explanation dialog from checkCamPermission. onCameraSettingResult
     * dismisses it once the settings screen returns with the permission granted.
     */
    private var permissionDialog: TopImageDialog? = null
    /**
     * Record-audio explanation dialog from requestRecordAudioPermissionDialog. It is dismissed on
     * either button, on ACCEPT, and when the settings screen returns with the permission.
     */
    private var voicePermissionDialog: TopImageDialog? = null
    /**
     * Read from the launch config in onParseParams and replaced in onChangeMonitorDevice.
     * Callbacks that carry their own device id compare it against this value and ignore other
     * devices.
     */
    internal var mDeviceId: String? = null
    /**
     * Supplied from outside through isVerticalFullScreen. When startMonitor returns video views
     * and this returns true, the screen goes straight into vertical full screen centred on the
     * first view.
     */
    private var isInVerticalFullScreen: (() -> Boolean)? = null

    /**
     * Time of the last accepted start or stop in startOrStopVideoCall(deviceId, isStart). A start
     * within 500 ms of it is dropped, and because a stop also updates it, a start right after a
     * stop is dropped too.
     */
    private var lastClickTime: Long = 0

    // 是否使用横屏云台
    private var isUseLandPtz = false
    /**
     * Set by showPtzControl (when showLandscape is true) and by onCloseUpChanged. On rotation back
     * to portrait it decides whether the saved pan-tilt camera is selected again, and with
     * threeCamPorSplit it decides whether the portrait direction pad is shown.
     */
    private var showPorPtz = false

    /**
     * Created by startMoreThan15Schedule; every reschedule cancels the previous timer first, and
     * onDestroyView cancels it.
     */
    private var searchLocalDevDownTimer: CountDownTimer? = null

    /**
     * Kept so dismissUnSupportApModeDialog and onDestroyView can close the dialog and drop the
     * reference.
     */
    private var unSupportApModeDialog: ConfirmDialogBuilder? = null

    // 是否切换成3屏
    private var threeCamPorSplit = false

    /**
     * Built once by showMoreThan15minDialog and reused on later prompts. Only its message text
     * changes, through the countdown in startTimeDown.
     */
    private var countTimeDialog: CommonDialog? = null

    /**
     * Registered in initView. It opens the app settings screen after a permanent camera refusal,
     * and onCameraSettingResult checks the permission again when the user comes back.
     */
    private var cameraPermissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registered in initView for the record-audio settings screen. The result goes to
     * onRecordAudioSettingResult, which starts talk if the permission is now held.
     */
    private var voicePermissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * showMonitorErrorDialog returns early while this is showing, so repeated monitor errors do
     * not stack dialogs.
     */
    private var monitorErrorDialog: CommDialog? = null

    /**
     * dismissProhibitDialog clears it before showProhibitDialog builds a new one, so only the
     * newest prohibit dialog is kept.
     */
    private var prohibitMonitorDialog: ConfirmDialogBuilder? = null

    /**
     * showVerifyCodeDialog returns while this captcha is still showing; otherwise a new one
     * replaces it.
     */
    private var verificationCodeDialog: CaptchaDialog? = null

    /**
     * Set through setOnVideoViewDoubleClickListener. enterVerticalFullScreen hands it the list of
     * VideoViewInfo it builds; when it is unset, that list is discarded.
     */
    private var videoViewDoubleClick: ((List<VideoViewInfo>) -> Unit)? = null

    /**
     * True from initView and while the fragment is not hidden (onHiddenChanged). startTalk refuses
     * to start while it is false.
     */
    private var isShow = false
    /**
     * Set true by startTalking and reset to false in onChangeMonitorDevice. While true,
     * goneFunctionDelay5s keeps the bars visible and a landscape tap does not hide them.
     */
    private var isTalking = false
    /**
     * Copied from the launch config's receiveAudioCall flag in onParseParams.
     */
    private var startAudioCall = false
    private var isFirstInMonitor = true
    /**
     * The handler calls back into handleMsg on this fragment. onDestroyView removes every pending
     * message and callback, so no delayed work reaches a destroyed view.
     */
    private var handler: WeakMessageHandler = WeakMessageHandler(this)
    /**
     * Device list from the launch config. onLandBackClick passes it back to the multi-monitor
     * screen, and onDestroyView clears it.
     */
    private var multiMonitorDeviceList: ArrayList<String>? = null
    /**
     * From the launch config. When true, the landscape back button returns to the multi-monitor
     * screen instead of rotating to portrait.
     */
    private var isFromMultiMonitor = false
    /**
     * Seconds recorded so far. setRecordingUI resets it to 0, and each 1006 tick in handleMsg adds
     * one before formatting it as minutes and seconds.
     */
    private var recordingTime: Long = 0
    /**
     * The 10-second countdown behind the 15-minute prompt. startTimeDown cancels any running one
     * before starting, and stopTimeDown cancels it and clears the field.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * From the launch config's requestRecord flag; onPause and onChangeMonitorDevice reset it to
     * false.
     */
    private var startRecord = false
    private var startVideoCall = false
    /**
     * Last rotation chosen through onRotation, one of 90, 180, 270 or 360. addCamPreview passes it
     * to the camera only when it differs from DEGREE_90, so the default needs no call.
     */
    private var currentDegree = 90

    /**
     * Builds the zoom bars for each camera of deviceId and records a CameraZoomInfo for each.
     * Cameras with lens zoom get ZoomType.FORCE bars scaled from the device's min, max and current
     * zoom at 10 steps per 1x. Other seek-bar cameras get ZoomType.VIEW bars for digital scaling
     * from 1x to 3x in 20 steps. It runs again after layout swaps, rotation and playback start,
     * and reuses the VIEW records already stored, so a view keeps its zoom level across rebuilds.
     */
    @SuppressLint("SetTextI18n")
    internal fun addSeekBar(deviceId: String) {
        // 支持焦距调节的摄像头 Id
        val numCamId: List<Int> =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getSupportZoomWCamIds(deviceId) ?: mutableListOf()
        // 是否支持视图放大
        val mIsSupportImageZoom =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportZoom(deviceId) ?: false
        // The cameras that get a seek bar at all. The list decides both whether the landscape bar
        // supports zoom and which cameras are candidates for digital zoom below.
        val multiCreenIds = mFgViewModel.getSeekBarCamIds(deviceId)
        //四分屏不显示seekBar
        val screenShotMode = mViewBinding.videoView.viewType == PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT
        // In four-camera portrait split the landscape bar gets no zoom support, even when the
        // device or its cameras could zoom.
        mViewBinding.viewFunctionLand.supportZoom(
            !screenShotMode && (multiCreenIds.isNotEmpty() || mIsSupportImageZoom)
        )
        mViewBinding.videoView.addSeekbarViewCamIds(multiCreenIds.toMutableList())
        // 是否显示焦距倍数
        val isShowZoomFocusW =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isShowZoomFocusW(deviceId) ?: false

        // 焦距调节
        if (numCamId.isNotEmpty()) {
            //取最小值
            val min: Float =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getMinZoom(deviceId) ?: 0f
            // All three device values are rounded to one decimal before use, so the text labels
            // and the progress math agree.
            val scalingMin: Float = scaleFloat(min)

            //取最大值
            val max: Float =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getMaxZoom(deviceId) ?: 0f
            val scalingMax: Float = scaleFloat(max)

            //取当前值
            val focusZoomW: Float =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getFocusZoomWCurrentZoom(deviceId) ?: 0f
            val scalingFocusW: Float = scaleFloat(focusZoomW)

            //显示值
            val maxTxt =
                "$scalingMax" + "x"
            val minTxt = "$scalingMin" + "x"
            val thumbTxt = "$scalingFocusW" + "x"

            // Progress counts tenths above the minimum. For example, min 1.0, max 4.0 and current
            // 2.5 give the labels "4.0x", "1.0x" and "2.5x", a maximum progress of 30 and a
            // progress of 15.
            val maxProgress = (scalingMax - scalingMin).times(10).toInt()
            val progress = (scalingFocusW - scalingMin).times(10).toInt()
            mViewBinding.viewFunctionLand.setMaxProgressTxt(maxTxt)
            mViewBinding.viewFunctionLand.setMinProgressTxt(minTxt)
            mViewBinding.viewFunctionLand.setThumbTxt(thumbTxt)
            mViewBinding.viewFunctionLand.setSeekZoomMaxProgress(maxProgress)
            mViewBinding.viewFunctionLand.setSeekZoomProgress(progress)

            // The min, max and current values are read per device, not per camera, so every
            // lens-zoom camera gets identical bar settings and records.
            numCamId.forEach {
                mViewBinding.videoView.setMaxProgressTxt(it, maxTxt)
                mViewBinding.videoView.setMinProgressTxt(it, minTxt)
                mViewBinding.videoView.setThumbTxt(it, thumbTxt)
                mViewBinding.videoView.setSeekZoomMaxProgress(it, maxProgress)
                mViewBinding.videoView.setSeekZoomProgress(it, progress)
                mViewBinding.videoView.visibleThumbTxt(it, isShowZoomFocusW)
                // The FORCE record keeps the rounded values; onSeekProgressChanged and
                // updateCameraZoomInfo update its current zoom later.
                mFgViewModel.addCameraZoomInfo(
                    CameraZoomInfo(
                        deviceId,
                        it,
                        scalingMin,
                        scalingMax,
                        scalingFocusW,
                        ZoomType.FORCE,
                        isShowZoomFocusW
                    ),
                )
            }
        }


        // 视图放大
        if (mIsSupportImageZoom) {
            // Cameras that have lens zoom are left out here, so no camera gets both a FORCE and a
            // VIEW bar.
            val viewCamId: ArrayList<Int> = arrayListOf()
            multiCreenIds.forEach {
                // 排除支持焦距调节的摄像头
                if (!numCamId.contains(it)) {
                    viewCamId.add(it)
                }
            }

            // Reads the zoom records stored so far, including any VIEW records from an earlier
            // rebuild.
            val cameraZoomInfos = mFgViewModel.cameraZoomInfo.value ?: emptyList()
            for (viewId in viewCamId) {
                // findLast takes the newest VIEW record for this device and camera, so records
                // added later override older ones.
                val viewZoom =
                    cameraZoomInfos.findLast {
                        it.camId == viewId && it.deviceId == deviceId && it.type == ZoomType.VIEW
                    }
                var viewZoomValue = viewZoom?.currentZoom ?: 1f
                val maxViewZoom = 3.0f
                val minViewZoom = 1.0f

                // With no record, the bar starts from the view's live scale: scale 1.5 gives
                // progress 5, and scale 3.0 gives 20, the bar's maximum. With a record, the stored
                // zoom is used the same way: 2.0 gives 10.
                val progress = if (viewZoom == null) {
                    // 没有记录时取当前视图的缩放比例
                    val wrapper = mViewBinding.videoView.getVideoViewWithCamId(viewId)
                    if (wrapper is GwVideoView) {
                        viewZoomValue = wrapper.getCurrentScaleRatio()
                    }
                    (viewZoomValue * 10 - 10).toInt()

                } else {
                    (viewZoom.currentZoom - 1).times(10).toInt()
                }
                // When a record exists, its zoom is pushed back onto a rebuilt GwVideoView whose
                // scale no longer matches; when it already matches, setScale is skipped.
                val wrapper = mViewBinding.videoView.getVideoViewWithCamId(viewId)
                if (wrapper is GwVideoView && wrapper.getCurrentScaleRatio() != viewZoomValue) {
                    wrapper.setScale(viewZoomValue)
                }
                mViewBinding.videoView.setSeekZoomProgress(viewId, progress)
                mViewBinding.videoView.setSeekZoomMaxProgress(viewId, 20)
                mViewBinding.videoView.visibleThumbTxt(viewId, isShowZoomFocusW)
                // The landscape bar shows only the big camera, so it mirrors this camera's values
                // when it is the one in the large slot.
                if (viewId == mViewBinding.videoView.getBigCamId()) {
                    mViewBinding.viewFunctionLand.setSeekZoomProgress(progress)
                    mViewBinding.viewFunctionLand.setSeekZoomMaxProgress(20)
                }
                // VIEW records are stored with the fixed 1x to 3x range and a thumb-text flag of
                // false, whatever the device reports.
                mFgViewModel.addCameraZoomInfo(
                    CameraZoomInfo(
                        deviceId,
                        viewId,
                        minViewZoom,
                        maxViewZoom,
                        viewZoomValue,
                        ZoomType.VIEW,
                        false
                    )
                )
            }
        }
        // The landscape thumb text follows the device setting even when no lens-zoom camera
        // exists.
        mViewBinding.viewFunctionLand.visibleThumbTxt(isShowZoomFocusW)
    }

    /**
     * For layouts other than normal and two-camera, the pan-tilt selection follows whether the
     * selected view may scroll. initView sets the selection to true for the normal and two-camera
     * layouts, and this method leaves those layouts alone.
     */
    private fun canScrollPtz(canScroll: Boolean){
        mDeviceId?.let {
            if (getLayoutType(it) != PlayerLayoutType.TYPE_NORMAL && getLayoutType(it) != PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER) {
                mFgViewModel.setPtzSelected(canScroll)
            }
        }
    }

    /**
     * Each focus or zoom press is forwarded to every listener registered for the current device;
     * with no device id nothing is sent.
     */
    private fun changeFocusAndZoom(type: IoTChangeFocusView.ActionType) {
        mDeviceId?.let {
            getNotifyMonitorDataChangedListenerList(it).onEach { listener ->
                listener.actionChangeFocusAndZoom(it, type)
            }
        }
    }

    /**
     * Gets the camera permission, then the record-audio permission, and then opens the video-call
     * preview. With the camera permission already granted, the flow goes straight to the audio
     * step. Otherwise a dialog explains the request; its right button asks the system, and on
     * ACCEPT the audio step follows. On a permanent refusal the app settings screen opens only
     * when the system would no longer show its own rationale. In every case addCamPreview runs
     * only after both permissions are held.
     */
    private fun checkCamPermission(){
        activity?.let{
            if (!PermissionUtils.hasPermissions(it, Manifest.permission.CAMERA)) {
                val description =
                    PermissionUtils.getPermissionDescription(
                        it,
                        Manifest.permission.CAMERA
                    )

                // 为 false 时，永久拒绝后跳转系统设置
                var shouldShowRequestPermissionRationale = true
                // The rationale flag is read before the request. False here means an earlier
                // refusal already blocked the system prompt, so a REFUSE_FOREVER result should go
                // to the settings screen.
                shouldShowRequestPermissionRationale =
                    this@MonitorViewFragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                val dialog = TopImageDialog.TopImageDialogBuilder(it)
                    .setTopImageRes(drawable.Q1)
                    .setLeftText(getString(string.yn))
                    .setRightText(getString(string.c8))
                    .setContentRes(Gravity.CENTER)
                    .setMessage(description!!)
                    .create() as TopImageDialog?
                permissionDialog = dialog
                // Index 1 is the right button and index 0 the left. The dialog is dismissed right
                // after the request is fired, before the permission result arrives.
                dialog?.setClickListener { index, _ ->
                    if (index == 1) {
                        PermissionUtils.requestPermissions(it, { _, type ->
                            if (PermissionUtils.PermissionResultType.ACCEPT == type) {
                                // 获得相机权限后判断是否有录音权限
                                requestRecordAudioPermissionDialog(
                                    onHasPermission = {
                                        addCamPreview(it)
                                    },
                                    onPermissionGranted = {
                                        addCamPreview(it)
                                    })
                            }

                            // On the first permanent refusal while a rationale was still allowed,
                            // the flag flips to false instead of opening settings, so only a later
                            // REFUSE_FOREVER in this callback launches the settings screen.
                            if (PermissionUtils.PermissionResultType.REFUSE_FOREVER == type) {
                                if (!shouldShowRequestPermissionRationale) {
                                    cameraPermissionLauncher?.launch(
                                        skipSystemSetting()
                                    )
                                } else {
                                    shouldShowRequestPermissionRationale = false
                                }
                            }
                        }, Manifest.permission.CAMERA)
                        // Dismissing here does not cancel the pending request; its callback still
                        // runs afterwards.
                        permissionDialog?.dismiss()
                    } else if (index == 0) {
                        permissionDialog?.dismiss()
                    }
                }
                permissionDialog?.show()
            }else{
                // 判断是否有录音权限
                requestRecordAudioPermissionDialog(
                    onHasPermission = {
                        addCamPreview(it)
                    },
                    onPermissionGranted = {
                        addCamPreview(it)
                    })

            }
        }
    }

    /**
     * Shows the phone's own camera in a draggable float window for the video call. When nothing is
     * playing, it only sets a flag in the view model for opening the call once playback starts,
     * and returns. The window is DEFAULT_VIDEO_PREVIEW_H dp tall and as wide as that height times
     * the frame aspect ratio; a ratio of 0 or less counts as 1. For example, a ratio of 0.75 gives
     * a window 90 dp wide and 120 dp high.
     */
    private fun addCamPreview(activity: Activity) {
        if (!mFgViewModel.isPlaying()) {
            mFgViewModel.setNeedOpenVideoCallWhenPlaying(true)
            return
        }
        // The negative value pulls the window's horizontal position in from the right edge: 11 dp
        // in portrait and 107 dp otherwise. setFloatLocation later moves the window anyway.
        val padding =
            -(if (Configuration.ORIENTATION_PORTRAIT == AppContextHolder.getAppContext().resources.configuration.orientation) DensityUtils.dp2px(AppContextHolder.getAppContext(), 11) else DensityUtils.dp2px(AppContextHolder.getAppContext(), 107))

        // 默认宽高比 1
        val aspectRatio = mFgViewModel.videoCallFrameAspectRatio.let {
            if (it <= 0) {
                1f
            } else {
                it
            }
        }

        // 计算弹窗宽度
        val popWidth = DEFAULT_VIDEO_PREVIEW_H * aspectRatio
        Logger2.debug(TAG, "addCamPreview, popWidth: $popWidth aspectRatio:$aspectRatio")
        val self = this

        FloatWindows
            .newBuilder(activity)
            .setLayoutWithSize(
                R.layout.layout7f0c034c,
                DensityUtils.dpToPxFloat(AppContextHolder.getAppContext(), popWidth).toInt(),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), DEFAULT_VIDEO_PREVIEW_H),
            ) { view ->
                if (view is ViewGroup) {
                    /** 播放小视图 */
                    val mPvPreview = view.findViewById<GwVideoView>(R.id.id7f0914f1)!!
                    // The switch button in the float layout asks the view model to swap between
                    // the phone's cameras.
                    view.findViewById<ImageView>(R.id.id7f090882)!!.setOnClickListener {
                        self.mFgViewModel.switchCam()
                    }

                    mDeviceId?.let { postedDeviceId ->
                        Logger2.debug(TAG, "openCamAndPreview")
                        // Lowers the stream definition before the camera opens, so video call and
                        // live view do not both run above SD.
                        checkCamResolution()
                        // 打开摄像头并预览
                        mFgViewModel.openCamAndPreview(postedDeviceId, AppContextHolder.getAppContext(), mPvPreview) {
                            // On failure a short toast is shown and FloatWindows.addFloat is
                            // called. The orientation and rotation below are applied on success
                            // and on failure alike.
                            if (!it) {
                                Toaster.showShortResAlt(string.Pc)
                                FloatWindows.addFloat()
                            }
                            // Here activity is the Activity passed to addCamPreview, so the
                            // orientation comes from its current configuration.
                            val orientation =
                                activity?.resources?.configuration?.orientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            mFgViewModel.cameraOrientation(orientation)
                            // The rotation is sent only when the user changed it away from the
                            // 90-degree default through onRotation.
                            if (DEGREE_90 != currentDegree) {
                                self.mFgViewModel.cameraRotation(currentDegree)
                            }
                        }
                    }
                }
            }
            // 加了一个padding
            .setPosition(
                Gravity.RIGHT or Gravity.END,
                padding,
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 300)
            )
            .setDraggable(true)
            .show()

        // The final position is set after layout by setFloatLocation, which overrides the
        // setPosition values.
        setFloatLocation()
    }

    companion object {
        /**
         * Bundle key for the launch config. newInstance and onParseParams use the same text as a
         * literal, so a rename must change all three places.
         */
        private const val KEY_MONITOR_CONFIG = "monitorConfig"

        /**
         * These bounds equal the 1x and 3x limits written as literals in addSeekBar for VIEW zoom.
         */
        private const val MAX_VIEW_ZOOM = 3f
        private const val MIN_VIEW_ZOOM = 1f
        /**
         * Default camera rotation; it matches currentDegree's starting value.
         */
        private const val DEGREE_90 = 90

        //摇头方向传递的key
        private const val SHAKE_HEAD_DIR = "dir"
        /**
         * Bundle keys for the pan-tilt message. sendShakeHead and handleMsg write them as
         * literals, so the values must stay equal.
         */
        private const val SHAKE_HEAD_CAM_ID = "camId"
        private const val SHAKE_HEAD_TOUCH_TYPE = "touchType"

        private const val TAG = "MonitorViewFragment"

        /**
         * Builds the same argument bundle as newInstance under the same key, so either factory
         * gives an identical fragment.
         */
        fun newInstance5(monitorConfig: MonitorLaunchConfig) =
            MonitorViewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_MONITOR_CONFIG, monitorConfig)
                }
            }

        /**
         * These codes share their numbers with MSG_TIP_HIDE, MSG_TIP_HIDE2, MSG_UI_HIDE,
         * MSG_START_MORE_THAN_15MIN_TALK, MSG_UPDATE_RECORD_TIME and the 1-minute codes below.
         * handleMsg switches on those other names, so a message posted under any alias runs the
         * branch of its number: 1004 hides the bars, and 1006 adds a record-time tick.
         */
        private const val MSG_SHOW_MONITOR_TOAST_BOTTOM = 1001
        private const val MSG_SHOW_MONITOR_TOAST_CENTER = 1002
        private const val MSG_SEND_SHAKE_HEAD = 1003
        private const val MSG_GONE_FUNCTION_IMG = 1004
        private const val MSG_MONITOR_MORE_THAN_15_MIN = 1005
        private const val MSG_MONITOR_RECORDING = 1006
        private const val MSG_MONITOR_MORE_THAN_1_MIN = 1007
        private const val MSG_MONITOR_LOW_BATTERY = 1008

        /**
         * Height of the video-call preview window in dp; addCamPreview derives the width from it.
         */
        private const val DEFAULT_VIDEO_PREVIEW_H = 120

        /**
         * Signal bounds of the lowest icon band: get4GSingle starts its second band at 25, and
         * getWifiSingle ends its first band at 33, both written there as literals.
         */
        private const val V_4G_SIGNAL_ONE = 25
        private const val V_WIFI_SIGNAL_ONE = 33

        /**
         * Being in the companion, this value is shared by every instance in the process. initView
         * overwrites it from the AP-mode service, and showErrorIssueIfContains reads it.
         */
        private var isFromApMode = false
    

        // 延迟隐藏功能栏的消息
        private const val HANDLER_WHAT_HIDE_FUNCTION = 1004

        /**
         * Same result as newInstance5; the config is stored under the same key that onParseParams
         * reads.
         */
        fun newInstance(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val bundle = Bundle()
            bundle.putSerializable("monitorConfig", monitorConfig)
            val fragment = MonitorViewFragment()
            fragment.arguments = bundle
            return fragment
        }
        /**
         * 1001 and 1002 are also posted as HIDE_TOAST_BOTTOM and HIDE_TOAST_CENTER; handleMsg uses
         * these names to hide the bottom and centre toasts.
         */
        const val MSG_TIP_HIDE = 1001
        const val MSG_TIP_HIDE2 = 1002
        private const val MSG_UI_HIDE = 1004
        private const val MSG_START_MORE_THAN_1MIN_TALK = 1007

        private const val MSG_START_MORE_THAN_15MIN_TALK = 1005
        private const val MSG_UPDATE_RECORD_TIME = 1006

        /**
         * Posted as SHOW_LESS_1MIN_TIME when the 1-minute dialog is confirmed; handleMsg shows
         * that dialog again when it arrives.
         */
        private const val MSG_START_MORE_THAN_1MIN_TALK_OVER = 1008
    }

    /**
     * 延迟 5 秒隐藏功能栏
     */
    private fun goneFunctionDelay5s() {
        // Without a context the method does nothing, since orientation cannot be read.
        val currentContext = context ?: return
        // No auto-hide is scheduled until the play guide has been shown once, so first-time users
        // keep the bars.
        if (!MonitorSPUtils.getInstance().isVideoPlayGuideShown()) {
            return
        }
        // Clearing the pending hide first makes each call restart the full five seconds instead of
        // adding a second timer.
        handler.removeMessages(HANDLER_WHAT_HIDE_FUNCTION)
        val configuration = currentContext.resources.configuration
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In the skip cases the pending hide has already been removed above, so the bars stay
        // until a later call schedules a new hide.
        if ((isLandscape && isUseLandPtz) || isRecording || isTalking) {
            Logger2.info(
                TAG,
                "orientation:" + configuration.orientation + ", isUseLandPtz:" + isUseLandPtz + "," +
                        "isRecording:" + isRecording + ",isTalking:" + isTalking
            )
            // 横屏使用按钮方向盘、正在录像或者对讲时不隐藏
            return
        }
        // Posted as code 1004, which handleMsg handles as MSG_UI_HIDE.
        handler.sendEmptyMessageDelayed(HANDLER_WHAT_HIDE_FUNCTION, 5 * 1000L)
    }

    /**
     * 视频通话时，清晰度高于标清则切换为列表中的第二项清晰度
     */
    private fun checkCamResolution() {
        // Without a device id the method returns before any definition is compared.
        val deviceId: String = this.mDeviceId ?: return
        val currentClarity = mFgViewModel.currentDefinition
        Logger2.info(TAG, "checkCamResolution, currentDefinition: $currentClarity")
        // Definition values are compared as numbers, with a missing current value counting as 0,
        // so only definitions numerically above SD trigger a switch.
        if ((currentClarity.value?.definition ?: 0) > VideoDefinition.SD.definition) {
            val clarityList = this.mFgViewModel.getClarityItemList()
            // A null or empty item list leaves the definition unchanged.
            if (clarityList.isNullOrEmpty()) return
            // The second item in the list is used; its order comes from the view model.
            val desDefinition = clarityList[1].definition
            // On success the new value is persisted through setDefaultDefinition with extraFlag
            // set, and a toast reports the change; failure is silent.
            this.mFgViewModel.changeDefinition(desDefinition.definition) { success ->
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

    /**
     * The reference is dropped after dismissal, so a later showUnSupportApModeDialog builds a
     * fresh dialog.
     */
    private fun dismissUnSupportApModeDialog() {
        unSupportApModeDialog?.dismiss()
        unSupportApModeDialog = null
    }

    /**
     * Only for cameras DeviceUtils marks as special: the dialog appears at once and playback stops
     * one second later on the IO dispatcher. Other devices are left as they are.
     */
    private fun exitMonitorAndApMode(deviceId: String) {
        if (DeviceUtils.isSpecialCameraDevice(deviceId, true)) {
            MainScope().launch(Dispatchers.IO) {
                delay(1000)
                mFgViewModel.stopPlay()
            }
            showUnSupportApModeDialog()
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Only GwVideoView children are affected; other views in the player keep their gesture state.
     */
    private fun enableVideoViewGesture(enable: Boolean) {
        val videoList = this.mViewBinding.videoView.getVideoViewList()
        for (tmpView in videoList) {
            if (tmpView is GwVideoView) {
                tmpView.setGestureEnabled(enable)
            }
        }
    }

    private fun dismissCountDialog() {
        countTimeDialog?.dismiss()
    }

    /**
     * Handles a tap on one video view, whose tag holds its camera id as an Int; a non-Int tag
     * throws on the cast. Nothing else happens unless the player accepts the click. The bars then
     * toggle, and when landscape or portrait pan-tilt is active and the tapped camera's pan-tilt
     * type is 7, 5 or 3, that camera becomes the pan-tilt target.
     */
    private fun clickVideoView(tmpView: GwVideoView) {
        if (mViewBinding.videoView.clickVideoView(tmpView.tag as Int)) {
            videoViewClick()
            val deviceId = mDeviceId
            deviceId?.let { deviceId ->
                val tmpCamId = tmpView.tag as Int
                Logger2.info(TAG, "clickVideoView camId:$tmpCamId , deviceId:$deviceId")
                val ptzType = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getPtzWithCamId(deviceId, tmpCamId)
                // The same three type codes are the ones accepted in enterVerticalFullScreen and
                // onVideoViewFilling; setPtzControlDirection turns 3 into horizontal-only and 5
                // into vertical-only movement.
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

    /**
     * Returns the portrait height in pixels for the video area, from screen width, camera count,
     * split mode and device kind. For a 1080 px wide screen: four or more cameras give 607 stacked
     * or 2430 split, three cameras 1822 split or 911 plus 5 dp, a special camera device 540 in
     * landscape or 1215 otherwise, a panorama device 1080, and any other device 607. Integer
     * division rounds down.
     */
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
        // Four-or-more-camera layouts use 18/32 of the width for the big-small view and 36/16 for
        // four stacked 16:9 pictures in split mode.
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

    /**
     * The reference is cleared so showProhibitDialog and onDestroyView never reuse a dismissed
     * dialog.
     */
    private fun dismissProhibitDialog() {
        this.prohibitMonitorDialog?.dismiss()
        this.prohibitMonitorDialog = null
    }

    /**
     * Enables or disables both function bars together, so the two orientations stay in the same
     * state.
     */
    private fun enableFunction(enable: Boolean) {
        mViewBinding.viewFunctionLand.setEnabled(enable)
        mViewBinding.viewPorFunction.setEnabled(enable)
    }

    /**
     * Opens the monitor help page. When PluginApiCheck rejects the plugin API, the plugin's own
     * helper page opens, using the device id, which may be null. Otherwise a timed FAQ URL is
     * built from the debug service's web server URL with the current time in seconds and opened in
     * the web view activity. A missing device id, server or URL ends the call silently.
     */
    fun go2IssueWeb() {
        val iPluginApi = ServiceLocator.getInstance()
            .getService<IPluginApi>(IPluginApi::class.java)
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
                deviceId
            )
    }

    /**
     * Returns whether the view has reached its movable edge in the given direction, read from the
     * flags in moveBorder: direction 0 checks right, 1 left, 2 top and 3 bottom, and a flag of 1
     * means that edge is reached. A null border or any other direction gives false; for example
     * direction 2 with top equal to 1 gives true.
     */
    fun filterCanScrollPtz(view: GwVideoView, direction: Int): Boolean {
        val moveBorder: GwRect? = view.moveBorder
        val top = moveBorder?.top ?: 0
        val bottom = moveBorder?.bottom ?: 0
        val left = moveBorder?.left ?: 0
        val right = moveBorder?.right ?: 0
        return when (direction) {
            0 -> right == 1
            1 -> left == 1
            2 -> top == 1
            3 -> bottom == 1
            else -> false
        }
    }

    /**
     * Sorts an angle into four 90-degree bands and returns 90, 180, 270 or 360. The range 0 to 45
     * and angles above 315 give 90, 46 to 135 give 180, 136 to 225 give 270, and 226 to 315 give
     * 360. For example, 100 gives 180 and 315 gives 360. A negative angle matches no band and
     * falls through to 90.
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

    /**
     * Picks the signal icon by the device's connect type: type 2 uses the Wi-Fi bands, type 3 the
     * 4G bands, and type 1 one fixed icon. Any other type, a missing service, or no device id
     * returns null, which setTitle and refreshNetworkIcon pass on to the bar as they are.
     */
    @DrawableRes
    private fun getSingleImage(): Int? {
        val devId = mDeviceId ?: return null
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


    /**
     * Splits the reported signal into three bands: 0 to 33, 34 to 66, and everything else. A
     * missing service counts as 0, the lowest band; a value of 50 picks the middle icon, and a
     * negative value falls into the last branch.
     */
    @DrawableRes
    private fun getWifiSingle(devId: String): Int {
        val wifiSignal =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.getWifiSignal(devId) ?: 0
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
        // Uses the same getWifiSignal value as the Wi-Fi icon, in four quarter bands: below 25,
        // below 50, below 75, and the rest. For example, 60 gives the third icon, and a missing
        // service counts as 0 and gives the first.
        val wifiSignal =
            ServiceLocator.getInstance().getService<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.getWifiSignal(devId) ?: 0
        if (wifiSignal < 25) {
            return R.drawable.w0
        } else if (wifiSignal < 50) {
            return R.drawable.y0
        } else if (wifiSignal < 75) {
            return R.drawable.A0
        }
        return R.drawable.C0
    }

    /**
     * Maps the device to a player layout. Two, three and four video channels give the matching
     * multi-player types. Any other count, including the default of 1 when the service is missing,
     * gives the two-player layout for a digital gun-ball device with close-up open, the panorama
     * layout for a panorama device, and otherwise the normal layout. Each call queries the service
     * again, and callers often call it more than once per method.
     */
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

    /**
     * A missing service counts as enabled. The same flag drives both the landscape pad and the
     * portrait focus control.
     */
    private fun enablePtz(camId: Int) {
        val devId = mDeviceId ?: return
        val enable = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enablePtz(devId, camId) ?: true
        mViewBinding.run {
            viewFunctionLand.enablePtz(enable)
            viewPtzChangeFocus.isEnabled = enable
        }
    }

    /**
     * Wires the gestures of one video view. The string parameter named camId receives the device
     * id in startMonitorAndInitUI and goes to getSeekBarCamIds, which takes a device id. Pinch
     * zoom is reported to the status listeners only for the top camera. A double click builds
     * full-screen info and moves the view into the big slot. Touch-down, up and move events decide
     * whether the surrounding scroll view may scroll, so pinching and panning inside a view does
     * not scroll the page.
     */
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
                // Scale changes on the smaller views are not reported, so listeners follow only
                // the camera in the top slot.
                val topCamId = mViewBinding.videoView.topCamId
                val tag = videoView.tag
                if (tag is Int && topCamId == tag) {
                    for (listener in getMonitorStatusListenerList(mDeviceId)) {
                        listener.onVideoScale(scale)
                    }
                }
            }
        })
        videoView.setOnClickListener(object : IGwVideoViewGesture.OnClickListener {
            override fun onDoubleClick(event: MotionEvent?) {
                val videoViewTag = videoView.tag as Int

                // Holds the player's current view list; enterVerticalFullScreen reads it, and the
                // same list is passed on to videoViewDoubleClick.
                val playerViewTypeMap = mViewBinding.videoView.getVideoViewList()
                val modelInfoInterface = ServiceLocator.getInstance().getApi(
                    IDevModelInfoApi::class.java
                )

                val twoCamCenter =
                    mFgViewModel.getSeekBarCamIds(camId)

                // The full-screen info is built before doubleClickView rearranges the views, so
                // each entry's position flags describe the layout as it was at the moment of the
                // double click.
                enterVerticalFullScreen(playerViewTypeMap, videoView)

                // 当前大屏的VideoView
                mViewBinding.videoView.doubleClickView(videoViewTag)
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
                mViewBinding.viewFunctionLand.showSeekBar(showSeekBarView && twoCamCenter.contains(videoViewTag))
            }

            override fun onDown(event: MotionEvent?) {
                val pointerCount = event?.pointerCount ?: 0
                Logger2.info("MonitorViewFragment", "onDown pointerCount:$pointerCount")
                // A second finger stops the page from scrolling, so a pinch goes to the video view
                // alone.
                if (pointerCount > 1) {
                    mViewBinding.scrollVideo.canScroll(false)
                }
            }

            override fun onUp(event: MotionEvent?) {
                clickVideoView(videoView)
                val isLand = Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation
                // Scrolling comes back only for a single pointer in portrait split mode, the one
                // layout where the page scrolls between stacked cameras.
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
                // Any drag inside a video view stops page scrolling; onUp turns it back on for
                // split mode.
                mViewBinding.scrollVideo.canScroll(false)
            }
        })
    }

    // Child view models are scoped to the hosting activity.
    private fun managerChildVMOwner(): ViewModelStoreOwner = requireActivity()

    /**
     * The change-size option is offered to special camera devices and to four-camera layouts; the
     * change icon starts hidden.
     */
    private fun initVideoViewType(deviceId: String) {
        mViewBinding.run {
            videoView.visibleChangeIcon(false)
            viewFunctionLand.setSupportChangeSize(
                DeviceUtils.isSpecialCameraDevice(deviceId, true),
                getLayoutType(deviceId) == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER
            )
        }
    }

    /**
     * When both ids are known, the swap goes to the view model and the new order is saved on the
     * IO dispatcher, so startMonitorAndInitUI and swapViewWithLocalTopCamId can restore it later.
     */
    private fun onVideoViewSwapped(fromCamId: Int?, toCamId: Int?) {
        if (fromCamId != null && toCamId != null) {
            mFgViewModel.swapVideoView(fromCamId, toCamId)
            mDeviceId?.let { deviceId ->
                MainScope().launch(Dispatchers.IO) {
                    mFgViewModel.saveThreeLayoutCam(deviceId, mViewBinding.videoView.getVideoViewList())
                }
            }
        }
    }

    /**
     * Called while the landscape bar is being dragged. It sends progress for camera 0, with
     * touchUp false, only for devices with lens-zoom cameras; the final value comes through
     * onBigCamZoomChanged.
     */
    private fun onLandZoomChanged(progress: Int) {
        mDeviceId?.let { deviceId ->
            val supportLocalZoom =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getSupportZoomWCamIds(deviceId)
                    ?.isNotEmpty() == true
            if (supportLocalZoom) {
                mFgViewModel.updateZoomViewInfo(false, 0, progress, ZoomInfoType.PROGRESS)
            }
        }
    }

    /**
     * The landscape bar's final value always goes to the camera in the big slot, sent with touchUp
     * true.
     */
    private fun onBigCamZoomChanged(progress: Int) {
        val bigCamId = mViewBinding.videoView.getBigCamId()
        mFgViewModel.updateZoomViewInfo(true, bigCamId, progress, ZoomInfoType.PROGRESS)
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

    /**
     * After the top and bottom views trade places, the new order is saved for the device: the top
     * camera for two-camera layouts, the full list for three- and four-camera layouts. The zoom
     * bars are then rebuilt, because the big camera may have changed.
     */
    private fun onTopBottomChanged() {
        Logger2.info("MonitorViewFragment", "addOnTopBottomChangeListener")
        mDeviceId?.let { deviceId ->
            if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType(deviceId)) {
                mFgViewModel.saveTopCamId(deviceId, mViewBinding.videoView.topCamId)
            } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType(deviceId)
                || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType(deviceId)
            ) {
                mFgViewModel.saveThreeLayoutCam(deviceId, mViewBinding.videoView.getVideoViewList())
            }
            addSeekBar(deviceId)
        }
    }

    private fun onVideoViewZoomChanged(touchUp: Boolean, camId: Int, progress: Int) {
        mFgViewModel.updateZoomViewInfo(touchUp, camId, progress, ZoomInfoType.PROGRESS)
    }

    private fun onLandGuideFinish() {
        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.showLandGuideFinish()
    }

    /**
     * The bar reported by the listener must not be null; the `!!` throws if it is.
     */
    private fun onArcSeekBarVisibilityChanged(bar: ArcSeekBar?, visibility: Int) {
        mFgViewModel.setArcSeekBarVisibility(bar!!, visibility)
    }

    // Mirrors another seek bar's visibility change without notifying back.
    private fun syncArcSeekBarVisibility(bar: ArcSeekBar, change: Pair<ArcSeekBar, Int>) {
        val (changedBar, visibility) = change
        if (changedBar != bar) {
            bar.setVisibilityNoNotify(visibility)
        }
    }

    /**
     * The render mode is applied only to the camera 0 view, while the landscape panorama selector
     * shows the same mode index.
     */
    private fun onRenderModeChanged(change: Pair<String, Int>) {
        val (deviceId, mode) = change
        Logger2.info("MonitorViewFragment", "viewRenderModeV.change($deviceId,$mode)")
        val videoView = mViewBinding.videoView.getVideoViewWithCamId(0)
        if (videoView is GwVideoView) {
            videoView.setRenderMode(PlayerUtils.getRenderModeByOrdinal(mode))
        }
        mViewBinding.viewFunctionLand.pmlModeLand().setPanoramaMode(mode)
    }

    /**
     * The result code is ignored; the permission is checked again, because the user may have
     * changed it in settings without returning a result.
     */
    private fun onCameraSettingResult(activity: FragmentActivity, result: ActivityResult) {
        if (PermissionUtils.hasPermissions(activity, "android.permission.CAMERA")) {
            requestRecordAudioPermissionDialog(
                onHasPermission = { addCamPreview(activity) },
                onPermissionGranted = { addCamPreview(activity) }
            )
            permissionDialog?.dismiss()
        }
    }

    /**
     * On return from settings, talk starts at once if record-audio is now granted. The explanation
     * dialog closes only in that case.
     */
    private fun onRecordAudioSettingResult(activity: FragmentActivity, result: ActivityResult) {
        if (PermissionUtils.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
            mFgViewModel.startTalk(mDeviceId)
            voicePermissionDialog?.dismiss()
        }
    }

    /**
     * The device counts as local when the app is in AP mode or when the device id appears in the
     * local device list that searchLocalDev fills. The comparison uses the id's string form.
     */
    private fun isLocalNetDev(): Boolean {
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode()
        if (isApMode == true) {
            return true
        }
        Logger2.info("MonitorViewFragment", "localNetDevList:${mFgViewModel.localDevs}")
        mFgViewModel.localDevs.forEach {
            if (it.deviceID.toString() == mDeviceId) {
                return true
            }
        }
        return false
    }

    /**
     * With no device id the white-list request is skipped and the dialog stays open; the click is
     * still reported to tracking.
     */
    @SensorsDataInstrumented
    private fun onApplyWhiteListClick(activity: FragmentActivity, view: View) {
        mDeviceId?.let { deviceId ->
            mFgViewModel.applyWhiteList(deviceId, activity)
            StatsTracker.trackClick4G("1")
            addWhiteDialog?.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCancelWhiteListClick(view: View) {
        StatsTracker.trackClick4G("2")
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

    /**
     * Finishes this activity before starting the multi-monitor screen and passes the current
     * device id along.
     */
    private fun openMultiMonitor(deviceIds: ArrayList<String>) {
        activity?.finish()
        ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)
            ?.startMultiMonitorActivity(AppBuildInfo.application, deviceIds, mDeviceId)
    }

    /**
     * Handles a zoom bar change for one camera. Devices with digital zoom show a focal text and,
     * on release, scale the video view. Devices with lens-zoom cameras move the labels during the
     * drag and, on release, send the zoom to the device and redraw from the value the device then
     * reports. Every call cancels the pending bar hide, and a release restarts it.
     */
    private fun onSeekProgressChanged(
        touchUp: Boolean,
        camId: Int,
        progress: Int,
        zoomInfoType: ZoomInfoType
    ) {
        Logger2.info(
            "MonitorViewFragment",
            "onSeekProgressChanged(touchUp:$touchUp，camId:$camId,progress:$progress)"
        )
        // 1004 is the bar-hide message, so dragging keeps the bars on screen.
        handler.removeMessages(1004)
        if (touchUp) {
            goneFunctionDelay5s()
        }
        mDeviceId?.run {
            if (touchUp) {
                Logger2.info("MonitorViewFragment", "seekZoom onProgressChanged:$progress，touchUp:$touchUp")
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

            // The digital branch wins when a device reports both kinds of zoom.
            if (supportZoom) {
                val focalLengthMax = 10

                val progressWithMax = progress.toFloat()

                val focalLengthMin = 1f

                // Maps progress 0 to 20 onto a toast value of 1.0 to 10.0: progress 10 shows
                // "5.5X".
                val focalLengthCurrent = progressWithMax / (2 * focalLengthMax) * 9 + focalLengthMin

                val result = String.format("%.1fX", focalLengthCurrent)

                showMonitorToastCenter(result)

                if (touchUp) {
                    // The applied scale uses 10 steps per 1x, so progress 10 scales the view to
                    // 2.0 even though the toast said 5.5X.
                    val factor = 1 + progress / focalLengthMax.toFloat()
                    val videoView = mViewBinding.videoView.getVideoViewWithCamId(camId)
                    if (videoView is GwVideoView) {
                        videoView.setScale(factor)
                    }

                    mViewBinding.videoView.setSeekZoomProgress(camId, progress)

                    // The stored zoom is the applied scale factor, not the toast value.
                    mFgViewModel.updateCameraZoomInfo(mDeviceId ?: "", camId, factor)
                }

            } else if (supportLocalZoom) {
                // Progress counts tenths above the device minimum: min 1.0 and progress 15 show
                // "2.5x".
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
                    // The device receives the zoom only on release; during a drag only labels and
                    // bars move.
                    val zoomW = minZoom + progress / 10.0f
                    mFgViewModel.changeFocusZoom(
                        this,
                        zoomW,
                    ) {
                        Logger2.info("MonitorViewFragment", "changeFocusZoom success:$it")
                        val weakZoom =
                            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                                ?.getFocusZoomWCurrentZoom(this)
                        // After the device answers, the labels use the zoom the model now reports,
                        // rounded to one decimal, so the thumb shows the device's value rather
                        // than the requested one.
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

    /**
     * The stored default definition is applied again only when the video-call definition change
     * succeeded.
     */
    private fun onVideoCallDefinitionReady(deviceId: String, success: Boolean) {
        if (success) {
            setDefaultDefinition(deviceId)
        }
    }

    /**
     * 切换清晰度
     */
    private suspend fun optChangeDefinition(
        channel: Channel<CheckableItem?>,
        fetchEntitlement: suspend () -> AIEntitlementInfo,
        api: IAIDefinitionApi,
        deviceId:String,
        list: List<ClarityItem>,
        silent: Boolean,
    ) {
        // Applies the item chosen in the definition dialog. The 4G state is read before the call
        // suspends, so a later change of that state does not affect this choice.
        val fourGPlayState = MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
        // Suspends until the dialog sends a choice, or sends null on dismiss; null means no
        // change.
        val checkedEntity = channel.receive()
        if (checkedEntity == null) {
            Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.checkedEntity is null")
            return
        }
        when (checkedEntity) {
            is AIDefinitionEntity -> {
                // The AI choice is saved as the default before the entitlement is checked, so it
                // is stored even when the user is sent to the privilege page.
                MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(deviceId, true)
                val aiEntitlementInfo = fetchEntitlement()
                // Without entitlement the privilege page opens and the definition stays as it is.
                if (!aiEntitlementInfo.hasEntitlement()) {
                    api.gotoOpenPrivilege(deviceId, "AI画质_监控")
                    return
                }
                val curDefinition = mFgViewModel.currentDefinition.value
                val maxDefinition = list.filter { it.enable }
                    .maxByOrNull { it.definition.definition }
                val minDefinition = list.filter { it.enable }
                    .minByOrNull { it.definition.definition }
                // With the 4G state Open, the highest enabled definition is used; with any other
                // state, the lowest. If no item is enabled, both are null and the method returns.
                val targetDefinition = when (fourGPlayState) {
                    FourGPlayState.Open.state -> {
                        maxDefinition
                    }

                    else -> {
                        minDefinition
                    }
                }

                targetDefinition ?: return
                // silent mode, used by the automatic reopen from autoOpenAI, changes the stream
                // without the progress animation or result toasts.
                if (!silent) {
                    mFgViewModel.changeAiDefinitionProcessStatus(PlayState.Gone(false))
                    mViewBinding.vAiDefinitionProgress.isVisible = true
                    mFgViewModel.changeAiDefinitionProcessStatus(PlayState.PlayLoading)
                    // 播放加载动画 ui
                    mViewBinding.vAiDefinitionProgress.playLoading()
                }
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow. maxDefinition:$targetDefinition")
                // This suspending overload returns whether the change succeeded; on failure AI
                // stays off and the failure is stored.
                val result1 =
                    mFgViewModel.changeDefinition(targetDefinition.definition.definition)
                val failedMsg1 = "success = $result1"
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow. changeDefinition, $failedMsg1")
                if (!result1) {
                    MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, false)
                    if (!silent) {
                        mFgViewModel.changeAiDefinitionProcessStatus(
                            PlayState.Gone(
                                true
                            )
                        )
                        mViewBinding.vAiDefinitionProgress.isVisible = false
                        api.toastAIResult(
                            DeviceLoadState.Fail(
                                context,
                                mDeviceId
                            )
                        )
                    }
                    return
                }
                // AI is enabled only after the stream runs at the target definition, so a failed
                // switch never leaves AI on over the old stream.
                val result2 = mFgViewModel.setPlayerAIDefinitionEnable(true)
                val failedMsg = "success = $result2"
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow.setEnableAIDefinition, $failedMsg")
                if (result2) {
                    mFgViewModel.reportEnableAIDefinitionSuccess()
                    // The definition from before the switch is set as current again, so the rest
                    // of the screen keeps the earlier item while AI runs on the new stream.
                    curDefinition?.let {
                        mFgViewModel.updateCurrentDefinition(it)
                    }
                    MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, true)
                    if (!silent) {
                        mFgViewModel.changeAiDefinitionProcessStatus(PlayState.PlaySuccess)
                        mViewBinding.vAiDefinitionProgress.playSuccess()
                        api.toastAIResult(DeviceLoadState.Success)
                        mFgViewModel.changeAiDefinitionProcessStatus(
                            PlayState.Gone(
                                true
                            )
                        )
                        mViewBinding.vAiDefinitionProgress.isVisible = false
                    }
                } else {
                    // When AI cannot be enabled, the stream goes back to the definition it had
                    // before the switch.
                    MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, false)
                    curDefinition?.let {
                        mFgViewModel.changeDefinition(it.definition)
                    }
                    if (!silent) {
                        mFgViewModel.changeAiDefinitionProcessStatus(
                            PlayState.Gone(
                                true
                            )
                        )
                        mViewBinding.vAiDefinitionProgress.isVisible = false
                        api.toastAIResult(
                            DeviceLoadState.Fail(
                                context, mDeviceId
                            )
                        )
                    }
                }
            }

            is NormalDefinitionEntity -> {
                // A device whose 4G state is Prohibit keeps its forced low definition; a manual
                // change only shows a toast.
                if (fourGPlayState == FourGPlayState.Prohibit.state) {
                    Logger2.info("MonitorViewFragment", "showClarityChangeWindow. isDeviceLimitRate:$deviceId")
                    Toaster.showShortResAlt(R.string.Zf)
                    return
                }

                val definitionItem = checkedEntity.clarityItem ?: return
                val deviceId = mDeviceId ?: return
                // The AI state is read before AI is turned off, because it decides which success
                // toast is shown.
                val isEnableAI = mFgViewModel.isEnablePlayerAIDefinition()
                // 关闭 ai 画质能力
                mFgViewModel.setPlayerAIDefinitionEnable(false)
                val success =
                    mFgViewModel.changeDefinition(definitionItem.definition.definition)
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow: 清晰度切换, success = $success")
                if (!success) {
                    Toaster.showShortResAlt(R.string.af)
                    return
                }
                if (isEnableAI) {
                    Toaster.showShortResAlt(R.string.kj)
                } else {
                    Toaster.showShortResAlt(R.string.y7)
                }

                val failedMsg = "definition = ${definitionItem.definition}"
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow: 清晰度切换成功, $failedMsg")
                // The default is saved as the enum's ordinal, while the current definition below
                // is stored by its definition value; the two are different numbers.
                MonitorSPUtils.getInstance().saveDefaultClarity(
                    deviceId,
                    definitionItem.definition.ordinal
                )
                MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(deviceId, false)
                mFgViewModel.updateCurrentDefinition(DefinitionInfo(definitionItem.definition.definition))
            }
        }
    }
    /**
     * Rounds to one decimal with HALF_UP, through BigDecimal built from the float's double value:
     * 2.25f becomes 2.3 and 1.04f becomes 1.0. Values that have no exact binary form round from
     * their stored value, which can sit slightly below the written decimal.
     */
    private fun scaleFloat(float: Float): Float {
        return BigDecimal(float.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    /**
     * Only GwVideoView children are paused; onHiddenChanged and onPause call this after stopping
     * playback.
     */
    private fun pauseVideoView() {
        for (view in mViewBinding.videoView.getVideoViewList()) {
            if (view is GwVideoView) {
                view.pause()
            }
        }
    }

    private fun resumeVideoView() {
        for (view in mViewBinding.videoView.getVideoViewList()) {
            if (view is GwVideoView) {
                view.resume()
            }
        }
    }

    /**
     * 接听来电后，开启语音对讲
     */
    private fun receiveCallStartTalk() {
        // Talk starts only when the device's audio mode is 1 and DeviceCapabilityChecker reports
        // talk support; otherwise answering the call does nothing here.
        mDeviceId?.let {
            val devABilityInfoApi = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
            val audioMode = devABilityInfoApi?.getAudioMode(it) == 1
            val isTalkSupported = DeviceCapabilityChecker.isTalkSupported(it)
            if (!audioMode || !isTalkSupported) {
                return
            }
            startTalk()
        }
    }

    /**
     * 开始、停止录像
     */
    private fun recordClick(view: View) {
        // A running recording stops and the bar-hide timer restarts. Otherwise a recording starts
        // with the device's path map, and the clicked view goes to the view model as the record
        // source.
        if (mFgViewModel.isRecording()) {
            goneFunctionDelay5s()
            mFgViewModel.stopRecord()
        } else {
            mDeviceId?.run {
                val recordPathMap = PlayerUtils.getRecordPathMap(this)
                mFgViewModel.startRecord(this, view, recordPathMap)
            }
        }
    }

    /**
     * 请求录入权限dialog
     */
    private fun requestRecordAudioPermissionDialog(
        continueAfterGranted: Boolean = true,
        onHasPermission: () -> Unit,
        onPermissionGranted: () -> Unit,
    ) {
        // With the permission already held, onHasPermission runs at once and no dialog appears.
        // Otherwise the explanation dialog's right button requests the permission, and
        // onPermissionGranted runs on grant only when continueAfterGranted is true; false asks for
        // the permission without continuing.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            onHasPermission.invoke()
        } else activity?.let { context ->
            // 权限说明文本
            val message: String =
                PermissionUtils.getPermissionDescription(
                    activity,
                    Manifest.permission.RECORD_AUDIO,
                )

            // topImageDialogBuilder
            voicePermissionDialog = TopImageDialog.TopImageDialogBuilder(context)
                .setTopImageRes(R.drawable.G1).setMessage(message).setLeftText(
                    context.getString(R.string.yn),
                ).setRightText(
                    context.getString(R.string.c8),
                ).create() as TopImageDialog

            // Index 1 starts the request and 0 cancels; both close the dialog immediately, before
            // any result arrives.
            voicePermissionDialog?.setClickListener { integer, view ->
                if (integer != null && integer == 1) {
                    requestRecordPermission {
                        if (continueAfterGranted) onPermissionGranted.invoke()
                    }
                    voicePermissionDialog?.dismiss()
                } else if (integer != null && integer == 0) {
                    voicePermissionDialog?.dismiss()
                }
            }

            voicePermissionDialog?.show()
        }
    }

    /**
     * 请求录音权限
     */
    private fun requestRecordPermission(onGranted: () -> Unit) {
        // Read before the request, as in checkCamPermission. When the system could still show a
        // rationale, the first permanent refusal only clears the flag, and a later one opens the
        // app settings through voicePermissionLauncher.
        var isShowRationale = activity?.shouldShowRequestPermissionRationale(
            Manifest.permission.RECORD_AUDIO,
        ) ?: false
        PermissionUtils.requestPermissions(
            this,
            { result, rationale ->
                when (rationale) {
                    PermissionUtils.PermissionResultType.ACCEPT -> {
                        // 关闭引导dialog
                        voicePermissionDialog?.dismiss()
                        // 所有的申请成功，需要继续的操作
                        onGranted.invoke()
                    }

                    PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                        if (isShowRationale) {
                            isShowRationale = false
                            return@requestPermissions
                        } else {
                            // 引导用户开启
                            voicePermissionLauncher?.let {
                                // When no launcher is registered, a permanent refusal does
                                // nothing.
                                val appIntent = PermissionUtils.createAppSettingsIntent(activity)
                                it.launch(appIntent)
                            }
                        }
                    }

                    else -> {}
                }
            },
            Manifest.permission.RECORD_AUDIO,
        )
    }


    /**
     * Passes the cached float-window operation data and the device id to the status view; the data
     * may be null when nothing is cached.
     */
    private fun setOperationData() {
        mDeviceId?.let {
            val floatWindowApi =
                ServiceLocator.getInstance().get(IFloatWindowApi::class.java)
            val operationData = floatWindowApi?.getFloatWindByCache(it, null)
            mViewBinding.viewStatus.setFlowOperationData(operationData)
            mViewBinding.viewStatus.setDeviceId(it)
        }
    }

    /**
     * 切换全景模式
     */
    private fun selectPanoramaMode(mode: Int) {
        Logger2.info("MonitorViewFragment", "clickMode$mode")
        mDeviceId?.run {
            mFgViewModel.changeDeviceViewMode(this, mode)
        }
    }

    /**
     * 发送录像时间
     */
    private fun sendRecordingTime() {
        // Each tick posts the next one a second later, and handleMsg calls back here, so the ticks
        // form a loop until setRecordingUI or onDestroyView removes code 1006.
        handler.removeMessages(1006)
        handler.sendEmptyMessageDelayed(1006, 1000)
    }

    /**
     * 延时发送摇头消息
     */
    private fun sendShakeHead(dir: Int, delay: Long = 0, camId: Int = 0, touchType: Int) {
        // Any pending pan-tilt message is replaced, so only the latest direction is sent. The
        // message carries its values in a bundle under the keys handleMsg reads back.
        handler.removeMessages(1003)
        val message = handler.obtainMessage()
        message.what = 1003
        val bundle = Bundle()
        bundle.putInt("camId", camId)
        bundle.putInt("dir", dir)
        bundle.putInt("touchType", touchType)
        message.data = bundle
        handler.sendMessageDelayed(message, delay)
    }


    /**
     * 滚动到选中的镜头画面
     */
    private fun scrollToSelectView() {
        // Posting waits for layout, so the selected view's top is measured before the scroll view
        // moves to it.
        mViewBinding.videoView.getSelectCamView()?.let {
            it.post {
                val top = it.top
                mViewBinding.scrollVideo.smoothScrollTo(0, top)
            }
        }
    }

    /**
     * 设置默认清晰度
     */
    private fun setDefaultDefinition(
        devId: String?,
        definition: Int? = null,
        extraFlag: Boolean = false,
        skipUpdateDefinition: Boolean = false,
    ) {
        // Decides the current definition and shows its label on both bars. An explicit definition
        // wins over the stored monitor definition. A device whose 4G state is Prohibit is forced
        // down to LD when it has more than two video resolutions, and to SD otherwise, and is
        // marked as limited to low definitions. skipUpdateDefinition leaves the view model's
        // current value alone and only redraws the labels.
        Logger2.info(
            "MonitorViewFragment",
            "setDefaultDefinition deviceId:$devId, definition:$definition",
        )
        devId?.let { deviceId ->
            val definitionValue = MonitorSPUtils.getInstance().getDefaultClarity(deviceId)
            Logger2.info(
                "MonitorViewFragment",
                "current definition:$definition,  save clarity:$definitionValue",
            )
            val realDefinition = definition ?: PlayerUtils.getMonitorDefinition(deviceId)
            val fourGDefinitionState =
                MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
            val devABilityInfoApi = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
            val videoChanelSize =
                devABilityInfoApi?.getVideoChanelSize(deviceId) ?: ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2

            val definitionInfo: DefinitionInfo
            // Example: a Prohibit device with three resolutions gets LD, with two it gets SD; in
            // both cases setOnlyUseLowerDefinition(true) is called, while every other state calls
            // it with false.
            val finalDefinition = if (fourGDefinitionState == FourGPlayState.Prohibit.state) {
                (if (videoChanelSize > 2) {
                   VideoDefinition.LD
                } else {
                    VideoDefinition.SD
                }).definition.also {
                    definitionInfo = DefinitionInfo(it)
                    mFgViewModel.setOnlyUseLowerDefinition(true)
                }
            } else {
                definitionInfo = DefinitionInfo(realDefinition)
                mFgViewModel.setOnlyUseLowerDefinition(false)
                realDefinition
            }

            if (!skipUpdateDefinition) mFgViewModel.updateCurrentDefinition(definitionInfo)
            // The label depends on the final value: LD and SD each have their own text, and HD
            // shows the AI text only while AI is enabled and no video call runs, or else the
            // device's maximum definition text. Other values show the SD text on traffic devices
            // and a third text on the rest.
            if (finalDefinition == VideoDefinition.LD.definition) {
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.X4)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.X4)))

            } else if (finalDefinition == VideoDefinition.HD.definition) {
                val definitionSize = AIDefinitionConditions.getDeviceMaxDefinitionSize(deviceId)

                val realRes = if(mFgViewModel.isEnablePlayerAIDefinition() && mFgViewModel.videoCall.value != true){
                    AppContextHolder.getAppContext().getString(R.string.Lr)
                }else{
                    MaxDefinitionUtils.getMaxDefinition(deviceId, definitionSize)
                }

                mViewBinding.viewPorFunction.setCurrentDefinition(realRes)
                mViewBinding.viewFunctionLand.setCurrentDefinition(realRes)

            } else if (finalDefinition == VideoDefinition.SD.definition) {
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.R4)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.R4)))

            }else if(DeviceUtils.supportsTrafficById(deviceId)){
                //4G设备
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.R4)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.R4)))

            } else {
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.Uo)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContextHolder.getAppContext().getString(mFgViewModel.definitionOrAiRes(R.string.Uo)))
            }
        }
    }

    /**
     * Moves the video-call float window next to the video area after layout. In portrait x is the
     * view's right edge minus 132 dp. y centres a 120 dp gap inside a 16:9 band measured from the
     * screen width. Example with a 1080 px screen at density 3: the band is 607 px, the gap 360
     * px, and a view 607 px high gives y = top + 607 + 123. In landscape the window sits 230 dp
     * from the right edge, and 76 dp from the top for two-camera big-small or 190 dp above the
     * bottom for other layouts.
     */
    private fun setFloatLocation() {
        mViewBinding.videoView.post {
            val location = IntArray(2)
            mViewBinding.videoView.getLocationOnScreen(location)
            val width = mViewBinding.videoView.width
            val height = mViewBinding.videoView.height
            Logger2.info("MonitorViewFragment", "videoView location:" + Arrays.toString(location))
            val x: Int
            val y: Int
            if (Configuration.ORIENTATION_PORTRAIT == AppContextHolder.getAppContext().resources.configuration.orientation) {
                Logger2.info("MonitorViewFragment", "setFloatLocation ORIENTATION_PORTRAIT")
                val marginLeft16 = DensityUtils.dp2px(AppContextHolder.getAppContext(), 132)
                x = location[0] + width - marginLeft16
                val marginTop16 = DensityUtils.dp2px(AppContextHolder.getAppContext(), 120)
                if (height > DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16) {
                    y =
                        location[1] + height - DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16 +
                            (DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16 - marginTop16) / 2
                } else {
                    y =
                        location[1] + height + (DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16 - marginTop16) / 2
                }
            } else {
                Logger2.info("MonitorViewFragment", "setFloatLocation ORIENTATION_LANDSCAPE")
                x = width - DensityUtils.dp2px(AppContextHolder.getAppContext(), 230)
                y = if (PlayerViewType.TWO_CAM_LAND_BIG_SMALL == mViewBinding.videoView.viewType) {
                    DensityUtils.dp2px(AppContextHolder.getAppContext(), 76)
                } else {
                    height - DensityUtils.dp2px(AppContextHolder.getAppContext(), 190)
                }
            }
            Logger2.info("MonitorViewFragment", "updateFloat x:$x y:$y")
            FloatWindows.updateFloat(x = x, y = y)
        }
    }

    /**
     * 设置功能区高度，横屏时功能区铺满
     */
    private fun setFunctionHeight() {
        // In landscape the function area fills its parent, and the video height is read from the
        // root's parent 333 ms later, once the new layout has been measured. In portrait the area
        // and the pan-tilt guide fill the parent in split mode and use getFunctionViewHeight
        // otherwise, while the video height is always set to getFunctionViewHeight.
        val params = mViewBinding.clMonitorFunction.layoutParams as ConstraintLayout.LayoutParams
        val ptzGuideParams = mViewBinding.layoutPtzGuide.root.layoutParams as ConstraintLayout.LayoutParams
        mDeviceId?.let { deviceId ->
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                val functionParams = mViewBinding.clMonitorFunction.layoutParams
                functionParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mViewBinding.clMonitorFunction.layoutParams = functionParams
                mViewBinding.clMonitorFunction.postDelayed({
                    val height = (mViewBinding.clMonitorRoot.parent as View).height
                    mViewBinding.videoView.setViewHeight(height)
                }, 333)
                return
            }
            if (threeCamPorSplit) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                ptzGuideParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                params.height = getFunctionViewHeight(deviceId)
                ptzGuideParams.height = getFunctionViewHeight(deviceId)
            }
            mViewBinding.videoView.setViewHeight(getFunctionViewHeight(deviceId))
            mViewBinding.layoutPtzGuide.root.layoutParams = ptzGuideParams
        }
    }

    /**
     * Every shown caller passes a camera id as the first argument, and setCamPtzDir later passes
     * it on to enablePtz as a camera id. Pan-tilt type 3 allows horizontal moves, 5 vertical
     * moves, and anything else all directions.
     */
    private fun setPtzControlDirection(ptzDirection: Int, supportType: Int) {
        val supportDirection = when (supportType) {
            3 -> DirectionControlView.SupportDirection.SUPPORT_HORIZONTAL
            5 -> DirectionControlView.SupportDirection.SUPPORT_VERTICAL
            else -> DirectionControlView.SupportDirection.SUPPORT_ALL
        }
        for (monitorDataListener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
            monitorDataListener.setCamPtzDir(ptzDirection, supportDirection)
        }
    }

    /**
     * Updates the record state and UI together. Starting shows the bar for the current
     * orientation, cancels the auto-hide and starts the one-second ticks from zero. Stopping
     * restarts the auto-hide. Because the counter and pending ticks are cleared on every call, a
     * repeated start begins counting again at 0.
     */
    private fun setRecordingUI(isRecording: Boolean) {
        this.isRecording = isRecording
        recordingTime = 0
        handler.removeMessages(1006)
        if (isRecording) {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                mViewBinding.viewPorFunction.setVisibility(View.GONE)
                mViewBinding.viewFunctionLand.setVisibility(View.VISIBLE)
            } else {
                mViewBinding.viewPorFunction.setVisibility(View.VISIBLE)
                mViewBinding.videoView.setShowSeekBar(true)
                mViewBinding.viewFunctionLand.setVisibility(View.GONE)
            }
            handler.removeMessages(1004)
            sendRecordingTime()
        } else {
            goneFunctionDelay5s()
        }
        mViewBinding.viewFunctionLand.setRecording(isRecording)
        mViewBinding.viewPorFunction.setRecording(isRecording)
    }

    /**
     * The name and icon are set only for devices found in the contact list; the signal icon is
     * refreshed in either case.
     */
    private fun setTitle() {
        mDeviceId?.let {
            val contact = DeviceUtils.getContactById(it)
            if (contact != null) {
                mViewBinding.viewFunctionLand.setDeviceName(contact.contactName)
                ServiceLocator.getInstance().get(IMonitorCompoApi::class.java)
                    ?.getDeviceIconAdapter(mDeviceId ?: "")
                    ?.let { mViewBinding.viewFunctionLand.setVipDrawable(it) }
            }
            mViewBinding.viewFunctionLand.setSingleImg(getSingleImage())
        }
    }
    /**
     * 设置当前设备的模式，若为已禁用SaaS工作模式的设备，则显示其他图标
     */
    private fun setWorkMode(deviceId: String) {
        // For any mode other than MODE_NOT_DORMANT an icon is picked. Devices without auto work
        // mode show one only for low power; devices with it show icons for low power, sentry and
        // standby. Modes not listed leave the icon unchanged. MODE_NOT_DORMANT calls showWorkMode
        // with no icon, and a missing service counts as MODE_NOT_SUPPORT.
        val mode = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.getWorkMode(deviceId)
            ?: WorkMode.MODE_NOT_SUPPORT.mode
        val isSupportAutoWork = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.supportAutoWorkMode(deviceId) ?: false
        if (WorkMode.MODE_NOT_DORMANT.mode != mode) {
            if(!isSupportAutoWork) {
                //低功耗,不做休眠
                when(mode){
                    WorkMode.MODE_NOT_DORMANT.mode ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.drawable7f080287)
                    }
                    WorkMode.MODE_LOW_POWER.mode ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.H)
                    }
                }
            }else{
                //自动,省电,休眠,常亮
                when(mode){
                    WorkMode.MODE_NOT_DORMANT.mode ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.h)
                    }
                    WorkMode.MODE_LOW_POWER.mode ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.j)
                    }
                    WorkMode.MODE_SENTRY.mode ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.l)
                    }
                    WorkMode.MODE_STANDBY.mode ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.n)
                    }
                }
            }
        } else {
            mViewBinding.viewFunctionLand.showWorkMode()
        }
    }

    /**
     * Opens the definition dialog, or skips it, and then applies the outcome through
     * optChangeDefinition. With notifyUpgrading false, a landscape or portrait dialog sends the
     * picked item, or null on dismiss, into a channel. With it true, an already checked AI item
     * goes in without any dialog, provided the AI service says the feature is displayable,
     * subscribed and clickable. The caller stays suspended until a value arrives.
     */
    suspend fun showClarityChangeWindow(
        notifyUpgrading: Boolean,
        isEnableAIDefinitionFreeLimitedGuide: Boolean
    ) {
        val itemList = mFgViewModel.getClarityItemList()
        val deviceId = mDeviceId ?: return
        Logger2.info("MonitorViewFragment", "showClarityChangeWindow itemList:${itemList.toTypedArray().contentToString()}")
        val activity = activity ?: return
        val aiDefinitionApi =
            ServiceLocator.getInstance().get(IAIDefinitionApi::class.java) ?: kotlin.run {
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow.aiDefinitionApi == null")
                return
            }
        val isLandScape = activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        Logger2.info("MonitorViewFragment", "showClarityChangeWindow. isLandScape:$isLandScape")
        // Unlimited capacity means trySend from the dialog callbacks always succeeds, even before
        // optChangeDefinition starts receiving.
        val channel = Channel<CheckableItem?>(Channel.UNLIMITED)// 清晰度切换对话框可见的实体
        // Passed as a block so the dialog can ask for the AI state when it needs it, not only when
        // it opens.
        val playerAiEnableBlock = suspend { mFgViewModel.isEnablePlayerAIDefinition() }
        val aiEntitlementInfoBlock = suspend { mFgViewModel.getAiEntitlementInfo() }
        // The chosen item goes to optChangeDefinition; a dismissal sends null (no change).
        val onSwitchDefinition: (CheckableItem) -> Unit = { channel.trySend(it) }
        val onDismiss: () -> Unit = { channel.trySend(null) }

        // The dialog type depends on the orientation at the time of the call;
        // onConfigurationChanged dismisses whichever one is open.
        if (!notifyUpgrading) {
            if (isLandScape) {
                switchDefinitionDialog = FullScreenAIDefinitionDialog.create(
                    activity = activity,
                    clarityTypeList = itemList,
                    devId = deviceId,
                    aiEntitlementInfoBlock = aiEntitlementInfoBlock,
                    playerAiEnableBlock = playerAiEnableBlock,
                    onSwitchDefinition = onSwitchDefinition,
                ).setOnDismissBlock(onDismiss).show()
            } else {
                switchDefinitionDialog = SwitchMonitorDefinitionDialog.create(
                    activity = activity,
                    clarityTypeList = itemList,
                    devId = deviceId,
                    playerAiEnableBlock = playerAiEnableBlock,
                    aiEntitlementInfoBlock = aiEntitlementInfoBlock,
                    onSwitchDefinition = onSwitchDefinition,
                ).setDismissAction(block = onDismiss).show()
            }
        } else {
            // Each failed condition returns before anything is sent, so optChangeDefinition is not
            // reached and the changing-by-user flag stays unchanged.
            if (!aiDefinitionApi.displayable(deviceId)) {
                Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.requestAIDefinition.displayable")
                return
            }
            val info = aiEntitlementInfoBlock()
            if (!info.hasSubscribed) {
                Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.requestAIDefinition.hasSubscribed")
                return
            }
            if (!aiDefinitionApi.clickable(deviceId)) {
                Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.requestAIDefinition.clickable")
                return
            }
            // The entity is built already checked with the current entitlement counts, so
            // optChangeDefinition takes its AI path as if the user had picked it.
            AIDefinitionEntity(
                checked = true,
                hasSubscribed = info.hasSubscribed,
                freeLimit = info.freeLimit,
                remainingCount = info.remainingCount
            )
                .let {
                    channel.trySend(it)
                }
        }
        // The flag is raised around the change so the view model can tell user-driven changes from
        // automatic ones; it is cleared once optChangeDefinition returns.
        mFgViewModel.setChangingByUser(true)
        optChangeDefinition(
            channel = channel,
            fetchEntitlement = aiEntitlementInfoBlock,
            api = aiDefinitionApi,
            deviceId = deviceId,
            list = itemList,
            silent = isEnableAIDefinitionFreeLimitedGuide
        )
        mFgViewModel.setChangingByUser(false)
    }

    private val TAG = "MonitorViewFragment"
    /**
     * Same numbers as MSG_TIP_HIDE and MSG_TIP_HIDE2, so these hide messages reach the matching
     * branches in handleMsg.
     */
    private val HIDE_TOAST_BOTTOM = 1001
    private val HIDE_TOAST_CENTER = 1002
    /**
     * Equal to MSG_START_MORE_THAN_1MIN_TALK_OVER, which shows the 1-minute dialog again.
     */
    private val SHOW_LESS_1MIN_TIME = 1008

    private fun onClarityChecked(channel: SendChannel<CheckableItem?>, checkedEntity: CheckableItem) {
        Logger2.info(TAG, "showClarityChangeWindow. checkedEntity:${checkedEntity}")
        channel.trySend(checkedEntity)
    }


    /**
     * Unlike onDismiss in showClarityChangeWindow, this also clears switchDefinitionDialog before
     * sending null.
     */
    private fun SendChannel<CheckableItem?>.onClarityDismiss() {
        Logger2.info(TAG, "showClarityChangeWindow.onDismiss")
        switchDefinitionDialog = null
        trySend(null)
    }

    /**
     * The dialog shows with a 10-second timeout and no message text. An existing dialog is reused
     * in any orientation, but a new one is created only outside landscape.
     */
    private fun showLoading() {
        activity?.let {
            if (it.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && loadingDialog == null) {
                loadingDialog = LoadingDialog(it)
            }
            loadingDialog?.setMessageVisible(false)
        }
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.showWithTimeout(10000, null)
        }
    }

    /**
     * The dialog keeps a reference to itself through the captured var, so its confirm button can
     * close it.
     */
    private fun showLowBatteryDisableDialog() {
        activity?.let {
            var dialog: ConfirmDialogBuilder? = null
            dialog = ConfirmDialogBuilder()
                .setup(it) { w -> with(w) {
                    setConfirmText(getString(R.string.Cn))
                    setMsgText(getString(R.string.bg))
                    setTitleHidden(true)
                    setConfirmClickListener {
                        dialog?.dismiss()
                    }
                } }
                .show()
        }
    }

    /**
     * Lists three numbered hints from resources. The right button closes the dialog and opens the
     * help page through go2IssueWeb; the left button only closes it.
     */
    private fun showMonitorErrorDialog() {
        if (monitorErrorDialog?.isShowing == true) return
        monitorErrorDialog = CommDialog(activity)
        monitorErrorDialog?.apply {
            setTitle(getString(R.string.o0))
            setMessage("1." + getString(R.string.Me) + "\n" + "2." + getString(R.string.Ne) + "\n" + "3." + getString(
                R.string.Oe
            ))
            setLeftButtonText(getString(R.string.Cq))
            setLeftButtonColor(application.resources.getColor(R.color.F1))
            setRightButtonText(getString(R.string.Cn))
            setRightButtonColor(application.resources.getColor(R.color.B))
            setLeftIcon(R.drawable.m6)
            setRightIcon(R.drawable.d7)
            setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onRightClick() {
                    monitorErrorDialog?.dismiss()
                    go2IssueWeb()
                }

                override fun onLeftClick() {
                    monitorErrorDialog?.dismiss()
                }
            })
            show()
        }
    }

    /**
     * The text is also stored in the view model. Code 1001 is posted 3 seconds later and hides it;
     * a new toast cancels the earlier timer, so the last text gets the full 3 seconds.
     */
    private fun showMonitorToastBottom(content: CharSequence) {
        mFgViewModel.setMonitorToastStr(content)
        handler.removeMessages(HIDE_TOAST_BOTTOM)
        mViewBinding.tvToastBottom.visibility = View.VISIBLE
        mViewBinding.tvToastBottom.text = content
        handler.sendEmptyMessageDelayed(HIDE_TOAST_BOTTOM, 3000)
    }

    /**
     * Same 3-second rule as the bottom toast, using code 1002; the centre toast is not stored in
     * the view model.
     */
    private fun showMonitorToastCenter(content: CharSequence) {
        handler.removeMessages(HIDE_TOAST_CENTER)
        mViewBinding.tvToastCenter.visibility = View.VISIBLE
        mViewBinding.tvToastCenter.text = content
        handler.sendEmptyMessageDelayed(HIDE_TOAST_CENTER, 3000)
    }

    /**
     * Asks, after 15 minutes of viewing, whether to go on. The left button stops the countdown and
     * starts a new 15-minute period. The right button closes the screen. Each time the dialog
     * appears, a 10-second countdown starts; if it runs out, startTimeDown stops playback and
     * closes the dialog.
     */
    private fun showMoreThan15minDialog() {
        activity?.let { activity ->
            if (countTimeDialog == null) {
                countTimeDialog = CommonDialog.Builder(
                activity
                ).setMessage(
                StringFormatter.format(getString(R.string.t3), "")
            ).setRightButtonText(getString(R.string.jp))
                .setLeftButtonText(getString(R.string.p3))
                .setCompactTitle(true)
                .create()
                countTimeDialog?.setLeftButtonTextColor(activity.resources.getColor(R.color.d))
                countTimeDialog?.setOnDialogClickListener(object :
                CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {
                    countTimeDialog?.dismiss()
                    stopTimeDown()
                    startMoreThan15Schedule()
                }

                override fun onRightBtnClick() {
                    countTimeDialog?.dismiss()
                    this@MonitorViewFragment.activity?.finish()
                }
            })
            }
            // The countdown starts only when the dialog was not already showing, so a repeated
            // prompt does not restart it.
            countTimeDialog?.let {
                if (!it.isShowing) {
                    it.show()
                    startTimeDown()
                }
            }
        }
    }

    /**
     * A new countdown dialog is built each time. Confirm re-arms code 1008 sixty seconds later,
     * and handleMsg then shows this dialog again, which repeats every minute while the user keeps
     * confirming. A timeout finishes the activity. The countdown text comes from the ICU format
     * service when present, with the plain resource string as fallback.
     */
    private fun showMoreThan1minDialog() {
        handler.removeMessages(SHOW_LESS_1MIN_TIME)
        activity?.let {
            var countdownDialog: CountdownDialog? = CountdownDialog(it).apply {
                setCountdownFormatter { value ->
                    val api =
                        ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                    api?.formatIcuText(R.string.Cd, it, value)
                        ?: it.getString(R.string.Cd)
                }
                setActionListener(object : CountdownDialog.ActionListener {
                    override fun onConfirmClicked() {
                        handler.sendEmptyMessageDelayed(SHOW_LESS_1MIN_TIME, 60 * 1000L)
                    }

                    override fun onCloseClick() {
                        //用户点击关闭不进行业务逻辑处理
                    }
                })
                setTimeoutListener(object : CountdownDialog.TimeoutListener {
                    override fun onTimeout() {
                        activity?.finish()
                    }
                })
            }
            countdownDialog?.show()
        }
    }

    /**
     * The 4G opening time is stored in seconds and multiplied by 1000 before it is formatted as a
     * date. Without a device id no dialog is built, but any older one has already been closed.
     */
    private fun showProhibitDialog() {
        activity?.let {
            dismissProhibitDialog()
            val deviceId = mDeviceId ?: return
            val timeInMillis =
                MonitorSPUtils.getInstance().getFourGOpeningTime(deviceId) * 1000L
            val formattedDate = DateUtils.formatWithPattern(timeInMillis, "yyyy-MM-dd")
            prohibitMonitorDialog = ConfirmDialogBuilder().setup(it) { w -> with(w) {
                setTitleHidden(true)
                val message = StringFormatter.format(getString(R.string.cg), formattedDate)
                setMsgText(message)
                setConfirmClickListener {
                    dismissProhibitDialog()
                }
            } }.show()
        }
    }

    /**
     * Copies the target view's height and left edge onto the guide highlight, so the highlight
     * covers the selected camera. In split mode the highlight pins to the parent's top or bottom
     * to match the target's constraint and drops the top margin; otherwise it uses the target's
     * top as margin.
     */
    private fun applyPtzGuideLayout(guideView: View, fragment: MonitorViewFragment) {
        // 获取目标视图的宽高和位置
        val width = guideView.width
        val height = guideView.height
        val top = guideView.top
        val left = guideView.left
        Logger2.info(TAG, "width:$width,height:$height,top:$top,left:$left")
        val layoutParams =
            fragment.mViewBinding.layoutPtzGuide.clGuideView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = height
        layoutParams.marginStart = left
        if (fragment.threeCamPorSplit) {
            // 获取 guideView 的 bottomToBottom 值
            val guideViewLayoutParams = guideView.layoutParams as ConstraintLayout.LayoutParams
            if (guideViewLayoutParams.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
                // 如果 guideView 约束到父布局的底部，那么 clGuideView 也约束到父布局的底部
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            } else {
                // 否则，clGuideView 约束到父布局的顶部
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            layoutParams.topMargin = 0
        } else {
            layoutParams.topMargin = top
        }
        fragment.mViewBinding.layoutPtzGuide.clGuideView.setLayoutParams(layoutParams)
    }

    private fun onPtzGuideScroll(fragment: MonitorViewFragment, canScroll: Boolean) {
        fragment.canScrollPtz(canScroll)
    }

    /**
     * Makes curSelectId the pan-tilt camera when the device reports a type of 0 or more for it and
     * visible is true. Special camera devices also highlight the view and scroll to it. The camera
     * is saved per user and device, with "1" as the user id when the account service is missing,
     * so getSavePtzCamId can restore it on rotation.
     */
    private fun showPtzWithCamId(visible: Boolean, curSelectId: Int, deviceId: String) {
        // 获取当前用户ID
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: "1"

        // 获取相机方向
        val direction = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(deviceId, curSelectId) ?: -1

        // 当方向有效且可见时，显示PTZ控制方向
        if (direction >= 0 && visible) {
            if (DeviceUtils.isSpecialCameraDevice(deviceId, true)) {
                mViewBinding.videoView.showSelectViewCamId(curSelectId) {
                    canScrollPtz(it)
                }
                scrollToSelectView()
            }
            MonitorSPUtils.getInstance().saveLastPtzCamId(userId, deviceId, curSelectId)
            setPtzControlDirection(curSelectId, direction)
        } else {
            Logger2.debug(TAG, "current camId not support ptz:$curSelectId")
        }
    }

    /**
     * Opens the sound-mode list under the clicked view. Picking an item changes the mode, updates
     * the talking view's text, and marks only the picked item as selected. The x offset is the
     * talking view's width minus half of 128 dp minus 20 dp: a 1080 px view at density 3 gives
     * 1080 - 192 - 60 = 828 px. The arrow image flips when the list opens and flips back on
     * dismiss.
     */
    private fun showSoundModeWindow(clickView: View) {
        val list = mFgViewModel.getSoundModeList()
        val window = StringListPopupWindow(context, list)
        window.setItemClickListener { baseItem ->
            if (baseItem is SoundModeItem) {
                mFgViewModel.changeSoundType(baseItem.mode)
                mViewBinding.viewTalking.setSoundTxt(baseItem.text)
                window.getItems()?.forEach {
                    if (it is SoundModeItem) {
                        it.select = it.mode == baseItem.mode
                    }
                }
                window.refreshList()
            }
        }
        window.setOnDismissListener {
            mViewBinding.viewTalking.setDownImgResId(com.landalia.impl_monitor.R.drawable.u)
        }
        mViewBinding.viewTalking.post {
            window.showAsDropDown(
                clickView,
                mViewBinding.viewTalking.width - DensityUtils.dp2px(
                    application, 128
                ) / 2 - DensityUtils.dp2px(application, 20),
                DensityUtils.dp2px(application, 8)
            )
            mViewBinding.viewTalking.setDownImgResId(com.landalia.impl_monitor.R.drawable.O)
        }
    }

    /**
     * Pan-tilt and talk are offered only when the device supports them and the contact has either
     * extended access or restricted status; video call and white light depend on capability alone.
     * A device missing from the contact list counts as having neither permission.
     */
    private fun showUIWithPermission(deviceId: String) {
        val applyPermission = DeviceUtils.getContactById(deviceId)
            ?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false

        val isRestricted = DeviceUtils.getContactById(deviceId)
            ?.let { DevicePermissionUtils.isRestricted(it) } ?: false

        mViewBinding.viewFunctionLand.supportPtz(
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtz(deviceId) == true && (applyPermission || isRestricted)
        )

        mViewBinding.viewFunctionLand.setPanoramaMode(
            mDeviceId?.let { devId ->
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(
                    devId
                )
            } ?: false
        )

        mViewBinding.viewFunctionLand.setCanTalk(
            (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportTalk(deviceId) == true) && (applyPermission || isRestricted)
        )

        mViewBinding.viewFunctionLand.supportVideoCall(
            DeviceCapabilityChecker.isVideoCallSupported(deviceId)
        )
        mViewBinding.viewFunctionLand.supportWhiteLight(
            DeviceCapabilityChecker.isWhiteLightSupported(deviceId)
        )
    }

    /**
     * Confirming closes the dialog, switches the device back to network mode and finishes the
     * activity.
     */
    private fun showUnSupportApModeDialog() {
        activity?.let {
            unSupportApModeDialog = ConfirmDialogBuilder().setup(it) { w -> with(w) {
                setMsgText(getString(R.string.ic))
                setTitleHidden(true)
                setConfirmClickListener {
                    dismissUnSupportApModeDialog()
                    mDeviceId?.let { id -> mFgViewModel.changeToNetMode(id) }
                    activity?.finish()
                }
            } }.show()
        }
    }

    private fun showVerifyCodeDialog() {
        context?.let { context ->
            verificationCodeDialog?.let { dialog ->
                if (dialog.isShowing) return
            }

            verificationCodeDialog = CaptchaDialog.Builder(context).setResultListener(object :
                    CaptchaDialog.ResultListener {
                override fun onResult(success: Boolean) {
                    if (success) {
                        mFgViewModel.refreshFreeMonitorTime()
                    } else {
                        Toaster.showShortResAlt(R.string.verify_code_failed)
                    }
                }
            }).show()
        }
    }

    /**
     * Builds an intent for this app's details page in system settings, using a package URI.
     */
    private fun skipSystemSetting(): Intent {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        return intent
    }


    /**
     * Starts live view for a device and sets up every control from its capabilities. The old
     * player is released before startMonitor, and the player's views are rebuilt inside its
     * callback, so the callback must run after the synchronous setup here. Split mode comes from
     * the saved portrait mode, whose meaning differs by layout: 1 means split for three cameras
     * and 0 means split for four, the same mapping changeCamVideoViewType saves.
     */
    private fun startMonitorAndInitUI(mDeviceId: String) {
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
        // Layouts other than three or four cameras never start in split mode, whatever was saved.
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
        // Releasing first means no frames from a previous device reach the views rebuilt below.
        mFgViewModel.releasePlayer()
        mFgViewModel.startMonitor(context, mDeviceId) { videoViews ->
            val videoViewList = videoViews.filterNotNull()
            Logger2.info(
                "MonitorViewFragment",
                "startMonitor success, videoViewSize:${videoViewList.size}"
            )
            // Old views and the cached list are dropped before the new views are added, so camera
            // ids from another device cannot remain.
            mViewBinding.videoView.removeAllVideoView()
            mViewBinding.videoView.clearViewListCache()

            mViewBinding.videoView.setPlayerLayoutType(getLayoutType(mDeviceId))
            videoViewList.forEach { videoView ->
                initVideoViewListener(mDeviceId, videoView)
                mViewBinding.videoView.addVideoView(videoView)
            }
            // 竖屏全屏模式进入
            if (isInVerticalFullScreen?.invoke() == true && videoViewList.isNotEmpty()) {
                enterVerticalFullScreen(videoViewList, videoViewList.first())
            }
            // Applies the split or stacked mode to the new views; this also saves the mode again
            // and tells the listeners.
            changeCamVideoViewType(threeCamPorSplit)
        }
        // 横屏功能界面
        mViewBinding.viewFunctionLand.setOnPtzControl(false)
        mViewBinding.viewFunctionLand.setOnChangeSize(true)
        val supportZoomFocusA = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.isSupportZoomFocusA(mDeviceId)==true
        mViewBinding.viewFunctionLand.supportChangeFocus(supportZoomFocusA)
        mViewBinding.viewPtzChangeFocus.setShowChangeFocus(supportZoomFocusA)
        val audioMode = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.getAudioMode(mDeviceId) ?: -1
        mViewBinding.viewFunctionLand.setSupportCall(audioMode == 1)
        mViewBinding.viewFunctionLand.supportExpel(DeviceCapabilityChecker.isExpelCtrlSupported(mDeviceId))
        mViewBinding.viewFunctionLand.supportLaser(DeviceCapabilityChecker.isLaserModeSupported(mDeviceId))
        initVideoViewType(mDeviceId)
        // The definition label is set before the first frames arrive, using the stored or forced
        // value.
        setDefaultDefinition(mDeviceId)
        setWorkMode(mDeviceId)
        showUIWithPermission(mDeviceId)
        setOperationData()
    }



    /**
     * Arms the 15-minute prompt (code 1005) and, alongside it, a 14-minute countdown that searches
     * for local devices every second. The local list is cleared first, so when 1005 fires,
     * isLocalNetDev sees only devices found during this period and skips the prompt for them. In
     * AP mode nothing is armed.
     */
    private fun startMoreThan15Schedule() {
        val apiApi = ServiceLocator.getInstance()[IApModeApi::class.java]
        if (apiApi?.isApMode() == true) {
            return
        }
        searchLocalDevDownTimer?.cancel()
        mFgViewModel.localDevs.clear()
        handler.removeMessages(1005)
        // 15 * 1 * 60 * 1000 ms is 15 minutes; the search timer stops a minute earlier, at 14
        // minutes.
        handler.sendEmptyMessageDelayed(1005, 15 * 1 * 60 * 1000.toLong())
        searchLocalDevDownTimer = startCountDown(
            (15 * 60 * 1000 - 1 * 60 * 1000).toLong(),
            1000.toLong()
        ) { mFgViewModel.searchLocalDev() }
    }

    /**
     * Starts talk once record-audio permission is held. It refuses while the fragment is hidden or
     * its state is saved. When the permission is already held, talk starts at once, with a
     * call-mode tip for devices whose audio mode is 1. When the permission is newly granted, talk
     * starts only for those audio-mode-1 devices. With requestPermission false, a newly granted
     * permission does nothing.
     */
    internal fun startTalk(requestPermission: Boolean = true) {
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
        // The audio mode is read once here, before any permission dialog, so both callbacks use
        // the same value.
        val talkShow = isCall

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

    /**
     * Counts down 10 seconds and writes the seconds left, rounded down, into the 15-minute
     * dialog's message each second. When the countdown ends, the dialog closes and playback stops.
     * stopTimeDown runs first, so only one countdown can update the dialog.
     */
    private fun startTimeDown() {
        stopTimeDown()
        countDownTimer = object : CountDownTimer(10 * 1000.toLong(), 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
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
                }
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    /**
     * After cancel the field is null, so a second call or onDestroyView does nothing more.
     */
    private fun stopTimeDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Restores the saved camera order after playback starts, on the main thread. For two cameras,
     * a single top-bottom swap runs when the saved top camera differs from the current one. For
     * three or four cameras, the saved JSON list is applied when it holds at least three ids, and
     * a fourth id is passed only if present. Missing or unreadable saved data leaves the layout as
     * it is.
     */
    internal suspend fun swapViewWithLocalTopCamId() {
        withContext(Dispatchers.Main) {
            var deviceId = mDeviceId ?: return@withContext
            // 2路的在主线程
            if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType(deviceId)) {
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
                val layoutCamId = GsonKit.fromJson(layoutCamIdList, LayoutCamId::class.java)
                    ?: return@withContext
                layoutCamId.layoutCamIdList ?: return@withContext
                // A saved list of two or fewer ids is ignored, so a partial layout is never
                // applied.
                if (layoutCamId.layoutCamIdList!!.size > 2) {
                    mViewBinding.videoView.setDefaultCamWithView(
                        layoutCamId.layoutCamIdList!![0],
                        layoutCamId.layoutCamIdList!![1],
                        layoutCamId.layoutCamIdList!![2],
                        if (layoutCamId.layoutCamIdList!!.size > 3) layoutCamId.layoutCamIdList!![3] else null,
                    )
                }
            } else {
                Logger2.info("MonitorViewFragment", "not support")
            }

        }
    }

    private fun unregistVideoViewListener() {
        for (videoView in mViewBinding.videoView.getVideoViewList()) {
            if (videoView is GwVideoView) {
            }
        }
    }

    /**
     * Shows the battery only for devices that support it. Missing values fall back to level 0,
     * percentage display and 5 cells. The level is truncated to an Int, so 87.9 is shown as 87.
     */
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

    /**
     * Toggles the bars on a tap, by orientation; orientation value 2 is landscape. In landscape
     * the portrait bar is always hidden. A visible landscape bar hides only while not recording,
     * talking or using landscape pan-tilt, and a hidden one always shows. In portrait the bar and
     * zoom bars toggle only while not recording. Each toggle restarts the five-second auto-hide.
     */
    private fun videoViewClick() {
        if (mDeviceId == null) return
        Logger2.info(TAG, "isRecording:$isRecording, isTalking:$isTalking, isUseLandPtz:$isUseLandPtz")
        val landFunctionVisible = mViewBinding.viewFunctionLand.visibility == View.VISIBLE
        val porFunctionVisible = mViewBinding.viewPorFunction.visibility == View.VISIBLE
        val isLand = 2 == activity?.resources?.configuration?.orientation
        if (isLand) {
            mViewBinding.viewPorFunction.visibility = View.GONE
            // && binds before ||, so the condition reads: no recording, talk or landscape
            // pan-tilt, or the bar is hidden.
            if (!isRecording && !isTalking && !isUseLandPtz || !landFunctionVisible) {
                mViewBinding.viewFunctionLand.visibility =
                    if (landFunctionVisible) View.GONE else View.VISIBLE
                goneFunctionDelay5s()
            }
        } else {
            mViewBinding.viewFunctionLand.visibility = View.GONE
            if (!isRecording) {
                mViewBinding.viewPorFunction.visibility =
                    if (porFunctionVisible) View.GONE else View.VISIBLE
                mViewBinding.videoView.setShowSeekBar(!porFunctionVisible)
                mViewBinding.videoView.visibleChangeIcon(mViewBinding.viewPorFunction.visibility == View.VISIBLE)
                goneFunctionDelay5s()
            }
        }
    }

    /**
     * Redraws the orientation-dependent layout, the battery and the function height, in that
     * order; setFunctionHeight needs the orientation already applied.
     */
    private fun visibleUIWithDeviceInfo(isShowPsBtn: Boolean) {
        visibleUIWithOrientation(isShowPsBtn)
        updateBattery()
        mDeviceId?.let {
            setFunctionHeight()
        }
    }

    /**
     * Moves the recording badge and talking view for the orientation: in landscape the badge is
     * pinned 66 dp from the top and 77 dp from the start, in portrait 56 dp above the bottom and
     * 16 dp from the start. isShowPsBtn decides whether the orientation's bar is shown with an
     * auto-hide or both bars are hidden. In portrait, bars are hidden only after the play guide
     * has been seen.
     */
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
            // The landscape guide appears until it has been marked as shown, and never for
            // panorama devices.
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

    /**
     * Switches portrait between split and stacked multi-camera layouts. Split lets the page
     * scroll; stacked hides the portrait direction pad and locks scrolling. The choice is saved
     * per user and device and announced to the listeners.
     */
    override fun changeCamVideoViewType(select: Boolean) {
        this.threeCamPorSplit = select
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

            val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
            if (PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType(deviceId)) {
                // The saved number is inverted for four-camera layouts: split saves 0 there but 1
                // for others, the same mapping startMonitorAndInitUI reads back.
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

    /**
     * Devices with the new white light control show or hide the brightness arc locally; others
     * send the change through the listeners.
     */
    override fun changeWhiteLightStatus(isWhiteLightOn: Boolean) {
        val deviceId = mDeviceId ?: return
        if (mFgViewModel?.isSupportNewWhiteLight(deviceId) == true) {
            showWhiteLightView(isWhiteLightOn)
            return
        }
        val monitorDataListener = getNotifyMonitorDataChangedListenerList(deviceId)
        monitorDataListener.forEach { it.changeWhiteLightStatus(deviceId, isWhiteLightOn) }
    }

    /**
     * Sends the opposite of the current state, so each call toggles expel: status 2 counts as on
     * and sends false, while any other status, or -1 when the service is missing, sends true.
     */
    override fun changeExpelStatus() {
        val deviceId = mDeviceId ?: return
        val expelStatus =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
                it.getExpelCtrl(deviceId)
            } ?: -1
        val isExpelOn = 2 == expelStatus
        val monitorDataListener = getNotifyMonitorDataChangedListenerList(deviceId)
        monitorDataListener.forEach {
            it.changeExpelStatus(deviceId, !isExpelOn)
        }
    }

    /**
     * Builds one VideoViewInfo per GwVideoView and hands the list to videoViewDoubleClick. Nothing
     * happens without a device id or when any view's tag is not an Int. Each entry records the
     * camera id, handle, stream id, whether it is the centre view, the selected camera, and
     * whether it has a seek bar. Pan-tilt is marked only for pan-tilt devices whose camera type is
     * 7, 5 or 3 and whose contact has extended access or restricted status.
     */
    fun enterVerticalFullScreen(videoViewList: List<View>, centerView: View) {
        val deviceId = mDeviceId ?: return
        if (!videoViewList.all { it.tag is Int }) return
        val isPtzAccess = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val accessPtzList = arrayOf(7, 5, 3)
        val currentPlayList = mFgViewModel?.getSeekBarCamIds(deviceId)
        val contact = DeviceUtils.getContactById(deviceId)
        val canExtended = contact?.run { DevicePermissionUtils.canUseExtendedAccess(this) } ?: false
        val isRestricted = contact?.run { DevicePermissionUtils.isRestricted(this) } ?: false

        val listResult = ArrayList<VideoViewInfo>()
        val gwVideoViewList = videoViewList.filterIsInstance<GwVideoView>()

        gwVideoViewList.forEach { videoView ->
            val camId = videoView.tag as Int
            val handle = videoView.viewHandle()
            val streamID = videoView.streamId()
            // 是否支持云台
            val ifSupportPtz = isPtzAccess?.isSupportPtz(deviceId) == true
            // 当前镜头对应的云台接入类型
            val photoType = isPtzAccess?.getPtzWithCamId(deviceId, camId)
            // Permission is checked per device, not per camera, so all cameras share the same
            // access result.
            val isSupportPtz = ifSupportPtz && accessPtzList.contains(photoType) && (canExtended || isRestricted)
            val isPointCenter = centerView == videoView
            val isClickAbleCamId = mViewBinding.videoView.selectCamId == camId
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
        // With no callback set, the list is built and discarded.
        videoViewDoubleClick?.invoke(listResult)
    }

    override val layoutId: Int = R.layout.fragment_monitor_view

    /**
     * Rotation is allowed only while playing and not talking; a missing view model counts as not
     * playing.
     */
    override fun canChangeOrientation(): Boolean {
        return !(mFgViewModel?.isTalking() ?: false)
                && (mFgViewModel?.isPlaying() ?: false)
    }

    /**
     * Runs the timed work posted to handler, by message code; several constants share each number,
     * as listed in the companion. 1001 and 1002 hide the toasts, 1004 hides the bars and zoom
     * bars, and 1006 adds a record second and posts the next tick. 1003 sends a pan-tilt command,
     * 1007 and 1008 show the 1-minute dialog, and 1005 shows the 15-minute dialog for devices that
     * are not local.
     */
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
                // The counter is incremented before formatting, so the first tick, one second
                // after the start, shows one second.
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
                    // Repeat interval for pan-tilt commands: debug builds take it from the debug
                    // service, defaulting to 100 ms, and release builds use 200 ms.
                    val sleepTime = if (AppBuildInfo.isDebug) {
                        val mIDebugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
                        mIDebugApi?.getPtzTime() ?: 100L
                    } else {
                        200L
                    }
                    // Direction -1, produced by onLongPressedDown for an unknown direction, sends
                    // nothing.
                    if (-1 != dir) {
                        val deviceId = mDeviceId ?: return
                        val isSupportWithCamId =
                            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                                ?.supportPtzWithCamId(deviceId) ?: false

                        // Devices without per-camera pan-tilt are always addressed as camera 0.
                        val newCamId = if (isSupportWithCamId) camId else 0
                        val newAgreement = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.devSupportPtzNewAgreement(deviceId, newCamId)
                            ?: false
                        // Old-protocol devices get no UP command. Since the UP message already
                        // replaced any pending repeat in sendShakeHead, returning here also ends
                        // the repeat loop.
                        if (!newAgreement && (touchType == PenetrateShakeHead.TouchType.UP.type)) {
                            Logger2.info(TAG, "not newAgreement up do not send msg")
                            return
                        }
                        // Old-protocol devices need the direction resent every interval, so the
                        // message posts itself again until an UP replaces it. New-protocol devices
                        // get each DOWN and UP once.
                        if (!newAgreement) {
                            sendShakeHead(dir, sleepTime, newCamId, touchType)
                        }
                        mFgViewModel?.shakeHead(deviceId, dir, newCamId, touchType, false)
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

            // Local-network and AP-mode devices are exempt from the 15-minute prompt.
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
     * A missing device id is reported as an empty string.
     */
    override fun getCurrentDeviceId(): String = mDeviceId.orEmpty()

    /**
     * Stopping talk brings the speaker back to the user's saved voice setting; starting talk
     * always unmutes. The mute calls pass false as the last flag, unlike onMute.
     */
    override fun callClick() {
        if (mFgViewModel?.isTalking() == true) {
            mFgViewModel?.stopTalk(mDeviceId)
            Toaster.showShortResAlt(SharedR.string.monitor_talk_stopped)
            mDeviceId?.let { deviceId ->
                val voiceOn = MonitorSPUtils.getInstance().isMonitorVoiceOn(deviceId)
                mFgViewModel?.mute(!voiceOn, deviceId, false)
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

    /**
     * No action for the update click from this callback.
     */
    override fun clickUpdate(deviceId: String) {
    }

    /**
     * true dismisses the error issue window and false only hides it; onDestroyView passes false.
     */
    fun hideErrorIssueIfContains(isDismiss: Boolean) {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.dismissOrHideErrorIssueWindow(isDismiss)
    }

    /**
     * Registers the preset, passthrough and update listeners and starts live view for the launch
     * device. The work-mode listener is added in the lifecycle observer's onCreate: adding an
     * observer replays the events up to the current state, so it is registered even though the
     * fragment is already created. The observer's onDestroy removes it with the preset listener.
     */
    override fun initData() {
        super.initData()
        NotifyMonitorManager.addPresetListener(this)
        val api: IBackstageTaskApi? =
            ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)
        api?.addPassthroughMsgListener(this)
        mDeviceId?.let {
            // Without a device id in the launch config, monitoring does not start until
            // onChangeMonitorDevice supplies one.
            startMonitorAndInitUI(it)
        }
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
        // Removed again in onDestroyView.
        devUpdateApi?.addDevUpdateCallBack(this)
    }

    /**
     * Connects the views to this fragment and to the view model. The device-info listener added
     * here is removed in onDestroyView. Landscape zoom has two paths: dragging updates the zoom
     * info without touchUp, and releasing applies the value to the big camera. The two permission
     * settings launchers are registered here.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val savEventApi =
            ServiceLocator.getInstance().getApi(IGarveVikApi::class.java)
        savEventApi?.addOnDeviceInfoChangedListener(this)
        val orientation: Int? = activity?.resources?.configuration?.orientation
        Logger2.info("MonitorViewFragment", "currentOrientation:${orientation}")
        // The AP-mode flag goes to the companion field, so every instance sees the value read by
        // the latest view creation.
        isFromApMode =
            ServiceLocator.getInstance().getApi(IApModeApi::class.java)?.isApMode()
                ?: false
        // Marks the fragment as visible, so startTalk is allowed from here on.
        isShow = true
        mViewBinding.viewStatus.setButtonClickListener(this)
        mFgViewModel.setMonitorStatusViewListener(this)
        mViewBinding.videoView.addChangedVideoRenderListener { fromCamId, toCamId ->
            onVideoViewSwapped(fromCamId, toCamId)
        }
        // The landscape bar moves the zoom while dragging; the final value is sent on release.
        mViewBinding.viewFunctionLand.setOnProgressChangeListener { progress -> onLandZoomChanged(progress) }
        mViewBinding.viewFunctionLand.setOnProgressChangedListener { progress ->
            handler.removeMessages(1004)
            onBigCamZoomChanged(progress)
        }
        mViewBinding.viewTalking.apply {
            setOnShowWindowListener { onSoundModeClick(it) }
            onInfoChange { info -> onTalkingInfoChanged(info) }
        }
        mViewBinding.viewPorFunction.setOnFunctionClick(this)
        mViewBinding.viewFunctionLand.setOnFunctionClick(this)
        mViewBinding.viewFunctionLand.getPtzControlView()
            .setOnChangFocusTouchListener(this)
        mViewBinding.viewFunctionLand.getPtzControlView()
            .setOnDirectionPressListener(this)
        mViewBinding.viewPtzChangeFocus.apply {
            setOnChangFocusTouchListener(this@MonitorViewFragment)
            setOnDirectionPressListener(this@MonitorViewFragment)
            useLandUI()
            isEnabled = true
        }
        // Normal and two-camera layouts start with pan-tilt selected; for other layouts
        // canScrollPtz decides it later.
        mDeviceId?.let {
            mFgViewModel.setPtzSelected(
                PlayerLayoutType.TYPE_NORMAL == getLayoutType(it) ||
                        PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType(it)
            )
        }
        // Closing the guide hides its view in portrait only (orientation 1). When landscape
        // pan-tilt and portrait pan-tilt are both on, the portrait direction pad is shown.
        mViewBinding.layoutPtzGuide.viewGuide.setOnClickListener { v ->
            closePtzGuide()
            if (resources.configuration.orientation == 1) {
                v.visibility = View.GONE
            }
            if (isUseLandPtz && showPorPtz) {
                mViewBinding.viewPtzChangeFocus.visibility = View.VISIBLE
            }
        }

        mViewBinding.videoView.addOnTopBottomChangeListener { onTopBottomChanged() }
        mViewBinding.videoView.addOnSeekBarProgressChangedListener { touchUp, camId, progress ->
            onVideoViewZoomChanged(touchUp, camId, progress)
        }
        mViewBinding.videoView.addLandGuideFinishListener { onLandGuideFinish() }
        mViewBinding.arcSeekBar.apply {
            // The brightness arc starts at 1, so the light cannot be dimmed to 0 from it.
            setMinValue(1)
            setOnVisibilityChangeListener { seek, visibility ->
                val mLand = resources.configuration.orientation == 2
                // The landscape bar's zoom bar is shown only in portrait while the arc is visible;
                // orientation 2 is landscape.
                mViewBinding.viewFunctionLand.showSeekBar(!mLand && (visibility == View.VISIBLE))
                onArcSeekBarVisibilityChanged(seek, visibility)
            }
            // The view model announces which arc changed. syncArcSeekBarVisibility copies the
            // change onto this arc without notifying back, which stops the two from echoing each
            // other.
            mFgViewModel.arcSeekBarVisibility.observe(this@MonitorViewFragment) { syncArcSeekBarVisibility(this, it) }
        }
        // Render mode updates reach camera 0 and the landscape panorama selector.
        mFgViewModel.viewRenderModeV.observe(this) { onRenderModeChanged(it) }
        activity?.let {
            cameraPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    onCameraSettingResult(it, result)
                }
            voicePermissionLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    onRecordAudioSettingResult(it, result)
                }
        }
    }
    /**
     * Stores the block; startMonitorAndInitUI calls it when the video views arrive.
     */
    fun isVerticalFullScreen(block: () -> Boolean) {
        isInVerticalFullScreen = block
    }


    /**
     * Tells the base class which view model class to create for this fragment.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorViewVM::class.java as Class<T>
    }
    /**
     * Opens the 4G white-list popover. A SIM-compatibility error code picks its own title and
     * text, and any other code the generic ones. Confirm applies for the white list and closes the
     * popover; cancel is only tracked.
     */
    override fun on4GWhiteListClick(code: Int) {
        val context = activity ?: return
        if (addWhiteDialog != null && addWhiteDialog!!.isShowing) return
        val title: String
        val text: String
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
            .setConfirmListener { onApplyWhiteListClick(context, it) }
            .setCancelListener { onCancelWhiteListClick(it) }.build()
        StatsTracker.trackView4G("1")
        addWhiteDialog?.show()
    }
    /**
     * Code 1004 is removed while a focus button is held, so the bars stay up.
     */
    override fun onActionDown(type: IoTChangeFocusView.ActionType?) {
        type?.let { changeFocusAndZoom(it) }
        handler.removeMessages(1004)
    }
    /**
     * Releasing a focus button sends the action again and restarts the auto-hide.
     */
    override fun onActionUp(type: IoTChangeFocusView.ActionType?) {
        type?.let { changeFocusAndZoom(it) }
        goneFunctionDelay5s()
    }
    override fun onAddPreset(
        presetIndex: Int,
        camId: Int,
        addSuccessCallback: Function1<Boolean, Unit>
    ) {
        // The preset result is passed straight on to the caller's callback.
        mFgViewModel.addPreset(presetIndex, camId) {
            addSuccessCallback.invoke(it)
        }
    }
    override fun onCall() {
        callClick()
    }
    /**
     * Switches monitoring to another device. The old device's preview and camera are closed using
     * the old id before mDeviceId is replaced. The float window is hidden, and monitoring restarts
     * for the new device. Record, talk and pan-tilt state is reset afterwards, so the new device
     * starts with idle controls.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        mDeviceId?.let {
            mFgViewModel.stopPreview(it)
            mFgViewModel.closeCamera(it)
        }
        FloatWindows.hideFloat(null)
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
    /**
     * Each click flips the view's selected state. Selected means split screen with no landscape
     * zoom bar. Unselected means big-small, where the bar shows only if the big camera has a seek
     * bar. A visible float window is moved again for the new layout.
     */
    override fun onChangedVideoViewSize(view: View?) {
        if (view == null) return
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            mViewBinding.videoView.changeToSplitScreen()
            mViewBinding.viewFunctionLand.showSeekBar(false)
        } else {
            mViewBinding.videoView.changeToBigSmall()
            val camId = mViewBinding.videoView.getBigCamId()
            val seekBarVisibility = mDeviceId?.let {
                mFgViewModel.getSeekBarCamIds(it).contains(camId)
            } ?: false
            mViewBinding.viewFunctionLand.showSeekBar(seekBarVisibility)
        }
        if (FloatWindows.isVisible()) setFloatLocation()
    }
    /**
     * Rebuilds the player when close-up mode changes for the current device: views and sizes are
     * reset and the function height is measured again. With close-up on and landscape pan-tilt in
     * use, camera 0 is selected and limited to horizontal moves (type 3). With close-up off,
     * selection is cleared and all directions (type 7) are allowed.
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
            if (modelInfoApi?.isOpenCloseUpScreen(deviceId) == true) {
                if (isUseLandPtz) {
                    showPorPtz = true
                    mViewBinding.videoView.showSelectViewCamId(0) { show: Boolean ->
                        canScrollPtz(show)
                        setPtzControlDirection(0, 3)
                    }
                }
            } else {
                showPorPtz = false
                mViewBinding.videoView.showSelectViewCamId(-1) { show: Boolean ->
                    canScrollPtz(show)
                }
                setPtzControlDirection(0, 7)
            }
        }
    }
    /**
     * Redraws for the new orientation. The definition dialog and the clarity list close, the
     * player, camera and bars are told the new orientation, and a visible float window is moved.
     * Portrait restores split scrolling, the portrait pad and the saved pan-tilt camera. Landscape
     * closes the pan-tilt guide, locks scrolling and turns view gestures back on. The brightness
     * arc is resized to 150 dp in portrait and 170 dp in landscape if visible, and the zoom bars
     * are rebuilt last.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialogs are built for one orientation, so an open one is closed instead of being
        // kept across the change.
        switchDefinitionDialog?.dismiss()
        switchDefinitionDialog = null
        mViewBinding.videoView.setOrientation(newConfig.orientation)
        mFgViewModel.cameraOrientation(newConfig.orientation)
        visibleUIWithDeviceInfo(true)
        val layoutParams = mViewBinding.arcSeekBar.layoutParams
        if (FloatWindows.isVisible()) setFloatLocation()
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // The portrait direction pad is visible only in split mode with portrait pan-tilt
                // turned on.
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
                // The arc keeps its old size when it is hidden; the new size is written back
                // below.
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
        mViewBinding.arcSeekBar.layoutParams = layoutParams
        mDeviceId?.let {
            val seekBarCamIds = mFgViewModel.getSeekBarCamIds(it)
            val monitorCamIds =
                ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            // Multi-camera devices hide the landscape zoom bar; single-camera devices show it when
            // camera 0 has a seek bar.
            if ((monitorCamIds?.getDevVideoCount(it) ?: 1) > 1) {
                mViewBinding.viewFunctionLand.showSeekBar(false)
            } else {
                mViewBinding.viewFunctionLand.showSeekBar(seekBarCamIds.contains(0))
            }
            // Rebuilt after the orientation-specific steps, so the bars match the new layout.
            addSeekBar(it)
        }
    }
    /**
     * Zoom levels of other devices are ignored.
     */
    override fun onCurrentZoomChanged(deviceId: String, zoomLevel: Float) {
        if (deviceId != mDeviceId) return
        showMonitorToastBottom("AF ${zoomLevel}X")
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // A missing config leaves every field at its default, and monitoring does not start in
        // initData.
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

    override fun onPanoramaModeSelect(clickView: View, position: Int) {
        selectPanoramaMode(position)
    }

    /**
     * Toggles mute for the current device; true as the last flag marks it as a user toggle, unlike
     * the false used by talk.
     */
    override fun onMute() {
        mDeviceId?.run {
            mFgViewModel.mute(
                !mFgViewModel.isMute(),
                this,
                true
            )
        }
        goneFunctionDelay5s()
    }

    /**
     * Bar positions are treated as panorama mode indexes, as in onPanoramaModeSelect.
     */
    override fun onFunctionClick(clickView: View?, position: Int) {
        selectPanoramaMode(position)
    }

    override fun onEnterInfoClick(text: String?) {
        mDeviceId?.run {
            mFgViewModel.goToV4g(this, text)
        }
    }

    /**
     * Opens the device's settings on its info page, only when the device list knows the device.
     */
    override fun onDevUpdateClick() {
        mDeviceId?.run {
            Logger2.info(TAG, "onDevUpdateClick:$this")
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.obtainDevInfoWithDevId(this)
            if (contact != null) {
                ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(
                    AppBuildInfo.application,
                    contact,
                    gotoDevInfo = true
                )
            }
        }
    }

    /**
     * The lifecycle scope stops the suspended dialog wait when the fragment's lifecycle ends; the
     * explicit Main context matches the one the scope already uses.
     */
    override fun onDefinition(view: View?) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                showClarityChangeWindow(false, false)
            }
        }
    }

    /**
     * Frees everything tied to the view: the float window and player, timers, handler messages,
     * video views, outside listeners, dialogs and permission subscriptions. Each video view is
     * released before the player container is cleared, so no view stays attached to a stream.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, "onDestroyView stop start")
        FloatWindows.removeFloat(null)
        mFgViewModel.releasePlayer()
        mFgViewModel.cancelFreeMonitorTimer()
        mFgViewModel.onViewDestroy()
        // Removes every pending toast, hide, record tick, pan-tilt and prompt message at once.
        handler.removeCallbacksAndMessages(null)
        clarityWindow?.dismiss()
        countDownTimer?.cancel()
        searchLocalDevDownTimer?.cancel()
        multiMonitorDeviceList?.clear()
        unregistVideoViewListener()
        for (view in mViewBinding.videoView.getVideoViewList()) {
            if (view is GwVideoView) {
                view.release()
            }
        }
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.removePassthroughMsgListener(this)
        mViewBinding.videoView.removeAllVideoView()
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)
            ?.removeOnDeviceInfoChangedListener(this)
        ServiceLocator.getInstance().getService(ITDevUpdateApi::class.java)
            ?.removeDevUpdateCallBack(this)
        dismissUnSupportApModeDialog()
        dismissLoading()
        dismissProhibitDialog()
        hideErrorIssueIfContains(false)
        PermissionUtils.clearDisposables()
        Logger2.info(TAG, "onDestroyView stop end")
    }

    /**
     * Every monitor error opens the same dialog, which is guarded against showing twice.
     */
    override fun onDevMonitorError() {
        showMonitorErrorDialog()
    }

    /**
     * Battery updates for other devices are ignored.
     */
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

    /**
     * Converts the pad's direction into the device's direction code: 0 becomes 2, 1 stays 1, 2
     * becomes 3 and 3 becomes 0; anything else becomes -1, which handleMsg ignores. The command
     * goes to every listener as a DOWN.
     */
    override fun onLongPressedDown(
        channel: Int,
        direction: Int,
        x: Int,
        y: Int
    ) {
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

    /**
     * Releasing sends direction 0 as an UP to every listener, then restarts the auto-hide.
     */
    override fun onLongPressedUp(
        channel: Int,
        direction: Int,
        x: Int,
        y: Int
    ) {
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
        mViewBinding.viewFunctionLand.setWatchSpeed(watchNum, speed)
    }

    override fun onPlayBack(eventInfo: EventInfo, showFull: Boolean, autoPlay: Boolean) {
    }

    /**
     * Hiding stops playback, pauses views and closes the talk UI, and marks the fragment as not
     * shown, so startTalk refuses. Showing again resumes and plays, and removes the landscape
     * guide once it has been marked as shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isShow = !hidden
        if (hidden) {
            pauseVideoView()
            stopTalking()
            mFgViewModel.stopPlay()
        } else {
            resumeVideoView()
            mFgViewModel.startPlay()
            //用户第一次切回到显示已播放过的引导就去掉
            if (ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.haveShowLandGuide() == true) {
                mViewBinding.videoView.showLandGuide(false)
            }
        }
    }

    /**
     * From multi-monitor, the return runs 333 ms later through the handler, so onDestroyView
     * cancels it if the view goes first. Otherwise the activity is rotated to portrait.
     */
    override fun onLandBackClick() {
        if (isFromMultiMonitor) {
            multiMonitorDeviceList?.let { list ->
                // 延迟返回多画面监控页面
                handler.postDelayed({ openMultiMonitor(list) }, 333L)
            }
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDeletePreset(item: Int, positionIds: IntArray) {
        mFgViewModel.deletePreset(item, positionIds)
    }

    /**
     * Only the talk UI is hidden here; isTalking keeps its value.
     */
    override fun stopTalking() {
        mViewBinding.viewTalking.visibility = View.GONE
        mViewBinding.viewFunctionLand.setTalkingNow(false)
    }

    /**
     * Expel state for other devices is ignored.
     */
    override fun onExpelStatusChanged(deviceId: String, isOpen: Boolean, leftTime: String) {
        if (deviceId == mDeviceId)
            mViewBinding.viewFunctionLand.setExpelOn(isOpen, leftTime)
    }

    override fun onLaserStatusChanged(deviceId: String, isOpen: Boolean) {
        if (deviceId == mDeviceId)
            mViewBinding.viewFunctionLand.setLaserOn(isOpen)
    }

    /**
     * Rotates to landscape and restarts the auto-hide for the new bar.
     */
    override fun onFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        goneFunctionDelay5s()
    }

    override fun onStart() {
        super.onStart()
        // Removes a bar-hide queued before the fragment stopped.
        handler.removeMessages(1004)
    }

    /**
     * Restarts playback when it was playing at pause time, is still playing, or this fragment's
     * float window is up; otherwise the stream stays stopped.
     */
    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "onResume start")
        //此处不考虑横竖屏的切换直接重新预览
        Logger2.info(
            TAG,
            " mDeviceId:${mFgViewModel.mDeviceId} isPlaying: ${mFgViewModel.isPlaying()}"
        )
        // Playback restarts when it was playing (before onPause stopped it), or this fragment's
        // float window is visible.
        if (playingWhenPaused || mFgViewModel.isPlaying() || FloatWindows.isVisible(
                MonitorViewFragment::class.java.name
            )
        ) {
            mFgViewModel.startPlay()
        }

        // Views are resumed even when playback is not restarted, so they can draw again.
        resumeVideoView()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handler.removeMessages(1004)
        }
        // Removing 1004 in landscape only clears the old hide; this call schedules a fresh one
        // unless the skip rules apply.
        goneFunctionDelay5s()
        Logger2.info(TAG, "onResume end")
    }

    /**
     * Turning landscape pan-tilt on selects the saved camera and clears the pending landscape
     * hide. Turning it off clears the selection; the selection callback then passes the saved
     * camera with the shown flag, so showPtzWithCamId acts only when it is true. The auto-hide
     * restarts.
     */
    override fun onPtz(isUseLandPtz: Boolean) {
        this.isUseLandPtz = isUseLandPtz
        if (isUseLandPtz) {
            mDeviceId?.run {
                showPtzWithCamId(true, mFgViewModel.getSavePtzCamId(this), this)
            }
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                handler.removeMessages(1004)
            }
        } else {
            mViewBinding.videoView.showSelectViewCamId(
                -1
            ) { show: Boolean ->
                mDeviceId?.let {
                    showPtzWithCamId(show, mFgViewModel.getSavePtzCamId(it), it)
                }
            }
            goneFunctionDelay5s()
        }
    }

    /**
     * Checks pan-tilt for camera 0; when it is off, the low-battery dialog opens. The return value
     * tells the caller whether pan-tilt may open; a missing device or service leaves it true.
     */
    override fun onPtzClick(): Boolean {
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

    /**
     * The enable state is refreshed for the camera the portrait control targets.
     */
    override fun onPtzInfoChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            enablePtz(mViewBinding.viewPtzChangeFocus.ptzCamId)
        }
    }

    /**
     * Scales the video view from its top centre by a factor, and resizes the function area to the
     * same factor of its portrait height. For example, 0.8 gives 80 percent of
     * getFunctionViewHeight. Foldable devices are skipped, and an unchanged scale returns before
     * any animation.
     */
    override fun onEventScrollHeight(height: Float) {
        mDeviceId?.run {
            if (DeviceInfo2.isFoldDevice(AppBuildInfo.application)) return
            mViewBinding.videoView.pivotX = mViewBinding.videoView.width / 2.0f
            mViewBinding.videoView.pivotY = 0.0f
            if (mViewBinding.videoView.scaleY == height && mViewBinding.videoView.scaleX == height) {
                return
            }
            mViewBinding.videoView.animate().scaleX(height)
                .scaleY(height).setDuration(500).start()
            val layoutParams: ViewGroup.LayoutParams =
                mViewBinding.clMonitorFunction.layoutParams
            layoutParams.height = (getFunctionViewHeight(this) * height).toInt()
            mViewBinding.clMonitorFunction.layoutParams = layoutParams
        }
    }

    override fun onDestroyActivity() {
        super.onDestroyActivity()
        activity?.finish()
    }

    /**
     * Stops live view when the page leaves the foreground. Recording marks go off, talk stops
     * through the listeners, and the view model stops playing. The playing state is saved first,
     * so onResume knows to restart.
     */
    override fun onPause() {
        super.onPause()
        startRecord = false
        mViewBinding.viewFunctionLand.setRecording(false)
        mViewBinding.viewPorFunction.setRecording(false)
        for (it in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
            it.stopTalking()
        }
        Logger2.info(TAG, "onPause start")
        // Must come before stopPlay, which would otherwise always leave it false.
        playingWhenPaused = mFgViewModel.isPlaying()
        mFgViewModel.stopPlay()
        pauseVideoView()
        MonitorCompoApiImpl.setMonitoringType(MonitoringType.NOT_MONITORING)
        Logger2.info(TAG, "onPause end")
    }

    /**
     * Lists the reasons the device may be offline. The cancel option shows only in AP mode. Clicks
     * go to OfflineItemClickListener together with the dialog, plugin service and device id.
     */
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
        textDialog.setItemList(offlineText)
        textDialog.setCancelVisible(isApMode)
        textDialog.setOnItemClickListener(OfflineItemClickListener(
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
        // The event's device id is compared as a string, and updates for other devices are
        // ignored.
        val devId = devPermissionUpdate.deviceId.toString()
        if (devId == mDeviceId) {
            val hasFullPermission = DeviceUtils.getContactById(devId)
                ?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false
            val hasTalkPermission = DeviceUtils.getContactById(devId)
                ?.let { DevicePermissionUtils.canRecord(it.permission) } ?: false
            showUIWithPermission(devId)
            val isSupportTalk = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.isSupportTalk(devId) == true && (hasFullPermission || hasTalkPermission)
            val isSupportVideoCall = DeviceCapabilityChecker.isVideoCallSupported(devId)
            // Talk that is now forbidden stops at once, and its view is hidden.
            if (!isSupportTalk && mFgViewModel.isTalking()) {
                mViewBinding.viewTalking.visibility = View.GONE
                mFgViewModel.stopTalk(mDeviceId)
            }
            // When video call is no longer supported, an open float preview is closed with the
            // camera behind it.
            if (!isSupportVideoCall) {
                if (FloatWindows.isVisible()) {
                    mFgViewModel.stopPreview(devId)
                    mFgViewModel.closeCamera(devId)
                    FloatWindows.removeFloat(null)
                }
            }
        }
    }

    override fun shakeToPreset(point: Int, camId: Int) {
        mFgViewModel.shakeToPreset(point, camId)
    }

    override fun onSwitchOperatorClick() {
        DeviceUtils.getContactById(mDeviceId)?.let {
            ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(AppBuildInfo.application, it, goToSwitchNet = true)
        }
    }

    /**
     * Stores the banded degree and sends it to the camera; a slider angle of 100 becomes 180.
     */
    override fun onRotation(progress: Int) {
        currentDegree = getDegree(progress)
        mFgViewModel.cameraRotation(getDegree(progress))
    }

    /**
     * A null photo path from the view model reaches the callback as an empty string.
     */
    override fun presetSnap(path: String, isRecognitionPlateEnable: Boolean, normalResultIndex: Int, callback: (Boolean, Boolean, String) -> Unit) {
        mDeviceId?.let { mFgViewModel.screenPreset(it, path, isRecognitionPlateEnable, normalResultIndex) { originalImp, photo, photoPath -> callback(originalImp, photo, photoPath ?: "") } }
    }

    override fun onResetDeviceName(deviceName: String) {
        mViewBinding.viewFunctionLand.setDeviceName(deviceName)
    }

    /**
     * Parses a device message as JSON and applies lens zoom reports from the current device whose
     * type is 0x26. Progress counts tenths above the rounded minimum: min 1.0 and a reported 2.5
     * give 15. The value goes to the zoom info for the reported camera, with touchUp false.
     */
    override fun onReceiveChange(msg: ByteArray, s: String) {
        // 变倍焦距
        val json = runCatching { String(msg, Charsets.UTF_8) }.getOrDefault("{}")
        Logger2.info(TAG, "onReceiveChange json:$json")
        val nnValue = GsonKit.fromJson(json, PenetrateZoomValue::class.java)
        if (s == mDeviceId && nnValue != null && nnValue.type == 0x26) {
            Logger2.info(TAG, "PenetrateZoomValue received:$nnValue, deviceId:$s")
            nnValue.zoomValue?.let { value ->
                val minZoom = scaleFloat(ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getMinZoom(s) ?: 0f)
                val zoomProgress = ((scaleFloat(value.zoomFocusW) - minZoom) * 10).toInt()
                mFgViewModel.updateZoomViewInfo(false, value.camId, zoomProgress, ZoomInfoType.PROGRESS)
            }
        }
    }

    /**
     * Only the call button's support changes; audio mode 1 counts as call mode.
     */
    override fun onTalkModeChanged(deviceId: String) {
        Logger2.info(TAG, "onTalkModeChanged:$deviceId")
        if (deviceId == mDeviceId) {
            deviceId.let {
                val audioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getAudioMode(it)
                val on = 1 == audioMode
                mViewBinding.viewFunctionLand.setSupportCall(on)
            }
        }
    }

    /**
     * 视频通话结束后，重新设置画质。
     * */
    override fun onVideoCallStatusChanged(deviceId: String, status: Boolean) {
        // Passes the call state to the bar. A device whose 4G state is Prohibit keeps its forced
        // low definition. When a call on the current device ends, the definition is restored: with
        // AI enabled, the highest enabled definition, falling back to the stored monitor
        // definition when none is enabled; without AI, the stored monitor definition.
        Logger2.info(TAG, "onVideoCallStatusChanged deviceId:$deviceId, status:$status")
        mViewBinding.viewFunctionLand.setVideoCallStatus(status)
        val fourGDefinitionState = MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
        if (FourGPlayState.Prohibit.state == fourGDefinitionState) {
            Logger2.info(TAG, "fourGDefinitionState now")
            return
        }

        if (deviceId == mDeviceId && !status) {
            val applyDefinition = if (mFgViewModel.isEnablePlayerAIDefinition()) {
                mFgViewModel.getClarityItemList().filter { it.enable }.maxOfOrNull { it.definition.definition }
                    ?: PlayerUtils.getMonitorDefinition(deviceId)
            } else {
                PlayerUtils.getMonitorDefinition(deviceId)
            }
            mFgViewModel.changeDefinition(applyDefinition) { success ->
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

    /**
     * Showing the view hides the brightness arc without notifying its listener.
     */
    override fun onViewShow(show: Boolean) {
        if (show) {
            mViewBinding.arcSeekBar.setVisibilityNoNotify(View.GONE)
        }
    }

    /**
     * Without a device id the brightness is not sent.
     */
    fun onWhiteLightProgress(progress: Int) {
        mDeviceId?.let { mFgViewModel.updateChangeWhiteLightBrightness(it, progress) }
    }

    /**
     * The brightness state follows the light, and the view model is told whether the arc is
     * visible.
     */
    override fun onWhiteLightStatusChanged(deviceId: String, status: Boolean) {
        if (deviceId == mDeviceId) {
            mFgViewModel.updateWhiteLightOnStatus(status, mViewBinding.arcSeekBar.visibility == View.VISIBLE)
            mViewBinding.viewFunctionLand.setWhiteLightOn(status)
        }
    }

    /**
     * Starts playback again without resetting the player.
     */
    override fun onRefresh() {
        mFgViewModel.startPlay()
    }

    /**
     * A null view ignores the click.
     */
    override fun onRecord(view: View?) {
        recordClick(view ?: return)
    }

    /**
     * A snapshot is taken for every camera in the path map, and the auto-hide restarts afterwards.
     */
    override fun onSnap(view: View?) {
        mDeviceId?.let {
            val snapshotPathMap = PlayerUtils.getSnapshotPathMap(it)
            mFgViewModel.screenShotWithCamId(it, snapshotPathMap, view, false)
        }
        goneFunctionDelay5s()
    }

    /**
     * Shows a different bottom toast at the upper and the lower zoom limit.
     */
    override fun overZoom(peak: Boolean) {
        showMonitorToastBottom(getString(if (peak) R.string.oa else R.string.pa))
    }

    /**
     * Turns a fling on a video view into one pan-tilt step. The step is skipped when the fragment
     * is not resumed, in portrait split mode, on gun-ball cameras without pan-tilt, and when the
     * contact has neither extended access nor restricted status. The target is camera 0 unless
     * per-camera pan-tilt or digital gun-ball applies to a non-gun-ball device. Per-camera
     * non-gun-ball devices must report type 7, 5 or 3 for the target.
     */
    override fun onVideoViewFilling(camId: Int, dir: Int) {
        Logger2.info(TAG, "onNormalFilling:$dir, camId:$camId")
        if (context == null || !isResumed) {
            Logger2.debug(TAG, "onVideoViewFilling.isResumed = false")
            return
        }
        val contact = DeviceUtils.getContactById(mDeviceId)
        val oldPermission = contact?.let { DevicePermissionUtils.isRestricted(it) } == true
        val mPermission2 = contact?.let { DevicePermissionUtils.canUseExtendedAccess(it) } == true
        mDeviceId?.let { deviceId ->
            val supportPtz = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtz(deviceId) == true
            val gunBallDevice = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(deviceId) == true
            val supportPtzWithCamId = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportPtzWithCamId(deviceId) == true
            val isDigitalGunBallDevice = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(deviceId) == true
            val isPor = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            if (threeCamPorSplit && isPor) {
                Logger2.info(TAG, "three cam split and is portrait, return")
                return
            }
            // Gun-ball devices without per-camera pan-tilt cannot pan camera 0, and with
            // per-camera support the camera's type must not be 0.
            if (gunBallDevice) {
                if (!supportPtzWithCamId && camId == 0) {
                    Logger2.info(TAG, "not update gunball dev and camId is 0, return")
                    return
                }
                if (supportPtzWithCamId) {
                    // 直接传的camId
                    val ptzWithCamId = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(deviceId, camId) ?: 0
                    if (ptzWithCamId == 0) {
                        Logger2.info(TAG, "device camId not support ptz")
                        return
                    }
                }
            }
            if (supportPtz && (mPermission2 || oldPermission)) {
                val curCamId = if (supportPtzWithCamId || isDigitalGunBallDevice) {
                    if (gunBallDevice) 0 else camId
                } else {
                    0
                }

                if (supportPtzWithCamId && !gunBallDevice) {
                    val ptzWithCamId = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(deviceId, curCamId)
                    if (ptzWithCamId != 7 && ptzWithCamId != 5 && ptzWithCamId != 3) {
                        Logger2.info(TAG, "ptzWithCamId not support ptz deviceId:$deviceId, camId:$curCamId")
                        return
                    }
                }
                // A DOWN is sent first for every device that passes the checks.
                mFgViewModel.shakeHead(deviceId, dir, curCamId, PenetrateShakeHead.TouchType.DOWN.type, false)
                val devSupportPtzNewAgreement = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.devSupportPtzNewAgreement(deviceId, curCamId) == true
                // New-protocol devices get a matching UP after 500 ms; old-protocol devices get
                // the DOWN alone.
                if (devSupportPtzNewAgreement) {
                    // 新协议需在按下 500ms 后补发抬起
                    MainScope().launch(Dispatchers.IO) {
                        delay(500)
                        mFgViewModel.shakeHead(deviceId, dir, curCamId, PenetrateShakeHead.TouchType.UP.type, false)
                    }
                }
            } else {
                Logger2.debug(TAG, "device not have permission:${supportPtz},permission2:${mPermission2},oldPermission:${oldPermission}")
            }
        }
    }

    /**
     * Queues the command right away through handleMsg and cancels the pending bar hide; without a
     * device id nothing is sent.
     */
    override fun shakeHead(deviceId: String, dir: Int, camId: Int, type: PenetrateShakeHead.TouchType) {
        mDeviceId?.let {
            handler.removeMessages(1004)
            sendShakeHead(dir = dir, camId = camId, touchType = type.type)
        }
    }

    /**
     * The landscape bar's pan-tilt state follows showPortrait. In split mode the portrait pad is
     * shown or hidden too. When showLandscape is true, portrait pan-tilt is stored and the saved
     * camera is selected, or -1 when it is turned off.
     */
    override fun showPtzControl(showPortrait: Boolean, showLandscape: Boolean) {
        mViewBinding.viewFunctionLand.setOnPtzControl(showPortrait)
        if (threeCamPorSplit) {
            Logger2.info(TAG, "VISIBLE por controlView:$showPortrait")
            mViewBinding.viewPtzChangeFocus.visibility = if (showPortrait) View.VISIBLE else View.GONE
        }
        if (showLandscape) {
            showPorPtz = showPortrait
            mDeviceId?.let { deviceId ->
                showPtzWithCamId(showPortrait, if (showPortrait) mFgViewModel.getSavePtzCamId(deviceId) else -1, deviceId)
            }
        }
    }

    /**
     * The same direction goes to both pads, and the pan-tilt enable state is refreshed for that
     * camera.
     */
    override fun setCamPtzDir(singleDir: Int, directionParam: DirectionControlView.SupportDirection) {
        mViewBinding.viewFunctionLand.getPtzControlView().setDirection(singleDir, directionParam)
        mViewBinding.viewPtzChangeFocus.setDirection(singleDir, directionParam)
        enablePtz(singleDir)
    }

    override fun onVideoScale(scale: Float, directTouch: Boolean) {
    }

    /**
     * startMonitorAndInitUI only reads this block when views are created; a block set later
     * applies to later double clicks.
     */
    fun setOnVideoViewDoubleClickListener(block: (List<VideoViewInfo>) -> Unit) {
        videoViewDoubleClick = block
    }

    /**
     * Rotates back to portrait and restarts the auto-hide for the portrait bar.
     */
    fun quitFull() {
        val activity: Activity? = activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        goneFunctionDelay5s()
    }

    /**
     * Reads the current signal and redraws the icon; a null icon is passed on as it is.
     */
    fun refreshNetworkIcon() {
        mViewBinding.viewFunctionLand.setSingleImg(getSingleImage())
    }

    override fun sendAckSuccess(deviceId: String) {
    }

    /**
     * Shows the error issue window for the first keyword found in msg, then stops. AP mode,
     * through the companion flag, shows nothing.
     */
    fun showErrorIssueIfContains(msg: String, keywords: Array<String>, display4G: Boolean) {
        if (isFromApMode) return
        for (item in keywords) {
            if (msg.contains(item)) {
                activity?.let { act ->
                    ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.createOrShowErrorIssueWindow(act, HelpIssueType.ISSUE_MONITOR, mDeviceId, display4G)
                    return
                }
            }
        }
    }
    /**
     * Aligns the guide's highlight with the selected camera view on screen after layout. The
     * selection callback controls pan-tilt scrolling, and show decides the guide's visibility.
     */
    override fun showPtzGuide(show: Boolean) {
        val selectCamView = mViewBinding.videoView.getSelectCamView()
        selectCamView?.post {
            val des = IntArray(2)
            selectCamView.getLocationOnScreen(des)
            mViewBinding.layoutPtzGuide.ptzSelect.x = des[0].toFloat()
        }
        mViewBinding.layoutPtzGuide.ptzSelect.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ) {
            canScrollPtz(it)
        }
        mViewBinding.layoutPtzGuide.root.visibility =
            if (show) View.VISIBLE else View.GONE

    }

    /**
     * Shows the brightness arc and turns the light on, only when neither the status overlay nor
     * the arc is visible and show is true. Any other call hides the arc and closes the light, so a
     * call with true while the arc is already up turns the light off. Each path tells the
     * listeners the new light state for the current device.
     */
    override fun showWhiteLightView(show: Boolean) {
        if (mViewBinding.viewStatus.visibility != View.VISIBLE
            && mViewBinding.arcSeekBar.visibility != View.VISIBLE
            && show
        ) {
            mViewBinding.arcSeekBar.visibility = View.VISIBLE
            mDeviceId?.apply {
                // The arc starts at the stored default brightness, 0 when none is known, and that
                // value is sent at once, so the light matches the arc.
                mViewBinding.arcSeekBar.setProgress(mFgViewModel.defaultBrightness.value ?: 0)
                mFgViewModel.updateChangeWhiteLightBrightness(
                    this,
                    mViewBinding.arcSeekBar.progress
                )
                getNotifyMonitorDataChangedListenerList(this).forEach {
                    it.onWhiteLightStatusChanged(this, true)
                }
                mViewBinding.arcSeekBar.setOnProgressChangeListener(object :
                    com.landalia.widget_common.seekbar.ArcSeekBar.OnProgressChangeListener {
                    override fun onProgressChanged(seekBar: ArcSeekBar, progress: Int) {
                        mDeviceId?.apply {
                            mFgViewModel.updateChangeWhiteLightBrightness(this, progress)
                            // The toast appears whenever the brightness is 20 or below; the value
                            // is still sent.
                            if (progress <= 20) {
                                Toaster.showShortResAlt(R.string.il)
                            }
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: ArcSeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: ArcSeekBar) {
                    }

                    override fun onProgressChangedByUser(
                        seekBar: ArcSeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // Only user drags are sent from this callback; onProgressChanged above
                        // sends every change.
                        if (fromUser)
                            mFgViewModel.updateChangeWhiteLightBrightness(this@apply, progress)

                    }

                })
            }
        } else {
            mViewBinding.arcSeekBar.visibility = View.GONE
            //关灯
            mDeviceId?.apply {
                mFgViewModel.closeWhiteLight(this, false)
                getNotifyMonitorDataChangedListenerList(this).forEach {
                    it.onWhiteLightStatusChanged(this, false)
                }
            }

        }
    }


    /**
     * Starting asks for the camera and audio permissions before the preview opens. Stopping ends
     * any talk, closes the preview and camera, and removes the float window.
     */
    override fun startOrStopVideoCall(isStart: Boolean) {
        if (isStart) {
            checkCamPermission()
        } else {
            mDeviceId?.apply {
                Logger2.info("MonitorViewFragment", "stopVideoCall isTalking:${mFgViewModel.isTalking()}")
                if (mFgViewModel.isTalking()) {
                    callClick()
                }
                mFgViewModel.stopPreview(this)
                mFgViewModel.closeCamera(this)
            }
            FloatWindows.removeFloat(null)
        }
    }

    override fun startSendAck(deviceId: String) {

    }


    /**
     * Marks talk as active and keeps the bars up. The call style is used when audio mode is 1 and
     * audio mode switching is supported, and the plain talk style otherwise.
     */
    override fun startTalking() {
        isTalking = true
        handler.removeMessages(1004)
        mViewBinding.viewTalking.visibility = View.VISIBLE
        mViewBinding.viewFunctionLand.setTalkingNow(true)
        mDeviceId?.apply {
            val audioMode =
                ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.getAudioMode(this)
                    ?: -1
            val support =
                ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.isSupportAudioMode(this)
                    ?: false
            // A missing service gives audio mode -1 and no support, which picks the talk style.
            if (1 == audioMode && support) {
                mViewBinding.viewTalking.setTalkingType(MonitorTalkingView.TalkingType.CALLING)
            } else {
                mViewBinding.viewTalking.setTalkingType(MonitorTalkingView.TalkingType.TALKING_NOW)
            }
        }
    }

    /**
     * Rotation with the device is always allowed here; canChangeOrientation still checks talk and
     * play state.
     */
    override fun supportAutoChangeOrientation(): Boolean {
        return true
    }

    /**
     * The listeners run inside the lifecycle scope, so they are not called once the fragment's
     * lifecycle has ended.
     */
    override fun switchCameraOn() {
        mDeviceId?.let {
            lifecycleScope.launch {
                getNotifyMonitorDataChangedListenerList(it).forEach { listener ->
                    listener.onSwitchCameraOn()
                }
            }
        }

    }

    /**
     * Pressing talk starts it and unmutes the speaker when audio mode switching is supported, or
     * mutes it otherwise.
     */
    override fun talkTouchDown() {
        startTalk()
        mDeviceId?.apply {
            val support =
                ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.isSupportAudioMode(this)
                    ?: false
            if (support) {
                mFgViewModel.mute(false, this, false)
            } else {
                mFgViewModel.mute(true, this, false)
            }
        }

    }

    /**
     * Releasing talk stops it. For devices without audio mode switching, the speaker goes back to
     * the saved voice setting.
     */
    override fun talkTouchUp() {
        mFgViewModel.stopTalk(mDeviceId)
        mDeviceId?.apply {
            // without the api nothing is changed
            val support =
                ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.isSupportAudioMode(this)
                    ?: true
            // A missing service counts as supported here, the opposite of the default in
            // talkTouchDown.
            if (!support) {
                val isVoiceOn = MonitorSPUtils.getInstance().isMonitorVoiceOn(this)
                //与当前的喇叭状态保持一致
                mFgViewModel.mute(!isVoiceOn, this, false)
            }
        }


    }


    override fun updateStart(deviceId: String) {

    }

    override fun updateFailed(deviceId: String, code: Int) {

    }

    /**
     * After a successful update of the current device, playback restarts only when stopped and the
     * fragment is resumed and visible.
     */
    override fun updateSuccess(deviceId: String) {
        Logger2.info(
            "MonitorViewFragment",
            "updateSuccess deviceId:$deviceId, isResumed:$isResumed, isVisible:$isVisible"
        )
        if (deviceId == mDeviceId) {
            if (!mFgViewModel.isPlaying() && isResumed && isVisible) {
                mFgViewModel.startPlay()
            }
        }
    }

    override fun updating(deviceId: String, progress: Int) {

    }


    /**
     * Connects the view model's LiveData to the views and passes the callbacks the view model
     * needs. Observers use this fragment as owner. managerChildVM gets the view model first,
     * before any observer is added.
     */
    override fun initLiveData(viewModel: MonitorViewVM, arguments: Bundle?) {
        super.initLiveData(viewModel, arguments)
        managerChildVM.register(viewModel, this)
        mFgViewModel.monitorStatusLD.observe(this) { map ->
            // Keys as the view model posts them: 1 the status, 2 the message, 3 the code.
            (map[1] as? MonitorStatus)?.let {
                mViewBinding.viewStatus.onStatusChange(it, map[3] as? Int ?: 0, map[2] as? String ?: "")
            }
        }

        mFgViewModel.obtainLoadDialogState().observe(this) {
            Logger2.info("MonitorViewFragment", "obtainLoadDialogState: is:$it")
            // States up to 3 show the loading dialog and higher ones close it; a null state counts
            // as 3 and shows it.
            if ((it ?: 3) <= 3) showLoading() else dismissLoading()
        }

        mFgViewModel.monitorMuteLD.observe(this) { map ->
            // Key 5 is the mute flag, key 4 the recording state.
            map[5]?.let {
                mViewBinding.viewFunctionLand.setOnMute(it)
                mViewBinding.viewPorFunction.setOnMute(it)
            }
            // Key 4 sends the record state into setRecordingUI, which resets the counter on each
            // change.
            map[4]?.let { setRecordingUI(it) }
        }
        //验证码弹出
        mFgViewModel.showVerifyCodeLD.observe(this) {
            if (it == true) {
                // A captcha success refreshes the free monitor time; a failure shows a toast.
                showVerifyCodeDialog()
            }
        }
        //屏蔽弹窗
        mFgViewModel.showProhibitDialogLD.observe(this) {
            if (it == true) {
                showProhibitDialog()
            }
        }
        //设置亮度
        mFgViewModel.defaultBrightness.observe(this) {
            if (mViewBinding.viewStatus.visibility != View.VISIBLE)
                // The stored brightness updates the arc only while the status overlay is hidden.
                mViewBinding.arcSeekBar.setProgress(it ?: 0)
        }
        viewModel.cameraZoomViewUpdate.observe(this) {
            // A value updates the camera's zoom bar only when the overlay is hidden.
            if (it != null && mViewBinding.viewStatus.visibility != View.VISIBLE) {
                mViewBinding.videoView.setSeekZoomProgress(it.camId, it.progress)
            }
        }

        // The view model can then start talk with the same permission and visibility checks as the
        // buttons.
        viewModel.setStartTalkWithPermission(::startTalk)
        // The view model's window request shows the normal dialog, not the AI upgrade path.
        viewModel.setShowClarityChangeWindow { showClarityChangeWindow(false, false) }
        viewModel.autoOpenAI.observe(this) {
            // true opens the AI definition again without the window (silent unless the last
            // opening failed); false closes AI; null does nothing.
            if (it?.not() == true) {
                lifecycleScope.launch { mFgViewModel.setPlayerAIDefinitionEnable(false) }
            } else if (it == true) {
                lifecycleScope.launch {
                    val isFirst = mDeviceId?.let { id -> MonitorSPUtils.getInstance().isDefaultClarityAiOpenResult(id) } ?: true
                    showClarityChangeWindow(true, isFirst)
                }
            }
        }
        viewModel.canChangeDefinition.observe(this) {
            mViewBinding.viewFunctionLand.setDefinitionEnable(it)
        }
        // Each picture's animal layer shows the birds tracked in it.
        mViewBinding.videoView.animalPathAndVideoView.observe(this) { animal ->
            animal.forEach { (key, value) ->
                key.onItemClick = { viewModel.invokeBirdItemClick(it) }
                // Each bird layer gets its own LiveData observer, keyed by its video view.
                viewModel.animalInfoLiveData(value).observe(this) { key.updateAnimals(it) }
            }
        }
        // A tap on a bird's label lists the birds the cloud named, or offers the bird service while the label is locked.
        mFgViewModel.setOnBirdItemClickListener { pet: Pet?, isBird: Boolean ->
            val quateMexApi = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
                ?: return@setOnBirdItemClickListener
            val deviceId = mDeviceId ?: return@setOnBirdItemClickListener
            val hostActivity = activity ?: return@setOnBirdItemClickListener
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

        // Incoming user data uses the current device id, so the device check in onReceiveChange
        // always passes for it.
        viewModel.userDataReceived.observe(this) {
            onReceiveChange(it, mDeviceId ?: "")
        }

        // Only logged; cancelling the call changes nothing here.
        viewModel.devCancelVideoCall.observe(this) {
            Logger2.info("MonitorViewFragment", "devCancelVideoCall:$it")
        }
    }

    /**
     * Once playing, the camera layout saved for this device is restored, then the seek bars.
     */
    override fun onPlaying() {
        // Without a device id nothing is restored.
        val deviceId = mDeviceId ?: return
        // Runs in order in the lifecycle scope: the saved layout is restored on the main thread
        // first, then the zoom bars are built for the final camera positions.
        lifecycleScope.launch {
            swapViewWithLocalTopCamId()
            addSeekBar(deviceId)
        }
    }

    /**
     * Handles video call start and stop for the given device; other devices are ignored. Starting
     * goes through the 500 ms debounce before the permission checks. Stopping updates the debounce
     * time, ends talk, closes preview and camera, and removes the float window.
     */
    override fun startOrStopVideoCall(deviceId: String, isStart: Boolean) {
        Logger2.info("MonitorViewFragment", "startOrStopVideoCall deviceId:$deviceId, open:$isStart")
        val currentTimeMillis = System.currentTimeMillis()
        if (deviceId == mDeviceId) {
            if (isStart) {
                // ignore repeated clicks within 500 ms
                if (currentTimeMillis - lastClickTime >= 500L) {
                    lastClickTime = currentTimeMillis
                    Logger2.info("MonitorViewFragment", "checkCamPermission ")
                    checkCamPermission()
                }
            } else {
                // Stamping the stop time means a start within 500 ms after a stop is ignored too.
                lastClickTime = currentTimeMillis
                Logger2.info("MonitorViewFragment", "startOrStopVideoCall isTalking:${mFgViewModel.isTalking()}")
                if (mFgViewModel.isTalking()) {
                    callClick()
                }
                mFgViewModel.stopPreview(deviceId)
                mFgViewModel.closeCamera(deviceId)
                FloatWindows.removeFloat(null)
            }
        }
    }
}
