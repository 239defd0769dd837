/*
 * Runs a live monitoring screen for one device, built from the launch config that arrives as an
 * argument. Child fragments for the title bar, player, gesture layer, alarm area and "more" panel
 * are added and wired so that their callbacks reach the player. Two bottom control bars, one for
 * portrait and one for landscape, share one click listener that routes talk, mute, record and
 * screenshot to the player. LiveData from the ViewModel drives dialogs, playback start and time
 * limits. mIsTalking, mIsRecording and mHadPlayed track session state across status changes,
 * rotation and pause. onParseParams must set the config before initView, because every setup step
 * is skipped when the config is null.
 */
package com.landalia.impl_monitor.ui.fragment

import app.context.AppContextHolder
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import activity.ActivityUtils
import com.raltara.pano.WeakMessageHandler
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.common.TopImageDialog
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_api_user_center.IUserSettingApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.image.scale_img.LocalRecUtils
import com.landalia.image.scale_img.entity.LocalRec
import com.landalia.image.screenshot.ScreenshotView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorBinding
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.widget.GMonitorDirectionControlView
import com.landalia.impl_monitor.ui.widget.MonitorBottomControlView
import com.landalia.impl_monitor.ui.widget.ScreenShotDialog
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.impl_monitor.utils.UploadImageCloudUtils
import com.landalia.impl_monitor.vm.MonitorFragmentVm
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_permission.PermissionUtils
import com.landalia.p2p.utils.ThreadUtils
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.immersive.statusBarHeight
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import app.componentlocator.ServiceLocator
import counttime.CountTimeDialog
import app.keyvalue.SaveImageUtils
import util.intcallback.IntReceiver
import util.intcallback.ResultListener
import util.intcallback.ValueHolder
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import player.state.DeviceLoadState
import logging.Logger2
import app.player2.GestureListener
import app.player2.NumberChangedListener
import app.player2.RecordCallback
import app.player2.ResultCallback
import app.player2.VideoBitRateListener
import com.landalia.widget.PasswordErrorDialog
import app.keyvalue.StorageManager
import app.ui2.ResourceUtils
import app.device3.OrientationUtils
import text.StringFormatter
import app.dialog2.TextDialog
import app.toast.Toaster
import tracking.EventTracker
import app.device4.UpdateHelper

/**
 * Delayed messages posted through mHandler come back through handleMsg, and child panels call
 * stopMonitor through MonitorStopCallback.
 */
