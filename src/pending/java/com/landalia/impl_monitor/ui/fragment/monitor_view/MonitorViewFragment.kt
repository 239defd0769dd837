package com.landalia.impl_monitor.ui.fragment.monitor_view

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
import app.AppVariate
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
    IPushApi.PushCallback,
    PresetListener,
    ReceiveChangeListener {

    /**
     * The ViewModel is scoped to the fragment three levels up, so sibling fragments under that
     * ancestor share one instance. This throws if the fragment is not nested at least three deep.
     */
    private val managerChildVM: ChildVMManagerVM by viewModels(ownerProducer = { requireParentFragment().requireParentFragment().requireParentFragment() })

    private var loadingDialog: LoadingDialog? = null
    private var switchDefinitionDialog: Dismissible? = null
    private var addWhiteDialog: ViewPagerWhitePopoverDialog? = null
    private var isRecording = false
    private var clarityWindow: StringListPopupWindow? = null

    private var permissionDialog: TopImageDialog? = null
    private var voicePermissionDialog: TopImageDialog? = null
    internal var mDeviceId: String? = null
    private var isInVerticalFullScreen: (() -> Boolean)? = null

    private var lastClickTime: Long = 0

    // 是否使用横屏云台
    private var isUseLandPtz = false
    private var showPorPtz = false

    private var searchLocalDevDownTimer: CountDownTimer? = null

    private var unSupportApModeDialog: ConfirmDialogBuilder? = null

    // 是否切换成3屏
    private var threeCamPorSplit = false

    private var countTimeDialog: CommonDialog? = null

    private var cameraPermissionLauncher: ActivityResultLauncher<Intent>? = null

    private var voicePermissionLauncher: ActivityResultLauncher<Intent>? = null

    private var monitorErrorDialog: CommDialog? = null

    private var prohibitMonitorDialog: ConfirmDialogBuilder? = null

    private var verificationCodeDialog: CaptchaDialog? = null

    private var videoViewDoubleClick: ((List<VideoViewInfo>) -> Unit)? = null

    private var isShow = false
    private var isTalking = false
    private var startAudioCall = false
    private var isFirstInMonitor = true
    private var handler: WeakMessageHandler = WeakMessageHandler(this)
    private var multiMonitorDeviceList: ArrayList<String>? = null
    private var isFromMultiMonitor = false
    private var recordingTime: Long = 0
    private var countDownTimer: CountDownTimer? = null
    private var startRecord = false
    private var startVideoCall = false
    private var currentDegree = 90

    @SuppressLint("SetTextI18n")
    internal fun addSeekBar(deviceId: String) {
        // 支持焦距调节的摄像头 Id
        val numCamId: List<Int> =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getSupportZoomWCamIds(deviceId) ?: mutableListOf()
        // 是否支持视图放大
        val mIsSupportImageZoom =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportZoom(deviceId) ?: false
        val multiCreenIds = mFgViewModel.getSeekBarCamIds(deviceId)
        //四分屏不显示seekBar
        val screenShotMode = mViewBinding.videoView.getViewType() == PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT
        mViewBinding.viewFunctionLand.supportZoom(
            !screenShotMode && (multiCreenIds.isNotEmpty() || mIsSupportImageZoom)
        )
        mViewBinding.videoView.addSeekbarViewCamIds(multiCreenIds)
        // 是否显示焦距倍数
        val isShowZoomFocusW =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isShowZoomFocusW(deviceId) ?: false

        // 焦距调节
        if (numCamId.isNotEmpty()) {
            //取最小值
            val min: Float =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getMinZoom(deviceId) ?: 0f
            // The labels and the progress are built from the values returned by scaleFloat, not
            // the raw ones, so both stay consistent.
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

            // Progress counts steps of 0.1x above the minimum. For example, min 1.0x, max 4.0x and
            // current 2.5x give max progress 30 and progress 15; toInt() truncates any remainder.
            val maxProgress = (scalingMax - scalingMin).times(10).toInt()
            val progress = (scalingFocusW - scalingMin).times(10).toInt()
            mViewBinding.viewFunctionLand.setMaxProgressTxt(maxTxt)
            mViewBinding.viewFunctionLand.setMinProgressTxt(minTxt)
            mViewBinding.viewFunctionLand.setThumbTxt(thumbTxt)
            mViewBinding.viewFunctionLand.setSeekZoomMaxProgress(maxProgress)
            mViewBinding.viewFunctionLand.setSeekZoomProgress(progress)

            // Every focus-zoom camera gets the same range and current value, and each is recorded
            // as FORCE zoom.
            numCamId.forEach {
                mViewBinding.videoView.setMaxProgressTxt(it, maxTxt)
                mViewBinding.videoView.setMinProgressTxt(it, minTxt)
                mViewBinding.videoView.setThumbTxt(it, thumbTxt)
                mViewBinding.videoView.setSeekZoomMaxProgress(it, maxProgress)
                mViewBinding.videoView.setSeekZoomProgress(it, progress)
                mViewBinding.videoView.visibleThumbTxt(it, isShowZoomFocusW)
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
            // View zoom only applies to cameras without focus zoom, so no camera ends up with both
            // kinds.
            val viewCamId: ArrayList<Int> = arrayListOf()
            multiCreenIds.forEach {
                // 排除支持焦距调节的摄像头
                if (!numCamId.contains(it)) {
                    viewCamId.add(it)
                }
            }

            val cameraZoomInfos = mFgViewModel.getCameraZoomInfo().value ?: emptyList()
            for (viewId in viewCamId) {
                // findLast picks the most recent VIEW record for this device and camera when there
                // are duplicates.
                val viewZoom =
                    cameraZoomInfos.findLast {
                        it.camId == viewId && it.deviceId == deviceId && it.type == ZoomType.VIEW
                    }
                var viewZoomValue = viewZoom?.currentZoom ?: 1f
                val maxViewZoom = 3.0f
                val minViewZoom = 1.0f

                // View zoom runs from 1x to 3x, which maps to progress 0 to 20. For example, 2.0x
                // gives 10.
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
                val wrapper = mViewBinding.videoView.getVideoViewWithCamId(viewId)
                // Scaling is only applied when it differs. When there was no record, viewZoomValue
                // was just read from this view, so no rescale happens.
                if (wrapper is GwVideoView && wrapper.getCurrentScaleRatio() != viewZoomValue) {
                    wrapper.setScale(viewZoomValue)
                }
                mViewBinding.videoView.setSeekZoomProgress(viewId, progress)
                // 20 equals (3 - 1) * 10, which matches the 1x to 3x view range.
                mViewBinding.videoView.setSeekZoomMaxProgress(viewId, 20)
                mViewBinding.videoView.visibleThumbTxt(viewId, isShowZoomFocusW)
                // Only the big camera drives the landscape zoom bar.
                if (viewId == mViewBinding.videoView.bigCamId) {
                    mViewBinding.viewFunctionLand.setSeekZoomProgress(progress)
                    mViewBinding.viewFunctionLand.setSeekZoomMaxProgress(20)
                }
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
        // The thumb text visibility on the landscape bar is set even when neither zoom branch ran.
        mViewBinding.viewFunctionLand.visibleThumbTxt(isShowZoomFocusW)
    }

    private fun canScrollPtz(canScroll: Boolean){
        mDeviceId?.let {
            // PTZ selection is only changed for layouts other than normal and two-video.
            if (getLayoutType(it) != PlayerLayoutType.TYPE_NORMAL && getLayoutType(it) != PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER) {
                mFgViewModel.setPtzSelected(canScroll)
            }
        }
    }

    private fun changeFocusAndZoom(type: IoTChangeFocusView.ActionType) {
        mDeviceId?.let {
            getNotifyMonitorDataChangedListenerList(it).onEach { listener ->
                listener.actionChangeFocusAndZoom(it, type)
            }
        }
    }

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
                // The rationale flag is read before the request. If it was already false and the
                // result is REFUSE_FOREVER, the system gives no prompt, so system settings are
                // opened instead.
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
                // Index 1 (right button) starts the request and index 0 (left button) only closes
                // the dialog. In both cases the dialog is dismissed.
                dialog?.setClickListener { index, _ ->
                    if (index == 1) {
                        PermissionUtils.requestPermissions(it, { _, type ->
                            if (PermissionUtils.PermissionResultType.ACCEPT == type) {
                                // 获得相机权限后判断是否有录音权限
                                requestRecordAudioPermissionDialog(
                                    onPermit = {
                                        addCamPreview(it)
                                    },
                                    onDeny = {
                                        addCamPreview(it)
                                    })
                            }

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
                        permissionDialog?.dismiss()
                    } else if (index == 0) {
                        permissionDialog?.dismiss()
                    }
                }
                permissionDialog?.show()
            }else{
                // 判断是否有录音权限
                requestRecordAudioPermissionDialog(
                    onPermit = {
                        addCamPreview(it)
                    },
                    onDeny = {
                        addCamPreview(it)
                    })

            }
        }
    }

    private fun addCamPreview(activity: Activity) {
        // If nothing is playing yet, the video call is flagged for later instead of opening the
        // preview now.
        if (!mFgViewModel.isPlaying()) {
            mFgViewModel.setNeedOpenVideoCallWhenPlaying(true)
            return
        }
        // The horizontal offset is negative: 11dp in portrait and 107dp in landscape, based on the
        // application's current orientation.
        val padding =
            -(if (Configuration.ORIENTATION_PORTRAIT == AppVariate.APP.resources.configuration.orientation) DensityUtils.dp2px(AppVariate.APP, 11) else DensityUtils.dp2px(AppVariate.APP, 107))

        // 默认宽高比 1
        val aspectRatio = mFgViewModel.videoCallFrameAspectRatio.let {
            // A ratio of zero or less falls back to 1, so the window width never becomes zero or
            // negative.
            if (it <= 0) {
                1f
            } else {
                it
            }
        }

        // 计算弹窗宽度
        val popWidth = DEFAULT_VIDEO_PREVIEW_H * aspectRatio
        Logger2.debug(TAG, "addCamPreview, popWidth: $popWidth aspectRatio:$aspectRatio")
        // self keeps a reference to the fragment for use inside the nested window and click
        // callbacks.
        val self = this

        FloatWindows
            .newBuilder(activity)
            .setLayout(
                R.layout.N,
                DensityUtils.dpToPxFloat(AppVariate.APP, popWidth),
                DensityUtils.dp2px(AppVariate.APP, DEFAULT_VIDEO_PREVIEW_H),
            ) { view ->
                if (view is ViewGroup) {
                    /** 播放小视图 */
                    val mPvPreview = view.findViewById<GwVideoView>(R.id.l6)
                    view.findViewById<ImageView>(R.id.F2).setOnClickListener {
                        self.mFgViewModel.switchCam()
                    }

                    mDeviceId?.let { postedDeviceId ->
                        Logger2.debug(TAG, "openCamAndPreview")
                        checkCamResolution()
                        // 打开摄像头并预览
                        mFgViewModel.openCamAndPreview(postedDeviceId, AppVariate.APP, mPvPreview) {
                            // On failure a toast is shown and FloatWindows.addFloat() is called.
                            // The orientation and rotation below are still applied either way.
                            if (!it) {
                                Toaster.showShortResAlt(string.Pc)
                                FloatWindows.addFloat()
                            }
                            val orientation =
                                activity?.resources?.configuration?.orientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            mFgViewModel.cameraOrientation(orientation)
                            // Rotation is only sent when it differs from the 90-degree default
                            // that currentDegree starts with.
                            if (DEGREE_90 != currentDegree) {
                                self.mFgViewModel.cameraRotation(currentDegree)
                            }
                        }
                    }
                }
            }
            // 加了一个padding
            .setGravity(
                Gravity.RIGHT or Gravity.END,
                padding,
                DensityUtils.dp2px(AppVariate.APP, 300)
            )
            .setDraggable(true)
            .show()

        setFloatLocation()
    }

    companion object {
        private const val KEY_MONITOR_CONFIG = "monitorConfig"

        private const val MAX_VIEW_ZOOM = 3f
        private const val MIN_VIEW_ZOOM = 1f
        private const val DEGREE_90 = 90

        //摇头方向传递的key
        private const val SHAKE_HEAD_DIR = "dir"
        private const val SHAKE_HEAD_CAM_ID = "camId"
        private const val SHAKE_HEAD_TOUCH_TYPE = "touchType"

        private const val TAG = "MonitorViewFragment"

        /**
         * The config travels as a Serializable under KEY_MONITOR_CONFIG, so it survives fragment
         * recreation through the arguments.
         */
        fun newInstance5(monitorConfig: MonitorLaunchConfig) =
            MonitorViewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_MONITOR_CONFIG, monitorConfig)
                }
            }

        /**
         * These are message codes for the WeakMessageHandler, and they must stay distinct from
         * each other.
         */
        private const val MSG_SHOW_MONITOR_TOAST_BOTTOM = 1001
        private const val MSG_SHOW_MONITOR_TOAST_CENTER = 1002
        private const val MSG_SEND_SHAKE_HEAD = 1003
        private const val MSG_GONE_FUNCTION_IMG = 1004
        private const val MSG_MONITOR_MORE_THAN_15_MIN = 1005
        private const val MSG_MONITOR_RECORDING = 1006
        private const val MSG_MONITOR_MORE_THAN_1_MIN = 1007
        private const val MSG_MONITOR_LOW_BATTERY = 1008

        private const val DEFAULT_VIDEO_PREVIEW_H = 120

        private const val V_4G_SIGNAL_ONE = 25
        private const val V_WIFI_SIGNAL_ONE = 33

        /**
         * This lives in the companion, so it is shared by all instances and outlives any single
         * fragment.
         */
        private var isFromApMode = false
    }
}
