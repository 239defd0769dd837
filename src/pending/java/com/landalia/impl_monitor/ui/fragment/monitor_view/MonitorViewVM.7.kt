package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gw.player.render.GwVideoView
import com.landalia.api_cloud_quatemex.entity.Pet
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.entity.BirdImageInfo
import com.landalia.impl_monitor.entity.DefinitionInfo
import com.landalia.impl_monitor.entity.RefCountedTrackingObj
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.iotvideo.player.constant.CameraPosition
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.widget_common.widget.AnimalInfo
import com.cydara.entity.Device4GPropertiesModel
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import app.banner2.MonitorPageIo
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorInfo
import app.player2.PlayerErrorListener
import app.player2.ResultCallback
import app.player2.VideoBitRateListener
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

class MonitorViewVM : ABaseVM(), MonitorPlayer.UserDataListener, MonitorStatusListener,
    PlayerErrorListener, NumberChangedListener, VideoBitRateListener {
    private var mDeviceId: String? = null

    private var firstErrorTimestamp: Long = 0

    //当前监控的状态
    private val monitorStatusLD = MutableLiveData<Map<Int, Any?>>()

    //当前监控的码率
    private var monitorBitRate: Int = 0

    //当前静音的状态
    private val monitorMuteLD = MutableLiveData<Map<Int, Boolean>>()

    // 当前在线人数
    private var viewNum: Int = 1

    //当前打开监控的时间戳，单位ms
    private var startMonitorTimeMills: Long = 0L

    private var videoKarTunCount: Int = 0

    private var device4GPropertiesModel: Device4GPropertiesModel? = null

    private val _userDataReceived = MutableLiveData<ByteArray>()
    private val showVerifyCodeLD = MutableLiveData<Boolean>()
    private val _videoCall: MutableLiveData<Boolean> = MutableLiveData()
    val videoCall: LiveData<Boolean> = _videoCall

    private val _isPlayerChangeDefinition: MutableLiveData<Boolean> = MutableLiveData()

    private val _currentDefinition = MutableLiveData<DefinitionInfo>()

    private val _autoOpenAI= MutableLiveData<Boolean>()
    private val autoOpenAI: LiveData<Boolean> = _autoOpenAI

    private val currentTrackingRef = AtomicReference<RefCountedTrackingObj>()

    enum class FirstOpenType(desc: String) {
        NONE("暂无"), VOICE("先点的语音"), CAMERA("先点的视频")
    }

    //第一次打开是用语音还是视频打开的
    private var firstOpenType: FirstOpenType = FirstOpenType.NONE
    private val onErrorDelayChannels = ConcurrentLinkedQueue<Channel<Boolean>>()
    private var videoViewList = ArrayList<GwVideoView>()

    private var monitorPlayer: MonitorPlayer? = null

    private var _onBirdItemClickListener: (Pet?, Boolean) -> Unit = { _, _ ->

    }

    val isPlayerChangeDefinition: LiveData<Boolean>
        get() = _isPlayerChangeDefinition

    fun invokeBirdItemClick(info: AnimalInfo) {
        Logger2.info("MonitorViewVM", "invokeBirdClick(${info.id})")
        val pet = (birdImageMap.value?.get(info.id) as? BirdImageInfo.WithPet)?.pet
        _onBirdItemClickListener.invoke(pet, info.isSelected)
    }

    fun isEnablePlayerAIDefinition(): Boolean {
        Logger2.info("MonitorViewVM", "isEnableAIDefinition")
        return monitorPlayer?.isEnableAIDefinition() == true
    }

    fun isPlaying(): Boolean {
        return monitorPlayer?.isPlaying ?: false
    }

    fun isShowLowPowerDialog(deviceId: String): Boolean {
        return DeviceUtils.isShowLowPowerDialog(deviceId)
    }

    fun isTalking(): Boolean {
        return monitorPlayer?.isOpened ?: false
    }

    fun notifyVideoCallStatus(deviceId: String?, isOpen: Boolean) {
        // Closing is reported only when a video call is recorded as open. Opening is always
        // reported. Nothing is sent without a device id.
        if ((isOpen || videoCall.value == true) && deviceId != null) {
            for (listener in getNotifyMonitorDataChangedListenerList(deviceId)) {
                listener.onVideoCallStatusChanged(deviceId, isOpen)
            }
        }
    }

    override fun onStatusChange(status: MonitorStatus) {
        Logger2.info("MonitorViewVM", "onStatusChange:$status")
        when (status) {
            MonitorStatus.PLAYING -> {
                //重置错误标志
                firstErrorTimestamp = 0
                // PLAYING resets both counters, so the 20 s error window starts fresh on the next
                // error.
                videoKarTunCount = 0
                postStatus(status, 0, "")
                notifyPlaying()
                videoKarTunReport()
                startMonitorTimeMills = System.currentTimeMillis()
                mDeviceId?.let {
                    // The null check makes this post at most once per VM. No code here sets
                    // autoOpenAI back to null.
                    if (MonitorSPUtils.getInstance().isDefaultClarityAiOpenStatus(it)
                        && autoOpenAI.value == null
                    ) {
                        _autoOpenAI.postValue(true)
                    }
                }
            }

            MonitorStatus.PAUSE,
            MonitorStatus.STOP -> {
                //重置卡顿数值
                videoKarTunCount = 0
                notifyStopPlay()
                val freeMonitorTime = saveFreeMonitorTime()
                Logger2.info(
                    "MonitorViewVM",
                    "freeMonitorTime:$freeMonitorTime, serverFreeTime:${device4GPropertiesModel?.triggerCaptchaSec}"
                )
                device4GPropertiesModel?.triggerCaptchaSec?.let {
                    // A triggerCaptchaSec of 0 or less never shows the code. Otherwise it shows
                    // once the saved free time reaches it. For example, 300 with a free time of
                    // 320 shows it, while 300 with 120 does not.
                    if (it in 1..freeMonitorTime) {
                        showVerifyCodeLD.postValue(true)
                    }
                }
                postStatus(status, 0, "")
            }

            else -> {
                notifyStartPlay()
                postStatus(status, 0, "")
            }
        }
    }

    override fun onError(errorInfo: PlayerErrorInfo) {
        notifyStopPlay()

        val errorOption = errorInfo.errorOption
        val errorCode = errorInfo.errorCode

        videoKarTunCount = 0
        val currentTimeMillis = System.currentTimeMillis()
        // Only the first error after a PLAYING status sets the timestamp. Later errors keep it
        // until PLAYING resets it to 0.
        if (firstErrorTimestamp == 0L) {
            firstErrorTimestamp = currentTimeMillis
        }
        for (listener in getNotifyMonitorDataChangedListenerList(
            mDeviceId
        )) {
            listener.stopTalking()
        }
        // True while this error falls within 20 s of the first error since the last PLAYING. For
        // example, a first error at t and another at t+15 s gives true, while one at t+25 s gives
        // false. It is computed here, at error time, not after the delay.
        val twentyErrorTime = currentTimeMillis - firstErrorTimestamp < (20 * 1000)
        MainScope().launch(MonitorPageIo.ioDispatchers) {
            //等待延迟信号后再回调错误
            val channel = Channel<Boolean>(Channel.UNLIMITED)
            onErrorDelayChannels.offer(channel)
            launch(MonitorPageIo.ioDispatchers) {
                delay(1000 * 1)
                channel.send(true)
            }
            try {
                // If receive throws, this error is dropped and handleErrorAfterDelay is never
                // called for it.
                channel.receive()
            } catch (e: Exception) {
                Logger2.error("MonitorViewVM", "onError,channel.receive Error:", e)
                return@launch
            } finally {
                // Runs whether receive succeeded or threw, so the queue never keeps a finished
                // channel.
                onErrorDelayChannels.remove(channel)
            }

            // The handler runs on the main thread, after the queue entry is gone.
            launch(Dispatchers.Main) {
                handleErrorAfterDelay(errorOption, twentyErrorTime, errorCode, errorInfo)
            }
        }
    }

    override fun onNumberChanged(viewNum: Int) {
        this.viewNum = viewNum
        notifyWatchAndSpeed()
    }

    override fun onUserDataReceive(data: ByteArray?, time: Long) {
        _userDataReceived.postValue(data)
    }

    override fun onVideoBitRateChange(monitorBitRate: Int) {
        this.monitorBitRate = monitorBitRate
        notifyWatchAndSpeed()
    }

    /**
     * 打开摄像头并预览
     */
    fun openCamAndPreview(
        deviceId: String,
        context: Context,
        previewView: GwVideoView,
        listener: (Boolean) -> Unit
    ) {
        // Only the first open sets this. A later voice or camera open keeps the recorded type.
        if (firstOpenType == FirstOpenType.NONE) {
            firstOpenType = FirstOpenType.CAMERA
        }
        monitorPlayer?.openCameraPreview(
            context,
            previewView,
            CameraPosition.FRONT,
            object : ResultCallback {
                override fun onError(code: Int, errorMsg: String) {
                    Logger2.info("MonitorViewVM", "openPreview error:$code, errorMsg:$errorMsg")
                    listener.invoke(false)
                    notifyVideoCallStatus(deviceId, false)
                }

                override fun onSuccess(code: Int, msg: String) {
                    // setValue must run on the main thread, unlike the postValue calls elsewhere.
                    _videoCall.value = true
                    listener.invoke(true)
                    Logger2.info("MonitorViewVM", "openPreview success")
                    notifyVideoCallStatus(deviceId, true)
                    _currentDefinition.value = currentDefinition.value
                    // Talk starts automatically only when the camera was opened first and the
                    // device is in audio mode 1 with a mic. A missing IDevModelInfoApi counts as
                    // neither.
                    if (firstOpenType == FirstOpenType.CAMERA) {
                        val isAudioMode = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
                            ?.getAudioMode(deviceId) == 1
                        val hasMic = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
                            ?.isSupportAudioMode(deviceId) ?: false
                        if (isAudioMode && hasMic) {
                            startTalk(deviceId)
                        }
                    }
                }
            }
        )
    }

    fun postStatus(
        status: MonitorStatus,
        errorCode:  Int,
        errorMsg: String
    ) {
        // Observers read this map by key: 1 is the status, 2 the message and 3 the code.
        val map = HashMap<Int, Any?>()
        map.put(1, status)
        map.put(2, errorMsg)
        map.put(3, errorCode)
        monitorStatusLD.postValue(map)
    }

    fun refreshFreeMonitorTime() {
        startFreeMonitorTimer(300L)
        startPlay(true)
    }

    override fun onCleared() {
        super.onCleared()
        // getAndSet(null) releases the tracking object at most once, even if releasePlayer ran
        // before.
        currentTrackingRef.getAndSet(null)?.release()
        monitorPlayer?.release2()
        monitorPlayer = null
    }

    fun releasePlayer() {
        currentTrackingRef.getAndSet(null)?.release()
        monitorPlayer?.release2()
        monitorPlayer = null
        // Unlike onCleared, this also forgets the device, so later callbacks notify no device
        // listeners.
        mDeviceId = null
    }

    /**
     * 移除所有的渲染的视图
     */
    fun removeAllVideoViews() {
        Logger2.info("MonitorViewVM", "removeAllVideoViews")
        for (view in videoViewList) {
            Logger2.info("MonitorViewVM", "removeAllVideoViews.view=$view")
            // Views are detached before the list is cleared. onViewDestroy clears the list without
            // detaching.
            monitorPlayer?.detachRenderView(view)
        }
        videoViewList.clear()
    }

    fun onViewDestroy() {
        videoViewList.clear()
    }

    fun isRecording(): Boolean {
        return monitorPlayer?.isRecording ?: false
    }

    /**
     * 获取静音状态
     */
    fun isMute(): Boolean {
        return monitorPlayer?.isMute ?: false
    }

    /**
     * 静音
     *
     * @param mute 是否静音
     */
    fun mute(mute: Boolean, deviceId: String, isUserInput: Boolean) {
        monitorPlayer?.isMute = mute
        if (isUserInput) {
            // Only user actions are persisted. The saved value is "voice on", the inverse of mute.
            MonitorSPUtils.getInstance().saveMonitorVoice(deviceId, !mute)
        }
        val map = HashMap<Int, Boolean>()
        // Key 5 carries the mute flag for observers of monitorMuteLD.
        map.put(5, mute)
        monitorMuteLD.postValue(map)
    }

    fun isSupportNewWhiteLight(deviceId: String): Boolean {
        return ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isSupportPWM(deviceId) ?: false
    }
}
