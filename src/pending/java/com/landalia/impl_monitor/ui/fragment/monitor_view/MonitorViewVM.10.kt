package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.lifecycle.MutableLiveData
import app.componentlocator.ServiceLocator
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.impl_monitor.entity.CameraZoomInfo
import com.landalia.impl_monitor.entity.DefinitionInfo
import com.landalia.impl_monitor.entity.ZoomInfoType
import com.landalia.impl_monitor.entity.ZoomViewInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.main_monitor.MainMonitorVM
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingInfo
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.lib_base_architecture.vm.ABaseVM
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2

class MonitorViewVM : ABaseVM(),
    PlayerErrorListener,
    MonitorStatusListener,
    NumberChangedListener,
    VideoBitRateListener,
    MonitorPlayer.UserDataListener {

    // 音视频播放器
    private var monitorPlayer: MonitorPlayer? = null

    // 当前正在播放的设备ID
    private var mDeviceId: String? = null

    // 开始监看的时间
    private var startMonitorTimeMills = 0L

    // 默认白光灯亮度
    private val _defaultBrightness = MutableLiveData<Int>()

    // 默认白光灯开关状态
    private val _whiteLightOnStatus = MutableLiveData<Pair<Boolean,Boolean>>()

    // 上次发送白光灯亮度修改消息的时间
    private var lastChangeWhiteLightBatteryTime = 0L

    // 更新默认白光灯亮度
    fun updateChangeWhiteLightBrightness(deviceId: String, brightness: Int) {
        val currentTime = System.currentTimeMillis()
        _defaultBrightness.postValue(brightness)
        // Throttles device requests to at most one per 100 ms, while the LiveData above still
        // takes every value. Calls that fall inside the window only update the UI state.
        if (System.currentTimeMillis() - lastChangeWhiteLightBatteryTime >= 100) {
            lastChangeWhiteLightBatteryTime = currentTime
            ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.setNewWhiteLightBrightness(
                deviceId, brightness, WhiteLightCallback()
            )
        }
    }

    // 更新默认白光灯开关状态
    fun updateWhiteLightOnStatus(isOn: Boolean, hasAbility: Boolean) {
        // The pair holds (isOn, hasAbility).
        _whiteLightOnStatus.postValue(Pair(isOn, hasAbility))
    }

    // 当前画质
    private val _currentDefinition = MutableLiveData<DefinitionInfo>()

    // 录制时间
    private val _recordTime = MutableLiveData<String>()

    /**
     * 更新当前画质
     * @param currentDefinition DefinitionInfo
     */
    fun updateCurrentDefinition(currentDefinition: DefinitionInfo) {
        _currentDefinition.postValue(currentDefinition)
    }

    /**
     * 更新录制时间
     * @param time String	录制时间
     */
    fun updateRecordTime(time: String) {
        _recordTime.postValue(time)
    }

    // 语音对讲状态
    private val _viewTalkingInfo = MutableLiveData<MonitorTalkingInfo>()

    fun updateViewTalkingInfo(info: MonitorTalkingInfo) {
        _viewTalkingInfo.postValue(info)
    }

    // 摄像头放大/缩小信息
    private val _cameraZoomInfo = MutableLiveData<List<CameraZoomInfo>>()

    // 记录下放大缩小View的最新拖拽状态
    private val _cameraZoomViewUpdate = MutableLiveData<ZoomViewInfo>()

    /**
     * 更新当前拖拽状态
     * @param touchUp Boolean
     * @param camId Int
     * @param progress Int
     * @param infoType ZoomInfoType
     */
    @Synchronized
    fun updateZoomViewInfo(touchUp: Boolean, camId: Int, progress: Int, infoType: ZoomInfoType) {
        mainScope.launch {
            updateCameraZoomMutex.withLock {
                // 先更新当前拖拽状态
                _cameraZoomViewUpdate.value = ZoomViewInfo(touchUp, camId, progress, infoType)
            }
        }
    }

    private val updateCameraZoomMutex = Mutex()

    /**
     * 更新镜头区域缩放信息
     * @param deviceId String
     * @param camId Int
     * @param currentZoom Float
     */
    @Synchronized
    fun updateCameraZoomInfo(deviceId: String, camId: Int, currentZoom: Float) {
        // 1. 查找对应元素，只有变化时才更新
        mainScope.launch {
            // Shares the mutex with updateZoomViewInfo, so drag state and zoom list updates run
            // one at a time on mainScope.
            updateCameraZoomMutex.withLock {
                // When no list has been set yet, the replace runs on an empty list, nothing
                // changes, and nothing is posted.
                val currentValue = _cameraZoomInfo.value ?: emptyList()
                val currentList = currentValue.toMutableList()
                currentList.replaceAll {
                    if (it.camId == camId && it.deviceId == deviceId) {
                        if (currentZoom == it.currentZoom) it
                        else it.copy(currentZoom = currentZoom)
                    } else it
                }
                // Unchanged entries keep the same instance, so equality is false only when some
                // zoom value differed. Observers are notified only on a real change.
                if (currentList != currentValue) _cameraZoomInfo.value = currentList
            }

        }
    }

    /**
     * 获取当前画质
     * @return Int
     */
    fun getCurrentDefinition(): Int {
        // Reports SD when no player is attached.
        return monitorPlayer?.streamState ?: VideoDefinition.SD.definition
    }

    /**
     * 切换画质
     * @param definition Int
     * @return True=切换成功 False=切换失败
     */
    suspend fun changeDefinition(definition: Int): Boolean {
        // Waits up to SET_DEFINITION_TIMEOUT (5000 ms) for the callback and returns false on
        // timeout.
        return withTimeoutOrNull(SET_DEFINITION_TIMEOUT) {
            // The channel is unlimited, so trySendBlocking from the callback never blocks. This
            // holds even when the callback arrives after the timeout and nobody receives.
            val channel = Channel<Boolean>(Channel.UNLIMITED)
            changeDefinition(definition) {
                channel.trySendBlocking(it)
            }
            // 等待回调结果
            channel.receive()
        } ?: false
    }

    /**
     * 是否允许切换画质
     * @return true是 false否
     */
    fun isChangeDefinitionAllowed(): Boolean {
        // Allows switching until the value has been set.
        return canChangeDefinition.value ?: true
    }

    fun startPlay(isResume: Boolean) {
        val result = monitorPlayer?.startPlay() ?: false
        // Resets the start time on every start, including resume.
        startMonitorTimeMills = 0L
        // Free monitor time is fetched only for a fresh start, not on resume.
        if (!isResume) {
            getFreeMonitorTime()
        }
        if (result) {
            // 开始播放
            notifyStartPlay()
        }
    }

    /**
     * 保存免费监看时长
     * @param deviceId String
     * @param time Int
     */
    private fun saveFreeMonitorTime(deviceId: String, time: Int) {
        // Nothing is saved while no current device id is set.
        mDeviceId?.let {
            MonitorSPUtils.getInstance().saveFreeTime(it, deviceId, time)
        }
    }

    enum class FirstOpenType(value: String) {
        NONE("暂无"),
        VOICE("先点的语音"),
        CAMERA("先点的视频")
    }

    companion object {
        private val SET_DEFINITION_TIMEOUT = 1 * 5000L

        // 低电量提醒关闭状态
        private val _closedLowBatteryTipsDevices = MutableStateFlow<Set<String>>(emptySet())
        val closedLowBatteryTipsDevices: StateFlow<Set<String>> = _closedLowBatteryTipsDevices.asStateFlow()
        private val _closedLowFrameTipsDevices = MutableStateFlow<Set<String>>(emptySet())
        val closedLowFrameTipsDevices: StateFlow<Set<String>> = _closedLowFrameTipsDevices.asStateFlow()

        fun closeTips(deviceId: String, statusTipType: MainMonitorVM.StatusTipType) {
            Logger2.info("MonitorViewVM","关闭tips，deviceId=$deviceId, statusTipType=$statusTipType")
            // AOV_NO_SD_CARD goes to the low-frame set, and every other tip type goes to the
            // low-battery set.
            if (statusTipType == MainMonitorVM.StatusTipType.AOV_NO_SD_CARD) {
                _closedLowFrameTipsDevices.update {
                    // update retries atomically on concurrent writes. Adding an id that is already
                    // closed leaves the set equal.
                    it.toMutableSet().apply {
                        add(deviceId)
                    }
                }
            } else {
                _closedLowBatteryTipsDevices.update {
                    it.toMutableSet().apply {
                        add(deviceId)
                    }
                }
            }
        }
    }
}
