/*
 * Drives a single-device live monitor screen. startMonitor creates the MonitorPlayer, and
 * setMonitorDataResource feeds it a data resource holding the definition, 4G state and view mode,
 * then registers this VM as the player's error, status, viewer-count, bit-rate and user-data
 * listener. Player events are turned into LiveData for the fragment and fanned out to the
 * per-device listeners kept by NotifyMonitorManager, with errors held in a one-second delay queue
 * that startPlay can cancel. For 4G devices, today's free-watch seconds are kept in MonitorSPUtils
 * and enforced by a CountDownTimer. Bird tracking frames are reference-counted, identified from
 * snapshots and merged into birdImageMap, which feeds the per-view AnimalInfo LiveData.
 */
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
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.player2.FpsStatsCollector
import app.player2.PlayerErrorInfo
import app.toast.Toaster
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.landalia.res_shared.R
import monitor.control.MonitorDataListener
import monitor.control.MonitorStatusListener as MonitorPlayStateListener
import monitor.control.NotifyMonitorManager
import com.gw.player.entity.GwPoint
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.impl_monitor.entity.TrackedObjInfo
import com.landalia.widget_common.ktx.captureSnapshot
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.Size
import android.view.View
import app.keyvalue.SaveImageUtils
import app.recording.RecordPaths
import com.gw.player.constants.TrackingObjectType
import com.gw.player.tracking.ITrackingObjectData
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.iotvideo.player.entity.AvLinkRcvParam
import com.landalia.t_saas.message.MessageCallback2
import java.lang.ref.WeakReference
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.bean.prowritable.ShowDetectType
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.widget_common.ktx.renderRectLiveData
import com.landalia.widget_common.ktx.zipLiveData
import com.landalia.widget_common.ktx.zipPairWithValue
import app.stats.StatsTracker
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import app.numparse.NumberParser
import androidx.lifecycle.map
import app.iot.IoTAccountHttp
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.impl_monitor.ai_model.AIDefinitionConditions
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import com.landalia.impl_monitor.ui.widget.string_window.SoundModeItem
import com.landalia.impl_monitor.utils.MaxDefinitionUtils
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.widget_common.ktx.zipTripleWithValue
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.component_modules.api_plugin.IPluginApi
import kotlinx.coroutines.flow.Flow
import com.landalia.iotvideo.player.constant.CameraPosition
import kotlinx.coroutines.delay
import app.banner2.MonitorPageIo
import app.player2.ResultCallback
import android.os.Looper
import com.gw.player.entity.ErrorInfo
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import java.util.ArrayList
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.impl_monitor.entity.ZoomInfoType
import com.landalia.impl_monitor.ui.fragment.main_monitor.MainMonitorVM
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 监控页面的ViewModel
 */