class MonitorFragment : ABaseMVVMDBFragment<FragmentMonitorBinding, MonitorFragmentVm>(),
    MonitorStopCallback, WeakMessageHandler.MessageListener {

    /**
     * Holds the message code, the permission request id and the AI definition wait time that the
     * methods below share.
     */
    companion object {
        private const val TAG = "MonitorFragment"
        /**
         * The what value for the delayed record start; handleMsg reposts it every 500 ms until
         * recording can begin.
         */
        private const val MSG_START_RECORD = 0
        /**
         * Passed to PermissionUtils and matched again in mPermissionCallback, so both places must
         * use the same id.
         */
        private const val REQUEST_AUDIO_SPEAK_PERMISSION_ID = 1
        /**
         * How long optAIDefinition suspends after switching the definition level before it enables
         * super resolution.
         */
        private const val SET_DEFINITION_WAIT_MS = 1500L

        @JvmStatic
        fun newInstance(monitorLaunchConfig: MonitorLaunchConfig): MonitorFragment {
            return MonitorFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable("launch_config", monitorLaunchConfig)
                }
            }
        }
    }

    /**
     * Set from shouldShowRequestPermissionRationale when the rationale dialog is built, and read
     * once in the REFUSE_FOREVER branch, which then skips opening settings.
     */
    private var checkIfPermissionDialogShown = false
    /**
     * Rebuilt each time requestRecordAudioPermissionDialog runs; dismissed once the audio
     * permission is granted through either grant path.
     */
    private var voicePermissionDialog: TopImageDialog? = null
    /**
     * Kept so that switching to landscape can dismiss it while it is showing.
     */
    private var mUploadImageCloudDialog: Dialog? = null
    /**
     * A new instance is made on each show and set to null on dismiss, so at most one is referenced
     * at a time.
     */
    private var mDeleteDeviceLoadingDialog: LoadingDialog? = null
    /**
     * Created lazily the first time the ViewModel emits load state 2, then reused.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Created lazily in showLongTimeDialog and set to null when either button is handled or when
     * watching is stopped by the time limit.
     */
    private var mMonitorCountTimeDialog: CountTimeDialog? = null

    /**
     * Holds this fragment weakly and delivers messages to handleMsg; onDestroyView clears its
     * pending messages.
     */
    private val mHandler: WeakMessageHandler = WeakMessageHandler(this)

    /**
     * Null when parsing failed; nearly every setup and action below is wrapped in a null check on
     * it and does nothing without it.
     */
    private var mMonitorLaunchConfig: MonitorLaunchConfig? = null

    /**
     * Changed only inside updateViewByOrientation when a config exists; read to show or hide
     * landscape controls, to pick the screenshot layout and to choose the tracking event.
     */
    private var mScreenOrientation: Int = Configuration.ORIENTATION_PORTRAIT
    /**
     * 播放头部标题布局
     */
    private var mMonitorTitleBarFunction: TitleBarView? = null

    /** 播放控制布局  */
    internal var mPlayerFunction: MonitorPlayerView? = null

    /** 播放上层控制布局  */
    private var mPlayerUpperLayerFunction: MonitorGestureListener? = null

    /**
     * Assigned from the alarm child fragment's getFunction() during initView.
     */
    private var mMonitorAlarmFunction: MonitorFragmentMarker? = null

    /**
     * Shown and dismissed by the bottom bar's "more" toggle, refreshed on PLAYING and dismissed in
     * onPause.
     */
    private var mMonitorMoreFunction: DeviceInfoPanel? = null

    /**
     * Created and enabled in initView, disabled in onDestroy.
     */
    private var mOrientationListener: OrientationEventListener? = null

    /**
     * Created on the first successful snapshot, added to rlScreenShot and reused after that.
     */
    private var mScreenShotView: ScreenshotView? = null

    /**
     * Registered in initView; it launches the app settings screen, and its result callback checks
     * the permission again.
     */
    private var voicePermissionLauncher: ActivityResultLauncher<Intent>? = null

    private var mScreenShotDialog: ScreenShotDialog? = null

    /**
     * Only read in handleMsg: while it is true the delayed record start keeps being put off.
     */
    private var requestPermission = false
    /**
     * Filled with the listener returned by goToUpdatePwd; onActivityResult passes result codes to
     * it.
     */
    var callback: ResultListener? = null

    /**
     * Starts true and is set from isSharedDevice in onPreViewCreate; only when it is false is the
     * number-changed listener attached during playback.
     */
    private var mIsVisitor = true
    /**
     * Becomes true only in startTalk's success callback; stopTalk clears it at once, without
     * waiting for the player.
     */
    private var mIsTalking = false
    /**
     * Set before the player confirms that recording began, and cleared by stopRecord.
     */
    private var mIsRecording = false
    /**
     * Makes the auto-record and auto AI definition steps run on the first PLAYING status only.
     */
    private var mHadPlayed = false
    /**
     * The last orientation derived from the sensor, kept so that an orientation is requested only
     * when it changes.
     */
    private var currentOrientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Attached to the player while it is PLAYING and removed on any other status; it pushes each
     * bit rate to the landscape title.
     */
    private val mVideoBitRateListener: VideoBitRateListener = object : VideoBitRateListener {
        override fun onVideoBitRateChange(bitRate: Int) {
            mViewBinding.viewLandMonitorTitle.setBitRate(bitRate)
        }
    }

    /**
     * Posts to the main thread because it touches views. The count is formatted through the ICU
     * format service, and the unformatted string is used when that service is not registered.
     */
    private val mNumberChangedListener: NumberChangedListener = object : NumberChangedListener {
        override fun onNumberChanged(count: Int) {
            ThreadUtils.runOnMainThread(this) {
                mViewBinding.viewLandMonitorTitle.setSubtitle(
                    ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                        ?.formatIcuText(SharedR.string.J4, requireContext(), count)
                        ?: getString(SharedR.string.J4),
                    true
                )
            }
        }
    }

    /**
     * One instance serves both the portrait and the landscape bar, so either bar produces the same
     * actions.
     */
    private val functionClickListener: MonitorBottomControlView.OnFunctionClickListener =
        object : MonitorBottomControlView.OnFunctionClickListener {
        // Press-and-hold talk is used only for non-door devices, while door devices toggle through
        // onSpeakChanged. Nothing happens when the device contact cannot be found.
        override fun onTalkPressed() {
            Logger2.info(TAG, "onTalkLongStart")
            mMonitorLaunchConfig?.let {
                DeviceUtils.getContactById(it.deviceId)?.let { contact ->
                    if (isDoorDevice()) {
                        return@let
                    }
                    startTalk()
                }
            }
        }

        // Ends press-and-hold talk; door devices are skipped, so releasing does not stop their
        // toggled talk.
        override fun onTalkReleased() {
            Logger2.info(TAG, "onTalkLongEnd")
            mMonitorLaunchConfig?.let {
                DeviceUtils.getContactById(it.deviceId)?.let { contact ->
                    if (isDoorDevice()) {
                        return@let
                    }
                    stopTalk()
                }
            }
        }

        // Door devices only: speak true starts talk and false stops it; for other devices the
        // toggle is ignored.
        override fun onSpeakChanged(speak: Boolean) {
            Logger2.info(TAG, "onTalkClicked speak:$speak")
            mMonitorLaunchConfig?.let {
                DeviceUtils.getContactById(it.deviceId)?.let { contact ->
                    if (isDoorDevice()) {
                        if (speak) {
                            startTalk()
                        } else {
                            stopTalk()
                        }
                    } else {
                        return@let
                    }
                }
            }
        }

        override fun onVoiceChanged(mute: Boolean) {
            Logger2.info(TAG, "onMuteClicked mute:$mute")
            setMute(mute)
        }

        // Ignored unless the player reports that it is playing, so the record button cannot start
        // a recording on a stopped stream.
        override fun onVideoChanged(isRecord: Boolean) {
            Logger2.info(TAG, "onRecordClicked isRecord:$isRecord")
            mPlayerFunction?.let {
                if (true == it.isPlaying()) {
                    if (isRecord) {
                        startRecord()
                    } else {
                        stopRecord()
                    }
                }
            }
        }

        override fun onScreenshot() {
            screenShot()
        }

        // Shows or hides the "more" panel with its animated variant.
        override fun onMoreChanged(isShow: Boolean) {
            if (isShow) {
                mMonitorMoreFunction?.show(true)
            } else {
                mMonitorMoreFunction?.dismiss(true)
            }
        }

        // Hang-up only requests a portrait orientation here; playback is stopped elsewhere.
        override fun onHangup() {
            activity?.requestedOrientation = Configuration.ORIENTATION_PORTRAIT
        }
    }

    /**
     * 检测用户是否授权
     */
    private val mPermissionCallback = PermissionUtils.PermissionResultListener { requestId, type ->
        Logger2.info(TAG, "OnPermissionCombinedResult onResult requestId:$requestId type:$type")
        // Only results for the audio request id are handled; other ids are ignored.
        when (requestId) {
            REQUEST_AUDIO_SPEAK_PERMISSION_ID -> {
                when (type) {
                    // A permanent refusal sends the user to the app settings through
                    // voicePermissionLauncher, whose callback checks the permission again on
                    // return.
                    PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                        // 检查启动权限设置界面是否已经弹出过，否则会连续触发两次
                        if (checkIfPermissionDialogShown) {
                            // The flag is consumed, so the next permanent refusal does open the
                            // settings screen.
                            checkIfPermissionDialogShown = false
                            return@PermissionResultListener
                        }
                        voicePermissionLauncher?.launch(PermissionUtils.createAppSettingsIntent(context))
                    }

                    // Talk starts automatically after the grant only for devices that pass
                    // isSupportDoor; other devices need another press.
                    PermissionUtils.PermissionResultType.ACCEPT -> {
                        if (isSupportDoor()) {
                            startTalk()
                        }
                        voicePermissionDialog?.dismiss()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 获取权限dialog
     */
    private fun requestRecordAudioPermissionDialog() {
        // Does nothing without an activity; builds a fresh dialog on every call and overwrites
        // voicePermissionDialog.
        activity?.also {
            // The system rationale text for RECORD_AUDIO becomes the dialog message.
            val content = PermissionUtils.getPermissionRationale(
                activity,
                true, Manifest.permission.RECORD_AUDIO
            )

            val builder = TopImageDialog.TopImageDialogBuilder(it)
                .setTopImageRes(SharedR.drawable.G1)
                .setMessage(content!!)

            val btnTVLeft = it.getString(SharedR.string.yn)
            val btnTVRight = it.getString(SharedR.string.c8)

            voicePermissionDialog = builder
                .setLeftText(btnTVLeft)
                .setRightText(btnTVRight)
                .create() as TopImageDialog

            // Read before any request is made, and consumed by the REFUSE_FOREVER branch of
            // mPermissionCallback.
            checkIfPermissionDialogShown = activity?.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) == true

            // 点击类型：1 去授权，0 关闭
            voicePermissionDialog?.setClickListener { type, _ ->
                when (type) {
                    // Type 1 requests the permission, and the answer arrives in
                    // mPermissionCallback under REQUEST_AUDIO_SPEAK_PERMISSION_ID.
                    1 -> {
                        PermissionUtils.requestPermissionsWithCode(
                            this,
                            REQUEST_AUDIO_SPEAK_PERMISSION_ID,
                            mPermissionCallback,
                            Manifest.permission.RECORD_AUDIO
                        )
                    }

                    0 -> {
                        voicePermissionDialog?.dismiss()
                    }

                    else -> {}
                }
            }
            voicePermissionDialog?.show()
        }
    }

    /**
     * 截图
     */
    private fun screenShot() {
        // Works only while playing. The snapshot path is built per device, and on success the
        // image is copied to the gallery and a thumbnail is shown; a failure is only logged.
        mPlayerFunction?.let {
            if (true == it.isPlaying()) {
                // Falls back to an empty id when there is no config.
                val deviceId = mMonitorLaunchConfig?.deviceId ?: ""
                val path: String = PlayerUtils.getSnapshotFilePath(deviceId)
                Logger2.info(TAG, "screenShot path:$path")
                mPlayerFunction?.player?.takeSnapshot(path, object : ResultCallback {
                    override fun onSuccess(s: Int, msg: String) {
                        Logger2.info(TAG, "screenShot onSuccess")
                        Toaster.showShortText(
                            resources.getString(SharedR.string.Mk) +
                                    IScreenshotApi.SCREENSHOT_PATH
                        )

                        // Passes 0 as the second argument, where the recording path passes 1 for
                        // the recorded file.
                        SaveImageUtils.saveImgToGallery2(
                            path,
                            0,
                            arrayOf(IScreenshotApi.SCREENSHOT_PATH, StorageManager.getVideoPath())
                        )
                        showScreenShot(path)
                    }

                    override fun onError(errCode: Int, errmsg: String) {
                        Logger2.debug(TAG, "screenShot onError errorCode:$errCode errorMsg:$errmsg")
                    }
                })
            }
        }
    }

    /**
     * Applies mute to the player and to both bars so that rotation keeps them in step, then saves
     * the per-device voice setting as the opposite of mute.
     */
    private fun setMute(mute: Boolean) {
        Logger2.info(TAG, "setMute mute:$mute")
        mPlayerFunction?.player?.setMute(mute);
        mPlayerFunction?.player?.setMute(mute);
        mViewBinding.porBottomControlView.setMute(mute)
        mViewBinding.landBottomControlView.setMute(mute)
        mMonitorLaunchConfig?.let {
            // Stored as voice-on; the PLAYING handler reads it back through isMonitorVoiceOn and
            // calls setMute with its negation.
            MonitorSPUtils.getInstance().saveMonitorVoice(it.deviceId, !mute)
        }
    }

    /**
     * Without RECORD_AUDIO the rationale dialog is shown and both talk buttons are deselected, so
     * the UI never shows talk as active. A later grant retries talk through mPermissionCallback or
     * the settings launcher, and only for isSupportDoor devices.
     */
    private fun startTalk() {
        val hasAudioPermission = PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
        Logger2.info(TAG, "startTalk(), hasAudioPermission = $hasAudioPermission")
        if (hasAudioPermission.not()) {
            if (activity != null) {
                requestRecordAudioPermissionDialog()
            }
            mViewBinding.porBottomControlView.setTalkSelected(false)
            mViewBinding.landBottomControlView.setTalkSelected(false)
            return;
        }

        // With no player nothing is called, and mIsTalking stays false.
        mPlayerFunction?.player?.let {
            it.startTalk(false, object : ResultCallback {
                // Success shows the talking indicator, selects talk on both bars and sets
                // mIsTalking.
                override fun onSuccess(s: Int, msg: String) {
                    Logger2.info(TAG, "startTalk onSuccess")
                    mViewBinding.ivTalking.visibility = View.VISIBLE
                    mViewBinding.ivTalking.startSpeaking()
                    mViewBinding.porBottomControlView.setTalkSelected(true)
                    mViewBinding.landBottomControlView.setTalkSelected(true)
                    mIsTalking = true
                }

                // Failure puts the indicator, both talk buttons and mIsTalking back to the
                // not-talking state.
                override fun onError(errCode: Int, errmsg: String) {
                    Logger2.debug(TAG, "startTalk onError errorCode:$errCode errorMsg:$errmsg")
                    mViewBinding.ivTalking.visibility = View.GONE
                    mViewBinding.ivTalking.stopSpeaking()
                    mViewBinding.porBottomControlView.setTalkSelected(false)
                    mViewBinding.landBottomControlView.setTalkSelected(false)
                    mIsTalking = false
                }
            })
        }
    }

    /**
     * The buttons and mIsTalking are reset right away; the player callback only hides the talking
     * indicator, and it does so the same way on success and on error.
     */
    private fun stopTalk() {
        Logger2.info(TAG, "stopTalk()")
        mViewBinding.porBottomControlView.setTalkSelected(false)
        mViewBinding.landBottomControlView.setTalkSelected(false)
        mPlayerFunction?.player?.stopTalk(object : ResultCallback {
            override fun onSuccess(s: Int, msg: String) {
                mViewBinding.ivTalking.visibility = View.GONE
                mViewBinding.ivTalking.stopSpeaking()
            }

            override fun onError(s: Int, msg: String) {
                mViewBinding.ivTalking.visibility = View.GONE
                mViewBinding.ivTalking.stopSpeaking()
            }
        })
        mIsTalking = false
    }

    private fun startMonitor() {
        mFgViewModel.startMonitor()
    }

    /**
     * mIsRecording and the status view change before the player call. The file name comes from the
     * device id and its contact, so recording begins only when the contact is found.
     */
    private fun startRecord() {
        Logger2.info(TAG, "startRecord()")
        mIsRecording = true
        showRecordingView(2)
        mMonitorLaunchConfig?.let {
            DeviceUtils.getContactById(it.deviceId)?.let { contact ->
                mPlayerFunction?.player?.startRecord2(PlayerUtils.getVideoRecordName(it.deviceId, contact),
                    object : RecordCallback {
                        override fun onStartRecord() {
                            Logger2.info(TAG, "onStartRecord")
                        }

                        // An error of 0 counts as success: the file is copied to the gallery with
                        // type 1 and its path is shown. Any other code shows a failure message.
                        // Both cases hide the status view and reset the record button on both
                        // bars.
                        override fun onStopRecord(error: Int, file: String) {
                            Logger2.info(TAG, "onStopRecord code:$error")
                            if (error == 0) {
                                SaveImageUtils.saveImgToGallery2(
                                    file,
                                    1,
                                    arrayOf(IScreenshotApi.SCREENSHOT_PATH, StorageManager.getVideoPath())
                                )
                                Toaster.showShortMessage(resources.getString(SharedR.string.bp) + file)
                            } else {
                                Toaster.showShortRes(SharedR.string.cp)
                            }
                            hideRecordingView()
                            mViewBinding.porBottomControlView.videoRecordStatus = false
                            mViewBinding.landBottomControlView.videoRecordStatus = false
                        }

                        // Shows the error code after the message text.
                        override fun onRecordError(error: Int) {
                            Toaster.showShortMessage(resources.getString(SharedR.string.zq) + ": " + error)
                        }

                        override fun onRecordTimeUpdate(recordTime: Long, videoSize: Long) {
                        }
                    })
            }
        }
    }

    /**
     * The saved file is reported later through onStopRecord of the callback passed to
     * startRecord2.
     */
    private fun stopRecord() {
        Logger2.info(TAG, "stopRecord()")
        mPlayerFunction?.player?.stopRecord()
        mIsRecording = false
        hideRecordingView()
    }

    private fun hideRecordingView() {
        mViewBinding.viewVideoStatus.visibility = View.GONE
    }

    /**
     * Sets the state, applies a fixed bottom margin in pixels through the layout params, makes the
     * view visible and then refreshes it.
     */
    private fun showRecordingView(status: Int) {
        mViewBinding.viewVideoStatus.setState(status)
        val lp = mViewBinding.viewVideoStatus.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = 92
        mViewBinding.viewVideoStatus.layoutParams = lp
        mViewBinding.viewVideoStatus.visibility = View.VISIBLE
        mViewBinding.viewVideoStatus.refreshState()
    }

    /**
     * The click listener is bound again on every call, so tapping opens the latest snapshot.
     * Panorama devices use a 1:1 ratio and others use 16:9, which is 1.7777778.
     */
    private fun showScreenShot(url: String?) {
        if (mScreenShotView == null) {
            mScreenShotView = ScreenshotView(context)
            mViewBinding.rlScreenShot.addView(mScreenShotView)
        }

        mScreenShotView?.setOnClickListener { _: View? -> showScreenShotDialog(url) }

        val ratio = if (DeviceUtils.isPanoramaDevice(mMonitorLaunchConfig?.deviceId))
            1.0f else 1.7777778f
        mScreenShotView?.loadImage(url, mScreenOrientation, ratio, mViewBinding.rlScreenShot)
    }

    /**
     * Does nothing when the file no longer exists; otherwise the file is parsed as a photo record
     * for the preview dialog.
     */
    private fun showScreenShotDialog(string: String?) {
        val file = File(string)
        if (file.exists()) {
            val localRec = LocalRecUtils.parseRecInfo(file, LocalRec.RecordType.TYPE_PHOTO)
            mScreenShotDialog = ScreenShotDialog(
                context,
                localRec,
                IScreenshotApi.SCREENSHOT_PATH
            )
            mScreenShotDialog?.show()
        }
    }

    /**
     * Converts sensor degrees to a screen orientation and requests it only when it differs from
     * the last value and auto-rotate is on. currentOrientation updates even with auto-rotate off,
     * so enabling auto-rotate takes effect only at the next change.
     */
    private fun initOrientationListener() {
        mOrientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                activity?.also {
                    // ORIENTATION_UNKNOWN is reported when the device lies flat, and it is skipped
                    // so the requested orientation stays as it is.
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return
                    }
                    val newOrientation = OrientationUtils.degreesToScreenOrientation(orientation)
                    if (currentOrientation != newOrientation) {
                        currentOrientation = newOrientation
                        if (OrientationUtils.isAutoRotateEnabled(it)) {
                            Logger2.info(TAG, "onOrientation Change as: $newOrientation")
                            it.requestedOrientation = newOrientation
                        }
                    }
                }
            }
        }
        mOrientationListener?.enable()
    }

    override val layoutId: Int = R.layout.fragment_monitor

    /**
     * Starts recording when no permission request is pending and the player is either absent or
     * playing, marking both bars as recording first. Otherwise the same message is posted again
     * after 500 ms, so it keeps polling.
     */
    override fun handleMsg(msg: Message?) {
        if (msg?.what == MSG_START_RECORD) {
            val player = mPlayerFunction?.player
            if (!requestPermission && (player == null || player.isPlaying())) {
                mViewBinding.porBottomControlView.videoRecordStatus = true
                mViewBinding.landBottomControlView.videoRecordStatus = true
                startRecord()
            } else {
                Logger2.info(TAG, "requestPermission now")
                mHandler.sendEmptyMessageDelayed(MSG_START_RECORD, 500)
            }
        }
    }

    /**
     * Passes the current orientation so that the ViewModel starts with the matching layout state.
     */
    override fun initData() {
        super.initData()
        mFgViewModel.initData(resources.configuration.orientation)
    }

    /**
     * Every step below runs only with a config. Player actions depend on mPlayerFunction, set in
     * initPlayerFragment. updateViewByOrientation runs last, after the child panels exist.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mMonitorLaunchConfig?.let { config ->
            mViewBinding.landBottomControlView.also {
                it.setOnFunctionClickedListener(functionClickListener)
                it.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
                it.setTalkMode(isDoorDevice().not())
                if (!DeviceUtils.hasCloudPermission(config.deviceId)) {
                    it.setTalkEnable(false)
                }
            }

            mViewBinding.porBottomControlView.also {
                it.setOnFunctionClickedListener(functionClickListener)
                it.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                it.setAlpha(1f)
                it.setTalkMode(isDoorDevice().not())
                if (!DeviceUtils.hasCloudPermission(config.deviceId)) {
                    it.setTalkEnable(false)
                }
            }

            mViewBinding.viewLandMonitorTitle.setMode(0)
            // The landscape title shows the device contact's name, or nothing when the contact is
            // missing.
            mViewBinding.viewLandMonitorTitle.setTitleText(DeviceUtils.getContactById(mMonitorLaunchConfig?.deviceId)?.contactName)
            // When the screen came from the multi-view screen, monitoring stops, and 200 ms later
            // the multi-monitor screen is reopened with the device list and this device, and the
            // activity finishes. Otherwise back only requests portrait.
            mViewBinding.viewLandMonitorTitle.setBackClickListener {
                if (mMonitorLaunchConfig?.fromMultiViewActivity == true) {
                    stopMonitor()
                    Handler(Looper.getMainLooper()).postDelayed({
                        mMonitorLaunchConfig!!.multiMonitorDeviceList?.let {
                            ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)
                                ?.startMultiMonitorActivity(AppContextHolder.getAppContext(), it, mMonitorLaunchConfig!!.deviceId)
                        }
                        if (ActivityUtils.isActivityValid(activity)) {
                            activity?.finish()
                        }
                    }, 200)
                } else {
                    activity?.requestedOrientation = Configuration.ORIENTATION_PORTRAIT
                }
            }

            // Registered here, before the fragment is started, as registerForActivityResult
            // requires. The callback ignores the result code and checks the permission again
            // instead.
            activity?.let { context ->
                val request = ActivityResultContracts.StartActivityForResult()
                val callback = ActivityResultCallback<ActivityResult> { result: ActivityResult ->
                    if (PermissionUtils.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                        if (isSupportDoor()) {
                            startTalk()
                        }
                        voicePermissionDialog?.dismiss()
                    }
                }
                voicePermissionLauncher = registerForActivityResult(request, callback)
            }

            mViewBinding.topHintView.setOnEventListener(mFgViewModel.mTopHintViewClickListener)
            initOrientationListener()
            initTitleBarFragment()
            initPlayerFragment()
            initPlayerLayerFragment()
            initDirectionControlView()
            initMoreFunctionFragment()
            initMonitorAlarmFragment()
            updateViewByOrientation(resources.configuration.orientation)
        }
    }

    /**
     * getFunction() is captured before the commit. In its callbacks onDefinitionChanged and
     * onTrafficChanged add a listener to the player, while onDefinitionSelected and
     * onBitRateChanged remove one.
     */
    private fun initTitleBarFragment() {
        mMonitorLaunchConfig?.let {
            val fragment = MonitorTitleBarFragment.newInstance(
                it.deviceId,
                it.requestRecord,
                it.fromMultiViewActivity,
                it.multiMonitorDeviceList
            )
            val function = fragment.getFunction()
            mMonitorTitleBarFunction = function
            function?.setEventCallback(object : TitleBarView.TitleBarViewCallback {
                override fun onDefinitionChanged(listener: NumberChangedListener?) {
                    listener?.let { mPlayerFunction?.player?.addNumberChangedListener(it) }
                }

                override fun onDefinitionSelected(listener: NumberChangedListener?) {
                    listener?.let { mPlayerFunction?.player?.removeNumberChangedListener(it) }
                }

                override fun onBitRateChanged(listener: VideoBitRateListener?) {
                    listener?.let { mPlayerFunction?.player?.removeBitRateListener(it) }
                }

                override fun onTrafficChanged(listener: VideoBitRateListener?) {
                    listener?.let { mPlayerFunction?.player?.addBitRateListener(it) }
                }

                override fun stopMonitor() {
                    this@MonitorFragment.stopMonitor()
                }
            })
            childFragmentManager.beginTransaction()
                .add(R.id.c0, fragment).commit()
        }
    }

    /**
     * Returns before creating any player when the ViewModel has no data resource; mPlayerFunction
     * then stays null and every player action does nothing.
     */
    private fun initPlayerFragment() {
        mMonitorLaunchConfig?.let { config ->
            val fragment = PlayerFragment.newInstance(config.deviceId, true, config.connectType)
            val dataResource = mFgViewModel.mMonitorDataResource ?: return
            fragment.setDataResource(dataResource)
            // Set before the callbacks are wired so that they can reach the player through the
            // field.
            mPlayerFunction = fragment
            fragment.setPlayerCallback(object : PlayerStatusListener {
                // Both bars are enabled only while the status is PLAYING; the upper layer receives
                // every status.
                override fun onPlayerStatusChange(status: MonitorConstants.MonitorStatus) {
                    Logger2.info(TAG, "IPlayerCallback.onPlayerStatusChange(status = $status)")
                    mFgViewModel.onPlayerStatusChange(status)
                    mViewBinding.landBottomControlView.setViewEnable(status == MonitorConstants.MonitorStatus.PLAYING)
                    mViewBinding.porBottomControlView.setViewEnable(status == MonitorConstants.MonitorStatus.PLAYING)

                    mPlayerUpperLayerFunction?.onPlayerStatusChange(status)
                    // On PLAYING: the direction pad follows the PTZ permission, listeners attach,
                    // the saved mute state is applied, the info and "more" panel refresh, and door
                    // talk or first-play tasks may start.
                    if (status == MonitorConstants.MonitorStatus.PLAYING) {
                        if (DeviceUtils.hasPtzPermission(config.deviceId)) {
                            mViewBinding.viewDirection.onViewEnabled(true)
                        } else {
                            mViewBinding.viewDirection.onViewEnabled(false)
                        }

                        mPlayerFunction?.player?.also { player ->
                            player.addBitRateListener(mVideoBitRateListener)
                            if (mIsVisitor.not()) {
                                player.addNumberChangedListener(mNumberChangedListener)
                            }
                        }
                        setMute(!MonitorSPUtils.getInstance().isMonitorVoiceOn(config.deviceId))
                        mMonitorTitleBarFunction?.showNumberAndTrafficInfo(true)
                        mMonitorMoreFunction?.updateData()
                        if (DeviceUtils.is180PanoramaDevice(mMonitorLaunchConfig!!.deviceId)) {
                            mPlayerFunction?.player?.setBufferLevel(6)
                        }

                        // Talk starts automatically for devices launched with supportOpenDoor and
                        // cloud permission.
                        if (config.supportOpenDoor && DeviceUtils.hasCloudPermission(config.deviceId)) {
                            startTalk()
                        }
                        if (!mHadPlayed) {
                            val serviceImpl = ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                            // Auto record defaults to on when the user setting service is not
                            // registered.
                            val autoRecord = serviceImpl?.alarmAutoRecordState ?: true
                            if (config.requestRecord && autoRecord) {
                                startRecordDelay500ms()
                            }
                            mHadPlayed = true
                            maybeAutoOpenAIDefinition()
                        }
                    } else {
                        // Any status other than PLAYING detaches the listeners, hides the traffic
                        // info and ends talk and recording if they are active.
                        mViewBinding.viewDirection.onViewEnabled(false)
                        mPlayerFunction?.player?.also { player ->
                            player.removeBitRateListener(mVideoBitRateListener)
                            if (mIsVisitor.not()) {
                                player.removeNumberChangedListener(mNumberChangedListener)
                            }
                        }
                        mMonitorTitleBarFunction?.showNumberAndTrafficInfo(false)
                        if (mIsTalking) {
                            stopTalk()
                        }
                        if (mIsRecording) {
                            stopRecord()
                        }
                    }
                }

                override fun onVideoPTSChange(pts: Long) {
                    mPlayerUpperLayerFunction?.onVideoPTSChange(pts)
                }
            })

            // Single click, double click and scroll go to the upper layer; a fling becomes a PTZ
            // command only with PTZ permission.
            mPlayerFunction?.setVideoViewClickListener(object : GestureListener {
                override fun onSingleClick(e: MotionEvent?) {
                    Logger2.info(TAG, "IVideoViewListener.onSingleClick(e = $e)")
                    e?.let { mPlayerUpperLayerFunction?.onSingleClick(it) }
                }

                override fun onDoubleClick(e: MotionEvent?) {
                    Logger2.info(TAG, "IVideoViewListener.onDoubleClick(e = $e)")
                    e?.let { mPlayerUpperLayerFunction?.onDoubleClick(it) }
                }

                override fun onScroll(downEvent: MotionEvent, upEvent: MotionEvent) {
                    Logger2.info(
                        TAG,
                        "IVideoViewListener.onSingleMoveClick(downEvent = $downEvent, upEvent = $upEvent)"
                    )
                    mPlayerUpperLayerFunction?.onSingleMove(downEvent, upEvent)
                }

                override fun onFling(direction: Int) {
                    if (DeviceUtils.hasPtzPermission(config.deviceId)) {
                        Logger2.info(TAG, "IVideoViewListener.onFling(direction = $direction), hasPTZPermission = true")
                        context?.also {
                            mPlayerFunction?.onPTZControl(
                                PlayerUtils.getFlipDirection(it, direction),
                                ByteArray(4)
                            )
                        }
                    } else {
                        Logger2.info(TAG, "IVideoViewListener.onFling(direction = $direction), hasPTZPermission = false")
                    }
                }
            })

            // Player errors are handled by the ViewModel's listener.
            mPlayerFunction?.addPlayerErrorListener(mFgViewModel.mPlayErrorListener)
            childFragmentManager.beginTransaction()
                .add(R.id.w0, fragment).commit()
        }
    }

    /**
     * isSupportDoor is passed in so that the upper layer knows the door capability.
     */
    private fun initPlayerLayerFragment() {
        mMonitorLaunchConfig?.let {
            val fragment = PlayerUpperLayerFragment.newInstance(it.deviceId, isSupportDoor())
            mPlayerUpperLayerFunction = fragment
            fragment.setPlayerUpperLayerCallback(object : MonitorControlView {
                // Despite the name, this shows the landscape bar and title and animates the bar
                // in; in portrait it does nothing.
                override fun hideControls() {
                    Logger2.info(TAG, "IPlayerUpperLayerCallback.onShowControl()")
                    if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mViewBinding.landBottomControlView.visibility = View.VISIBLE
                        mViewBinding.landBottomControlView.startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                SharedR.anim.a
                            )
                        )
                        mViewBinding.viewLandMonitorTitle.visibility = View.VISIBLE
                    }
                }

                // In landscape, when the bar is visible (0 is View.VISIBLE), the bar and title
                // animate out and both are hidden at the end. One Animation instance drives both
                // views.
                override fun resetZoom() {
                    Logger2.info(TAG, "IPlayerUpperLayerCallback.onHideControl()")
                    if (Configuration.ORIENTATION_LANDSCAPE == mScreenOrientation) {
                        mViewBinding.landBottomControlView.also {
                            if (0 == it.visibility) {
                                val anim: Animation = AnimationUtils.loadAnimation(context, SharedR.anim.b)
                                // 动画结束后隐藏底部控制栏与标题栏
                                anim.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {
                                    }

                                    override fun onAnimationEnd(animation: Animation?) {
                                        it.visibility = View.GONE
                                        mViewBinding.viewLandMonitorTitle.visibility = View.GONE
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {
                                    }
                                })
                                it.startAnimation(anim)
                                mViewBinding.viewLandMonitorTitle.startAnimation(anim)
                            }
                        }
                    }
                }

                // The mode is passed on as a definition level to the player fragment.
                override fun setFocusMode(mode: Int) {
                    Logger2.info(TAG, "IPlayerUpperLayerCallback.onDefinitionChange(definition = $mode)")
                    mPlayerFunction?.setDefinition(mode)
                }

                override fun isDigitalZoomEnabled(): Boolean {
                    return mPlayerFunction?.player?.isSrEnabled() ?: false
                }

                // The level is used as the player's buffer level.
                override fun setZoomLevel(level: Int) {
                    Logger2.info(TAG, "IPlayerUpperLayerCallback.onPanoramaModeSelected(panoramaMode = $level)")
                    mPlayerFunction?.player?.setBufferLevel(level)
                }

                override fun sendPtzCommand(command: Int, param: ByteArray?) {
                    Logger2.info(
                        TAG,
                        "IPlayerUpperLayerCallback.onPtzControl(control = $command, data = $param)"
                    )
                    mPlayerFunction?.onPTZControl(command, param)
                }

                // Sent to the ViewModel as a zoom focus request; the new position comes back
                // through mDeviceZoomFocusPositionLd.
                override fun setPtzSpeed(level: Int) {
                    Logger2.info(TAG, "IPlayerUpperLayerCallback.onZoomChange(panoramaMode = $level)")
                    mFgViewModel.requestSetZoomFocus(mMonitorLaunchConfig?.deviceId, level)
                }

                override fun onZoomAdd() {
                    Logger2.info(TAG, "IPlayerUpperLayerCallback.onZoomAdd()")
                    mPlayerFunction?.onZoomAdd()
                }

                override fun onZoomReduce() {
                    Logger2.info(TAG, "IPlayerUpperLayerCallback.onZoomReduce()")
                    mPlayerFunction?.onZoomReduce()
                }

                // Runs optAIDefinition in lifecycleScope; if the lifecycle ends first, the
                // coroutine is cancelled and onResult is never invoked.
                override fun confirmAction(isEnable: Boolean, onResult: ((Boolean) -> Unit)?) {
                    lifecycleScope.launch {
                        onResult?.invoke(optAIDefinition(isEnable))
                    }
                }
            })
            childFragmentManager.beginTransaction().add(R.id.x0, fragment).commit()
        }
    }

    /**
     * The pad's PTZ commands go to the player fragment in the same way as PTZ from the upper
     * layer.
     */
    private fun initDirectionControlView() {
        mMonitorLaunchConfig?.let { config ->
            mViewBinding.viewDirection.setDeviceType(
                DeviceUtils.hasSpecialConfigFunction(config.deviceId),
                1
            )
            mViewBinding.viewDirection.setDirectionControlCallback(object : GMonitorDirectionControlView.DirectionCallback {
                override fun onPtzControl(command: Int, param: ByteArray?) {
                    mPlayerFunction?.onPTZControl(command, param)
                }
            })
        }
    }

    private fun initMonitorAlarmFragment() {
        mMonitorLaunchConfig?.also {
            val fragment = MonitorAlarmFragment.newInstance(it.deviceId)
            mMonitorAlarmFunction = fragment.getFunction()
            childFragmentManager.beginTransaction().add(R.id.q0, fragment).commit()
        }
    }

    /**
     * onDeviceSelected takes a player snapshot to the path the panel supplies and reports to the
     * panel's listener.
     */
    private fun initMoreFunctionFragment() {
        mMonitorLaunchConfig?.also {
            MonitorMoreFunctionFragment.newInstance(
                it.deviceId,
                it.fromMultiViewActivity,
                it.multiMonitorDeviceList
            ).also { fragment ->
                mMonitorMoreFunction = fragment.getFunction()
                mMonitorMoreFunction?.setEventCallback(object : DeviceInfoPanel.DeviceInfoPanelCallback {
                    override fun stopMonitor() {
                        this@MonitorFragment.stopMonitor()
                    }

                    override fun onDeviceSelected(path: String, listener: ResultCallback) {
                        mPlayerFunction?.player?.takeSnapshot(path, listener)
                    }
                })
                childFragmentManager.beginTransaction().add(R.id.N, fragment).commit()
            }
        }
    }

    /**
     * Unchecked cast: the base class receives MonitorFragmentVm whatever T the caller asks for.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorFragmentVm::class.java as Class<T>
    }

    /**
     * A missing config finishes the activity, but the fragment carries on, so later steps find a
     * null config and skip their work.
     */
    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        mMonitorLaunchConfig = bundle?.getSerializable(
            "launch_config"
        ) as MonitorLaunchConfig?
        if (mMonitorLaunchConfig == null) {
            Logger2.debug(TAG, "monitor data is invalid")
            activity?.finish()
        }
    }

    /**
     * Sets the visitor flag before the view is built, so the player status handler sees the right
     * value.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        mMonitorLaunchConfig?.also {
            mIsVisitor = DeviceUtils.isSharedDevice(it.deviceId)
            mFgViewModel.onPreViewCreate(it)
        }
    }

    /**
     * Monitoring starts on every resume, which matches onPause stopping it.
     */
    override fun onResume() {
        super.onResume()
        mFgViewModel.onResume()
        mFgViewModel.startProcessOfStartMonitor()
    }

    /**
     * Playback stops on pause unless a password update is in progress, so the password flow does
     * not end the stream. The "more" panel and its portrait button are always reset.
     */
    override fun onPause() {
        super.onPause()
        mFgViewModel.onPause()

        val serviceImpl = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
        if (serviceImpl?.isUpdatingPwd() == true) {
            Logger2.info(TAG, "isUpdatingPwd")
        } else {
            stopMonitor()
        }
        mMonitorMoreFunction?.dismiss(true)
        mViewBinding.porBottomControlView.setMoreSelected(false)
    }

    /**
     * Talk and recording stop before playback; for recording the buttons on both bars are reset
     * first.
     */
    override fun stopMonitor() {
        if (mIsTalking) {
            stopTalk()
        }
        if (mIsRecording) {
            mViewBinding.porBottomControlView.videoRecordStatus = false
            mViewBinding.landBottomControlView.videoRecordStatus = false
            stopRecord()
        }
        mPlayerFunction?.stopPlay()
    }

    /**
     * Registers the password broadcast on each start; onDestroyView destroys the password update.
     */
    override fun onStart() {
        super.onStart();
        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)?.registerPwdBroadcast()
    }

    /**
     * Stops sensor callbacks and the ViewModel's watch timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        mOrientationListener?.disable()
        mFgViewModel.clearMonitorTimer()
    }

    /**
     * Pending delayed record messages are removed so that handleMsg does not touch views after
     * they are released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mFgViewModel.onDestroyView()
        val serviceImpl = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
        serviceImpl?.destroyUpdatePwd()
        mHandler.removeCallbacksAndMessages(null)
        mPlayerUpperLayerFunction = null
        PermissionUtils.clearDisposables();
    }

    override fun initLiveData(actVm: MonitorFragmentVm, savedInstanceState: Bundle?) {
        super.initLiveData(actVm, savedInstanceState)
        // State 1 dismisses and state 2 creates (once) and shows the loading dialog; other values
        // are ignored.
        mFgViewModel.obtainLoadDialogState().observe(this) { state ->
            when (state) {
                1 -> mLoadingDialog?.dismiss()
                2 -> {
                    if (mLoadingDialog == null) {
                        mLoadingDialog = LoadingDialog(context)
                    }
                    mLoadingDialog?.show()
                }
            }
        }
        // true marks the player status as STOP with the TIME_LIMIT_4G code and message, stops
        // monitoring and closes any countdown dialog; false shows the countdown dialog.
        mFgViewModel.mCountTimeData.observe(this) { isCanWatch ->
            if (isCanWatch) {
                mPlayerFunction?.setMonitorStatusViewStatus(
                    MonitorConstants.MonitorStatus.STOP,
                    MonitorConstants.GErrorOption.TIME_LIMIT_4G.code,
                    getString(SharedR.string.W7)
                )
                stopMonitor()
                if (mMonitorCountTimeDialog != null && true == mMonitorCountTimeDialog?.isShowing) {
                    mMonitorCountTimeDialog?.dismiss()
                }
                mMonitorCountTimeDialog = null
            } else {
                showLongTimeDialog()
            }
        }
        // Only positions 0 through 10 are passed to the upper layer; a null value throws at the !!
        // operator.
        mFgViewModel.mDeviceZoomFocusPositionLd.observe(this) { focus ->
            ThreadUtils.runOnMainThread(this) {
                if (focus!! in 0..10) {
                    mPlayerUpperLayerFunction?.onFocusChange(focus)
                }
            }
        }
        // A state of 1 is stored as virtual camera support for the device, and any other state as
        // no support.
        mFgViewModel.mZoomFocusState.observe(this) { state ->
            Logger2.info(TAG, "ZoomFocusState :$state")
            mPlayerUpperLayerFunction?.setZoomFocusState(state!!)
            mMonitorLaunchConfig?.let {
                MonitorSPUtils.getInstance().saveSupportVirtualCamera(
                    it.deviceId,
                    state == 1
                )
            }
        }
        // 1 hides the upgrade hint, 2 shows it and 5 shows the low battery hint; other values
        // change nothing.
        mFgViewModel.mTopHintMsgState.observe(this) { state ->
            when (state) {
                1 -> mViewBinding.topHintView.hideUpgradeHint(false)
                2 -> mViewBinding.topHintView.showUpgradeHint()
                5 -> mViewBinding.topHintView.showLowBatteryHint()
            }
        }
        mFgViewModel.mShowPwdErrorDialogLd.observe(this) { isShow ->
            if (isShow) {
                showPwdErrorDialog()
            }
        }
        // Leads to the upload image cloud dialog, whose result continues in checkNeedUpdateDevice.
        mFgViewModel.mShowUploadImageCloudDialogLd.observe(this) { isShow ->
            if (isShow) {
                shouldCheckSetUpdateImageCloud()
            }
        }
        // Leads to the app update dialog, whose outcomes continue in checkNeedUpdatePwd.
        mFgViewModel.mAppUpdateWithAppUpdateDialogLd.observe(this) { isShow ->
            if (isShow) {
                appUpdateWithAppUpdateDialog()
            }
        }
        mFgViewModel.mUpdatePwdLd.observe(this) { isShow ->
            if (isShow) {
                updatePwd()
            }
        }

        // Only true starts playback, and nothing happens when the player fragment was never
        // created.
        mFgViewModel.mStartMonitorLd.observe(this) { isShow ->
            Logger2.info(TAG, "start = $isShow, mPlayerFunction = $mPlayerFunction")
            if (isShow) {
                mPlayerFunction?.startPlay()
            }
        }
        mFgViewModel.mShowVisitorDeletedDialogLd.observe(this) { isShow ->
            if (isShow) {
                showVisitorDeletedDialog()
            }
        }
        mFgViewModel.mDeleteDeviceLoadingDialogLd.observe(this) { isShow ->
            if (isShow) {
                showDeleteDeviceLoadingDialogLd()
            } else {
                dismissDeleteDeviceLoadingDialogLd()
            }
        }
        // updateViewByOrientation also sets clDirection, so whichever runs last decides its
        // visibility.
        mFgViewModel.mShowDirectionControlViewLd.observe(this) { isShow ->
            if (isShow) {
                mViewBinding.clDirection.visibility = View.VISIBLE
            } else {
                mViewBinding.clDirection.visibility = View.GONE
            }
        }
    }

    /**
     * 当前是否门铃任务
     * @return true 是 false 否
     */
    private fun isDoorDevice(): Boolean {
        // True when the config has supportOpenDoor or the contact type is 5; false when the config
        // or the contact is missing.
        return mMonitorLaunchConfig?.let {
            DeviceUtils.getContactById(it.deviceId)?.let { contact ->
                it.supportOpenDoor || 5 == contact.contactType
            } ?: false
        } ?: false
    }

    /**
     * A door device as in isDoorDevice that also passes the permission check: addType not 2,
     * permission management off, or permission 7. For example, addType 2 with management on and no
     * permission 7 gives false.
     */
    private fun isSupportDoor(): Boolean {
        return mMonitorLaunchConfig?.let {
            DeviceUtils.getContactById(it.deviceId)?.let { contact ->
                val isDoorBellDevice = it.supportOpenDoor || 5 == contact.contactType
                isDoorBellDevice && (contact.addType != 2
                        || !contact.isStartPermissionManage()
                        || contact.hasPermission(7))
            } ?: false
        } ?: false
    }

    /**
     * Only request code 2 is handled, and only result codes 1, 2 and 3 go to callback; other
     * results are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.info(TAG, "onActivityResult(..)")
        if (requestCode == 2) {
            when (resultCode) {
                1, 2, 3 -> {
                    callback?.onResult(resultCode)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViewByOrientation(newConfig.orientation)
    }

    /**
     * The dialog is built once and reused. Exit records an orientation-specific event, clears the
     * timer and finishes the activity. Continue records its event, clears the timer and starts it
     * again, so the count starts over. It is shown only if not already showing.
     */
    private fun showLongTimeDialog() {
        if (mMonitorCountTimeDialog == null) {
            mMonitorCountTimeDialog = CountTimeDialog(
                requireContext(),
                StringFormatter.format(resources.getString(SharedR.string.t3), ""),
                resources.getString(SharedR.string.jp),
                resources.getString(SharedR.string.p3)
            )
            mMonitorCountTimeDialog?.setOnExitListener {
                if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    EventTracker.trackEvent("monitor_vertical_protect_out", "TJ_MONITOR_VERTICAL_PROTECT_OUT")
                } else {
                    EventTracker.trackEvent("monitor_full_protect_out", "TJ_MONITOR_FULL_PROTECT_OUT")
                }
                if (mMonitorCountTimeDialog != null) {
                    mMonitorCountTimeDialog?.dismiss()
                    mMonitorCountTimeDialog = null
                }
                mFgViewModel.clearMonitorTimer()
                activity?.finish()
            }
            mMonitorCountTimeDialog?.setOnContinueListener {
                if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    EventTracker.trackEvent("monitor_vertical_protect_on", "TJ_MONITOR_VERTICAL_PROTECT_ON")
                } else {
                    EventTracker.trackEvent("monitor_full_protect_on", "TJ_MONITOR_FULL_PROTECT_ON")
                }
                if (mMonitorCountTimeDialog != null) {
                    mMonitorCountTimeDialog?.dismiss()
                    mMonitorCountTimeDialog = null
                }
                mFgViewModel.clearMonitorTimer()
                mFgViewModel.startMonitorTimer()
            }
        }
        if (mMonitorCountTimeDialog != null && !mMonitorCountTimeDialog!!.isShowing) {
            mMonitorCountTimeDialog?.showDialog()
        }
    }

    /**
     * 尝试自动开启 AI 超清
     */
    private fun maybeAutoOpenAIDefinition() {
        // Runs only when the stored default for the device is on; a failed attempt stores off, so
        // later plays do not try again.
        mMonitorLaunchConfig?.let {
            val deviceId = it.deviceId
            if (deviceId != null && MonitorSPUtils.getInstance().isDefaultClarityAiOpenStatus(deviceId)) {
                lifecycleScope.launch {
                    val openAIDefinition = optAIDefinition(true, true)
                    if (!openAIDefinition) {
                        MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(deviceId, false)
                    }
                }
            }
        }
    }

    /**
     * 操作 AI 超清
     * @param openAIDefinition 是否开启或者关闭 AI 超清
     */
    suspend fun optAIDefinition(openAIDefinition: Boolean, autoOpen: Boolean = false): Boolean {
        // Returns false with no change when the player, the AI definition service or the device id
        // is missing.
        val player = mPlayerFunction?.player ?: return false
        val iAIDefinitionApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) ?: return false
        val deviceId = mMonitorLaunchConfig?.deviceId ?: return false
        // 关闭 AI 超清
        if (!openAIDefinition) {
            // Turning off does not wait for the player; it stores off, notifies the layer and
            // reports true.
            player.setVideoSREnable(false) { _, _ -> }
            MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(deviceId, false)
            mPlayerUpperLayerFunction?.onAIDefinitionOptResult()
            return true
        }
        val progressView = mViewBinding.vAiDefinitionProgress
        // 非自动开启时显示过渡加载动画
        if (!autoOpen) {
            progressView.visibility = View.VISIBLE
            progressView.playLoading()
        }

        // 第一步：设置高清
        val previousDefinition = PlayerUtils.getDefinitionLevel(deviceId)
        // When the level is not already 12, the player switches to 12 and the coroutine waits 1500
        // ms. For example, from level 10 it sets 12, waits, and on failure sets 10 again.
        if (previousDefinition != 12) {
            mPlayerFunction?.setDefinition(12)
            delay(SET_DEFINITION_WAIT_MS)
        }
        // 第二步：开启 AI 超清
        val startResult = player.setVideoSREnable(true) { success, durationMills ->
            if (success) {
                iAIDefinitionApi.reportAIDefinitionSlow(
                    deviceId,
                    Size(player.getFrameRate(), player.getVideoQuality()),
                    durationMills
                )
            }
        }
        // 开启 AI 超清失败，恢复原始清晰度
        if (!startResult) {
            // Failure restores the previous level only if it was changed, stores a failed result
            // and shows a failure message for manual requests only.
            if (previousDefinition != 12) {
                mPlayerFunction?.setDefinition(previousDefinition)
            }
            MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, false)
            progressView.visibility = View.GONE
            if (!autoOpen) {
                iAIDefinitionApi.toastAIResult(DeviceLoadState.Fail(context, deviceId))
            }
            mPlayerUpperLayerFunction?.onAIDefinitionOptResult()
            return false
        }
        // On success it reports to the ViewModel, stores the result, plays the success animation
        // and message for manual requests, then hides the progress view.
        mFgViewModel.reportEnableAIDefinitionSuccess(deviceId)
        MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, true)
        // 开启 AI 超清成功，展示过渡成功动画，提示用户成功
        if (!autoOpen) {
            progressView.playSuccess()
            iAIDefinitionApi.toastAIResult(DeviceLoadState.Success)
        }
        progressView.visibility = View.GONE
        mPlayerUpperLayerFunction?.onAIDefinitionOptResult()
        return true
    }

    /**
     * Needs a valid activity and the device contact. The ValueHolder reads and writes the player's
     * status view visibility, or reads GONE without a player, and the IntReceiver restarts
     * monitoring. The player status is then set to STOP with code 0.
     */
    private fun updatePwd() {
        Logger2.info(TAG, "updatePwd()");
        if (ActivityUtils.isActivityValid(activity)) {
            mMonitorLaunchConfig?.also {
                DeviceUtils.getContactById(it.deviceId)?.also { contact ->
                    callback = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                        ?.goToUpdatePwd(activity!!, it.deviceId,
                            object : ValueHolder {
                                override fun setValue(value: Int) {
                                    mPlayerFunction?.statusViewVisibility = value
                                }

                                override fun getValue(): Int {
                                    return mPlayerFunction?.statusViewVisibility ?: View.GONE
                                }
                            },
                            object : IntReceiver {
                                override fun receive(data: Int) {
                                    mFgViewModel.startMonitor()
                                }
                            })
                    mPlayerFunction?.setMonitorStatusViewStatus(MonitorConstants.MonitorStatus.STOP, 0, "")
                }
            }
        }
    }

    /**
     * Requires a valid activity and assumes the update service is registered, since !! throws
     * otherwise. Success, no update and error all continue to checkNeedUpdatePwd, while dismiss
     * only notifies UpdateHelper.
     */
    private fun appUpdateWithAppUpdateDialog() {
        Logger2.info(TAG, "appUpdateWithAppUpdateDialog()");
        val a = activity
        if (a == null || !ActivityUtils.isActivityValid(a)) {
            return;
        }

        mMonitorLaunchConfig?. let {
            val serviceImpl = ServiceLocator.getInstance().getService(
                AppUpdateApi::class.java)!!
            serviceImpl.appUpdateWithAppUpdateDialog(a, object : AppUpdateApi.AppUpdateListener {
                override fun onSuccess() {
                    mFgViewModel.checkNeedUpdatePwd()
                }

                override fun onNoUpdate() {
                    mFgViewModel.checkNeedUpdatePwd()
                }

                override fun onDownloadStart() {
                }

                override fun onDismiss() {
                    UpdateHelper.onUpdateDialogDismiss()
                }

                override fun onError(errorCode: String?, error: Throwable?) {
                    mFgViewModel.checkNeedUpdatePwd()
                }
            });
        }
    }

    /**
     * The confirm button checks the activity again before it dismisses and tells the ViewModel;
     * the dialog itself is not kept.
     */
    private fun showVisitorDeletedDialog() {
        Logger2.info(TAG, "showVisitorDeletedDialog()")
        if (ActivityUtils.isActivityValid(activity)) {
            val dialog = TextDialog(requireActivity()).apply {
                setMessage(ResourceUtils.getString3(SharedR.string.C0))
                setMessageGravity(Gravity.CENTER)
                setConfirmText(ResourceUtils.getString3(SharedR.string.Cn))
                setConfirmListener {
                    if (ActivityUtils.isActivityValid(activity)) {
                        dismiss()
                        mFgViewModel.onVisitorDeletedDialogConfirmBtClicked()
                    }
                }
            };
            dialog.show();
        }
    }

    /**
     * The dialog's result value is ignored, and closing it always continues to
     * checkNeedUpdateDevice.
     */
    private fun shouldCheckSetUpdateImageCloud() {
        Logger2.info(TAG, "shouldCheckSetUpdateImageCloud()")
        val a = activity
        if (a != null && ActivityUtils.isActivityValid(a)) {
            mMonitorLaunchConfig?.let {
                mUploadImageCloudDialog = UploadImageCloudUtils.showUploadImageCloudDialog(a,
                    it.deviceId) { _ -> mFgViewModel.checkNeedUpdateDevice() }
            }
        }
    }

    /**
     * Any previous dialog is dismissed first; after 20000 ms without a dismissal the timeout
     * message is shown.
     */
    private fun showDeleteDeviceLoadingDialogLd() {
        Logger2.info(TAG, "showDeleteDeviceLoadingDialogLd()")
        if (ActivityUtils.isActivityValid(activity)) {
            if (mDeleteDeviceLoadingDialog != null) {
                mDeleteDeviceLoadingDialog?.dismiss()
                mDeleteDeviceLoadingDialog = null
            }
            mDeleteDeviceLoadingDialog = LoadingDialog(requireActivity())
            mDeleteDeviceLoadingDialog?.setMessageVisible(false)
            mDeleteDeviceLoadingDialog?.showWithTimeout(20000L) { Toaster.showShortResAlt(SharedR.string.X0) }
        }
    }

    /**
     * The timeout is cancelled before dismissing so that its message cannot appear after the
     * dialog is closed.
     */
    private fun dismissDeleteDeviceLoadingDialogLd() {
        Logger2.info(TAG, "dismissDeleteDeviceLoadingDialogLd()")
        if (ActivityUtils.isActivityValid(activity)) {
            mDeleteDeviceLoadingDialog?.let {
                it.cancelTimeout()
                it.dismiss()
                mDeleteDeviceLoadingDialog = null
            }
        }
    }

    /**
     * Shown only when the device contact exists; the confirm action is handled by the ViewModel's
     * listener.
     */
    private fun showPwdErrorDialog() {
        Logger2.info(TAG, "showPwdErrorDialog()");
        if (ActivityUtils.isActivityValid(activity)) {
            mMonitorLaunchConfig?.let {
                DeviceUtils.getContactById(it.deviceId)?.let { contact ->
                    PasswordErrorDialog(requireActivity()).also { dialog ->
                        dialog.init()
                        dialog.setMessage(ResourceUtils.getString3(SharedR.string.to));
                        dialog.setConfirmListener(mFgViewModel.mOnPwdErrorDialogClickedListener)
                        dialog.show();
                    }
                };
            }
        }
    }

    /**
     * The title margin uses the current resource orientation: 0 in landscape and the status bar
     * height otherwise. The record state is copied from the outgoing bar to the incoming one.
     * Active non-door talk stops on rotation, while door talk continues.
     */
    private fun updateViewByOrientation(orientation: Int) {
        val navigationHeight = if (
            Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation
        ) {
            0
        } else {
            statusBarHeight
        }
        (mViewBinding.clTitleBar.layoutParams as ConstraintLayout.LayoutParams).also {
            it.topMargin = navigationHeight
        }
        // The navigator is hidden in landscape and visible otherwise.
        mViewBinding.vNavigator.visibility = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mMonitorLaunchConfig?.let {
            mScreenOrientation = orientation
            Logger2.info(TAG, "updateViewByOrientation(orientation = $orientation)")
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandFunctionView()
                mViewBinding.landBottomControlView
                    .videoRecordStatus = mViewBinding.porBottomControlView.videoRecordStatus
                mViewBinding.clDirection.visibility = View.GONE
                mViewBinding.porBottomControlView.setMoreSelected(false)
                mViewBinding.viewLandMonitorTitle.visibility = View.VISIBLE

                mUploadImageCloudDialog?.also { dialog ->
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            } else {
                showPorFunctionView()
                mViewBinding.porBottomControlView
                    .videoRecordStatus = mViewBinding.landBottomControlView.videoRecordStatus
                // In portrait the direction control appears only for devices that support
                // shake-head.
                if (DeviceUtils.isShakeHeadSupported(it.deviceId)) {
                    mViewBinding.clDirection.visibility = View.VISIBLE
                } else {
                    mViewBinding.clDirection.visibility = View.GONE
                }
                mViewBinding.viewLandMonitorTitle.visibility = View.GONE
            }
            if (mIsTalking && !isDoorDevice()) {
                stopTalk()
            }
        }
    }

    /**
     * The first attempt is made after 500 ms, and handleMsg keeps retrying until recording can
     * start.
     */
    private fun startRecordDelay500ms() {
        Logger2.info(TAG, "startRecordDelay500ms()")
        mHandler.sendEmptyMessageDelayed(MSG_START_RECORD, 500)
    }

    /**
     * Exactly one bar is visible at a time, and showPorFunctionView swaps them back.
     */
    private fun showLandFunctionView() {
        Logger2.info(TAG, "showLandFunctionView()")
        mViewBinding.porBottomControlView.visibility = View.GONE
        mViewBinding.landBottomControlView.visibility = View.VISIBLE
    }

    private fun showPorFunctionView() {
        Logger2.info(TAG, "showPorFunctionView()")
        mViewBinding.porBottomControlView.visibility = View.VISIBLE
        mViewBinding.landBottomControlView.visibility = View.GONE
    }
}
