package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingView
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.widget_cloud_player.MonitorSelectView
import com.landalia.widget_common.seekbar.ArcSeekBar
import app.events.ReceiveChangeListener
import app.floatwindow.FloatWindows
import kotlinx.coroutines.launch
import app.componentlocator.ServiceLocator
import logging.Logger2
import monitor.control.MonitorDataListener
import app.monitor.ui.VideoControlListener
import app.timer.WeakMessageHandler
import app.toast.Toaster

class MonitorViewFragment : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener,
    IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener,
    DirectionControlView.DirectionPressListener, VideoControlListener,
    ITDevUpdateApi.DevUpdateCallback, IPushApi.PushCallback, MonitorDataListener,
    ReceiveChangeListener {


    companion object {
        fun newInstance5(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val args = Bundle()
            // The key must match the one used when the config is read back.
            args.putSerializable("monitorConfig", monitorConfig)
            val fragment = MonitorViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mDeviceId: String? = null
    private var isTalking = false


    private lateinit var handler: WeakMessageHandler

    private var lastClickTime = 0L
    override fun showPtzGuide(show: Boolean) {
        val selectCamView = mViewBinding.videoView.getSelectCamView()
        // Posted so the screen position is read after layout; the guide image is then aligned to
        // the selected camera's left edge.
        selectCamView?.post {
            val des = IntArray(2)
            selectCamView.getLocationOnScreen(des)
            mViewBinding.layoutPtzGuide.motionGuideImgeSetting.x = des[0].toFloat()
        }
        mViewBinding.layoutPtzGuide.ptzSelect.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ) {
            mViewBinding.videoView.onSwitchPtzCheckedChanged(it)
        }
        mViewBinding.layoutPtzGuide.root.visibility =
            if (show) View.VISIBLE else View.GONE

    }

    override fun showWhiteLightView(show: Boolean) {
        // The seek bar opens only when the status overlay is hidden, the bar is not already shown
        // and show is true. Every other call, including show=true while the bar is already
        // visible, hides the bar and turns the light off.
        if (mViewBinding.viewStatus.visibility != View.VISIBLE
            && mViewBinding.arcSeekBar.visibility != View.VISIBLE
            && show
        ) {
            mViewBinding.arcSeekBar.visibility = View.VISIBLE
            mDeviceId?.apply {
                // Seed the bar from the default brightness (0 if unset), then push that value so
                // the light matches the bar before listeners hear it is on.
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
                            // Fires on every progress change, not only drags, so setting 20 or
                            // less here also shows the hint.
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
                        if (fromUser)
                            // Uses the device id captured when the listener was set, not the
                            // current mDeviceId.
                            mFgViewModel.updateChangeWhiteLightBrightness(this@apply, progress)

                    }

                })
            }
        } else {
            mViewBinding.arcSeekBar.visibility = View.GONE
            //关灯
            mDeviceId?.apply {
                mFgViewModel.closeWhiteLight(this, featureSupport = false)
                getNotifyMonitorDataChangedListenerList(this).forEach {
                    it.onWhiteLightStatusChanged(this, false)
                }
            }

        }
    }


    override fun startOrStopVideoCall(isStart: Boolean) {
        if (isStart) {
            checkCamPermission()
        } else {
            mDeviceId?.apply {
                Logger2.info("MonitorViewFragment", "stopVideoCall isTalking:${mFgViewModel.isTalking}")
                // End an active talk before the preview and camera are closed.
                if (mFgViewModel.isTalking) {
                    callClick()
                }
                mFgViewModel.stopPreview(this)
                mFgViewModel.closeCamera(this)
            }
            // The float window closes even when no device id is set.
            FloatWindows.facade.closeFloat()
        }
    }

    override fun startSendAck(deviceId: String) {

    }


    override fun startTalking() {
        isTalking = true
        // Cancel any pending 1004 message so it is not delivered while talking.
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
            // The calling layout needs both audio mode 1 and support. Without the api the mode is
            // -1 and support is false, so the plain talking layout is used.
            if (1 == audioMode && support) {
                mViewBinding.viewTalking.setTalkingType(MonitorTalkingView.TalkingType.CALLING)
            } else {
                mViewBinding.viewTalking.setTalkingType(MonitorTalkingView.TalkingType.TALKING_NOW)
            }
        }
    }

    override fun stopTalking() {
        isTalking = false
        mViewBinding.viewFunctionLand.setTalkingNow(false)
        goneFunctionDelay5s()
        mDeviceId?.apply {
            val audioMode =
                ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.getAudioMode(this)
                    ?: -1
            // Only the mode is checked here. Mode 1 hides the talking view; any other mode,
            // including -1 without the api, keeps it as stop-talk.
            if (1 == audioMode) {
                mViewBinding.viewTalking.visibility = View.GONE
            } else {
                mViewBinding.viewTalking.setTalkingType(MonitorTalkingView.TalkingType.STOP_TALK)
            }
        }
    }

    override fun supportAutoChangeOrientation(): Boolean {
        return true
    }

    override fun switchCameraOn() {
        mDeviceId?.let {
            // Listeners run in the lifecycle scope, so they are skipped once the fragment's
            // lifecycle is destroyed.
            lifecycleScope.launch {
                getNotifyMonitorDataChangedListenerList(it).forEach { listener ->
                    listener.onSwitchCameraOn()
                }
            }
        }

    }

    override fun talkTouchDown() {
        startTalk()
        mDeviceId?.apply {
            val support =
                ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.isSupportAudioMode(this)
                    ?: false
            // Without the api, support is false, so audio is muted locally with no message sent.
            if (support) {
                mFgViewModel.mute(false, this)
            } else {
                mFgViewModel.mute(true, this, isSendMsg = false)
            }
        }

    }

    override fun talkTouchUp() {
        mFgViewModel.stopTalk(mDeviceId)
        mDeviceId?.apply {
            // without the api nothing is changed
            val support =
                ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.isSupportAudioMode(this)
                    ?: true
            // Restore the saved speaker state so talking leaves the mute setting as the user had
            // it.
            if (!support) {
                val isVoiceOn = MonitorSPUtils.getInstanceLazy().isMonitorVoiceOn(this)
                //与当前的喇叭状态保持一致
                mFgViewModel.mute(!isVoiceOn, this, isSendMsg = false)
            }
        }


    }


    override fun updateStart(deviceId: String) {

    }

    override fun updateFailed(deviceId: String, code: Int) {

    }

    override fun updateSuccess(deviceId: String) {
        Logger2.info(
            "MonitorViewFragment",
            "updateSuccess deviceId:$deviceId, isResumed:$isResumed, isVisible:$isVisible"
        )
        if (deviceId == mDeviceId) {
            // Replay only for this device, and only if nothing is playing and the fragment is
            // resumed and visible.
            if (!mFgViewModel.isPlaying && isResumed && isVisible) {
                mFgViewModel.startPlay()
            }
        }
    }

    override fun updating(deviceId: String, progress: Int) {

    }


    override fun initLiveData(viewModel: MonitorViewVM, arguments: Bundle?) {
        super.initLiveData(viewModel, arguments)
        managerChildVM.register(viewModel, this)
        mFgViewModel.monitorStatusLD.observe(this) {
            updateMonitorStatus(it as Map<String, Int>)
        }

        mFgViewModel.obtainLoadDialogState().observe(this) {
            Logger2.info("MonitorViewFragment", "obtainLoadDialogState: is:$it")
            // A null state counts as 3, so the load dialog shows while the state is unknown and
            // for any value up to 3; only values above 3 hide it.
            viewBinding.showLoadDialog = (it ?: 3) <= 3
        }


        mFgViewModel.monitorMuteLD.observe(this) {
            updateMonitorMute(it as Map<String, Boolean>)
        }

        mFgViewModel.monitorPtsLD.observe(this) {
            // Timestamps are recorded only while the status overlay is hidden.
            if (mViewBinding.viewStatus.visibility != View.VISIBLE && it != null) {
                Logger2.info(nickName, "play lastVideoTimeStamp:$it")
                finalMonitorLog.updateLastPlayTime(it)
            }
        }
        //验证码弹出
        mFgViewModel.showVerifyCodeLD.observe(this) {
            if (it == true) {
                showVerifyCodeDialog()
            }
        }
        //屏蔽弹窗
        mFgViewModel.showProhibitDialogLD.observe(this) {
            if (it == true) {
                showProhibitDialog()
            }
        }
        mFgViewModel.videoCallFormat.observe(this) {
            // A null format falls back to 4:3 (about 1.333).
            mViewBinding.videoView.videoFormat = it ?: 4f / 3
            updateFormat(it ?: 4f / 3, true)
        }
        mFgViewModel.currentDefinition.observe(this) {
            if (mViewBinding.viewStatus.visibility == View.VISIBLE) {
                // A null clarity leaves the overlay unchanged.
                mViewBinding.viewStatus.updateClarity(it ?: return@observe)
            }
        }
        //设置亮度
        mFgViewModel.defaultBrightness.observe(this) {
            if (mViewBinding.viewStatus.visibility != View.VISIBLE)
                mViewBinding.arcSeekBar.setProgress(it ?: 0)
        }
        viewModel.cameraZoomViewUpdate.observe(this) {
            // Null removes the zoom view even under the status overlay; a value updates it only
            // when the overlay is hidden.
            if (it != null) {
                if (mViewBinding.viewStatus.visibility != View.VISIBLE)
                    mViewBinding.videoView.updateZoomView(it.progress, it.max)
            } else {
                mViewBinding.videoView.deleteZoomView()
            }
        }

        viewModel.setStartTalkWithPermission(::startTalk)
        viewModel.setShowClarityChangeWindow(::showClarityChangeWindow)
        viewModel.autoOpenAI.observe(this) {
            // Only an explicit false closes AI; null does nothing.
            if (it?.not() == true) {
                closeAI()
            }
        }
        viewModel.canChangeDefinition.observe(this) {
            mViewBinding.viewFunctionLand.setCanChangeClarity(it)
        }

        mViewBinding.videoView.animalPathAndVideoView.observe(this) { map ->
            val currentDeviceId = mFgViewModel.mDeviceId
            val pathList = map?.get(currentDeviceId)
            if (pathList != null) {
                // The first list with no current bird builds the dialog; later lists refresh it
                // only while it is showing.
                if (viewModel.mCurrentBirdId == null) {
                    birdRemindDialog = createBirdRemindDialog(pathList)
                } else {
                    if (birdRemindDialog?.isShowing == true)
                        birdRemindDialog?.updateData(pathList)
                }
                viewModel.updateListData(pathList)
            }

        }
        viewModel.setOnBirdItemClickListener { data, isShowDialog ->
            if (data.birdData?.device_id.isNullOrEmpty()) {
                mFgViewModel.triggerBirdAlbum(mFgViewModel.mDeviceId)
            } else {
                if (isShowDialog) {
                    birdRemindDialog?.show()
                    return@setOnBirdItemClickListener
                }
                mFgViewModel.showCapture(this, data.birdData?.events_id ?: return@setOnBirdItemClickListener)
            }
        }

        viewModel.userDataReceived.observe(this) {
            updateMonitorUserData(it)
        }

        viewModel.devCancelVideoCall.observe(this) {
            Logger2.info("MonitorViewFragment", "devCancelVideoCall:$it")
        }
    }

    override fun startOrStopVideoCall(deviceId: String, isStart: Boolean) {
        Logger2.info("MonitorViewFragment", "startOrStopVideoCall deviceId:$deviceId, open:$isStart")
        val currentTimeMillis = System.currentTimeMillis()
        // Calls for any other device are dropped.
        if (deviceId == mDeviceId) {
            if (isStart) {
                // ignore repeated clicks within 500 ms
                if (currentTimeMillis - lastClickTime >= 500L) {
                    lastClickTime = currentTimeMillis
                    Logger2.info("MonitorViewFragment", "checkCamPermission ")
                    checkCamPermission()
                }
            } else {
                // Stopping also resets the click time, so a start within 500 ms of a stop is
                // ignored.
                lastClickTime = currentTimeMillis
                Logger2.info("MonitorViewFragment", "startOrStopVideoCall isTalking:${mFgViewModel.isTalking}")
                mFgViewModel.isTalking
                mFgViewModel.stopPreview(deviceId)
                mFgViewModel.closeCamera(deviceId)
                FloatWindows.facade.closeFloat()
            }
        }
    }
}