class MonitorViewVM : ABaseVM(), PlayerErrorListener, MonitorStatusListener,
    NumberChangedListener, VideoBitRateListener, MonitorPlayer.UserDataListener {


    /**
     * The companion holds process-wide state. The closed-tip sets live here, so they outlast any
     * one VM instance and are shared by every monitor screen in the process.
     */
    companion object {
        private const val TAG = "MonitorViewVM"

        private const val ERROR_MULTI_USER_NOT_SUPPORT = 20148 // 多人连接不支持
        private const val ERROR_DEVICE_HANGUP_CALL = 20149  // 设备占线
        private const val ERROR_IOT_TIME_OUT = 21000 //请求超时

        /**
         * These are the keys of the maps posted to monitorStatusLD (1 status, 2 message, 3 code)
         * and monitorMuteLD (4 recording, 5 mute). postStatus, mute and startRecord write the
         * literal numbers rather than these names, so both spellings must stay in step.
         */
        const val KEY_STATUS = 1

        const val KEY_ERROR_MSG = 2

        const val KEY_ERROR_CODE = 3
        const val KEY_RECORD = 4

        const val KEY_MUTE = 5

        private const val BALL_CAMERA_INDEX = 1

        private const val DIGITAL_GUN_CAMERA_INDEX = 1

        /**
         * QUERY_BIRD_DURATION is three seconds; queryBirdImageWithLock uses the literal 3000 ms
         * for the same retry gap.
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
        /**
         * This is a read-only view of the set, for observers that hide a tip for device ids
         * already present in it.
         */
        val closedLowBatteryTipsDevices = _closedLowBatteryTipsDevices.asStateFlow()

        /**
         * 已关闭低帧率提示的设备集合
         */
        private val _closedLowFrameTipsDevices = MutableStateFlow<Set<String>>(mutableSetOf())
        val closedLowFrameTipsDevices = _closedLowFrameTipsDevices.asStateFlow()
    

        /**
         * Each call copies the current set and adds the id, so the StateFlow receives a new set.
         * Because StateFlow compares by equality, closing the same device twice emits nothing the
         * second time. AOV_NO_SD_CARD goes into the low-frame set and every other tip type goes
         * into the low-battery set.
         */
        fun closeTips(deviceId: String, statusTipType: MainMonitorVM.StatusTipType) {
            Logger2.info("MonitorViewVM","关闭tips，deviceId=$deviceId, statusTipType=$statusTipType")
            if (statusTipType == MainMonitorVM.StatusTipType.AOV_NO_SD_CARD) {
                _closedLowFrameTipsDevices.update {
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

    /**
     * This MainScope is created lazily and runs on the main dispatcher. That is why the camera
     * zoom coroutines can write LiveData.value directly instead of posting.
     */
    private val mainScope by lazy {
        MainScope()
    }

    /**
     * The status map is a new HashMap on every post from postStatus, holding status, message and
     * code under keys 1, 2 and 3.
     */
    val monitorStatusLD = MutableLiveData<MutableMap<Int, Any>>()

    /**
     * Each post carries exactly one key: 5 from mute, or 4 from startRecord and
     * onStartRecordResult. Observers must check which key is present before reading it.
     */
    val monitorMuteLD = MutableLiveData<MutableMap<Int, Boolean>>()

    /**
     * This holds the frame pts from the player's time callback divided by 1000, posted once per
     * callback.
     */
    private val monitorPtsLD = MutableLiveData<Long>()

    /**
     * Only startMonitor assigns the player, and releasePlayer and onCleared set it back to null.
     * Almost every method calls it through ?., so calls made before startMonitor or after release
     * do nothing.
     */
    private var monitorPlayer: MonitorPlayer? = null

    val showProhibitDialogLD = MutableLiveData<Boolean>()

    //是否需要在播放中打开视频对讲
    private var needOpenVideoCallWhenPlaying: Boolean = false

    /**
     * startMonitor sets this and releasePlayer clears it. Listener lookups, MonitorSPUtils keys
     * and service queries all depend on it.
     */
    var mDeviceId: String? = null

    private var freeMonitorTimer: CountDownTimer? = null

    /**
     * 显示清晰度切换弹窗
     */
    private var _showClarityChangeWindow: (suspend () -> Unit)? = null

    /**
     * 带权限检查的开始对讲
     */
    private var _startTalkWithPermission: ((Boolean) -> Unit)? = null

    /**
     * shakeHead (unless forceHead is set) and shakeToPreset send nothing while this is false.
     */
    private var isPtzSelected = false

    /**
     * This is the time of the last brightness write sent to the device.
     * updateChangeWhiteLightBrightness uses it to send at most one write per 100 ms.
     */
    private var lastChangeWhiteLightBatteryTime = 0L


    //当前播放的分屏模式
    private var viewNum = 1


    /**
     * Holds the msgIds of shake-to-preset commands sent by shakeToPreset. shakePresetReceive only
     * notifies listeners for ids found here, and handleShakeToPreset removes ids it supersedes or
     * rejects.
     */
    private var shakePresetMsgIdList = ArrayList<Int>()

    // 使用list容纳videoView
    private var videoViewList = ArrayList<GwVideoView>()

    //本地视频设备列表
    var localDevs = ArrayList<DeviceInfo>()


    //白光默认亮度
    private val _defaultBrightness = MutableLiveData<Int>()

    //亮度弹窗状态
    private val _whiteLightOnStatus = MutableLiveData<Pair<Boolean, Boolean>>()

    private val _userDataReceived = MutableLiveData<ByteArray>()
    val userDataReceived: LiveData<ByteArray> = _userDataReceived

    /**
     * Caches one combined AnimalInfo LiveData per video view, so animalInfoLiveData returns the
     * same instance for repeat calls on that view.
     */
    private val videoViewAnimInfoLDMap = mutableMapOf<GwVideoView, LiveData<List<AnimalInfo>>>()


    /**
     * Holds the list size last reported through videoViewCallback in onAddView. The callback runs
     * again only when the size changes, and startMonitor and resetVideoViewSize set it back to 0.
     */
    private var videoViewSize = 0

    /**
     * Filled on the first getAiEntitlementInfo call. A null service result is stored as null, so
     * the next call asks again.
     */
    private val aiEntitlementInfo: AtomicReference<AIEntitlementInfo?> = AtomicReference(null)

    /**
     * Posted true when today's free-watch allowance is used up: from getFreeMonitorTime, from the
     * timer's onFinish, and from onStatusChange on PAUSE or STOP.
     */
    val showVerifyCodeLD = MutableLiveData<Boolean>()
    /**
     * Set by get4GDeviceProperties. While it is null, getFreeMonitorTime returns at once and no
     * free-watch timer starts.
     */
    private var device4GPropertiesModel: Device4GPropertiesModel? = null
    /**
     * Set when the player reports PLAYING, and reset to 0 by startMonitor and startPlay(Boolean).
     * saveFreeMonitorTime treats 0 as "no session to count".
     */
    private var startMonitorTimeMills: Long = 0L
    /**
     * Holds the last onVideoBitRateChange value. notifyWatchAndSpeed reports it divided by 1000
     * with integer division, so 256999 becomes "256".
     */
    private var monitorBitRate = 0

    /**
     * Counts I-frame events from the FPS collector and is sent cumulatively through sendCommand.
     * It is reset to 0 on PLAYING, PAUSE, STOP and on any error.
     */
    private var videoKarTunCount: Int = 0


    /**
     * 预设位_待获取快照的数据
     */
    private val presetWaitSnapshotData: MutableMap<PenetratePreset, Long> = ConcurrentHashMap()


    /**
     * Holds the last value from the progress listener's onProgress, which is also posted to
     * _videoCallFormat as the video-call frame aspect ratio.
     */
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
     * Both flip flags are read once, when the VM is created, and shakeHead uses them to mirror pan
     * and tilt directions. A missing settings service counts as not flipped.
     */
    private var isHorizontalFlip =
        ServiceLocator.getInstance().getService(IUserSettingApi::class.java)?.getIsHorizontalFlip() ?: false
    private var isVerticalFlip =
        ServiceLocator.getInstance().getService(IUserSettingApi::class.java)?.getIsVerticalFlip() ?: false


    /**
     * 检查是否可以切换清晰度
     */
    private fun Quad<out Boolean?, out Boolean?, out Boolean?, out Boolean?>.isCanChangeDefinition(): Boolean {
        // The Quad comes from canChangeDefinition as (videoCall, changeByUser,
        // onlyUseLowerDefinition, isPlayerChangeDefinition). when(true) takes the first element
        // that is exactly true, in that order. For example, (false, null, true, true) gives true,
        // because the third element is checked before the fourth. All null or false also gives
        // true.
        val (first, second, third, fourth) = this
        when (true) {
            first -> return false
            second -> return false
            third -> return true
            fourth -> return false
            else -> {}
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
        // The sender counts as successful only for code 0; the data and time arguments are only
        // logged or ignored.
        onResult(code == 0)
    }

    private fun onPresetDeleted(code: Int, data: ByteArray, time: Long) {
        Logger2.info(TAG, "deletePreset sendUserData code:$code")
    }


    /**
     * Reads the stored update record and treats the device as still updating if it started less
     * than 10 minutes (600000 ms) ago. For example, a start 4 minutes ago gives true and one 11
     * minutes ago gives false. A missing service or unparsable JSON gives false.
     */
    private fun devUpdating(deviceId: String): Boolean {
        val api = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java) ?: return false
        val updateDevInfo = api.getUpdateDevInfo(deviceId)
        Logger2.info(TAG, "save updateDevInfo:$updateDevInfo")
        return GsonKit.fromJson(updateDevInfo, UpdateDev::class.java)?.let {
            System.currentTimeMillis() - it.startUpdateTime < 10 * 60 * 1000
        } ?: false
    }

    /**
     * 获取白光亮度成功的回调
     */
    private fun onBrightnessLoaded(vm: MonitorViewVM, str: String?) {
        // A null body, or a reply without data, posts brightness 0, so observers always receive a
        // value after a successful load.
        Logger2.info(TAG, "getChangeWhiteLightBrightness success:$str")
        val defaultBrightness = GsonKit.fromJson(str, PenetrateNewWhiteLight::class.java)
        vm._defaultBrightness.postValue(defaultBrightness?.data?.brightness ?: 0)
    }

    /**
     * Maps a major.minor series to its minimum major, minor and patch version.
     * isVersionAboveForceSplitThreshold requires a version strictly above that minimum.
     */
    private val gunBallForceSplitMinVersion = mapOf(
        "38.0" to intArrayOf(38, 0, 33),
        "38.1" to intArrayOf(38, 1, 34),
        "38.2" to intArrayOf(38, 2, 45)
    )

    /**
     * Only a gun-ball device with exactly two video streams and a firmware version strictly above
     * its series minimum gets V_E_DIV. In every other case the view mode already on info is left
     * unchanged.
     */
    private fun addVideoViewMode(info: MonitorDataResource) {
        val deviceId = info.deviceId
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java) ?: return
        val videoCount = modelInfoApi.getDevVideoCount(deviceId)
        val version = modelInfoApi.getDevVersion(deviceId)
        val isGunBall = modelInfoApi.isGunBallDevice(deviceId)
        if (isGunBall && videoCount == 2) {
            if (isVersionAboveForceSplitThreshold(version)) {
                Logger2.info(TAG, "set force split video frame, version:${version}")
                info.viewMode = MonitorConstants.VideoViewMode.V_E_DIV
            } else {
                Logger2.info(TAG, "below threshold version, not force split, version:${version}")
            }
        }
    }


    /**
     * Records whether voice or camera was opened first in the current call. openCamAndPreview can
     * start talk automatically when the camera came first, and stopPreview then also stops talk.
     * stopTalk only resets the flag when voice came first.
     */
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
     * Holds one channel per error waiting out its one-second delay in onError. startPlay closes
     * them all, which makes the pending receive throw, so the delayed error handling is skipped.
     */
    private val onErrorDelayChannels = ConcurrentLinkedQueue<Channel<Boolean>>()

    /**
     * The buffer holds one status. trySend in changeAiDefinitionProcessStatus fails without notice
     * when a status is already buffered and unread, so that newer status is dropped.
     */
    private val _aiDefinitionProcessStatus = Channel<PlayState>(1)

    //是否已经打开过AI推流了
    private val hasBeenOpenAIDefinition = AtomicReference<Boolean?>(false)

    private val _autoOpenAI = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged means that repeated true posts from onStatusChange reach observers only
     * once.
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

    /**
     * Serialises every read-modify-write of the zoom LiveData done by addCameraZoomInfo,
     * updateCameraZoomInfo and updateZoomViewInfo, so coroutines launched in quick succession
     * apply in order and none overwrites another's list.
     */
    private val updateCameraZoomMutex = Mutex()


    private val _viewRenderModeV = MutableLiveData<Pair<String, Int>>()


    private val _arcSeekBarVisibility = MutableLiveData<Pair<ArcSeekBar, Int>>()

    private val _monitorStatusViewListener = MutableLiveData<MonitorStatusView.ButtonClickListener>()

    private val _monitorToastStr = MutableLiveData<CharSequence>()


    private val _birdImageMap = MutableLiveData<Map<Int, BirdImageInfo>>()


    /**
     * Used with tryLock: while one bird query runs, other callers return at once instead of
     * waiting.
     */
    private val queryBirdImageMutex = Mutex()

    /**
     * Defaults to a no-op, so invokeBirdItemClick works before setOnBirdItemClickListener is
     * called.
     */
    private var _onBirdItemClickListener: (Pet?, Boolean) -> Unit = { _, _ -> }


    /**
     * When the model lists per-camera PTZ attributes, the camera is checked with the supportPtz
     * bit test. Otherwise only the camera index chosen by getDefaultPtzCamId counts as supporting
     * PTZ.
     */
    private fun camIdSupportPtz(camId: String, index: Int): Boolean {
        val supportPtz =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportPtzWithCamId(camId) == true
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
        // The switching flag is cleared before the caller's callback runs, so the callback already
        // sees switching as finished.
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
        // The success path and the error path below both re-read the light state from the device
        // and post 1 to loadDialogState, so the UI resyncs and the loading dialog closes either
        // way.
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
        // The result is the first camera among 0, 1 and 2 whose attribute passes supportPtz. If
        // the device has no per-camera attributes, a gun-ball device that is not ball-ball gets 1,
        // and anything else gets 0. If per-camera attributes exist but none pass, the result is 0,
        // because the gun-ball branch is an else-if.
        val isGunBall = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(devId) ?: false
        val isBallBall = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.ballBallDev(devId) ?: false
        val supportPtz =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportPtzWithCamId(devId) == true
        if (supportPtz) {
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
        // Any running timer is cancelled first, so at most one countdown runs. The method compares
        // today's stored used seconds with the server allowance. For example, an allowance of 600
        // with 450 used starts a 150-second timer, while 600 or more used posts the verify-code
        // prompt at once.
        cancelFreeMonitorTimer()
        val freeModel = device4GPropertiesModel ?: return
        if (freeModel.triggerCaptchaSec <= 0) return

        // Used seconds are keyed by the local date string, so each new local day starts from 0.
        val date = DateUtils.formatLocalized(
            System.currentTimeMillis(),
            "yyyy-MM-dd"
        )

        val serverWatchTime = freeModel.triggerCaptchaSec

        val watchTime = (mDeviceId?.let { deviceId ->
            MonitorSPUtils.getInstance().getFreeTime(deviceId, date!!)
        }) ?: 0

        Logger2.info(
            TAG,
            "watchTime:$watchTime,serverWatchTime:$serverWatchTime"
        )
        if (watchTime >= serverWatchTime) {
            showVerifyCodeLD.postValue(true)
            return
        }
        val freeTime = serverWatchTime - watchTime
        startFreeMonitorTimer(freeTime.toLong())
    }


    // <editor-fold defaultstate="collapsed" desc="数据监听">
    fun getNotifyMonitorDataChangedListenerList(deviceId: String?): ArrayList<MonitorDataListener> {
        // A null device id gives an empty list, so callers can iterate without a null check.
        return deviceId?.let { NotifyMonitorManager.getDataChangedListeners(it) } ?: arrayListOf()
    }

    private fun getMonitorStatusListenerList(deviceId: String?): ArrayList<MonitorPlayStateListener> {
        return deviceId?.let { NotifyMonitorManager.getMonitorStatusListeners(it) } ?: arrayListOf()
    }


    /**
     * Runs from every setMonitorDataResource call, so each rebuild of the data resource (start, or
     * the 4G quality fallbacks in postDevOffLineError) hooks this VM to the player again.
     */
    private fun initPlayerListener(deviceId: String) {
        monitorPlayer?.setErrorListener(this)
        monitorPlayer?.setStatusListener(this)
        monitorPlayer?.addNumberChangedListener(this)
        monitorPlayer?.setBitRateListener(this)
        monitorPlayer?.setUserDataListener(this)
        monitorPlayer?.setAvHeaderListener(AvHeaderCallback())
        // Each frame's pts is compared with the pts that handleShakeToPreset recorded for each
        // waiting preset. Once the rendered pts reaches it, listeners are told the preset was
        // reached. For example, an entry recorded at 5000 fires on the frame with pts 5000 or
        // later, not on 4960.
        monitorPlayer?.setTimeCallback { pts ->
            monitorPtsLD.postValue(pts / 1000)

            if (presetWaitSnapshotData.isEmpty()) return@setTimeCallback

            // Matches are collected first and removed after the loop, so the map is not changed
            // while it is being iterated.
            val removeList = ArrayList<PenetratePreset>()
            presetWaitSnapshotData.forEach { preset ->
                if (pts >= preset.value) {
                    Logger2.info(TAG, "take preset snapshot render frame pts:$pts target pts:${preset.value}")
                    shakePresetReceive(preset.key)
                    removeList.add(preset.key)
                }
            }

            removeList.forEach {
                presetWaitSnapshotData.remove(it)
            }
        }

        // The collector's boolean is passed on as isEncodeIFrame, so only callbacks reporting true
        // increase the stutter counter.
        val fpsStatsCollector = FpsStatsCollector { videoKarTunReport(it) }
        monitorPlayer?.setFpsListener(fpsStatsCollector)

        monitorPlayer?.setProgressListener(object : MonitorPlayer.PlaybackProgressListener {
            // This code treats onPrepared as the device ending the video call. It marks the call
            // as cancelled, stops the local preview and camera, toggles talk off through callClick
            // if talk is open, and reports the video call as closed.
            override fun onPrepared() {
                _devCancelVideoCall.value = true
                stopPreview(deviceId)
                closeCamera(deviceId)
                if (isTalking()) {
                    NotifyMonitorManager.getDataChangedListeners(deviceId).forEach {
                        it.callClick()
                    }
                }
                notifyVideoCallStatus(deviceId, false)
            }

            override fun onProgress(position: Float) {
                videoCallFrameAspectRatio = position
                _videoCallFormat.postValue(position)
            }
        })
    }
    // <editor-fold defaultstate="collapsed" desc="启动监控">


    private fun getWaterMaskPath(
        showTime: Boolean,
        videoWidth: Int,
        videoHeight: Int,
        deviceName: String
    ): String {
        // The first argument is passed on as showTime. screenShotWithCamId passes whether the
        // stream is HD, and startRecord passes false.
        val waterMaskPath = ScreenshotUtils.buildWaterMarkedImage(
            showTime, videoWidth, videoHeight, deviceName
        )

        return waterMaskPath
    }


    private fun getWhiteLightStatus(deviceId: String) {
        val iDevIotApi =
            ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java) ?: return
        // The reply goes through weakListener and reaches the VM passed into the callback. A null
        // isOpen is ignored, so listeners hear only definite states.
        iDevIotApi.getWhiteLightStatus(deviceId, weakListener({ vm, isOpen ->
            Logger2.info(TAG, "getWhiteLightStatus isOpen:${isOpen}")
            isOpen?.let {
                vm.getNotifyMonitorDataChangedListenerList(deviceId).forEach { listener ->
                    listener.onWhiteLightStatusChanged(deviceId, it)
                }
            }
        }))
    }

    /**
     * This is a linear membership test over shakePresetMsgIdList.
     */
    private fun isShakePresetMessage(msgId: Int): Boolean {
        for (presetMsgId in shakePresetMsgIdList) {
            if (msgId == presetMsgId) {
                return true
            }
        }
        return false
    }

    // Compares major.minor.patch with the minimum version of the same major.minor series
    private fun isVersionAboveForceSplitThreshold(version: String): Boolean {
        // The version is trimmed and any ".debug" suffix is removed. The first three dot parts
        // must be integers, and any further parts are ignored. "38.1.35.debug" becomes 38, 1, 35
        // and is checked against the minimum for "38.1".
        val parts = version.trim().removeSuffix(".debug").split(".").map { it.toIntOrNull() }
        if (parts.size < 3 || parts.subList(0, 3).any { it == null }) {
            Logger2.info(TAG, "gun ball version invalid, default support sei: $version")
            return false
        }
        // A series missing from the table, such as "39.0", gives false, so the split mode is not
        // forced.
        val minVersion = gunBallForceSplitMinVersion["${parts[0]}.${parts[1]}"]
        if (minVersion == null) {
            Logger2.info(TAG, "gun ball version not in known series, default support sei, version:$version")
            return false
        }
        val currentVersion = intArrayOf(parts[0]!!, parts[1]!!, parts[2]!!)
        // Parts are compared in order and the first difference decides. Against a minimum of
        // 38.1.34, "38.1.35" gives true, "38.1.34" gives false because the comparison is strictly
        // above, and "38.0.99" is looked up against the 38.0 series instead.
        for (i in 0 until 3) {
            val currentPart = currentVersion[i]
            val minPart = minVersion[i]
            if (currentPart != minPart) {
                return currentPart > minPart
            }
        }
        return false
    }

    /**
     * True only for the listed TErrorOption codes; any other code gives false.
     */
    fun needRestartError(errorCode: Int): Boolean {
        return errorCode == TErrorOption.ERROR_APP_OFFLINE.code
                || errorCode == TErrorOption.ERROR_DEVICE_REJECT_CALL.code
                || errorCode == TErrorOption.ERROR_DEVICE_HANGUP.code
                || errorCode == TErrorOption.ERROR_DEVICE_NORMAL_HANGUP.code
                || errorCode == TErrorOption.ERROR_CALLING_SEND_TIMEOUT.code
                || errorCode == TErrorOption.ERROR_SERVER_NOT_ASSIGN_ADDRESS.code
                || errorCode == TErrorOption.ERROR_DEVICE_RECONNECT_TIMEOUT.code
                || errorCode == TErrorOption.ERROR_TIMEOUT_DISCONNECT.code
    }

    /**
     * The three notify helpers send the playback state to the status listeners registered for
     * mDeviceId, and do nothing when it is null.
     */
    private fun notifyStartPlay() {
        getMonitorStatusListenerList(mDeviceId).forEach {
            it.onStartPlay()
        }
    }

    private fun notifyPlaying() {
        getMonitorStatusListenerList(mDeviceId).forEach {
            it.onPlaying()
        }
    }

    internal fun notifyStopPlay() {
        getMonitorStatusListenerList(mDeviceId).forEach {
            it.onStopPlay()
        }
    }

    /**
     * Sends the viewer count and the bit rate in thousands as strings. For example, viewNum 2 with
     * bit rate 256000 sends "2" and "256".
     */
    private fun notifyWatchAndSpeed() {
        val watchNum = viewNum.toString()

        getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
            it.onNotifyWatchNumAndSpeed(watchNum, (monitorBitRate / 1000).toString())
        }
    }

    /**
     * The branches are checked in order. An updating device wins first. An active hang-up returns
     * without posting anything. A device whose list entry says offline (state 0), for an option
     * above 20000 that is not already DEVICE_OFFLINE, is reported as offline. Two quality options
     * rebuild the data resource and replay, a prohibited option shows the prohibit dialog, and
     * everything else goes to postSwitchNet.
     */
    fun postDevOffLineError(errorInfo: PlayerErrorInfo) {
        //设备状态用播放器传过来的错误
        var errorCode = errorInfo.errorCode
        val errorOption = errorInfo.errorOption
        mDeviceId?.let { deviceId ->
            val contact =
                ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    ?.obtainDevInfoWithDevId(deviceId)
            // A missing device entry counts as state 1, so the offline branch needs the device
            // list to report 0 explicitly.
            val deviceOnlineState = contact?.onLineState ?: 1
            Logger2.info(TAG, "deviceId:$deviceId, deviceOnlineState:$deviceOnlineState")
            when {
                devUpdating(deviceId) -> {
                    Logger2.info(TAG, "device is update now:$deviceId")
                    // The code is replaced so that both the posted code and the message describe
                    // the update, whatever the player reported.
                    errorCode = TErrorOption.DEVICE_UPDATE_NOW.code
                    postStatus(
                        MonitorStatus.STOP,
                        errorCode,
                        errorMsg = PlayerUtils.getErrorMessage(
                            AppBuildInfo.application,
                            errorCode, 0
                        )
                    )
                }
                TErrorOption.DEVICE_ACTIVELY_HANG_UP.code == errorOption -> {
                    Logger2.info(TAG, "onError device actively hang up")
                    return
                }
                deviceOnlineState == 0
                        && TErrorOption.DEVICE_OFFLINE.code != errorOption
                        && errorOption > 20000 -> {
                    errorCode = TErrorOption.DEVICE_OFFLINE.code
                    // The posted code is DEVICE_OFFLINE, but the message is still built from the
                    // original errorOption with the last argument false.
                    postStatus(
                        MonitorStatus.STOP,
                        errorCode,
                        errorMsg = PlayerUtils.getErrorMessage(
                            AppBuildInfo.application,
                            errorOption, 0, false
                        )
                    )
                }
                TErrorOption.ERROR_USE_LOW_QUALITY.code == errorOption -> {
                    Toaster.showShortResAlt(R.string.jwdev_monitor_low_quality_flow_exception_tips)
                    // Saving Prohibit first means setMonitorDataResource reads it back and picks
                    // LD or SD before playback restarts.
                    MonitorSPUtils.getInstance().saveFourGDefinitionState(
                        deviceId,
                        FourGPlayState.Prohibit.state
                    )
                    setMonitorDataResource(deviceId)
                    monitorPlayer?.startPlay()
                }
                // Saving Open makes setMonitorDataResource fall back to the user's saved monitor
                // definition before playback restarts.
                TErrorOption.ERROR_USE_USER_DEFINE_QUALITY.code == errorOption -> {
                    MonitorSPUtils.getInstance().saveFourGDefinitionState(
                        deviceId,
                        FourGPlayState.Open.state
                    )
                    setMonitorDataResource(deviceId)
                    monitorPlayer?.startPlay()
                }
                TErrorOption.ERROR_PROHIBITED_MONITOR.code == errorOption -> {
                    mDeviceId?.let {
                        MonitorSPUtils.getInstance().saveFourGPlayState(it, FourGPlayState.Prohibit.state)
                        // The prohibit state and unlock time are saved under mDeviceId before the
                        // dialog is posted.
                        MonitorSPUtils.getInstance().saveFourGOpeningTime(it, errorInfo.unlockUtc)
                    }
                    postProhibitPlay()
                }
                else -> postSwitchNet(deviceId, errorOption)
            }
        } ?: postStatus(
            MonitorStatus.STOP,
            errorCode,
            errorMsg = PlayerUtils.getErrorMessage(
                AppBuildInfo.application,
                errorOption, 0
            )
        )
    }

    /**
     * Posts STOP with ERROR_COMMON_CONNECT_LOST, passing that code as both arguments to the
     * message lookup, then asks the UI to show the prohibit dialog.
     */
    private fun postProhibitPlay() {
        val errorCode = TErrorOption.ERROR_COMMON_CONNECT_LOST.code
        postStatus(
            MonitorStatus.STOP,
            errorCode,
            errorMsg = PlayerUtils.getErrorMessage(
                AppBuildInfo.application,
                errorCode, errorCode
            )
        )
        showProhibitDialogLD.postValue(true)
    }

    /**
     * A device without 4G support, or a code outside NEED_CHANGE_OPERATORS_ERROR_CODE, posts the
     * original code. With 4G properties known and the signal above switchMinSignal, the original
     * code is posted too. Otherwise, when the SuggestSwitch bit is set, the code becomes
     * AUTO_CHANGE_OPERATOR (SupportSwitch bit set) or CHANGE_OPERATOR, and the message asks for a
     * dialog.
     */
    private fun postSwitchNet(deviceId: String, errorCode: Int) {
        var currentErrorCode = errorCode
        val signalRssi =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getSignalRssi(deviceId)
                ?: 0
        val changeSwitch =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupport4G(deviceId)
                ?: false

        var showDialogTips = false
        if (!changeSwitch || !NEED_CHANGE_OPERATORS_ERROR_CODE.contains(currentErrorCode)) {
            postStatus(
                MonitorStatus.STOP,
                currentErrorCode,
                errorMsg = PlayerUtils.getErrorMessage(
                    AppBuildInfo.application,
                    errorCode, 0, showDialogTips
                )
            )
            return
        }
        device4GPropertiesModel?.let {
            val minRange = it.switchMinSignal
            // For example, rssi -90 against a minimum of -80 falls through to the bit checks,
            // while -70 posts the original code. If the service is missing, rssi defaults to 0.
            if (signalRssi > minRange) {

                postStatus(
                    MonitorStatus.STOP,
                    currentErrorCode,
                    errorMsg = PlayerUtils.getErrorMessage(
                        AppBuildInfo.application,
                        errorCode, 0, showDialogTips
                    )
                )

                return
            }
            if (BitUtils.getBit(it.networkAdvice, Device4GPropertiesModel.NetworkAdviceBit.SuggestSwitch.bit) == 1) {
                showDialogTips = true
                //是否支持自动切网
                currentErrorCode =
                    if (BitUtils.getBit(it.networkAdvice, Device4GPropertiesModel.NetworkAdviceBit.SupportSwitch.bit) != 0) {
                        TErrorOption.ERROR_AUTO_CHANGE_OPERATOR.code
                    } else {
                        TErrorOption.ERROR_CHANGE_OPERATOR.code
                    }
            }
        }
        // Only the posted code changes. The message text is always looked up from the original
        // errorCode, and showDialogTips is true only when the SuggestSwitch bit was set.
        postStatus(
            MonitorStatus.STOP,
            currentErrorCode,
            errorMsg = PlayerUtils.getErrorMessage(
                AppBuildInfo.application,
                errorCode, 0, showDialogTips
            )
        )
    }


    /**
     * 灵生动物智能跟踪到对象后. 去查询对象Id对应的是什么动物信息(如果已有,则不再查询)
     * @param objInfos Set<TrackedObjInfo> 当前跟踪到的对象列表
     *
     */
    suspend fun queryBirdImageWithLock(
        trackingCommand: RefCountedTrackingObj, objInfos: Set<TrackedObjInfo>
    ) {
        // The tracking frame is retained before any work, so a newer frame arriving in
        // onTrackingObjects cannot free it during the snapshot. tryRetain failing means it was
        // already released. The outer finally balances this retain on every later return.
        if (trackingCommand.tryRetain()) {
        } else {
            Logger2.error(TAG, "queryBirdImageWithLock tryBorrow failed")
            return
        }
        try {
            if (objInfos.isEmpty()) {
                Logger2.error(TAG, "queryBirdImageWithLock objInfos.isEmpty()")
                return
            }
            val deviceId = mDeviceId
            if (deviceId.isNullOrEmpty()) {
                Logger2.error(TAG, "queryBirdImageWithLock mDeviceId is null or empty")
                return
            }
            val devPayServerApi =
                ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)
            // A query runs only when the bird identification service status is ACTIVATED.
            if (devPayServerApi?.devBISStatus(deviceId) != IDevPayServerApi.ServerType.ACTIVATED) {
                Logger2.info(TAG, "queryBirdImageWithLock devBISStatus not activated")
                return
            }

            val objIdList = objInfos.map { it.id }
            val currentMap = birdImageMap.value.orEmpty()
            val imageResults = currentMap.filterKeys { objIdList.contains(it) }.values
            Logger2.info(TAG, "queryBirdImageWithLock imageResults=${imageResults}")
            // The query is skipped when every tracked id already has an entry and either all
            // entries are PetInfo, or the newest QueryTime is under 3000 ms old. For example, ids
            // {3, 7} with 3 mapped to PetInfo and 7 to a QueryTime from 2 s ago skip the query;
            // from 4 s ago they query again. A new id 9 with no entry always queries.
            if (imageResults.size == objIdList.size) {
                // 如果每个对象都有对应的图像信息,则不再查询
                val isAllSuccess = imageResults.all { it is BirdImageInfo.PetInfo }
                if (isAllSuccess) {
                    Logger2.info(TAG, "queryBirdImageWithLock all success")
                    return
                } else {
                    // NOTE: 之前有失败过,看看是不是3s内的,如果是3s内的,则本次不进行查询
                    val lastQueryTime =
                        imageResults.filterIsInstance<BirdImageInfo.QueryTime>().maxByOrNull {
                            it.date
                        }?.date
                    lastQueryTime?.let { lastTime ->
                        val now = Date().time
                        val diff = now - lastTime.time
                        if (diff < 3000) {
                            Logger2.info(TAG, "queryBirdImageWithLock " + "lastQueryTime not null and time gap less than 3s")
                            return
                        }
                    }
                }
            }


            // The lock is taken only after the cheap checks. A caller that finds a query already
            // running returns, and the inner finally unlocks only on the path that acquired the
            // lock.
            if (queryBirdImageMutex.tryLock()) {

            } else {
                return
            }

            Logger2.info(TAG, "queryBirdImageWithLock() start")
            try {
                // The snapshot is written to filesDir/TrackingSnapShot/<deviceId>.jpg and
                // overwritten by each query.
                val rootDir = File(
                    AppBuildInfo.application.filesDir, "TrackingSnapShot"
                )
                if (!rootDir.exists()) {
                    rootDir.mkdirs()
                }

                val desFile = File(rootDir, "${mDeviceId}" + ".jpg")
                val bitmap = trackingCommand.data.captureSnapshot(desFile)
                val filePath = bitmap?.filePath
                if (filePath.isNullOrEmpty()) {
                    Logger2.error(TAG, "queryBirdImageWithLock saveImageToFile failed")
                    return
                }
                if (!desFile.exists()) {
                    Logger2.error(TAG, "queryBirdImageWithLock file not exists()")
                    return
                }
                val birdEntity =
                    MonitorBirdIdentityMgr.queryBirdIdentity(desFile.absolutePath, deviceId)
                Logger2.info(TAG, "queryBirdImageWithLock birdEntity=${birdEntity}")

                val pets = birdEntity?.identifyData?.pets
                Logger2.info(TAG, "queryBirdImageWithLock pets=${pets}")

                // When nothing is identified, every tracked id gets a QueryTime of now, which
                // starts the 3-second back-off above. Otherwise each pet's box (left-bottom and
                // right-top corners) is mapped to tracking ids with 0.2f, and the first non-zero
                // id gets the PetInfo. Pets without a position or a matching id are dropped, and
                // when two pets map to one id, toMap keeps the later one.
                val idAndPet: Map<Int, BirdImageInfo> = if (pets.isNullOrEmpty()) {
                    // NOTE: 获取不到的话,记录本次查询时间告诉界面,3秒内不再重试
                    Logger2.error(TAG, "queryBirdImageWithLock.pets is null or empty")
                    val date = Date()
                    objIdList.associateWith {
                        BirdImageInfo.QueryTime(date)
                    }
                } else {
                    // 把识别到的坐标映射为跟踪对象Id
                    pets.mapNotNull { pet ->
                        pet.position?.let {
                            val points = arrayOf(
                                GwPoint(it.leftBottomX, it.leftBottomY),
                                GwPoint(it.rightTopX, it.rightTopY),
                            )

                            val ids = trackingCommand.data.mapCoordsToTrackingId(
                                points.toList(),
                                0.2f
                            )
                            Logger2.info(TAG, "queryBirdImageWithLock ids=${ids.contentToString()}")

                            ids?.firstOrNull()?.takeIf { it != 0 }?.to(BirdImageInfo.PetInfo(pet))
                        }
                    }.toMap().also {
                        Logger2.info(TAG, "queryBirdImageWithLock idAndPet=${it}")
                    }
                }
                Logger2.info(TAG, "queryBirdImageWithLock oldMap=${currentMap}")
                // Entries from this query replace older ones with the same id, and ids not queried
                // this time keep their old entries. The base map is the one read before the lock
                // was taken.
                val newMap = currentMap + idAndPet
                Logger2.info(TAG, "queryBirdImageWithLock newMap=${newMap}")
                // setValue must run on the main thread, so the write switches to Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    _birdImageMap.value = newMap
                }

            } finally {
                Logger2.info(TAG, "queryBirdImageWithLock() end")
                queryBirdImageMutex.unlock()
            }
        } finally {
            trackingCommand.release()
        }
    }


    /**
     * Adds this session's whole seconds to today's stored total, saves the sum and returns it. For
     * example, a stored 120 with a session that started 95.4 s ago saves and returns 215. The
     * result is 0 when the allowance is switched off (triggerCaptchaSec at or below 0) or no
     * session clock is running.
     */
    private fun saveFreeMonitorTime() : Int{
        device4GPropertiesModel?.let {
            if (it.triggerCaptchaSec <= 0) {
                return 0
            }
        }
        if (startMonitorTimeMills <= 0) {
            Logger2.info("MonitorViewVM", "device monitor not showing")
            return 0
        }
        val timeMillis = System.currentTimeMillis()
        val today = DateUtils.formatLocalized(timeMillis, "yyyy-MM-dd")
        var needSpentTaskTime = 0

        mDeviceId?.let {
            val freeTime = MonitorSPUtils.getInstance().getFreeTime(it, today)
            needSpentTaskTime = (freeTime + (timeMillis - startMonitorTimeMills) / 1000).toInt()
            // The private overload receives today's date string as its first argument.
            saveFreeMonitorTime(today, needSpentTaskTime)
        }
        return needSpentTaskTime
    }

    /**
     * Under the 4G Prohibit state the definition is LD when getClarityItemList has more than two
     * entries, and SD otherwise. Any other state uses the saved monitor definition.
     * getClarityItemList reads mDeviceId, not the deviceId parameter, and returns an empty list
     * when mDeviceId is null, which gives SD.
     */
    private fun setMonitorDataResource(deviceId: String) {
        val fourGPlayState =
            MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
        val definition = if (FourGPlayState.Prohibit.state == fourGPlayState) {
            if (getClarityItemList().size > 2) VideoDefinition.LD.definition else VideoDefinition.SD.definition
        } else {
            PlayerUtils.getMonitorDefinition(deviceId)
        }
        val monitorDataResource = MonitorDataResource()
        monitorDataResource.deviceId = deviceId
        monitorDataResource.monitorDefinition = definition
        monitorDataResource.fourGState = fourGPlayState
        val devConfig = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.getDevConfig(deviceId)
        Logger2.info("MonitorViewVM", "devConfig:${devConfig}")
        // The device config is fetched again here for the resource, defaulting to 0 when the
        // service is missing.
        monitorDataResource.devConfig =
            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
                ?.getDevConfig(deviceId) ?: 0
        addVideoViewMode(monitorDataResource)
        monitorPlayer?.setDataResource(monitorDataResource)

        // With exactly one view, that view becomes the render view directly. Multi-view devices
        // get their views through the VideoViewProvider set up in startMonitor.
        if(videoViewList.size == 1){
            monitorPlayer?.setRenderView(videoViewList[0])
        }
        initPlayerListener(deviceId)
        // Mute is restored from the saved voice setting with isUserInput false, so restoring does
        // not save the setting again.
        mute(!MonitorSPUtils.getInstance().isMonitorVoiceOn(deviceId),deviceId, false)
    }

    /**
     * Only events with isEncodeIFrame true increase the counter, but every call sends the current
     * count and the device connect type (0 when unknown) to the player.
     */
    private fun videoKarTunReport(isEncodeIFrame: Boolean = false) {
        mDeviceId?.let { deviceId ->
            if (isEncodeIFrame) {
                videoKarTunCount++
            }
            val devConnectType =
                ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.getDevConnectType(deviceId)
                    ?: 0
            monitorPlayer?.sendCommand(
                videoKarTunCount,
                devConnectType.toByte(),
                0.toByte()
            )
        }
    }

    /**
     * Bit 0 must be set, together with bit 1 or bit 2. For example, 3 (0b011) and 5 (0b101) pass,
     * while 6 (0b110) and 1 fail.
     */
    private fun supportPtz(devAttribute: Int):Boolean
    = (devAttribute shr 0 and 0x01) == 1 &&
            ((devAttribute shr 1 and 0x01) == 1
            || (devAttribute shr 2 and 0x01) == 1)

    private fun reportAiDefinitionEnable(
        vm: MonitorViewVM,
        isEnable: Boolean,
        writeLockTime: Long
    ) {
        val deviceId = vm.mDeviceId ?: return
        val iaIDefinitionApi = ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java) ?: return
        val player = vm.monitorPlayer ?: return
        // A report is made only when enabling. getFrameRate() and getVideoQuality() fill the
        // Size's width and height, the same pair that screenShotWithCamId and startRecord use as
        // frame width and height.
        if (isEnable) {
            iaIDefinitionApi.reportAIDefinitionSlow(
                deviceId,
                Size(player.getFrameRate(), player.getVideoQuality()),
                writeLockTime
            )
        }
    }

    private fun onConnectInfoReceived(deviceId: String, connectParm: AvLinkRcvParam){
        Logger2.info("MonitorViewVM", "setOnRcvConnectInfoCallback _connectParm:${connectParm}")
        val videoDefMask = connectParm.qualityMask
        // The Prohibit definition state is saved only when the connection succeeded, the quality
        // mask is non-zero and bit 2 is clear. For example, mask 0b011 saves Prohibit, while 0b111
        // or 0 leaves the state unchanged. The unlock time is saved in every case.
        if (connectParm.errorCode == 0 && videoDefMask != 0 && BitUtils.getBit(videoDefMask, 2) != 1) {
            MonitorSPUtils.getInstance()
                .saveFourGDefinitionState(deviceId, FourGPlayState.Prohibit.state)
        }
        MonitorSPUtils.getInstance()
            .saveFourGOpeningTime(deviceId, connectParm.unlockUtc.toInt())
    }

    /** 录像结果回调：成功时保存到相册并通知监听者，失败时提示并记录 */
    private fun onStartRecordResult(vm: MonitorViewVM, deviceId: String, map: Map<Long,String>, view: View?, fileName:String, resultCode: Int, errorMsg: String) {
        // Posting key 4 false ends the recording state whatever the result. On success, the
        // errorMsg argument is used as the file handed to the gallery saver and to the listeners,
        // along with the number of files.
        Logger2.info("MonitorViewVM", "startRecord:${resultCode},errorMsg:${errorMsg}" )
        vm.monitorMuteLD.postValue(  hashMapOf(4 to false)  )
        if (resultCode == 0) {
            SaveImageUtils.saveImgToGallery2(
                errorMsg, 1, arrayOf(
                    IScreenshotApi.SCREENSHOT_PATH,
                    RecordPaths.recordPath
                )
            )


            for (listener in vm.getNotifyMonitorDataChangedListenerList(deviceId)) {
                listener.onRecordOrDownLoadSuccess(errorMsg,
                    map.size, view)
            }

            Toaster.showShortRes(R.string.record_saved)
        } else {
            Toaster.showShortRes(R.string.record_failed)
            // startRecord passes the user id as fileName. After a failure, isRecordSuccess(userId)
            // therefore controls whether the next recording gets a watermark.
            MonitorSPUtils.getInstance().saveRecordSuccess(fileName, false)
            Logger2.info("MonitorViewVM", "startRecord success false")
        }
    }

    private fun <T> weakListener(
        onReceive: (MonitorViewVM, T) -> Unit = { _, _ -> },
        onFail: (MonitorViewVM, Int) -> Unit = { _, _ -> }
    ): MessageCallback2<T> {
        // Wraps a WeakReference to this VM in a WeakVmCallback together with the two lambdas,
        // which receive the VM as their first argument.
        val vmRef = WeakReference(this)
        return WeakVmCallback(
            vmRef,
            onReceive,
            onFail
        )
    }
    private fun shakePresetReceive(penetratePreset: PenetratePreset){
        // Nothing is sent when no shake command is pending or the preset has no data. Only the
        // first data element's positionId reaches the listeners.
        if(shakePresetMsgIdList.isEmpty() || penetratePreset.data.isNullOrEmpty()){
            Logger2.warn("MonitorViewVM", "shakePresetMsgIdList isEmpty or penetratePreset is null,not shakePreset")
            return
        }
        Logger2.info("MonitorViewVM", "shakePresetReceive camId:${penetratePreset.data[0].camId}" +
                " msgId:${penetratePreset.msgId} positionId:${penetratePreset.data[0].positionId}"
        )
        if (isShakePresetMessage(penetratePreset.msgId)) {
            for (dataListener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                dataListener.shakeToPresetReceive(penetratePreset.data[0].positionId)
            }
        }
    }

    private fun handleShakeToPreset(
        vm: MonitorViewVM,
        resultCode: Int,
        data: ByteArray,
        pts: Long
    ) {
        // 失败
        if (resultCode != 0) return

        // Non-zero results and replies that fail to parse are dropped before the map is touched.
        val presetData = GsonKit.fromJson(String(data), PenetratePreset::class.java) ?: run {
            Logger2.warn("MonitorViewVM", "shakeToPreset parse data failure")
            return
        }

        // An earlier waiting entry matches when its data list has the same length and the same
        // camId, ret and positionId at every index. An empty list never matches, because size must
        // be above 0.
        val oldData = vm.presetWaitSnapshotData.entries.firstOrNull { (oldKey, _) ->
            with(oldKey.data) {
                size > 0 && size == presetData.data.size && indices.all { index ->
                    val oldItem = get(index)
                    val newItem = presetData.data[index]
                    oldItem.camId == newItem.camId &&
                            oldItem.ret == newItem.ret &&
                            oldItem.positionId == newItem.positionId
                }
            }
        }

        // A new preset waits for its pts. A newer pts for a matching preset replaces the entry and
        // forgets the old msgId. An equal or older pts drops this reply's msgId and keeps the
        // earlier wait. For example, old 1000 with new 1500 replaces, and new 800 is ignored.
        if (oldData == null) {
            Logger2.info(
                "MonitorViewVM",
                "shakeToPreset add new preset data to map, pts:$pts msgId:${presetData.msgId}"
            )
            vm.presetWaitSnapshotData[presetData] = pts
        } else if (pts > oldData.value) {
            vm.presetWaitSnapshotData.remove(oldData.key)
            vm.presetWaitSnapshotData[presetData] = pts
            vm.shakePresetMsgIdList.remove(oldData.key.msgId)
            Logger2.info(
                "MonitorViewVM",
                "shakeToPreset exist same data, new pts:$pts old pts:${oldData.value} msgId:${presetData.msgId}"
            )
        } else {
            vm.shakePresetMsgIdList.remove(presetData.msgId)
            Logger2.info(
                "MonitorViewVM",
                "shakeToPreset invalid data, new pts:$pts <= old pts:${oldData.value} msgId:${presetData.msgId}"
            )
        }

    }

    private fun startFreeMonitorTimer(needSpentTaskTime: Long) {
        Logger2.info("MonitorViewVM", "startFreeMonitorTimer time:$needSpentTaskTime")
        // Any previous timer is cancelled, so only the newest countdown can finish. For example,
        // 150 runs for 150000 ms, ticking every second, and onTick does nothing.
        freeMonitorTimer?.cancel()
        freeMonitorTimer = object :
            CountDownTimer(needSpentTaskTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                Logger2.info("MonitorViewVM", "startFreeMonitorTimer onFinish")
                val timeMillis = System.currentTimeMillis()
                val today = DateUtils.formatLocalized(
                    timeMillis, "yyyy-MM-dd"
                )
                // When the countdown ends, the full allowance is saved as today's used seconds, so
                // getFreeMonitorTime later sees it as used up.
                device4GPropertiesModel?.let {
                    if (it.triggerCaptchaSec > 0) {
                        saveFreeMonitorTime(
                            today,
                            it.triggerCaptchaSec
                        )
                    }
                }

                showVerifyCodeLD.postValue(true)
            }

        }
        freeMonitorTimer?.start()
    }

     private fun onTrackingObjects(vm: MonitorViewVM, data: ITrackingObjectData) {
        Logger2.info(
            "MonitorViewVM",
            "startMonitor.setOnTrackingObjects: " + data.objects
        )
        val streamIndex = data.streamIndex
        // Only bird objects are kept, and each one is tagged with the frame's stream index.
        val trackingObjInfos = data.objects.filter { obj ->
            obj.objectType == TrackingObjectType.OBJECT_TYPE_BIRD.value
        }.map { obj ->
            TrackedObjInfo(
                obj.id,
                obj.rectX,
                obj.rectY,
                obj.rectWidth,
                obj.rectHeight,
                streamIndex,
                obj.objectType,
            )
        }

        Logger2.info(
            "MonitorViewVM",
            "startMonitor.setOnTrackingObjects.infos: " + trackingObjInfos
        )

        // 立即保留追踪数据
        data.retain()
        val newRef = RefCountedTrackingObj(data)

        // 原子替换旧引用，并释放旧引用
        val oldRef = vm.currentTrackingRef.getAndSet(newRef)
        oldRef?.release()

        // 发布新值
        vm._trackedInfoSnapshot.postValue(
            InfoAndSnapshot(trackingObjInfos,  newRef)
        )
    }

    @Synchronized
    fun addCameraZoomInfo(info: CameraZoomInfo) {
        mainScope.launch {
            updateCameraZoomMutex.withLock {
                val list = _cameraZoomInfo.value ?: emptyList()
                _cameraZoomInfo.value = mutableListOf<CameraZoomInfo>().also {
                    it.addAll(list)
                    it.add(info)
                }
            }
        }
    }

    /**
     * 添加预置点
     *
     * @param camId    对应摄像头id
     * @param position 位置id
     */
    fun addPreset(camId: Int, position: Int, addSuccessCallback: (Boolean) -> Unit) {
        // setData's first argument is 1 here, 0 in deletePreset and 2 in shakeToPreset. The msgId
        // is the current epoch second, so two calls in the same second share one msgId.
        val penetratePreset = PenetratePreset(6)
        val positionIDList = intArrayOf(position)
        penetratePreset.setData(1, positionIDList, camId)
        val msgId = (System.currentTimeMillis() / 1000).toInt()
        penetratePreset.setMsgId(msgId)
        val json = GsonUtils.toJson(penetratePreset)
        Logger2.info(TAG, "addPreset:$position, camId:$camId, json:$json")
        monitorPlayer?.also {
            it.sendFrame(camId.toByte(), json!!.toByteArray()) { res, buf, len ->
                if (res == 0) {
                    JSONObject(String(buf, 0, len.toInt())).also { object2 ->
                        object2.optJSONObject("Data")?.also { json2 ->
                            if (json2.optJSONObject("PresetAdd") != null) {
                                //addSuccess
                                addSuccessCallback(true)
                                return@sendFrame
                            }
                        }
                    }
                }
                addSuccessCallback(false)
            }
        }

    }

    /**
     * 返回一个LiveData<List<AnimalInfo>>
     */
    fun animalInfoLiveData(videoView: GwVideoView): LiveData<List<AnimalInfo>> {
        // A view already in the cache returns its existing LiveData, so the flags below are
        // computed only when a view is seen for the first time. Later changes to service status or
        // the frame switches do not reach a cached LiveData.
        Logger2.info(TAG, "animalInfoLiveData")
        videoViewAnimInfoLDMap[videoView]?.also {
            Logger2.info(TAG, "animalInfoLiveData.lastLd is not null")
            return it
        }
        val renderRectLD = videoView.renderRectLiveData
        val infoAndSnapshot = trackedInfoSnapshot
        val birdImageMap = birdImageMap
        // Render rectangle, tracked snapshot and bird map are combined, and equal combined values
        // are not emitted again.
        val resultLD = renderRectLD.zipLiveData(infoAndSnapshot).zipPairWithValue(birdImageMap).distinctUntilChanged()

        val devSupportBISServer = mDeviceId?.let {
            ServiceLocator.getInstance().getApi<IDevPayServerApi>(IDevPayServerApi::class.java)
                ?.devBISStatus(it) == IDevPayServerApi.ServerType.ACTIVATED
        } ?: false

        val devSupportBISAlgorithm = mDeviceId?.let {
            ServiceLocator.getInstance().getApi<IDevPayServerApi>(IDevPayServerApi::class.java)
                ?.devSupportBIS(it)
        } ?: false

        val isChecked = mDeviceId?.let {
            ServiceLocator.getInstance().getApi<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.let { s ->
                    val mainSwitchOpen = s.hasOpenMainSwitchShowFrame(it)
                    val birdFrameOpen = s.hasOpenShowFrameByDetectType(
                        it, ShowDetectType.FRAME_TYPE_BIRD_BIT
                    )
                    mainSwitchOpen && birdFrameOpen
                }
        } ?: false
        // flowOn moves the upstream combined values onto the IO dispatcher before
        // AnimalInfoMapFlow maps them.
        val flow = resultLD.asFlow().flowOn(Dispatchers.IO)

        val liveData = AnimalInfoMapFlow(
            flow, videoView, devSupportBISAlgorithm, isChecked, devSupportBISServer, this
        ).asLiveData()

        videoViewAnimInfoLDMap[videoView] = liveData
        return liveData
    }

    /**
     * 申请白名单
     */
    fun applyWhiteList(deviceId: String, context: Context) {
        // Posts 2 to loadDialogState, then collects the whitelist request in viewModelScope with
        // WhiteListCollector, which receives the context.
        loadDialogState.postValue(2)
        viewModelScope.launch {
            handleGetWhiteListDeviceFlow(deviceId)
                .collect(WhiteListCollector(this@MonitorViewVM, context))
        }
    }

    fun cameraOrientation(orientation: Int) {
        monitorPlayer?.setCameraOrientation(orientation)
    }

    fun cameraRotation(angel: Int) {
        monitorPlayer?.setDisplayMode(angel)
    }

    fun cancelFreeMonitorTimer() {
        freeMonitorTimer?.cancel()
    }
    val aiDefinitionProcessStatus: Channel<PlayState>
        get() = _aiDefinitionProcessStatus

    fun changeAiDefinitionProcessStatus(newStatus: PlayState) {
        Logger2.info(TAG, "changeAiDefinitionProcessStatus($newStatus)")
        // Goes through the capacity-1 channel, so the result of trySend is ignored.
        _aiDefinitionProcessStatus.trySend(newStatus)
    }

    /**
     * 转换清晰度
     */
    fun changeDefinition(streamType: Int, l: ((Boolean) -> Unit)? = null) {
        Logger2.info(TAG, "changeDefinition:$streamType")
        val monitorPlayer = monitorPlayer
        if (monitorPlayer == null) {
            l?.invoke(false)
            return
        }
        setIsPlayerChangeDefinition(true)
        monitorPlayer.setConnectCallback(streamType) {
            changeDefinitionResult(this, l, it)
        }
    }

    /**
     * 切换设备渲染方式
     * @param deviceId 设备id
     * @param mode  渲染方式
     */
    fun changeDeviceViewMode(deviceId: String, mode: Int) {
        // The mode is keyed by user id, with "" when no account is available. It is saved and
        // posted only when it differs from the stored mode.
        Logger2.info(TAG, "changeDeviceViewMode($deviceId,$mode)")
        val userId = ServiceLocator.getInstance().getApi<AccountSPApi>(AccountSPApi::class.java)?.userId ?: ""
        val oldMode = MonitorSPUtils.getInstance().getPanoramaPorViewMode(userId, deviceId)
        if (oldMode != mode) {
            MonitorSPUtils.getInstance().savePanoramaPorViewMode(userId, deviceId, mode)
            _viewRenderModeV.postValue(deviceId to mode)
        }
    }

    /**
     * 变焦
     */
    fun changeFocusZoom(deviceId: String, zoom: Float, l: ((Boolean) -> Unit)? = null) {
        // The zoom is sent as a string; ZoomFocusCallback receives the device, the caller's
        // callback and the zoom value.
        IotDeviceWriteUtils.instance.setZoomFocusW(
            deviceId,
            zoom.toString(),
            ZoomFocusCallback(deviceId, l, zoom)
        )
    }

    /**
     * 切换通讯方式
     */
    fun changeSoundType(speed: Float) {
        // The value goes to setPlaySpeed, and getSoundModeList compares getVolume with the same 0,
        // -6 and 12 values to mark the selected mode. 0, -6 and 12 are tracked as "0", "2" and
        // "1"; other values are applied but not tracked.
        monitorPlayer?.setPlaySpeed(speed)
        when (speed) {
            0f -> {
                StatsTracker.trackIntercomFunction("0")
            }

            -6f -> {
                StatsTracker.trackIntercomFunction("2")
            }

            12f -> {
                StatsTracker.trackIntercomFunction("1")
            }
        }
    }

    /**
     * 切换到内网模式
     *
     * @param deviceId 设备id
     */
    fun changeToNetMode(deviceId: String) {
        ServiceLocator.getInstance().getApi<IDevIotPenetrateApi>(IDevIotPenetrateApi::class.java)
            ?.switchNetMode(deviceId, 0, EmptyMessageCallback())
    }

    fun closeCamera(deviceId: String) {
        monitorPlayer?.closeCamera()
    }

    /**
     * 关闭白光灯
     * @param deviceId 设备id
     * @param isOpen 是否关闭
     */
    fun closeWhiteLight(deviceId: String, isOpen: Boolean) {
        // isOpen is passed on to changeWhiteLightMode unchanged. The replies are only logged.
        ServiceLocator.getInstance().getApi<IDevIotPenetrateApi>(IDevIotPenetrateApi::class.java)?.apply {
            changeWhiteLightMode(
                deviceId, isOpen, weakListener({ _, ret ->
                    Logger2.info(
                        TAG, "changeWhiteLightMode success:$deviceId,ret:"
                                + ret
                    )
                }, { _, errorCode ->
                    Logger2.info(
                        TAG, "changeWhiteLightMode failure:$deviceId,err:"
                                + errorCode
                    )
                })
            )
        }
    }

    /**
     * The AI label replaces the given resource when super resolution is on and a video call is not
     * open.
     */
    fun definitionOrAiRes(@StringRes resId: Int): Int {
        // 语音通话期间，屏蔽清晰度、AI检测按钮
        val callType = videoCall.value
        if (isEnablePlayerAIDefinition() && true != callType) {
            return R.string.Lr
        }
        return resId
    }

    /**
     * 删除预置点
     *
     * @param camId       摄像头id
     * @param positionIds 删除预置点的id
     */
    fun deletePreset(camId: Int, positionIds: IntArray) {
        // The reply is ignored. The msgId is the current epoch second, as in addPreset.
        val penetratePreset = PenetratePreset(6)
        penetratePreset.setData(0, positionIds, camId)
        val msgId = (System.currentTimeMillis() / 1000).toInt()
        penetratePreset.setMsgId(msgId)
        val json = GsonUtils.toJson(penetratePreset)
        Logger2.info(
            TAG,
            "deletePreset:" + positionIds.contentToString() + ", camId:" + camId + ", json:" + json
        )
        monitorPlayer?.also {
            it.sendFrame(camId.toByte(), json!!.toByteArray()) { res, buf, len ->

            }
        }
    }

    /**
     * Leaves the previous model in place when no contact is found for the id.
     */
    fun get4GDeviceProperties(deviceId: String) {
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact != null) {
            device4GPropertiesModel = Device4GPropertiesModel(
                contact.switchMinSignal, contact.networkAdvice, contact.triggerCaptchaSec
            )
        }
    }
    val defaultBrightness: LiveData<Int>
        get() = _defaultBrightness
    val whiteLightOnStatus: LiveData<Pair<Boolean, Boolean>>
        get() = _whiteLightOnStatus
    val onlyUseLowerDefinition: LiveData<Boolean>
        get() = _onlyUseLowerDefinition
    val changeByUser: LiveData<Boolean>
        get() = _changeByUser
    val currentDefinition: LiveData<DefinitionInfo>
        get() = _currentDefinition
    val viewTalkingInfo: LiveData<MonitorTalkingInfo>
        get() = _viewTalkingInfo
    val cameraZoomInfo: LiveData<List<CameraZoomInfo>>
        get() = _cameraZoomInfo
    val cameraZoomViewUpdate: LiveData<ZoomViewInfo>
        get() = _cameraZoomViewUpdate
    val viewRenderModeV: LiveData<Pair<String, Int>>
        get() = _viewRenderModeV
    val arcSeekBarVisibility: LiveData<Pair<ArcSeekBar, Int>>
        get() = _arcSeekBarVisibility
    val monitorStatusViewListener: LiveData<MonitorStatusView.ButtonClickListener>
        get() = _monitorStatusViewListener
    val monitorToastStr: LiveData<CharSequence>
        get() = _monitorToastStr
    /**
     * A new distinctUntilChanged LiveData is built on every access. animalInfoLiveData reads it
     * once per view and keeps that instance.
     */
    val trackedInfoSnapshot: LiveData<InfoAndSnapshot>
        get() = _trackedInfoSnapshot.distinctUntilChanged()
    val birdImageMap: MutableLiveData<Map<Int, BirdImageInfo>>
        get() = _birdImageMap

    /**
     * Rebuilt on every access from videoCall, changeByUser, onlyUseLowerDefinition and
     * isPlayerChangeDefinition, then reduced by isCanChangeDefinition.
     */
    val canChangeDefinition: LiveData<Boolean>
        get() = videoCall.zipLiveData(changeByUser)
            .zipPairWithValue(onlyUseLowerDefinition)
            .zipTripleWithValue(isPlayerChangeDefinition)
            .map { it.isCanChangeDefinition() }

    fun getSavePtzCamId(deviceId: String): Int {
        val accountSPApi: AccountSPApi? =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        // This lookup falls back to "1" as the user id, while the other preference lookups in this
        // class use "".
        val userId: String = accountSPApi?.userId ?: "1"

        var camId: Int = MonitorSPUtils.getInstance().getLastPtzCamId(userId, deviceId)
        Logger2.info("MonitorViewVM", "lastPtzCamId:${camId}")
        // A saved camera that fails camIdSupportPtz is replaced by the default. For a digital
        // gun-ball device with close-up screen off, any camera above 0 is then reported as 0.
        if (!camIdSupportPtz(deviceId, camId)) {
            camId = -1
            Logger2.info("MonitorViewVM", "lastPtzCamId not support ptz, need reset")
        }
        if (-1 == camId) {
            camId = getDefaultPtzCamId(deviceId)
        }

        val isDigitalGunBall = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(deviceId) ?: false
        val isCloseUpScreen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isOpenCloseUpScreen(deviceId) ?: false
        return if (isDigitalGunBall && !isCloseUpScreen && camId > 0){//数字卡球时作特殊处理
            0
        } else camId
    }

    /**
     * Starts from the model's zoom camera ids. When the device supports zoom and has more video
     * streams than listed ids, the missing indices are appended in order. For example, [2] with 3
     * streams gives [2, 0, 1].
     */
    fun getSeekBarCamIds(deviceId: String): List<Int> {
        val devInfo = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getSupportZoomWCamIds(deviceId) ?: ArrayList()
        val isSupportZoom = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportZoom(deviceId) ?: false
        val devVideoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1

        val camIds = mutableListOf<Int>()
        camIds.addAll(devInfo)
        if (isSupportZoom && camIds.size < devVideoCount) { //添加其他支持普通zoom摄像头id
            for (i in 0 until devVideoCount) {
                if (!camIds.contains(i)) {
                    camIds.add(i)
                }
            }
        }
        return camIds
    }

    /**
     * 获取清晰度列表
     */
    fun getClarityItemList(): List<ClarityItem> {
        val clarityItemList: MutableList<ClarityItem> = ArrayList()
        val deviceId = mDeviceId ?: return clarityItemList
        val hdItem = ClarityItem()
        val sdItem = ClarityItem()
        val ldItem = ClarityItem()

        val videoChanelSize = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getVideoChanelSize(deviceId) ?: ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2
        // Under the 4G Prohibit state the selected item is LD when the device has more than two
        // channels, and SD otherwise. Any other state uses the saved definition, and values that
        // are neither LD nor HD select SD.
        val definition: Int = if (FourGPlayState.Prohibit.state == MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)) {
            if (videoChanelSize > ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2) {
                VideoDefinition.LD.definition
            } else VideoDefinition.SD.definition
        } else PlayerUtils.getMonitorDefinition(deviceId)

        if (definition == VideoDefinition.LD.definition) {
            ldItem.select = true
        } else if (definition == VideoDefinition.HD.definition) {
            hdItem.select = true
        } else {
            sdItem.select = true
        }

        val maxDefinition = AIDefinitionConditions.getDeviceMaxDefinitionSize(deviceId)
        // Two-channel devices get HD and SD, and any other channel count gets HD, SD and LD.
        // Enablement is set from isChangeDefinitionAllowed only on HD, and also on SD when three
        // items are listed.
        if (videoChanelSize == 2) {
            hdItem.definition = VideoDefinition.HD
            hdItem.text = MaxDefinitionUtils.getMaxDefinition(deviceId, maxDefinition)
            hdItem.enable = isChangeDefinitionAllowed()

            sdItem.definition = VideoDefinition.SD
            sdItem.text = AppBuildInfo.application.getString(R.string.R4)
            sdItem.showLine = false

            clarityItemList.add(hdItem)
            clarityItemList.add(sdItem)
        } else {
            hdItem.definition = VideoDefinition.HD
            hdItem.text = MaxDefinitionUtils.getMaxDefinition(deviceId, maxDefinition)
            hdItem.enable = isChangeDefinitionAllowed()

            sdItem.definition = VideoDefinition.SD
            sdItem.text = AppBuildInfo.application.getString(R.string.R4)
            sdItem.enable = isChangeDefinitionAllowed()

            ldItem.definition = VideoDefinition.LD
            ldItem.text = AppBuildInfo.application.getString(R.string.X4)
            ldItem.showLine = false

            clarityItemList.add(hdItem)
            clarityItemList.add(sdItem)
            clarityItemList.add(ldItem)
        }
        return clarityItemList
    }

    /**
     * 获取音频模式列表
     */
    fun getSoundModeList(): List<SoundModeItem> {
        // An item is marked selected when the player's getVolume equals its mode. With no player,
        // no item is selected.
        val soundModeItemList = ArrayList<SoundModeItem>()
        val normalItem = SoundModeItem()
        normalItem.text = AppBuildInfo.application.getString(R.string.Vb)
        normalItem.mode = 0.0f
        normalItem.select = 0.0f == monitorPlayer?.getVolume()
        soundModeItemList.add(normalItem)

        val quieterItem = SoundModeItem()
        quieterItem.text = AppBuildInfo.application.getString(R.string.Xb)
        quieterItem.mode = -6.0f
        quieterItem.select = -6.0f == monitorPlayer?.getVolume()
        soundModeItemList.add(quieterItem)

        val louderItem = SoundModeItem()
        louderItem.text = AppBuildInfo.application.getString(R.string.Wb)
        louderItem.mode = 12.0f
        louderItem.select = 12.0f == monitorPlayer?.getVolume()
        louderItem.showLine = false
        soundModeItemList.add(louderItem)
        return soundModeItemList
    }

    fun getChangeWhiteLightBrightness(deviceId: String) {
        // The reply goes through weakListener to onBrightnessLoaded; failures use weakListener's
        // empty default.
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
            ?.getNewWhiteLightBrightness(deviceId,
                weakListener({ viewModel, bodyStr -> onBrightnessLoaded(viewModel, bodyStr) }))
    }

    // Maps the UI rotation direction to the SaaS direction value.
    fun getSaasDir(dir: Int): Int {
        // Swaps 0 and 1, keeps 2, and maps every other value to 3.
        return when (dir) {
            0 -> 1
            1 -> 0
            2 -> 2
            else -> 3
        }
    }

    fun goToV4g(deviceId: String, extra: String?) {
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Outside the Prinodex app the plugin's traffic page opens directly and no 4G info query is
        // made.
        if (pluginApi != null && !pluginApi.isPrinodexApp()) {
            pluginApi.openTrafficPage(deviceId)
            return
        }
        // Posts 2 to loadDialogState, then queries the card type with the device id parsed as a
        // number. A null extra is passed as "".
        loadDialogState.postValue(2)
        IoTAccountHttp.getFourCardType2(NumberParser.parseLong(deviceId), PurchaseCardCallback(deviceId, this, extra ?: ""))
    }

    fun handleGetWhiteListDeviceFlow(deviceId: String): Flow<HttpAction<JsonObject>> {
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val accountMgr = AccountMgrInstance.YOSEE.get()
        // Uses the account manager from AccountMgrApi when that service exists, and the default
        // instance otherwise.
        return (if (accountMgrApi != null) accountMgrApi.getAccountMgr() else accountMgr)
            .httpService.apply4GWhiteListFlow(deviceId)
    }

    suspend fun getAiEntitlementInfo(): AIEntitlementInfo {
        // A cached value is returned directly. Otherwise the service is asked with mDeviceId (or
        // "") and the answer is stored. A null answer returns AIEntitlementInfo(false, 0, 0) but
        // stays uncached.
        return aiEntitlementInfo.get() ?: ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
            ?.getAIEntitlementInfo(mDeviceId ?: "")
            .let {
                aiEntitlementInfo.set(it)
                return it ?: AIEntitlementInfo(false, 0, 0)
            }
    }

    val isPlayerChangeDefinition: LiveData<Boolean>
        get() = _isPlayerChangeDefinition

    fun invokeBirdItemClick(info: AnimalInfo) {
        Logger2.info("MonitorViewVM", "invokeBirdClick(${info.id})")
        // The clicked object's pet is passed only when its map entry is a WithPet; otherwise the
        // listener gets null.
        val pet = (birdImageMap.value?.get(info.id) as? BirdImageInfo.WithPet)?.pet
        _onBirdItemClickListener.invoke(pet, info.showLock)
    }

    fun isEnablePlayerAIDefinition(): Boolean {
        Logger2.info("MonitorViewVM", "isEnableAIDefinition")
        return monitorPlayer?.isSrEnabled() == true
    }

    fun isPlaying(): Boolean {
        return monitorPlayer?.isPlaying() ?: false
    }

    fun isShowLowPowerDialog(deviceId: String): Boolean {
        return DeviceUtils.isLowPowerDevice(deviceId)
    }

    fun isTalking(): Boolean {
        // Talk is considered open when the player reports isOpened; with no player the result is
        // false.
        return monitorPlayer?.isOpened() ?: false
    }

    fun notifyVideoCallStatus(deviceId: String?, isOpen: Boolean) {
        // Opening is always reported. Closing is reported only while videoCall is true, so a
        // repeated close after the call ended stays silent. A null device id reports nothing.
        if ((isOpen || videoCall.value == true) && deviceId != null) {
            for (listener in getNotifyMonitorDataChangedListenerList(deviceId)) {
                listener.onVideoCallStatusChanged(deviceId, isOpen)
            }
        }
    }

    override fun onStatusChange(status: MonitorStatus) {
        Logger2.info("MonitorViewVM", "onStatusChange:$status")
        when (status) {
            // PLAYING resets the error window and stutter counter, reports the count, and starts
            // the free-watch session clock. It also posts autoOpenAI once, when default-clarity AI
            // is on for the device and no value has been posted yet.
            MonitorStatus.PLAYING -> {
                //重置错误标志
                firstErrorTimestamp = 0
                videoKarTunCount = 0
                postStatus(status, 0, "")
                notifyPlaying()
                videoKarTunReport()
                startMonitorTimeMills = System.currentTimeMillis()
                mDeviceId?.let {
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
                // The prompt is posted only when the allowance is positive and no larger than the
                // total just saved. For example, an allowance of 600 with 615 used posts it, and
                // an allowance of 0 never does.
                device4GPropertiesModel?.triggerCaptchaSec?.let {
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
        if (firstErrorTimestamp == 0L) {
            firstErrorTimestamp = currentTimeMillis
        }
        for (listener in getNotifyMonitorDataChangedListenerList(
            mDeviceId
        )) {
            listener.stopTalking()
        }
        // True while errors keep arriving within 20 s of the first one since the last PLAYING. For
        // example, a first error at t and this one at t+15 s give true, and at t+25 s give false.
        val twentyErrorTime = currentTimeMillis - firstErrorTimestamp < (20 * 1000)
        // Each error gets its own MainScope. The channel is queued before the one-second wait
        // begins, so a startPlay during that second finds it and closes it, receive throws, and
        // the restart handling never runs.
        MainScope().launch(MonitorPageIo.getIoDispatcher()) {
            //等待延迟信号后再回调错误
            val channel = Channel<Boolean>(Channel.UNLIMITED)
            onErrorDelayChannels.offer(channel)
            launch(MonitorPageIo.getIoDispatcher()) {
                delay(1000 * 1)
                channel.send(true)
            }
            try {
                channel.receive()
            } catch (e: Exception) {
                Logger2.error("MonitorViewVM", "onError,channel.receive Error:", e)
                return@launch
            } finally {
                onErrorDelayChannels.remove(channel)
            }

            launch(Dispatchers.Main) {
                // After the delay, handleErrorRestart runs on the main thread with the 20-second
                // window flag and the original error.
                handleErrorRestart(this@MonitorViewVM, errorOption, twentyErrorTime, errorCode, errorInfo)
            }
        }
    }

    override fun onNumberChanged(viewNum: Int) {
        // Stores the new viewer count and reports it straight away with the current bit rate.
        this.viewNum = viewNum
        notifyWatchAndSpeed()
    }

    override fun onUserDataReceive(data: ByteArray, time: Long) {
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
        // A camera opened while nothing else is open marks the call as camera-first, which makes
        // the success path below start talk automatically.
        if (firstOpenType == FirstOpenType.NONE) {
            firstOpenType = FirstOpenType.CAMERA
        }
        monitorPlayer?.startPreview(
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
                    _videoCall.value = true
                    listener.invoke(true)
                    Logger2.info("MonitorViewVM", "openPreview success")
                    notifyVideoCallStatus(deviceId, true)
                    // Posting the current definition back to itself triggers observers again
                    // without changing the value.
                    _currentDefinition.value = currentDefinition.value
                    if (firstOpenType == FirstOpenType.CAMERA) {
                        val isAudioMode = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
                            ?.getAudioMode(deviceId) == 1
                        val hasMic = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
                            ?.isSupportAudioMode(deviceId) ?: false
                        // Talk starts automatically only when the device's audio mode is 1 and it
                        // supports audio mode.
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
        // Uses the literal keys 1, 2 and 3, which match KEY_STATUS, KEY_ERROR_MSG and
        // KEY_ERROR_CODE.
        val map = HashMap<Int, Any>()
        map.put(1, status)
        map.put(2, errorMsg)
        map.put(3, errorCode)
        monitorStatusLD.postValue(map)
    }

    fun refreshFreeMonitorTime() {
        // Starts a fresh 300-second allowance timer, then resumes playback with isResume true, so
        // getFreeMonitorTime does not recompute and replace it.
        startFreeMonitorTimer(300L)
        startPlay(true)
    }

    override fun onCleared() {
        super.onCleared()
        // The retained tracking frame is released before the player, so no reference outlives it.
        currentTrackingRef.getAndSet(null)?.release()
        monitorPlayer?.release2()
        monitorPlayer = null
    }

    fun releasePlayer() {
        currentTrackingRef.getAndSet(null)?.release()
        monitorPlayer?.release2()
        monitorPlayer = null
        // Unlike onCleared, this also clears mDeviceId, so listener lookups and preference writes
        // stop until startMonitor runs again.
        mDeviceId = null
    }

    /**
     * 移除所有的渲染的视图
     */
    fun removeAllVideoViews() {
        Logger2.info("MonitorViewVM", "removeAllVideoViews")
        // Each view is detached from the player before the list is cleared. onViewDestroy only
        // clears the list.
        for (view in videoViewList) {
            Logger2.info("MonitorViewVM", "removeAllVideoViews.view=$view")
            monitorPlayer?.detachRenderView(view)
        }
        videoViewList.clear()
    }

    fun onViewDestroy() {
        videoViewList.clear()
    }

    fun isRecording(): Boolean {
        return monitorPlayer?.isRecording() ?: false
    }

    /**
     * 获取静音状态
     */
    fun isMute(): Boolean {
        return monitorPlayer?.isMute() ?: false
    }

    /**
     * 静音
     *
     * @param mute 是否静音
     */
    fun mute(mute: Boolean, deviceId: String, isUserInput: Boolean) {
        // The setting is saved only for user input, so restoring it in setMonitorDataResource does
        // not write it again. Key 5 carries the new mute state.
        monitorPlayer?.setMute(mute)
        if (isUserInput) {
            MonitorSPUtils.getInstance().saveMonitorVoice(deviceId, !mute)
        }
        val map = HashMap<Int, Boolean>()
        map.put(5, mute)
        monitorMuteLD.postValue(map)
    }

    fun isSupportNewWhiteLight(deviceId: String): Boolean {
        return ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isSupportPWM(deviceId) ?: false
    }

    fun replaceVideoViews(videoViews: List<GwVideoView>?) {
        Logger2.info(TAG, "replaceVideoViews")
        Logger2.info(TAG, "replaceVideoViews.videoViews=${videoViews}")
        for (view in videoViewList) {
            Logger2.info(TAG, "replaceVideoViews.removeVideoView.view=${view}")
            monitorPlayer?.detachRenderView(view)
        }
        // The views are copied first, so later changes to the caller's list do not affect
        // videoViewList. Old views are detached before the new ones are attached.
        val newViews = videoViews.orEmpty().toList()
        videoViewList.clear()
        videoViewList.addAll(newViews)
        newViews.forEach { view ->
            monitorPlayer?.attachRenderView(view)
        }
    }
    fun reportEnableAIDefinitionSuccess() {
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess")
        val aiDefinitionApi =
            ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess.aiDefinitionApi=${aiDefinitionApi}")
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess.mDeviceId=${mDeviceId}")
        val deviceId = mDeviceId
        if (aiDefinitionApi == null || deviceId == null) {
            return
        }
        // compareAndSet lets only the first successful enable in this VM report free use; later
        // calls return.
        if (!hasBeenOpenAIDefinition.compareAndSet(false, true)) {
            Logger2.info(TAG, "reportEnableAIDefinitionSuccess.hasBeenOpenAIDefinition")
            return
        }
        viewModelScope.launch {
            aiDefinitionApi.reportUseFree(deviceId)
        }
    }

    fun resetVideoViewSize() {
        videoViewSize = 0
    }

    fun saveThreeLayoutCam(deviceId: String, videoViewList: List<View>) {
        // Each view's tag must be an Int, or the cast throws. onAddView tags its views with their
        // view handle.
        videoViewList.map { it.tag as Int }.let {
            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.setMonitorLayoutCamList(deviceId, it)
        }
    }

    fun saveTopCamId(deviceId: String, camId: Int) {
        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.setMonitorTopCamId(deviceId, camId)
    }

    fun screenPreset(
        deviceId: String,
        path: String,
        isScreen: Boolean,
        camId: Int,
        q: ((Boolean, Boolean, String?) -> Unit)?
    ) {
        val isGunBallDev = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(deviceId) ?: false
        val isMoreOneCamDev = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.deviceMoreThanOnePtz(deviceId) ?: false
        val videoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1
        Logger2.info(TAG, "camId:${camId}, gunBallDev:${isGunBallDev}, moreOneCamDev:${isMoreOneCamDev}, videoCount:${videoCount}")
        // Gun-ball devices, devices with more than one PTZ and devices with several video streams
        // snapshot by camera id. Other devices take a plain snapshot.
        if (isGunBallDev || isMoreOneCamDev || videoCount > 1) {
            monitorPlayer?.takeSnapshotWithCamId(
                path,
                camId,
                ScreenshotCallback(q, isScreen)
            )
        } else {
            Logger2.info(TAG, "normalDev")
            monitorPlayer?.takeSnapshot(
                path,
                ScreenshotSaveCallback(q, isScreen)
            )
        }
    }

    fun screenShotWithCamId(deviceId: String, fileMap: Map<Long, String>, view: View?, isScreen: Boolean) {
        // The watermark is built only when isScreen is false, with whether the stream is HD as its
        // showTime flag. The frame size defaults to 640 by 360 when the player has none.
        val isHD = monitorPlayer?.getStreamState() == VideoDefinition.HD.definition
        monitorPlayer?.let { player ->
            val waterMaskPath = if (isScreen) {
                ""
            } else {
                val width = monitorPlayer?.getFrameRate() ?: 640
                val height = monitorPlayer?.getVideoQuality() ?: 360
                getWaterMaskPath(isHD, width, height, deviceId)
            }
            player.saveFiles(
                fileMap,
                waterMaskPath,
                ScreenshotCallback2(isScreen, this, deviceId, view)
            )
        }
    }

    fun searchLocalDev() {
        DevNetConfigMgr.searchLanDevs(object : IIoTCallback<Array<DeviceInfo>> {
            override fun onStart() {
                super.onStart()
            }

            // Found devices are appended to localDevs, and nothing here clears it.
            override fun onSuccess(data: Array<DeviceInfo>) {
                Logger2.info(TAG, "searchLocalDev success:${data.contentToString()}")
                data.forEach {
                    localDevs.add(it)
                }
            }

            override fun onError(errorInfo: ErrorInfo?) {
                super.onError(errorInfo)
            }
        })
    }

    fun setArcSeekBarVisibility(v: ArcSeekBar, visibility: Int) {
        val des = when (visibility) {
            View.VISIBLE -> "VISIBLE"
            View.INVISIBLE -> "INVISIBLE"
            View.GONE -> "GONE"
            else -> "ELSE"
        }
        // Logs the caller's stack trace with every visibility change.
        Logger2.info(TAG, "setArcSeekBarVisibility(${des}):\n${Exception().stackTraceToString()}")
        _arcSeekBarVisibility.postValue(v to visibility)
    }

    fun setChangingByUser(isChangingByUser: Boolean) {
        Logger2.info(TAG, "setChangingByUser:${isChangingByUser}")
        // On the main thread the value is set synchronously, so later reads see it at once. Other
        // threads post it, and it arrives later. The two setters below follow the same rule.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _changeByUser.value = isChangingByUser
        } else {
            _changeByUser.postValue(isChangingByUser)
        }
    }

    fun setIsPlayerChangeDefinition(isPlayerChangeClarity: Boolean) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _isPlayerChangeDefinition.value = isPlayerChangeClarity
        } else {
            _isPlayerChangeDefinition.postValue(isPlayerChangeClarity)
        }
    }
    fun setOnlyUseLowerDefinition(value: Boolean) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _onlyUseLowerDefinition.value = value
        } else {
            _onlyUseLowerDefinition.postValue(value)
        }
    }

    fun setMonitorStatusViewListener(listener: MonitorStatusView.ButtonClickListener) {
        _monitorStatusViewListener.postValue(listener)
    }

    fun setMonitorToastStr(str: CharSequence) {
        _monitorToastStr.postValue(str)
    }

    fun setShowClarityChangeWindow(block: suspend () -> Unit) {
        _showClarityChangeWindow = block
    }

    fun setOnBirdItemClickListener(listener: (pet: Pet?, isFeedBird: Boolean) -> Unit) {
        _onBirdItemClickListener = listener
    }

    fun setStartTalkWithPermission(block: (isTwoWayTalk: Boolean) -> Unit) {
        _startTalkWithPermission = block
    }

    fun setPtzSelected(selected: Boolean) {
        isPtzSelected = selected
    }

    fun setNeedOpenVideoCallWhenPlaying(needOpenVideoCallWhenPlaying: Boolean) {
        this.needOpenVideoCallWhenPlaying = needOpenVideoCallWhenPlaying
        Logger2.info(TAG, "needOpenVideoCallWhenPlaying:${needOpenVideoCallWhenPlaying}")
    }

    suspend fun setPlayerAIDefinitionEnable(enable: Boolean): Boolean {
        // True only when a player exists and setVideoSREnable returns true. The callback only
        // logs, with msg shown in base 16.
        val isSuccess = monitorPlayer?.setVideoSREnable(enable) { result, msg ->
            Logger2.info(TAG, "setVideoSREnable.callback.result=${result};msg=${msg.toString(radix = 16)}")
        } == true
        return isSuccess
    }

    fun setVideoView(videoView: List<GwVideoView>) {
        // Replaces the view list without detaching old views, and passes only the first view to
        // setVideoView2.
        videoViewList.clear()
        videoViewList.addAll(videoView)
        if (videoView.isNotEmpty()) {
            monitorPlayer?.setVideoView2(videoView[0])
        }
    }

    fun shakeHead(
        deviceId: String,
        dir: Int,
        camId: Int,
        agreementType: Int,
        forceHead: Boolean
    ) {
        // Nothing is sent unless PTZ is selected or forceHead is set. When the PTZ service cannot
        // answer, it counts as enabled.
        if (!forceHead && !isPtzSelected) {
            Logger2.info(TAG, "device ptz isPtzSelected:$isPtzSelected")
            return
        }
        val isEnable = mDeviceId?.let { id ->
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enablePtz(id, camId)
        } ?: true
        if (!isEnable) {
            Logger2.info(TAG, "device ptz is disable:$mDeviceId")
            return
        }
        val isNewAgreementType = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.devSupportPtzNewAgreement(deviceId, camId) == true
        val penetrateShakeHead = if (isNewAgreementType) {
            PenetrateShakeHead(22)
        } else {
            PenetrateShakeHead(2)
        }
        // Mirror the direction when the picture is flipped
        var mDir = dir
        if (isHorizontalFlip) {
            when (dir) {
                0 -> {
                    mDir = 1
                }

                1 -> {
                    mDir = 0
                }
            }
        }
        if (isVerticalFlip) {
            when (dir) {
                2 -> {
                    mDir = 3
                }

                3 -> {
                    mDir = 2
                }
            }
        }
        penetrateShakeHead.setDir(mDir)
        // The touch type is added only under the newer PTZ protocol chosen above.
        if (isNewAgreementType) {
            penetrateShakeHead.setTouchType(agreementType)
        }
        val data = GsonUtils.toJson(penetrateShakeHead)
        Logger2.info(TAG, "shake head data:$data, camId:$camId")
        monitorPlayer?.sendAudio(
            camId.toByte(),
            data.toByteArray()
        )
    }
    suspend fun showClarityChangeWindow() {
        _showClarityChangeWindow?.invoke()
    }
    fun startTalkWithPermission(has: Boolean) {
        _startTalkWithPermission?.invoke(has)
    }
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
        // The msgId, the current epoch second, is registered before sending, so a reply for it is
        // accepted in shakePresetReceive. This send callback only logs the reply.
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
        // Pending delayed errors are closed first, so an error reported before this call cannot
        // restart or stop the new playback. Start listeners are told only when the player accepted
        // the start.
        Logger2.info("MonitorViewVM", "startPlay trace:${Throwable().stackTrace.contentToString()}")
        //清理掉其他的等待操作
        while (true) {
            val obj = onErrorDelayChannels.poll() ?: break
            obj.close(Exception("清除其他的delay操作"))
        }
        if (monitorPlayer?.startPlay() == true) {
            this@MonitorViewVM.notifyStartPlay()
        }
    }

    
    fun startMonitor(
        context: Context,
        deviceId: String,
        videoViewCallback: (videoViewList: List<GwVideoView?>) -> Unit,
    ) {
        // mDeviceId must be set before the player is created, because setMonitorDataResource and
        // getFreeMonitorTime read it. The session clock is cleared until PLAYING arrives.
        mDeviceId = deviceId
        startMonitorTimeMills = 0
        val isPanoDev: Boolean =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(deviceId) ?: false

        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
            ?.setMonitoringType(MonitoringType.SINGLE_MONITORING, deviceId, null)
        //单路监控类型
        monitorPlayer = PlayerUtils.createPlayer(AppBuildInfo.application, deviceId, 1)
        monitorPlayer?.setTrackingCallback { trackingData ->
            onTrackingObjects(this@MonitorViewVM, trackingData)
        }
        monitorPlayer?.setAvLinkCallback { connectParam ->
            Logger2.info("MonitorViewVM", "avLink deviceId:$deviceId, param:$connectParam")
        }
        // The data resource and listeners are set before the view provider is installed and before
        // playback starts at the end.
        setMonitorDataResource(deviceId)
        this.videoViewSize = 0
        videoViewList.clear()
        videoViewCallback.invoke(videoViewList)
        this.monitorPlayer?.setVideoViewProvider(object : MonitorPlayer.VideoViewProvider {

            // Removes every listed view whose handle matches and reports whether any was found.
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
                // A handle that already has a view gets null. So does a request beyond the
                // device's video count, so the list never holds more views than the device has
                // streams.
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
                if (videoViewList.size >= videoCount) {
                    return null
                }
                val gwVideoView = GwVideoView(context, 2)
                Logger2.info("MonitorViewVM", "onAddView viewHandle:$viewHandle" + " gwVideoView:$gwVideoView")
                // The view is tagged with its handle, which saveThreeLayoutCam later reads back as
                // the camera order.
                gwVideoView.setTag(viewHandle)
                if (isPanoDev) {
                    val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
                    val type =
                        MonitorSPUtils.getInstance().getPanoramaPorViewMode(userId, deviceId)
                    _viewRenderModeV.postValue(Pair(deviceId, type))
                    gwVideoView.setRenderMode(PlayerUtils.getRenderModeByOrdinal(type))
                }
                videoViewList.add(gwVideoView)

                // The callback runs only when the list size differs from the last reported size.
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
                // The device image path goes to the player only for devices with fewer than three
                // video streams.
                if (videoCount < 3) {
                    monitorPlayer?.setDataPath(PlayerUtils.getDeviceImagePath(deviceId))
                }
            }
        }
        startPlay()
    }

    fun switchCam() {
        monitorPlayer?.run {
            switchCamera(AppBuildInfo.application)
        }
    }
    fun startTalk(deviceId: String?) {
        Logger2.info("MonitorViewVM", "startTalk:$deviceId")
        //判断是否为第一次操作
        if (firstOpenType == FirstOpenType.NONE) {
            firstOpenType = FirstOpenType.VOICE
        }

        if (deviceId != null) {
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId)
        }

        // On success, audioCall is posted true and the listeners are told talk has started. On
        // failure only ERROR_CAN_NOT_TALK_TOGETHER shows a toast.
        monitorPlayer?.startTalk(true, object : ResultCallback {
            override fun onSuccess(code: Int, msg: String) {
                _audioCall.postValue(true)
                this@MonitorViewVM.getNotifyMonitorDataChangedListenerList(deviceId)
                    .forEach { listener -> listener.startTalking() }
            }

            override fun onError(code: Int, errorMsg: String) {
                Logger2.info("MonitorViewVM", "startTalk error:$code,errorMsg:$errorMsg")
                if (code == TErrorOption.ERROR_CAN_NOT_TALK_TOGETHER.code) {
                    Toaster.showShortRes(R.string.Hk)
                }
            }
        })
    }

    fun stopTalk(deviceId: String?, doAfterStop: ((Boolean) -> Unit)? = null) {
        Logger2.info("MonitorViewVM", "stopTalk:$deviceId")

        // Returns without calling doAfterStop when talk is not open.
        if (!isTalking()) {
            Logger2.info("MonitorViewVM", "stopTalk error:not talking")
            return
        }
        //判断是否为第一次说话
        if (firstOpenType == FirstOpenType.VOICE) {
            firstOpenType = FirstOpenType.NONE
        }
        loadDialogState.postValue(2)
        monitorPlayer?.stopTalk(object : ResultCallback {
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
                    // These codes match ERROR_MULTI_USER_NOT_SUPPORT, ERROR_DEVICE_HANGUP_CALL and
                    // ERROR_IOT_TIME_OUT. They are handled like a successful stop: listeners stop
                    // talking and doAfterStop gets true, but audioCall is not posted false.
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
            // The snapshot target is set only while playing, before the stop. Fewer than three
            // streams use one image path; more use a path per camera from
            // getSnapshotPathTemplates.
            if (monitorPlayer?.isPlaying() == true) {
                val deviceId = this.mDeviceId
                if (deviceId != null) {
                    Logger2.info("MonitorViewVM", "headPath:${PlayerUtils.getDeviceImagePath(deviceId)}")
                    val videoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.getDevVideoCount(deviceId) ?: 1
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

        // After stopping, the free-watch timer is cancelled and the retained tracking frame is
        // released.
        cancelFreeMonitorTimer()

        val tracking = currentTrackingRef.getAndSet(null)
        tracking?.release()
    }

    fun stopPreview(deviceId: String) {
        monitorPlayer?.run {
            stopPreview()
        }
        _videoCall.postValue(false)

        notifyVideoCallStatus(deviceId, false)
        // When the camera came first, stopping the preview also stops the talk that
        // openCamAndPreview may have started.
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
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        val waterMask: String = getWaterMaskPath(
            false, monitorPlayer?.getFrameRate() ?: 640, monitorPlayer?.getVideoQuality() ?: 360, deviceId
        )
        // The watermark is applied only when the record for this user id shows success.
        // onStartRecordResult saves false on failure, so the next recording then goes without one.
        val mask: String = if (MonitorSPUtils.getInstance().isRecordSuccess(userId)) {
            waterMask
        } else {
            ""
        }
        //进行渲染
        val result = monitorPlayer?.addWaterMark(fileMap, mask) { code, errorMsg ->
            onStartRecordResult(this, deviceId, fileMap, view, userId, code, errorMsg)
        }

        // Key 4 is posted true only when addWaterMark returned true; the result callback later
        // posts false.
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

    fun swapVideoView(camId1: Int, camId2: Int) {
        Logger2.info("MonitorViewVM", "camId1:$camId1,camId2:$camId2")
        monitorPlayer?.run {
            setVideoSize(camId1, camId2)
        }
    }

    // 更新默认白光灯亮度
    fun updateChangeWhiteLightBrightness(deviceId: String, brightness: Int) {
        val currentTime = System.currentTimeMillis()
        _defaultBrightness.postValue(brightness)
        // Every value is posted to the UI, but the device gets at most one write per 100 ms, and
        // values skipped in between are not sent later. For example, changes at 0, 60 and 130 ms
        // send the 0 and 130 ms values.
        if (System.currentTimeMillis() - lastChangeWhiteLightBatteryTime >= 100) {
            lastChangeWhiteLightBatteryTime = currentTime
            ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.setNewWhiteLightBrightness(
                deviceId, brightness, WhiteLightCallback()
            )
        }
    }

    // 更新默认白光灯开关状态
    fun updateWhiteLightOnStatus(isOn: Boolean, hasAbility: Boolean) {
        _whiteLightOnStatus.postValue(Pair(isOn, hasAbility))
    }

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

    fun updateViewTalkingInfo(info: MonitorTalkingInfo) {
        _viewTalkingInfo.postValue(info)
    }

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
            updateCameraZoomMutex.withLock {
                val currentValue = _cameraZoomInfo.value ?: emptyList()
                val currentList = currentValue.toMutableList()
                // Only the entry for this device and camera changes, and it is copied only when
                // its zoom differs. The LiveData is set only when the resulting list differs from
                // the current one, so an unchanged zoom causes no emission.
                currentList.replaceAll {
                    if (it.camId == camId && it.deviceId == deviceId) {
                        if (currentZoom == it.currentZoom) it
                        else it.copy(currentZoom = currentZoom)
                    } else it
                }
                if (currentList != currentValue) _cameraZoomInfo.value = currentList
            }

        }
    }

    /**
     * 获取当前画质
     * @return Int
     */
    fun getCurrentDefinition(): Int {
        // Defaults to SD when there is no player.
        return monitorPlayer?.getStreamState() ?: VideoDefinition.SD.definition
    }

    /**
     * 切换画质
     * @param definition Int
     * @return True=切换成功 False=切换失败
     */
    suspend fun changeDefinition(definition: Int): Boolean {
        // Waits up to 10 seconds for the callback. The unlimited channel means trySendBlocking
        // never blocks inside the callback. On timeout the result is false, and the switching flag
        // stays set until the player's callback arrives.
        return withTimeoutOrNull(SET_DEFINITION_TIMEOUT) {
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
        // A null value counts as allowed.
        return canChangeDefinition.value ?: true
    }

    fun startPlay(isResume: Boolean) {
        val result = monitorPlayer?.startPlay() ?: false
        // The session clock is cleared until the next PLAYING. Only a non-resume start recomputes
        // today's remaining free time, which restarts the timer.
        startMonitorTimeMills = 0L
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
        // The value is written under mDeviceId, with the first argument as the second key. Both
        // callers pass today's date string, and nothing is saved when mDeviceId is null.
        mDeviceId?.let {
            MonitorSPUtils.getInstance().saveFreeTime(it, deviceId, time)
        }
    }
}
