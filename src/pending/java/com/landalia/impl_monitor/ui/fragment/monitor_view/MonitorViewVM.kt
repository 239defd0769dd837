package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import logging.Logger2
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener
import com.gw.player.render.GwVideoView
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.entity.UpdateDev
import com.landalia.api_cloud_quatemex.entity.Pet
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.compo_api_user_center.IUserSettingApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.entity.BirdImageInfo
import com.landalia.impl_monitor.entity.CameraZoomInfo
import com.landalia.impl_monitor.entity.DefinitionInfo
import com.landalia.impl_monitor.entity.InfoAndSnapshot
import com.landalia.impl_monitor.entity.RefCountedTrackingObj
import com.landalia.impl_monitor.entity.ZoomViewInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingInfo
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.penetrate.PenetrateNewWhiteLight
import com.landalia.t_saas.bean.penetrate.PenetratePreset
import com.landalia.widget_common.ktx.Quad
import com.landalia.widget_common.seekbar.ArcSeekBar
import com.landalia.widget_common.widget.AnimalInfo
import com.cydara.entity.Device4GPropertiesModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import player.state.PlayState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * 监控页面的ViewModel
 */
class MonitorViewVM : ABaseVM(), PlayerErrorListener, MonitorStatusListener,
    NumberChangedListener, VideoBitRateListener, MonitorPlayer.UserDataListener {


    companion object {
        private const val TAG = "MonitorViewVM"

        private const val ERROR_MULTI_USER_NOT_SUPPORT = 20148 // 多人连接不支持
        private const val ERROR_DEVICE_HANGUP_CALL = 20149  // 设备占线
        private const val ERROR_IOT_TIME_OUT = 21000 //请求超时

        const val KEY_STATUS = 1

        const val KEY_ERROR_MSG = 2

        const val KEY_ERROR_CODE = 3
        const val KEY_RECORD = 4

        const val KEY_MUTE = 5

        private const val BALL_CAMERA_INDEX = 1

        private const val DIGITAL_GUN_CAMERA_INDEX = 1

        /**
         * 3000 ms.
         */
        private const val QUERY_BIRD_DURATION = 1000L * 3

        /**
         * 切换清晰度超时时间
         */
        private val SET_DEFINITION_TIMEOUT = 10.toDuration(DurationUnit.SECONDS)

        /**
         * 通用错误码
         */
        private val NEED_CHANGE_OPERATORS_ERROR_CODE = listOf(20004, 20005, 20008)

        /**
         * 免费监控时长 - 提示间隔 秒
         */
        private const val FREE_VIEW_TIME_TIP_INTERVAL = 60 * 5L

        /**
         * 已关闭低电量提示的设备集合
         */
        private val _closedLowBatteryTipsDevices = MutableStateFlow<Set<String>>(mutableSetOf())
        val closedLowBatteryTipsDevices = _closedLowBatteryTipsDevices.asStateFlow()

        /**
         * 已关闭低帧率提示的设备集合
         */
        private val _closedLowFrameTipsDevices = MutableStateFlow<Set<String>>(mutableSetOf())
        val closedLowFrameTipsDevices = _closedLowFrameTipsDevices.asStateFlow()
    }

    /**
     * The scope is created only on first use.
     */
    private val mainScope by lazy {
        MainScope()
    }

    private val monitorStatusLD = MutableLiveData<MutableMap<Int, Any>>()

    private val monitorMuteLD = MutableLiveData<MutableMap<Int, Boolean>>()

    private val monitorPtsLD = MutableLiveData<Long>()

    private var monitorPlayer: MonitorPlayer? = null

    private val showProhibitDialogLD = MutableLiveData<Boolean>()

    //是否需要在播放中打开视频对讲
    private var needOpenVideoCallWhenPlaying: Boolean = false

    private var mDeviceId: String? = null

    private var freeMonitorTimer: CountDownTimer? = null

    /**
     * 显示清晰度切换弹窗
     */
    private var _showClarityChangeWindow: (suspend () -> Unit)? = null

    /**
     * 带权限检查的开始对讲
     */
    private var _startTalkWithPermission: ((Boolean) -> Unit)? = null

    private var isPtzSelected = false

    private var lastChangeWhiteLightBatteryTime = 0L


    //当前播放的分屏模式
    private var viewNum = 1


    private var shakePresetMsgIdList = ArrayList<Int>()

    // 使用list容纳videoView
    private var videoViewList = ArrayList<GwVideoView>()

    //本地视频设备列表
    private var localDevs = ArrayList<DeviceInfo>()


    //白光默认亮度
    private val _defaultBrightness = MutableLiveData<Int>()

    //亮度弹窗状态
    private val _whiteLightOnStatus = MutableLiveData<Pair<Boolean, Boolean>>()

    private val _userDataReceived = MutableLiveData<ByteArray>()
    val userDataReceived: LiveData<ByteArray> = _userDataReceived

    private val videoViewAnimInfoLDMap = mutableMapOf<GwVideoView, LiveData<List<AnimalInfo>>>()


    private var videoViewSize = 0

    private val aiEntitlementInfo: AtomicReference<AIEntitlementInfo?> = AtomicReference(null)

    private val showVerifyCodeLD = MutableLiveData<Boolean>()
    private var device4GPropertiesModel: Device4GPropertiesModel? = null
    private var startMonitorTimeMills: Long = 0L
    private var monitorBitRate = 0

    private var videoKarTunCount: Int = 0


    /**
     * 预设位_待获取快照的数据
     */
    private val presetWaitSnapshotData: MutableMap<PenetratePreset, Long> = ConcurrentHashMap()


    var videoCallFrameAspectRatio = 0.0f

    /**
     * 视频对讲帧分辨率宽高比
     */
    private val _videoCallFormat = MutableLiveData<Float>()
    val videoCallFormat: LiveData<Float> = _videoCallFormat


    /**
     * 设备取消视频通话
     */
    private val _devCancelVideoCall = MutableLiveData<Boolean>()
    val devCancelVideoCall: LiveData<Boolean> = _devCancelVideoCall

    /**
     * 录制时间
     */
    private val _recordTime = MutableLiveData<String>()
    val recordTime: LiveData<String> = _recordTime


    /**
     * 音频对讲
     */
    private val _audioCall = MutableLiveData<Boolean>()
    val audioCall: LiveData<Boolean> = _audioCall


    /**
     * 视频对讲
     */
    private val _videoCall = MutableLiveData<Boolean>()
    val videoCall: LiveData<Boolean> = _videoCall


    /**
     * 只能使用下级别的清晰度
     */
    private val _onlyUseLowerDefinition = MutableLiveData(false)

    /**
     * 播放器是否正在切换清晰度
     */
    private val _isPlayerChangeDefinition = MutableLiveData<Boolean>()

    /**
     * 这次的清晰度切换事件是由用户点击引起的
     */
    private val _changeByUser = MutableLiveData<Boolean>()

    /**
     * 当前清晰度
     */
    private val _currentDefinition = MutableLiveData<DefinitionInfo>()

    /**
     * 对讲视图信息
     */
    private val _viewTalkingInfo = MutableLiveData<MonitorTalkingInfo>()


    /**
     * Flip settings are read once at construction. A missing service means no flip.
     */
    private var isHorizontalFlip =
        ServiceLocator.getInstance().getService(IUserSettingApi::class.java)?.getIsHorizontalFlip() ?: false
    private var isVerticalFlip =
        ServiceLocator.getInstance().getService(IUserSettingApi::class.java)?.getIsVerticalFlip() ?: false


    /**
     * 检查是否可以切换清晰度
     */
    private fun Quad<Boolean?, Boolean?, Boolean?, Boolean?>.isCanChangeDefinition(): Boolean {
        val (first, second, third, fourth) = this
        // Each branch matches only when its value is exactly true, so null and false fall through.
        // Order sets priority: (null, false, true, true) gives true because third is checked
        // before fourth, and (true, _, true, _) gives false. If none is true, the result is true.
        when (true) {
            first -> return false
            second -> return false
            third -> return true
            fourth -> return false
        }
        return true
    }

    /**
     * 添加预设位指令的发送结果回调
     */
    private fun onPresetSent(
        onResult: (Boolean) -> Unit,
        code: Int,
        data: ByteArray,
        time: Long
    ) {
        Logger2.info(TAG, "addPreset sendUserData code:$code")
        // Only code 0 is reported as success.
        onResult(code == 0)
    }

    private fun onPresetDeleted(code: Int, data: ByteArray, time: Long) {
        Logger2.info(TAG, "deletePreset sendUserData code:$code")
    }


    private fun devUpdating(deviceId: String): Boolean {
        val api = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java) ?: return false
        val updateDevInfo = api.getUpdateDevInfo(deviceId)
        Logger2.info(TAG, "save updateDevInfo:$updateDevInfo")
        return GsonKit.fromJson(updateDevInfo, UpdateDev::class.java)?.let {
            // An update counts as in progress for ten minutes (600000 ms) after startUpdateTime. A
            // missing service or unparsable record gives false.
            System.currentTimeMillis() - it.startUpdateTime < 10 * 60 * 1000
        } ?: false
    }

    /**
     * 获取白光亮度成功的回调
     */
    private fun onBrightnessLoaded(vm: MonitorViewVM, str: String?) {
        Logger2.info(TAG, "getChangeWhiteLightBrightness success:$str")
        val defaultBrightness = GsonKit.fromJson(str, PenetrateNewWhiteLight::class.java)
        // A failed parse or a missing field yields brightness 0.
        vm._defaultBrightness.postValue(defaultBrightness?.data?.brightness ?: 0)
    }

    /**
     * Each key repeats the first two numbers of its three-number array.
     */
    private val gunBallForceSplitMinVersion = mapOf(
        "38.0" to intArrayOf(38, 0, 33),
        "38.1" to intArrayOf(38, 1, 34),
        "38.2" to intArrayOf(38, 2, 45)
    )

    private fun addVideoViewMode(info: MonitorDataResource) {
        val deviceId = info.deviceId
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java) ?: return
        val videoCount = modelInfoApi.getDevVideoCount(deviceId)
        val version = modelInfoApi.getDevVersion(deviceId)
        val isGunBall = modelInfoApi.isGunBallDevice(deviceId)
        // Forcing the split view needs a gun-ball device with exactly two video streams and a
        // version that passes the threshold check. Otherwise viewMode is left untouched.
        if (isGunBall && videoCount == 2) {
            if (isVersionAboveForceSplitThreshold(version)) {
                Logger2.info(TAG, "set force split video frame, version:${version}")
                info.viewMode = MonitorConstants.VideoViewMode.V_E_DIV
            } else {
                Logger2.info(TAG, "below threshold version, not force split, version:${version}")
            }
        }
    }


    enum class FirstOpenType(desc: String) {
        NONE("暂无"),
        VOICE("先点的语音"),
        CAMERA("先点的视频")
    }

    private var firstOpenType = FirstOpenType.NONE

    /**
     * 存储报错事件的时间
     */
    private var firstErrorTimestamp = 0L


    /**
     * A concurrent queue, so channels can be added and removed from different threads.
     */
    private val onErrorDelayChannels = ConcurrentLinkedQueue<Channel<Boolean>>()

    /**
     * Capacity 1 buffers one state. A second send suspends until the first is received.
     */
    private val _aiDefinitionProcessStatus = Channel<PlayState>(1)

    //是否已经打开过AI推流了
    private val hasBeenOpenAIDefinition = AtomicReference<Boolean?>(false)

    private val _autoOpenAI = MutableLiveData<Boolean>()
    /**
     * Observers are not re-notified when the same value is posted again.
     */
    val autoOpenAI = _autoOpenAI.distinctUntilChanged()

    /**
     * 追踪快照,可能为空
     * */
    private val _trackedInfoSnapshot = MutableLiveData<InfoAndSnapshot>()

    /**
     * 当前跟踪的引用对象
     */
    private val currentTrackingRef = AtomicReference<RefCountedTrackingObj?>(null)

    private val _cameraZoomInfo = MutableLiveData<List<CameraZoomInfo>>()

    private val _cameraZoomViewUpdate = MutableLiveData<ZoomViewInfo>()

    private val updateCameraZoomMutex = Mutex()


    private val _viewRenderModeV = MutableLiveData<Pair<String, Int>>()


    private val _arcSeekBarVisibility = MutableLiveData<Pair<ArcSeekBar, Int>>()

    private val _monitorStatusViewListener = MutableLiveData<MonitorStatusView.ButtonClickListener>()

    private val _monitorToastStr = MutableLiveData<CharSequence>()


    private val _birdImageMap = MutableLiveData<Map<Int, BirdImageInfo>>()


    private val queryBirdImageMutex = Mutex()

    private var _onBirdItemClickListener: (Pet, Boolean) -> Unit = { _, _ -> }


    private fun camIdSupportPtz(camId: String, index: Int): Boolean {
        val supportPtz =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportPtzWithCamId(camId) == true
        // When the device reports PTZ per camera, the value at this index is checked. Otherwise
        // the index must equal the default PTZ camera. A missing service passes 0.
        return if (supportPtz) {
            supportPtz(
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(camId, index) ?: 0
            )
        } else {
            getDefaultPtzCamId(camId) == index
        }
    }

    /**
     * 清晰度切换结束的回调
     */
    private fun changeDefinitionResult(
        vm: MonitorViewVM,
        onChanged: ((Boolean) -> Unit)? = null,
        isSuccess: Boolean
    ) {
        // The flag is cleared before the callback runs, so the callback already sees the switch as
        // finished.
        vm.setIsPlayerChangeDefinition(false)
        if (onChanged != null) {
            onChanged(isSuccess)
        }
    }

    private fun onCloseWhiteLightDone(
        deviceId: String,
        vm: MonitorViewVM,
        result: String?
    ) {
        // Success and error are handled the same way: the white light state is queried again and
        // the loading state is set to 1.
        vm.getWhiteLightStatus(deviceId)
        vm.loadDialogState.postValue(1)
    }

    private fun onCloseWhiteLightError(
        deviceId: String,
        vm: MonitorViewVM,
        errorCode: Int
    ) {
        vm.getWhiteLightStatus(deviceId)
        vm.loadDialogState.postValue(1)
    }

    private fun MonitorViewVM.onBrightnessError(
        errorCode: Int
    ) {
        Logger2.debug(TAG, "getChangeWhiteLightBrightness errorCode:$errorCode")
    }

    /**
     * Get default ptz by dev id
     * 根据设备id获取默认的ptz信息
     * @param devId String
     * @return Int
     */
    private fun getDefaultPtzCamId(devId: String): Int {
        val isGunBall = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(devId) ?: false
        val isBallBall = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.ballBallDev(devId) ?: false
        val supportPtz =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportPtzWithCamId(devId) == true
        if (supportPtz) {
            // Tries indices 0, 1 and 2 (3 is excluded) and returns the first that passes. If none
            // passes, this falls through to 0 and the gun-ball rule is not used.
            for (i in 0..<3) {
                if (supportPtz(
                        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(devId, i) ?: 0
                    )
                ) {
                    return i
                }
            }
        } else if (isGunBall && !isBallBall) {
            return 1
        }
        return 0
    }


    /**
     * 如果需免费监控时间，启动一个定时器
     *
     */
    private fun getFreeMonitorTime() {
        // Called before the early returns, so it runs even when no new timer is started.
        cancelFreeMonitorTimer()
        val freeModel = device4GPropertiesModel ?: return
        // A value of zero or less means no free-time limit, so neither a timer nor a verify prompt
        // is raised.
        if (freeModel.triggerCaptchaSec <= 0) return

        // The stored watch time is looked up per device and per local calendar day.
        val date = DateUtils.formatLocalized(
            System.currentTimeMillis(),
            "yyyy-MM-dd"
        )

        val serverWatchTime = freeModel.triggerCaptchaSec

        // Without a device id the watched time counts as 0 and the full quota is used.
        val watchTime = (mDeviceId?.let { deviceId ->
            MonitorSPUtils.getInstance().getFreeTime(deviceId, date!!)
        }) ?: 0

        Logger2.info(
            TAG,
            "watchTime:$watchTime,serverWatchTime:$serverWatchTime"
        )
        // Once the quota is used up, the verify-code prompt is shown and no timer starts.
        if (watchTime >= serverWatchTime) {
            showVerifyCodeLD.postValue(true)
            return
        }
        // For example, a server quota of 600 s with 450 s already watched starts a 150 s timer.
        val freeTime = serverWatchTime - watchTime
        startFreeMonitorTimer(freeTime.toLong())
    }


}
