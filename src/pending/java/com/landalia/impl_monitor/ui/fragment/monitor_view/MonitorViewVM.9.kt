package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.ResultCallback
import app.player2.VideoBitRateListener
import app.toast.Toaster
import com.gw.player.render.GwVideoView
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.entity.RefCountedTrackingObj
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.PenetratePreset
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.Channel
import logging.Logger2

class MonitorViewVM :
    ABaseVM(), PlayerErrorListener, MonitorStatusListener,
    NumberChangedListener,
    VideoBitRateListener,
    MonitorPlayer.UserDataListener {

    //-----------------------------------ui回调事件---------------------------------------------
    private var _showClarityChangeWindow: (suspend () -> Unit)? = null
    /**
     * Does nothing when no handler is set.
     */
    suspend fun showClarityChangeWindow() {
        _showClarityChangeWindow?.invoke()
    }

    private var _startTalkWithPermission: ((Boolean) -> Unit)? = null
    /**
     * Does nothing when no handler is set.
     */
    fun startTalkWithPermission(has: Boolean) {
        _startTalkWithPermission?.invoke(has)
    }

    //-----------------------------------ui响应数据---------------------------------------------

    private val monitorMuteLD: MutableLiveData<Map<Int, Boolean>> = MutableLiveData()

    private val _audioCall: MutableLiveData<Boolean> = MutableLiveData()

    private val _videoCall: MutableLiveData<Boolean> = MutableLiveData()

    private val _viewRenderModeV: MutableLiveData<Pair<String, Int>> = MutableLiveData()

    // channels still waiting on a delayed error; closed when playback restarts
    private val onErrorDelayChannels: ConcurrentLinkedQueue<Channel<Boolean>> = ConcurrentLinkedQueue()

    private val currentTrackingRef: AtomicReference<RefCountedTrackingObj?> = AtomicReference(null)


    private var monitorPlayer: MonitorPlayer? = null

    private var mDeviceId: String? = null
    private var videoViewSize: Int = 0
    private var videoViewList: ArrayList<GwVideoView> = ArrayList()
    private var startMonitorTimeMills: Long = 0L

    private var isPtzSelected = false
    fun shakeToPreset(camId: Int, presetId: Int) {
        if (!isPtzSelected) {
            Logger2.info("MonitorViewVM", "device ptz isPtzSelected:" + isPtzSelected)
            return
        }
        if (mDeviceId != null) { //该设备画面不支持ptz
            val enablePtz: Boolean =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enablePtz(mDeviceId!!, camId) ?: true
            if (!enablePtz) {
                Logger2.info("MonitorViewVM", "device ptz is disable:$mDeviceId")
                return
            }
        }
        // The message id is whole seconds, so two calls in the same second share an id; for
        // example 1700000000999 ms gives 1700000000.
        val msgId = (System.currentTimeMillis() / 1000).toInt()
        shakePresetMsgIdList.add(msgId)
        Logger2.info("MonitorViewVM", "shake to preset:$presetId, camId:$camId")
        val penetratePreset = PenetratePreset(6)
        val array = intArrayOf(presetId)
        penetratePreset.setData(2, array, camId)
        penetratePreset.setMsgId(msgId)
        val content = GsonUtils.toJson(penetratePreset)

        monitorPlayer?.sendFrame(camId.toByte(), content.toByteArray()) { cmd, data, msg_id ->
            data?.run {
                try {
                    val content = String(this, Charsets.UTF_8)
                    Logger2.info("MonitorViewVM", "onReceiveCallback:cmd:${cmd},msgId:${msg_id},data:${content}")
                } catch (e: Exception) {
                    Logger2.error(
                        "MonitorViewVM",
                        "receive ptz data error:${e.message},cmd:${cmd},data:${data},msgId:${msg_id}"
                    )
                }
            }
        }
    }

    //-----------------------------------------starMonitor流程------------------------------------------------

    fun startPlay() {
        // The stack trace is logged to show which caller started playback.
        Logger2.info("MonitorViewVM", "startPlay trace:${Throwable().stackTrace.contentToString()}")
        //清理掉其他的等待操作
        while (true) {
            // Polling until null drains the queue; a channel added after the final poll stays open
            // and is not cancelled.
            val obj = onErrorDelayChannels.poll() ?: break
            // Closing with a cause makes anything still waiting on the delayed error stop instead
            // of acting after the restart.
            obj.close(Exception("清除其他的delay操作"))
        }
        // Start listeners are notified only when the player reports that it started; with no
        // player nothing is notified.
        if (monitorPlayer?.startPlay() == true) {
            this@MonitorViewVM.notifyStartPlay()
        }
    }

    
    fun startMonitor(
        context: Context,
        deviceId: String,
        videoViewCallback: (videoViewList: List<GwVideoView?>) -> Unit,
    ) {
        mDeviceId = deviceId
        // Reset so timing from an earlier session does not carry over.
        startMonitorTimeMills = 0
        val isPanoDev: Boolean =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(deviceId) ?: false

        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
            ?.setMonitoringType(MonitoringType.SINGLE_MONITORING, deviceId, null)
        //单路监控类型
        monitorPlayer = PlayerUtils.createPlayer(AppBuildInfo.application, deviceId, 1)
        monitorPlayer?.setTrackingCallback { trackingData ->
            this@MonitorViewVM.getFreeMonitorTime()
            // getAndSet swaps in the new tracking object and releases the one it replaces, so
            // currentTrackingRef holds at most one unreleased object and each replaced one is
            // released exactly once.
            currentTrackingRef.getAndSet(
                RefCountedTrackingObj(
                    this@MonitorViewVM.monitorPlayer,
                    trackingData
                )
            )?.release()
        }
        monitorPlayer?.setAvLinkCallback { connectParam ->
            Logger2.info("MonitorViewVM", "avLink deviceId:$deviceId, param:$connectParam")
        }
        setMonitorDataResource(deviceId)
        // Reset and report an empty list before the provider is installed, so views from an
        // earlier session are not shown.
        this.videoViewSize = 0
        videoViewList.clear()
        videoViewCallback.invoke(videoViewList)
        this.monitorPlayer?.setVideoViewProvider(object : MonitorPlayer.VideoViewProvider {

            // Every entry with this handle is removed, not just the first, and true means at least
            // one matched.
            override fun canAttach(removeView: GwVideoView, viewHandle: Int): Boolean {
                val iterator = videoViewList.iterator()
                var gwVideoView: GwVideoView? = null
                while (iterator.hasNext()) {
                    val video = iterator.next()
                    if (video.viewHandle() == viewHandle) {
                        iterator.remove()
                        gwVideoView = video
                    }
                }
                return gwVideoView != null
            }

            override fun onAddView(
                width: Int,
                height: Int,
                viewHandle: Int
            ): GwVideoView? {
                Logger2.info(
                    "MonitorViewVM",
                    "onAddView width:" + width + ", height:" + height + ", viewHandle:" + viewHandle
                )
                var sameGwVideoView: GwVideoView? = null
                val iterator = videoViewList.iterator()
                while (iterator.hasNext()) {
                    val gwVideoView = iterator.next()
                    if (viewHandle == gwVideoView.viewHandle()) {
                        sameGwVideoView = gwVideoView
                        break
                    }
                }
                // A second view for a handle already in the list is refused with null, so each
                // handle maps to one view.
                if (sameGwVideoView != null) {
                    Logger2.error("MonitorViewVM", "exist same view handle")
                    return null
                }
                val videoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getDevVideoCount(deviceId) ?: 1
                Logger2.info(
                    "MonitorViewVM",
                    "onAddView videoCount:" + videoCount + ", videoViewList.size:" + videoViewList.size
                )
                // The number of views is capped at the device's video count, which is 1 when the
                // model service is missing.
                if (videoViewList.size >= videoCount) {
                    return null
                }
                val gwVideoView = GwVideoView(context, 2)
                Logger2.info("MonitorViewVM", "onAddView viewHandle:$viewHandle" + " gwVideoView:$gwVideoView")
                // The tag keeps the handle alongside the view.
                gwVideoView.setTag(viewHandle)
                // Panoramic devices use the render mode saved for this user and device, and post
                // it so the UI shows the same mode; the user id is empty when the account service
                // is missing.
                if (isPanoDev) {
                    val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.getUserId() ?: ""
                    val type =
                        MonitorSPUtils.getInstance().getPanoramaPorViewMode(userId, deviceId)
                    _viewRenderModeV.postValue(Pair(deviceId, type))
                    gwVideoView.setRenderMode(PlayerUtils.getRenderModeByOrdinal(type))
                }
                videoViewList.add(gwVideoView)

                // The callback runs only when the size has changed since the last report; it
                // receives the same list instance each time.
                if (videoViewSize != videoViewList.size) {
                    videoViewCallback.invoke(videoViewList)
                    videoViewSize = videoViewList.size
                }
                return gwVideoView
            }
        })

        changeSoundType(0f)

        this@MonitorViewVM.getFreeMonitorTime()
        if (ScreenshotUtils.createTempHeadDir()) {
            val deviceId = this.mDeviceId
            if (deviceId != null) {
                Logger2.info("MonitorViewVM", "headPath:${PlayerUtils.getDeviceImagePath(deviceId)}")
                val videoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getDevVideoCount(deviceId) ?: 1
                // The data path is set only for fewer than 3 video streams, matching the
                // single-path case in stopPlay.
                if (videoCount < 3) {
                    monitorPlayer?.setDataPath(PlayerUtils.getDeviceImagePath(deviceId))
                }
            }
        }
        startPlay()
    }

    private var shakePresetMsgIdList: ArrayList<Int> = ArrayList()

    fun switchCam() {
        monitorPlayer?.run {
            switchCamera(AppBuildInfo.application)
        }
    }

    private var firstOpenType = FirstOpenType.NONE
    fun startTalk(deviceId: String?) {
        Logger2.info("MonitorViewVM", "startTalk:$deviceId")
        //判断是否为第一次操作
        if (firstOpenType == FirstOpenType.NONE) {
            firstOpenType = FirstOpenType.VOICE
        }

        if (deviceId != null) {
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId)
        }

        monitorPlayer?.setSoundEnabled(true, object : ResultCallback {
            override fun onSuccess(code: Int, msg: String) {
                _audioCall.postValue(true)
                this@MonitorViewVM.getNotifyMonitorDataChangedListenerList(deviceId)
                    .forEach { listener -> listener.startTalking() }
            }

            override fun onError(code: Int, errorMsg: String) {
                Logger2.info("MonitorViewVM", "startTalk error:$code,errorMsg:$errorMsg")
                if (code == TErrorOption.ERROR_CAN_NOT_TALK_TOGETHER.getCode()) {
                    Toaster.showShortRes(R.string.Hk)
                }
            }
        })
    }

    fun stopTalk(deviceId: String?, doAfterStop: ((Boolean) -> Unit)? = null) {
        Logger2.info("MonitorViewVM", "stopTalk:$deviceId")

        // Returns without calling doAfterStop when nothing is being talked.
        if (!isTalking()) {
            Logger2.info("MonitorViewVM", "stopTalk error:not talking")
            return
        }
        //判断是否为第一次说话
        if (firstOpenType == FirstOpenType.VOICE) {
            firstOpenType = FirstOpenType.NONE
        }
        // Set to 2 while waiting and back to 1 on either outcome.
        loadDialogState.postValue(2)
        monitorPlayer?.setResultCallback(object : ResultCallback {
            override fun onSuccess(code: Int, msg: String) {
                Logger2.info("MonitorViewVM", "stopTalk success")
                _audioCall.postValue(false)
                this@MonitorViewVM.getNotifyMonitorDataChangedListenerList(deviceId)
                    .forEach { listener ->
                        listener.stopTalking()
                    }
                doAfterStop?.invoke(true)
                loadDialogState.postValue(1)
            }

            override fun onError(code: Int, errorMsg: String) {
                Logger2.error("MonitorViewVM", "stopTalk error:$code,errorMsg:$errorMsg")
                loadDialogState.postValue(1)
                when (code) {
                    // These codes still notify listeners and report true to doAfterStop, but
                    // _audioCall is not set to false.
                    20148, 20149, 21000 -> {

                        this@MonitorViewVM.getNotifyMonitorDataChangedListenerList(deviceId)
                            .forEach { listener ->
                                listener.stopTalking()
                            }
                        doAfterStop?.invoke(true)
                    }

                    else -> {
                        doAfterStop?.invoke(false)
                    }
                }
            }
        })
    }

    fun stopPlay() {
        //保存视频截图
        if (ScreenshotUtils.createTempHeadDir()) {
            // Snapshot paths are handed to the player only while it is still playing, before
            // stopPlay below.
            if (monitorPlayer?.isPlaying() == true) {
                val deviceId = this.mDeviceId
                if (deviceId != null) {
                    Logger2.info("MonitorViewVM", "headPath:${PlayerUtils.getDeviceImagePath(deviceId)}")
                    val videoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.getDevVideoCount(deviceId) ?: 1
                    // Fewer than 3 video streams use one image path; 3 or more get a path template
                    // per stream.
                    if (videoCount < 3) {
                        monitorPlayer?.setPlayPath(PlayerUtils.getDeviceImagePath(deviceId))
                    } else {
                        val snapshotFilePaths: Map<Long, String> = PlayerUtils.getSnapshotPathTemplates(deviceId, videoCount)
                        monitorPlayer?.setWaterMarkFiles(snapshotFilePaths)
                    }
                }
            }
        }

        monitorPlayer?.run {
            stopPlay()
        }

        cancelFreeMonitorTimer()

        // getAndSet(null) takes the object atomically, so a tracking callback racing with stopPlay
        // cannot release the same object twice.
        val tracking = currentTrackingRef.getAndSet(null)
        tracking?.release()
    }

    fun stopPreview(deviceId: String) {
        monitorPlayer?.run {
            stopPreview()
        }
        _videoCall.postValue(false)

        notifyVideoCallStatus(deviceId, false)
        // If video was opened first, closing the preview also ends the talk.
        if (firstOpenType == FirstOpenType.CAMERA) {
            firstOpenType = FirstOpenType.NONE
            stopTalk(deviceId)
        }
    }

    //----------------------------------------startRecord-------------------------------------------

    fun startRecord(
        deviceId: String,
        view: View?,
        fileMap: Map<Long, String>,
    ) {
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.getUserId() ?: ""
        // When there is no player, 640 and 360 are used as the defaults.
        val waterMask: String = getWaterMaskPath(
            false, monitorPlayer?.frameRate ?: 640, monitorPlayer?.videoQuality ?: 360, deviceId
        )
        // A watermark is applied only when isRecordSuccess holds for this user; otherwise the mask
        // is empty.
        val mask: String = if (MonitorSPUtils.getInstance().isRecordSuccess(userId)) {
            waterMask
        } else {
            ""
        }
        //进行渲染
        val result = monitorPlayer?.addWaterMark(fileMap, mask) { code, errorMsg ->
            Logger2.info("MonitorViewVM", "startRecord deviceId:$deviceId, code:$code, errorMsg:$errorMsg")
        }

        // A null result, when there is no player, counts the same as failure.
        if (true == result) {
            val map = HashMap<Int, Boolean>()
            map[4] = true
            monitorMuteLD.postValue(map)
        }
    }

    fun stopRecord() {
        monitorPlayer?.run {
            stopRecord()
        }
    }


    enum class FirstOpenType(s: String) {
        NONE("暂无"), VOICE("先点的语音"), CAMERA("先点的视频");
    }

    fun swapVideoView(camId1: Int, camId2: Int) {
        Logger2.info("MonitorViewVM", "camId1:$camId1,camId2:$camId2")
        monitorPlayer?.run {
            setVideoSize(camId1, camId2)
        }
    }
}
