package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import appcontext.AppContext
import com.gw.player.render.GwVideoView
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.common.TopImageDialog
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.ai_model.AIDefinitionConditions
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.DefinitionInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.MaxDefinitionUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.lib_permission.PermissionUtils
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.widget_cloud_player.PlayerViewType
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import app.events.ReceiveChangeListener
import app.floatwindow.FloatWindows
import logging.Logger2
import monitor.control.PresetListener
import app.timer.WeakMessageHandler
import app.monitor.ui.VideoControlListener
import java.math.BigDecimal
import java.util.Arrays

class MonitorViewFragment :
    ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener, IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener,
    WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.PushCallback, PresetListener,
    ReceiveChangeListener {

    private var mDeviceId: String? = null
    private var threeCamPorSplit = false
    private var voicePermissionDialog: TopImageDialog? = null // 录音权限dialog
    private var voicePermissionLauncher: ActivityResultLauncher<Intent>? = null // 权限申请目标页
    private lateinit var handler: WeakMessageHandler
    /**
     * Rounds to one decimal with HALF_UP, so 1.25f becomes 1.3. BigDecimal(double) keeps the
     * float's binary value, so 1.15f (stored as 1.1499999...) becomes 1.1.
     */
    private fun scaleFloat(float: Float): Float {
        return BigDecimal(float.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    private fun pauseVideoView() {
        // Only GwVideoView children are paused; other views in the list are left untouched.
        for (view in mViewBinding.videoView.videoViewList) {
            if (view is GwVideoView) {
                view.pause()
            }
        }
    }

    private fun resumeVideoView() {
        for (view in mViewBinding.videoView.videoViewList) {
            if (view is GwVideoView) {
                view.resume()
            }
        }
    }

    /**
     * 接听来电后，开启语音对讲
     */
    private fun receiveCallStartTalk() {
        // Talk starts only when the audio mode is 1 and talk is supported. A missing model-info
        // service makes the audio-mode check fail.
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
        if (mFgViewModel.isRecording()) {
            goneFunctionDelay5s()
            mFgViewModel.stopRecord()
        } else {
            // With no device id, the tap does nothing.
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
        // If the permission is already held, only onHasPermission runs and no dialog is shown.
        // With no activity, neither callback runs.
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

            // Code 1 requests the permission and closes the dialog, and code 0 only closes it. A
            // null or any other code leaves the dialog open.
            voicePermissionDialog?.setClickListener { integer, view ->
                if (integer != null && integer == 1) {
                    requestRecordPermission {
                        // With continueAfterGranted false, the permission is still requested, but
                        // nothing runs after it is granted.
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
        // Read once, before the request, and captured by the callback. While it is true, a
        // PERMANENTLY_DENIED result only clears it and returns. The app settings page opens only
        // on a later PERMANENTLY_DENIED delivered to this same callback.
        var isShowRationale = activity?.shouldShowRequestPermissionRationale(
            Manifest.permission.RECORD_AUDIO,
        ) ?: false
        PermissionUtils.requestPermissions(
            this,
            { result, rationale ->
                when (rationale) {
                    PermissionUtils.PermissionResultType.GRANTED_ALL -> {
                        // 关闭引导dialog
                        voicePermissionDialog?.dismiss()
                        // 所有的申请成功，需要继续的操作
                        onGranted.invoke()
                    }

                    PermissionUtils.PermissionResultType.PERMANENTLY_DENIED -> {
                        if (isShowRationale) {
                            isShowRationale = false
                            return@requestPermissions
                        } else {
                            // 引导用户开启
                            voicePermissionLauncher?.let {
                                // Settings open only when a launcher has been registered;
                                // otherwise the denial is ignored.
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
        // Removing first keeps at most one 1006 message queued, so repeated calls do not speed up
        // the one-second tick.
        handler.removeMessages(1006)
        handler.sendEmptyMessageDelayed(1006, 1000)
    }

    /**
     * 延时发送摇头消息
     */
    private fun sendShakeHead(dir: Int, delay: Long = 0, camId: Int = 0, touchType: Int) {
        // A new request replaces any pending 1003 message, so only the latest dir, camId and
        // touchType are delivered. A delay of 0 still goes through the message queue.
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
        mViewBinding.videoView.selectCamView?.let {
            // Posted so the selected view's top is read after layout. Nothing scrolls when no
            // camera view is selected.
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
        Logger2.info(
            "MonitorViewFragment",
            "setDefaultDefinition deviceId:$devId, definition:$definition",
        )
        // A null devId changes nothing, neither the view model nor the labels.
        devId?.let { deviceId ->
            val definitionValue = MonitorSPUtils.getInstance().getDefaultClarity(deviceId)
            Logger2.info(
                "MonitorViewFragment",
                "current definition:$definition,  save clarity:$definitionValue",
            )
            // An explicit definition wins over the stored monitor definition. definitionValue is
            // read only for the log line.
            val realDefinition = definition ?: PlayerUtils.getMonitorDefinition(deviceId)
            val fourGDefinitionState =
                MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
            val devABilityInfoApi = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
            // Falls back to the two-resolution count when the service is unavailable.
            val videoChanelSize =
                devABilityInfoApi?.getVideoChanelSize(deviceId) ?: ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2

            val definitionInfo: DefinitionInfo
            // When 4G playback is prohibited, the passed or stored definition is ignored and the
            // lowest tier is forced. Devices with more than two video channels get LD, others get
            // SD. The view model is told to offer only lower definitions; in every other case that
            // flag is cleared.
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

            // skipUpdateDefinition only skips the view model update; both definition labels are
            // still refreshed below.
            if (!skipUpdateDefinition) mFgViewModel.updateCurrentDefinition(definitionInfo)
            if (finalDefinition == VideoDefinition.LD.definition) {
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.X4)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.X4)))

            } else if (finalDefinition == VideoDefinition.HD.definition) {
                val definitionSize = AIDefinitionConditions.getDeviceMaxDefinitionSize2(deviceId)

                // The AI label replaces the max-definition text only when AI definition is enabled
                // and videoCall is not true. A null videoCall counts as not in a call.
                val realRes = if(mFgViewModel.isEnablePlayerAIDefinition() && mFgViewModel.videoCall.value != true){
                    AppContext.application.getString(R.string.Lr)
                }else{
                    MaxDefinitionUtils.getMaxDefinition(deviceId, definitionSize)
                }

                mViewBinding.viewPorFunction.setCurrentDefinition(realRes)
                mViewBinding.viewFunctionLand.setCurrentDefinition(realRes)

            } else if (finalDefinition == VideoDefinition.SD.definition) {
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.R4)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.R4)))

            }else if(DeviceUtils.supportsTrafficById(deviceId)){
                //4G设备
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.R4)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.R4)))

            } else {
                mViewBinding.viewPorFunction.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.Uo)))
                mViewBinding.viewFunctionLand.setCurrentDefinition(AppContext.application.getString(mFgViewModel.definitionOrAiRes(R.string.Uo)))
            }
        }
    }

    private fun setFloatLocation() {
        // Posted so the screen location and size are read after layout; read earlier they may be
        // zero.
        mViewBinding.videoView.post {
            val location = IntArray(2)
            mViewBinding.videoView.getLocationOnScreen(location)
            val width = mViewBinding.videoView.width
            val height = mViewBinding.videoView.height
            Logger2.info("MonitorViewFragment", "videoView location:" + Arrays.toString(location))
            val x: Int
            val y: Int
            if (Configuration.ORIENTATION_PORTRAIT == AppContext.application.resources.configuration.orientation) {
                Logger2.info("MonitorViewFragment", "setFloatLocation ORIENTATION_PORTRAIT")
                val marginLeft16 = DensityUtils.dp2px(AppContext.application, 132)
                x = location[0] + width - marginLeft16
                val marginTop16 = DensityUtils.dp2px(AppContext.application, 120)
                // Screen width * 9 / 16 is the height of a 16:9 strip, using integer division. For
                // example, 1080 px gives 9720 / 16 = 607. With 120dp = 360 px, the box is centred
                // in that strip: (607 - 360) / 2 = 123 px. A taller view puts the strip at its
                // bottom edge; otherwise the strip lies just below the view.
                if (height > DensityUtils.getScreenWidth(AppContext.application) * 9 / 16) {
                    y =
                        location[1] + height - DensityUtils.getScreenWidth(AppContext.application) * 9 / 16 +
                            (DensityUtils.getScreenWidth(AppContext.application) * 9 / 16 - marginTop16) / 2
                } else {
                    y =
                        location[1] + height + (DensityUtils.getScreenWidth(AppContext.application) * 9 / 16 - marginTop16) / 2
                }
            } else {
                Logger2.info("MonitorViewFragment", "setFloatLocation ORIENTATION_LANDSCAPE")
                // In landscape, x is derived from the view width alone, not its on-screen
                // position.
                x = width - DensityUtils.dp2px(AppContext.application, 230)
                // The big/small two-camera layout pins the float 76dp from the top; other layouts
                // place it 190dp above the bottom.
                y = if (PlayerViewType.TWO_CAM_LAND_BIG_SMALL == mViewBinding.videoView.viewType) {
                    DensityUtils.dp2px(AppContext.application, 76)
                } else {
                    height - DensityUtils.dp2px(AppContext.application, 190)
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
            // In portrait split mode both the function area and the PTZ guide fill the parent. The
            // video height below still uses getFunctionViewHeight either way.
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

    companion object {
        fun newInstance5(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val bundle = Bundle().apply {
                // The fragment's arguments carry the config under "monitorConfig", so the reading
                // side must use the same key.
                putSerializable("monitorConfig", monitorConfig)
            }
            val fragment = MonitorViewFragment()

            fragment.arguments = bundle
            return fragment
        }
    }
}
