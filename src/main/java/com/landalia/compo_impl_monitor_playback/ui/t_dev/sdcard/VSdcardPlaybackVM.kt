/*
 * Drives SD-card playback for one device. It loads per-day recording lists from the device, with
 * optional heartbeat wake-up for power-saving devices, caches them by date, and feeds start times,
 * progress and status to the UI through inherited LiveData. Each navigation load gets a load key
 * stored in activeLoadKey, and every asynchronous callback and the 15-second watchdog check that
 * key before touching the UI, so results from an abandoned date are dropped. Separate paged
 * queries fill a type map that marks AOV recordings, and helpers cover snapshot, recording, SD
 * formatting and camera wake-up. initPlayer must run before any playback call, and onDestroy
 * releases the player and stops timers.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import android.content.Context
import android.os.CountDownTimer
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.bits.BitUtils
import app.vas.CloudPlayerUtils
import com.gw.player.constants.VideoViewMode
import com.gw.player.entity.ErrorInfo
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.GarveVikApiAdapter
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.DevModelInfoType
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevModelInfoChangeApi
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.compo_impl_monitor_playback.player.SDCardPlaybackFile
import com.landalia.compo_impl_monitor_playback.vm.DayFileState
import com.landalia.compo_impl_monitor_playback.vm.EventLoader
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.iotvideo.player.playback.DeleteCallback
import com.landalia.iotvideo.player.playback.FileCallback
import com.landalia.iotvideo.player.playback.PlaybackFileMgr
import com.landalia.iotvideo.player.playback.PlaybackListCfg
import com.landalia.iotvideo.player.playback.PlaybackProtocol
import com.landalia.iotvideo.player.playback.entity.PlaybackDelResult
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import com.landalia.iotvideo.player.playback.entity.PlaybackPage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ApSettingStValData
import com.landalia.t_saas.bean.event.FormatStatus
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.landalia.api_webview.IWebViewApi
import com.landalia.t_saas.bean.http.CardInfo
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.callback4.DevModelInfoListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import text.StringFormatter
import app.numparse.parseInt
import app.numparse.parseLong
import app.sdcard.playback.PlaybackTimeListener
import app.sdcard.playback.PlayerConfig
import app.sdcard.playback.SdCardPlayer
import app.toast.Toaster
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * Concrete playback VM for the SD-card source, and also a device-model listener so it can react
 * when the device's SD status changes. Most state here (caches, load key, SD status) is shared
 * between the UI-thread entry points and the player or file-manager callbacks that re-enter these
 * methods.
 */
class VSdcardPlaybackVM : VPlaybackVM(), DevModelInfoListener {

    companion object {
        private const val TAG = "VSdcardPlaybackVM"
        /**
         * Delay before startLoadWatchDog posts an event-list error for a load that is still the
         * active one.
         */
        private const val LOAD_TIMEOUT_MS = 15 * 1000L
        /**
         * Upper bound on resendCount in handleLowPowerLoadHeartBeatFailed; because counting starts
         * at 0, one load can send at most four heartbeats before it gives up.
         */
        private const val MAX_LOAD_RETRY_COUNT = 3
        /** AOV 视频文件查询范围 ±12 小时（毫秒） */
        private const val AOV_QUERY_HALF_RANGE = 12 * 60 * 60 * 1000L
        /** 播放类型列表单次请求的最大条数 */
        private const val MAX_PLAYBACK_TYPE_COUNT = 10000
    }

    /**
     * Created only in initPlayer when a context is given; every player call below uses ?. so it is
     * a no-op before init and after onDestroy sets this back to null.
     */
    private var sdCardPlayer: SdCardPlayer? = null
    /**
     * Runs only for power-saving devices and is cancelled in onDestroy.
     */
    private var heartBeatTimer: CountDownTimer? = null
    /**
     * Last SD status read from the model API. Only 1 and 5 are treated as ready; onResume and
     * onDevModelInfoChanged compare against this value.
     */
    private var currentSDCardStatus = 0
    /**
     * Only incremented, in needRestartError, so it caps automatic restarts at three for the whole
     * life of the VM.
     */
    private var reStartPlayCount = 0  //出错后重新播放的次数计数
    /**
     * Set from the seek-end callback by resetCurrentPlaybackFile and used to gate playPtsLD
     * updates to times inside this file.
     */
    private var currentPlaybackFile: PlaybackFile2? = null
    /**
     * Holds the single pending watchdog coroutine so that a new load or a successful one can
     * cancel it.
     */
    private var loadTimeoutJob: Job? = null

    /**
     * VM 是否已销毁，供异步回调判断是否继续处理数据
     */
    @Volatile
    private var vmDestroyed = false

    /**
     * Posted whenever a load or a model change finds a status other than 1 or 5; read by the UI
     * through obtainSdCardStatusLD.
     */
    private val sdCardStatusLD = MutableLiveData<Int>()

    /**
     * True from the moment a format command is sent until the device reports success or failure,
     * or the command fails; while true, onDevModelInfoChanged does not post status changes.
     */
    private var sdCardFormatting = false

    /** AOV 播放类型数据的 LiveData，用于标注 AOV 文件 */
    private val playbackTypeLD = MutableLiveData<List<PlaybackFile>>()

    /** 按日期缓存的播放类型数据 */
    var playbackFileTypeMap = mutableMapOf<String, MutableList<PlaybackFile>>()

    /** 按月份缓存的有回放的日期集合 */
    val playbackDatesMap: LinkedHashMap<String, MutableList<Long>> = linkedMapOf()

    /** 当前活跃的加载请求 key，用于过滤过期回调 */
    var activeLoadKey: String = ""

    /** 跨日期回放时，保存目标播放时间 */
    var otherDateStartPlayTime: Long? = null

    /**
     * Null means there is no pending result; formatSDCard and consumeFormatStatus reset it so that
     * an old result is not replayed.
     */
    private val _formatStatusFlow =
        MutableStateFlow<FormatStatus?>(null)
    val formatStatusFlow: StateFlow<FormatStatus?> = _formatStatusFlow.asStateFlow()
    /**
     * Registered only after a format command succeeds. Result 0 maps to Succeed and -1 to Failed,
     * and other values change nothing; both mapped results also clear sdCardFormatting.
     */
    private val modelInfoChangeListener = object : GarveVikApiAdapter() {
        override fun onFormatSDResult(deviceId: String?, result: Int) {
            Logger2.debug(TAG, "onFormatSDResult: $deviceId, $result")
            // The listener is global, so results for other devices must be ignored.
            if (this@VSdcardPlaybackVM.deviceId == deviceId) {
                when (result) {
                    0 -> {
                        // 格式化成功
                        sdCardFormatting = false
                        _formatStatusFlow.value = FormatStatus.Succeed
                    }

                    -1 -> {
                        // 格式化失败
                        sdCardFormatting = false
                        _formatStatusFlow.value = FormatStatus.Failed
                    }
                }
            }
        }
    }


    /**
     * Play position in whole seconds (player milliseconds divided by 1000), posted on every
     * progress tick and exposed by getPlaybackTime.
     */
    private val _playbackTime = MutableLiveData<Long>()

    /**
     * Registered at construction and removed in onDestroy; needed so onDevModelInfoChanged hears
     * SD status changes.
     */
    init {
        ServiceLocator.getInstance().find(IDevModelInfoChangeApi::class.java)
            ?.addDevModelInfoChangedListener(this)
    }

    /**
     * Re-applies the split mode before each seek, because a device's reported version can move it
     * above or below the forced-split threshold. Only gun-ball devices with exactly two video
     * channels are touched; other devices keep their current mode.
     */
    private fun addVideoViewMode() {
        val api = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
        if (api?.isGunBallDevice(deviceId) == true) {
            val videoCount = api.getDevVideoCount(deviceId)
            if (videoCount == 2) {
                val version = api.getDevVersion(deviceId)
                //双路强制拼帧处理
                if (CloudPlayerUtils.isForceSplitVersion(version)) {
                    Logger2.debug(TAG, "set force split video frame, version:$version")
                    sdCardPlayer?.setViewMode(VideoViewMode.V_E_DIV)
                } else {
                    Logger2.debug(TAG, "below threshold version, not force split, version:$version")
                    sdCardPlayer?.setViewMode(VideoViewMode.AUTO)
                }
            }
        }
    }

    /**
     * Reloads the whole day containing playbackSelected as a non-first load, so sendStartPlay
     * resumes at playbackSelected when it lies inside a loaded file, or at the day's first file
     * otherwise.
     */
    fun reloadCurrentPlayback(playbackSelected: Long) {
        loadPlayback(
            deviceId,
            DateUtils.getDayStartMillis(playbackSelected),
            DateUtils.getDayEndMillis(playbackSelected),
            true,
            false,
            playbackSelected
        )
    }

    override fun retryLoadCurrentDate(date: String) {
        // A result of 0 or below counts as unparseable and is left to the base handling; otherwise
        // the day is reloaded with its start as the play time.
        val dateMillis = DateUtils.parseMillisSafe(date, "yyyy-MM-dd")
        if (dateMillis <= 0L) {
            super.retryLoadCurrentDate(date)
            return
        }
        reloadCurrentPlayback(DateUtils.getDayStartMillis(dateMillis))
    }

    /**
     * Creates the player and wires its callbacks into the VM's LiveData. playerInitCallback
     * receives false when context is null, because no player is created then. The heartbeat timer
     * starts for power-saving devices whether or not a player was created.
     */
    override fun initPlayer(
        context: Context?,
        playerInitCallback: (Boolean) -> Unit,
        addViewCallback: (View) -> Unit,
        removeViewCallback: (Int, View) -> Unit
    ) {
        context?.let {
            val api = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
            val videoCount = api?.getDevVideoCount(deviceId) ?: 1
            // Two-channel gun-ball devices start in split view; addVideoViewMode can later switch
            // them back to AUTO based on version.
            val viewMode = if (api?.isGunBallDevice(deviceId) == true && videoCount == 2) {
                VideoViewMode.V_E_DIV
            } else {
                VideoViewMode.AUTO
            }
            sdCardPlayer = SdCardPlayer(PlayerConfig(deviceId, viewMode))
            // Resets the speed to 1x on every new player; the empty callback discards the result.
            setPlayRate(1.0f) {}
            sdCardPlayer?.setVideoViewCallback(
                ViewFactory(
                    removeViewCallback,
                    this,
                    context,
                    addViewCallback
                )
            )
            sdCardPlayer?.statusCallback = { status, error ->
                Logger2.debug(TAG, "mOnPlayStateChangedListener: $status, errorCode:$error")
                playerStatusLD.postValue(mapOf(status to error))
            }
            // The player reports milliseconds, so, for example, 12_345 becomes 12. playPtsLD is
            // only updated while that second lies inside the current file's start..end range,
            // which keeps timeline updates from jumping outside the file.
            sdCardPlayer?.progressCallback = { playTime ->
                val msToS = playTime / 1000
                _playbackTime.postValue(msToS)
                currentPlaybackFile?.let {
                    if (msToS in it.startTime..it.endTime) {
                        playPtsLD.postValue(msToS)
                    }
                } ?: run {
                    Logger2.debug(
                        TAG,
                        "mOnPlayTimeChangedListener: $msToS, currentPlaybackFile is null"
                    )
                }

            }
            sdCardPlayer?.setPlaybackTimeListener(object : PlaybackTimeListener {
                override fun onSeekStart(seekTime: Long) {}
                // A finished seek identifies the file that actually started playing, so the
                // current file is recomputed from its start time.
                override fun onSeekEnd(fileStartTime: Long) {
                    resetCurrentPlaybackFile(fileStartTime)
                    MainScope().launch(Dispatchers.IO) {
                        Logger2.debug(TAG, "onFileBegin: $fileStartTime")
                    }
                }
            })
        }

        // 低功耗设备定时发送心跳
        if (ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
                ?.supportSavePower(deviceId) == true
        ) {
            timeToHeartBeat(deviceId)
        }
        playerInitCallback(sdCardPlayer != null)
    }

    override fun setPlayRate(rate: Float, callback: (Boolean) -> Unit) {
        sdCardPlayer?.setPlayRate(rate) { result ->
            Logger2.debug(TAG, "setPlayRate:$rate")
            callback(result)
        }
    }

    /**
     * Returns false without a player. Otherwise it returns whatever the player reports as the
     * final state, which can differ from isEnabled. The slow-report callback re-reads sdCardPlayer
     * because it may fire after release.
     */
    override suspend fun setVideoSREnable(isEnabled: Boolean): Boolean {
        val player = sdCardPlayer ?: return false
        val finalEnabled =
            player.setVideoSREnable(isEnabled) { isOpen, openLimitTimeUs ->
                val did = deviceId
                val service = ServiceLocator.getInstance().find(IAIDefinitionApi::class.java) ?: return@setVideoSREnable
                val playerWhenCb = sdCardPlayer ?: return@setVideoSREnable
                // 仅在开启时上报
                if (isOpen) {
                    service.reportAIDefinitionSlow(
                        did,
                        Size(playerWhenCb.videoWidth, playerWhenCb.videoHeight),
                        openLimitTimeUs
                    )
                }
            }

        return finalEnabled
    }

    override val playRate: Float
        get() = sdCardPlayer?.playRate ?: 1.0f

    override val vmType: VPlaybackVM.VMType
        get() = VPlaybackVM.VMType.V_SDCARD

    /**
     * Returns without calling callback when no snapshot path is available. The watermark size
     * falls back to 640x360 when there is no player or video size.
     */
    override fun snapShot(view: View?, callback: (Boolean, String?) -> Unit) {
        val map = ServiceLocator.getInstance().find(IMonitorCompoApi::class.java)
            ?.getSnapshotPathWithCamId(deviceId, false)

        // 截图水印路径，获取不到时传空字符串
        val path = ServiceLocator.getInstance().find(ISnapRecordDownloadUtilsApi::class.java)
            ?.getWaterOverlayPath(
                false,
                sdCardPlayer?.videoWidth ?: 640,
                sdCardPlayer?.videoHeight ?: 360,
                deviceId
            ) ?: ""
        Logger2.debug(TAG, "snapShot: $map, overlayPath:$path")
        if (map.isNullOrEmpty()) {
            Logger2.debug(TAG, "snapShot: map is null")
            return
        }
        sdCardPlayer?.screenshot(map, path) { result, msg ->
            callback(result, msg ?: "")
        }
    }

    /**
     * Acts as a toggle. Stopping a recording does not call callback or progressCallback here. When
     * starting, progressCallback(0, false) fires before the watermark check, so the UI is reset
     * even if a null watermark path then stops the recording from starting.
     */
    override fun recordClick(
        callback: (Boolean, String?) -> Unit,
        progressCallback: (Long, Boolean) -> Unit
    ) {
        // Only the stop branch clears this, so in the start branch duration updates are always
        // forwarded as progressCallback(duration, true).
        var notifyProgress = true
        if (sdCardPlayer?.isRecording == true) {
            notifyProgress = false
            sdCardPlayer?.stopRecord()
        } else {
            val map = ServiceLocator.getInstance().find(IMonitorCompoApi::class.java)
                ?.getRecordFilePathWithCamId(deviceId)

            // 录像水印路径，获取不到时不开始录像
            val path =
                ServiceLocator.getInstance().find(ISnapRecordDownloadUtilsApi::class.java)
                    ?.getWaterOverlayPath(
                        false,
                        sdCardPlayer?.videoWidth ?: 640,
                        sdCardPlayer?.videoHeight ?: 360,
                        deviceId
                    )

            if (map.isNullOrEmpty()) {
                Logger2.debug(TAG, "recordClick: map is null")
                return
            }

            progressCallback(0L, false)
            if (path == null) {
                return
            }
            sdCardPlayer?.startRecord(
                map,
                path,
                { duration ->
                    if (notifyProgress) {
                        progressCallback(duration, true)
                    }
                },
                { result, error ->
                    callback(result, error ?: "")
                }
            )
        }
    }

    /**
     * Stores the user's choice with the app shell under the playback module as well as muting the
     * player, so the preference outlives this player.
     */
    override fun mute(mute: Boolean) {
        Logger2.debug(TAG, "mute status:$mute")
        ServiceLocator.getInstance().find(IAppShellApi::class.java)?.setUserMuteStatus(IAppShellApi.MuteModule.PLAYBACK, mute)
        sdCardPlayer?.setMute(mute)
    }

    /**
     * Entry point for a navigation load. Battery-drain mode and an unready SD card stop it before
     * any key is set. Otherwise it makes this request the active one, starts the watchdog, and
     * either goes through the power-saving heartbeat path or loads the day directly; on success
     * sendStartPlay chooses where to start.
     */
    override fun loadPlayback(
        deviceId: String,
        dayStartTime: Long,
        dayEndTime: Long,
        handleS3: Boolean,
        isFirstLoad: Boolean,
        startPlayTime: Long
    ) {
        Logger2.debug(
            TAG,
            "loadPlayback deviceId:$deviceId startTime:$dayStartTime, endTime:$dayEndTime, firstLoad:$isFirstLoad, startPlay:$handleS3"
        )
        val api = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
        val batteryDrainMode =
            api?.isBatteryDrainMode(deviceId) ?: false
        if (batteryDrainMode) {
            Logger2.debug(TAG, "battery drain mode can not load playback files")
            playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOAD_FILE_ERROR to TErrorOption.ERROR_BATTERY_DRAIN_MODE.code))
            return  // 电池续航模式下不加载录像
        }

        if (!checkSdCardReady(deviceId)) {
            Logger2.debug(TAG, "sd card not ready, skip load playback")
            return
        }

        showEventListLoadingIfEmpty(dayStartTime)

        val isApList =
            ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
                ?.supportSavePower(deviceId) ?: false

        // Set here, before any async work, so that a newer call to loadPlayback makes the
        // callbacks of this one stale.
        val loadKey    = buildLoadKey(deviceId, dayStartTime, dayEndTime)
        activeLoadKey  = loadKey

        // 启动加载超时检测
        val firstDate = DateUtils.formatLocalized(dayStartTime, "yyyy-MM-dd")
        startLoadWatchDog(loadKey, firstDate)
        if (isApList) {
            lowPowerLoadPlayback(dayStartTime, dayEndTime, isFirstLoad, startPlayTime, loadKey)
        } else {
            // Passing loadKey as requestLoadKey stops loadSDCardPlayback from computing and
            // setting its own key; loadNextPrevious=true enables active-request UI updates and
            // neighbour-day prefetch.
            loadSDCardPlayback(
                deviceId,
                dayStartTime,
                dayEndTime,
                0,
                true,
                requestLoadKey = loadKey
            ) { result ->
                if (result) {
                    sendStartPlay(dayStartTime, isFirstLoad, startPlayTime)
                }
            }
        }
    }

    /**
     * A cached date is served without waking the device. Otherwise it checks that the key is still
     * active and that the device is reachable with a ready card, sends a heartbeat, and loads the
     * list only after the heartbeat succeeds. resendCount counts retries after failed heartbeats.
     */
    private fun lowPowerLoadPlayback(
        dayStartTime: Long,
        dayEndTime: Long,
        isFirstLoad: Boolean,
        startPlayTime: Long,
        requestLoadKey: String?,
        resendCount: Int = 0
    ) {
        val date = DateUtils.formatLocalized(dayStartTime, "yyyy-MM-dd")
        if (playbackFileMap.contains(date)) {
            loadSDCardPlayback(
                deviceId,
                dayStartTime,
                dayEndTime,
                0,
                true,
                requestLoadKey = requestLoadKey,
                callback = { result ->
                    Logger2.debug(TAG, "lowPowerLoadPlayback load from cache: $result")
                    if (result) {
                        sendStartPlay(dayStartTime, isFirstLoad, startPlayTime)
                    }
                })
        } else {
            // The retry path re-enters here, so a request replaced while waiting must stop before
            // it sends another heartbeat.
            if (!canNotifyActiveLoad(requestLoadKey)) {
                Logger2.debug(
                    TAG,
                    "ignore stale lowPowerLoadPlayback, requestLoadKey:$requestLoadKey, activeLoadKey:$activeLoadKey"
                )
                return
            }
            if (!prepareActivePlaybackLoad(deviceId, date)) {
                return
            }

            sendHeartBeat(deviceId) { result, error ->
                Logger2.debug(TAG, "lowPowerLoadPlayback sendHeartBeat success:$result, errorCode:$error")
                // The heartbeat reply is asynchronous and the user may have picked another date
                // meanwhile.
                if (!canNotifyActiveLoad(requestLoadKey)) {
                    Logger2.debug(
                        TAG,
                        "ignore stale lowPowerLoadPlayback callback, requestLoadKey:$requestLoadKey, activeLoadKey:$activeLoadKey"
                    )
                    return@sendHeartBeat
                }
                if (result) {
                    loadSDCardPlayback(
                        deviceId,
                        dayStartTime,
                        dayEndTime,
                        0,
                        true,
                        requestLoadKey = requestLoadKey,
                        callback = { loaded ->
                            Logger2.debug(TAG, "loadPlayback onReceiveData: $loaded")
                            if (loaded) {
                                sendStartPlay(dayStartTime, isFirstLoad, startPlayTime)
                            }
                        })
                } else {
                    handleLowPowerLoadHeartBeatFailed(
                        dayStartTime,
                        dayEndTime,
                        isFirstLoad,
                        startPlayTime,
                        requestLoadKey,
                        resendCount,
                        error
                    )
                }
            }
        }
    }

    /**
     * Returns true and posts LOADING only if the device is online (onLineState 1) or the app is in
     * AP mode, and the SD status is 1 or 5. Each failure posts its own UI state and cancels the
     * watchdog so that no timeout error follows.
     */
    private fun prepareActivePlaybackLoad(deviceId: String, date: String): Boolean {
        val api = ServiceLocator.getInstance().find(IDevListApi::class.java)
        val model = api?.obtainDevInfoWithDevId(deviceId)
        val apiOnline = (model?.onLineState == 1)

        // 设备不在线且不是 AP 模式时提示离线
        val apModeApi = ServiceLocator.getInstance().find(IApModeApi::class.java)
        val inApModel = apModeApi?.isApMode() ?: false
        if (!apiOnline && !inApModel) {
            playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.ERROR to TErrorOption.DEVICE_OFFLINE.code))
            Logger2.warn(TAG, "device is offline show offline tips")
            postEventListError(date, null)
            cancelLoadWatchDog()
            return false
        }

        val sdCardStatus =
            ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.getSDCardStatus(deviceId)
        // A missing API is stored as status 0, which counts as not ready.
        currentSDCardStatus = sdCardStatus ?: 0
        Logger2.debug(TAG, "loadPlayback sdCardStatus:$sdCardStatus")
        if (sdCardStatus != 1 && sdCardStatus != 5) {
            sdCardStatusLD.postValue(currentSDCardStatus)
            cancelLoadWatchDog()
            return false
        }
        playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOADING to 0))
        return true
    }

    /**
     * The callback is optional: the periodic timer sends heartbeats without one, while
     * lowPowerLoadPlayback passes one to continue the load.
     */
    private fun sendHeartBeat(
        deviceId: String,
        callback: ((result: Boolean, errorCode: Int) -> Unit)? = null
    ) {
        ServiceLocator.getInstance().find(IDevIotPenetrateApi::class.java)
            ?.lowPowerHeartbeat(deviceId, PlaybackLoadCallback(callback))
    }

    /**
     * 处理低功耗设备心跳唤醒失败
     *
     * ・requestLoadKey 与 activeLoadKey 不一致时视为旧请求过期，静默返回
     * ・重试次数达上限（MAX_LOAD_RETRY_COUNT）时发送错误状态并终止加载
     * ・否则递增 resendCount 后重试
     */
    private fun handleLowPowerLoadHeartBeatFailed(
        dayStartTime: Long,
        dayEndTime: Long,
        isFirstLoad: Boolean,
        startPlayTime: Long,
        requestLoadKey: String?,
        resendCount: Int,
        errorCode: Int
    ) {
        Logger2.warn(TAG, "lowPowerLoadPlayback sendHeartBeat failed, resend:$resendCount, requestLoadKey:$requestLoadKey")
        if (!canNotifyActiveLoad(requestLoadKey)) {
            Logger2.debug(TAG, "ignore stale lowPowerLoadPlayback failed, requestLoadKey:$requestLoadKey, activeLoadKey:$activeLoadKey")
            return
        }
        // Trace: failures at resendCount 0, 1 and 2 retry with 1, 2 and 3; a failure at 3 posts
        // LOAD_FILE_ERROR with the heartbeat's error code and the day's event-list error.
        if (resendCount >= MAX_LOAD_RETRY_COUNT) {
            playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOAD_FILE_ERROR to errorCode))
            val date = DateUtils.formatLocalized(dayStartTime, "yyyy-MM-dd")
            postEventListError(date, null)
            return
        }
        lowPowerLoadPlayback(
            dayStartTime, dayEndTime, isFirstLoad, startPlayTime,
            requestLoadKey, resendCount + 1
        )
    }

    /**
     * 清除加载超时检测
     */
    internal fun cancelLoadWatchDog() {
        // Cancelling a job that already finished has no effect, so this is safe to call on every
        // success or error path.
        loadTimeoutJob?.cancel()
        loadTimeoutJob = null
    }

    /**
     * Same readiness rule as prepareActivePlaybackLoad (status 1 or 5), but with no online check
     * and no watchdog, because it runs before the watchdog starts.
     */
    private fun checkSdCardReady(deviceId: String): Boolean {
        val sdCardStatus =
            ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
                ?.getSDCardStatus(deviceId) ?: 0
        currentSDCardStatus = sdCardStatus
        if (sdCardStatus != 1 && sdCardStatus != 5) {
            sdCardStatusLD.postValue(currentSDCardStatus)
            return false
        }
        return true
    }

    /**
     * 加载超时检测，LOAD_TIMEOUT_MS 内当前请求未完成时提示加载失败
     */
    private fun startLoadWatchDog(
        requestLoadKey: String?,
        date: String
    ) {
        // 取消上一个超时任务
        loadTimeoutJob?.cancel()
        // A fresh scope per watchdog; only the stored job reference lets it be cancelled later.
        loadTimeoutJob = MainScope().launch {
            delay(LOAD_TIMEOUT_MS)
            // A timeout for a superseded key is ignored, so only the request on screen shows an
            // error.
            if (canNotifyActiveLoad(requestLoadKey)) {
                Logger2.warn(TAG, "load playback timeout, requestLoadKey:$requestLoadKey")
                postEventListError(date, null)
            }
        }
    }

    private fun timeToHeartBeat(deviceId: String) {
        // Long.MAX_VALUE makes the countdown practically endless, so this ticks every 3 seconds
        // until onDestroy cancels it; onFinish is never reached in practice.
        heartBeatTimer = object : CountDownTimer(Long.MAX_VALUE, 3000L) {
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                sendHeartBeat(deviceId)
            }
        }
        heartBeatTimer?.start()
    }

    override val isPlaying: Boolean
        get() = sdCardPlayer?.isPlaying ?: false

    override fun pausePlay() {
        Logger2.debug(TAG, "pausePlay")
        sdCardPlayer?.pause()
    }

    override fun resumePlay() {
        Logger2.debug(TAG, "resumePlay")
        sdCardPlayer?.resume()
    }


    override val isRecording: Boolean
        get() = sdCardPlayer?.isRecording ?: false

    /**
     * Finds the file containing playTime, checking the day's list first and then every cached day,
     * which covers files that cross midnight. If nothing contains playTime, the call does nothing.
     * The day list is sorted in place, which also reorders the cached map entry.
     */
    fun seek(playTime: Long) {
        val date = DateUtils.formatLocalized(playTime, "yyyy-MM-dd")
        val fileList =
            playbackFileMap[date] ?: mutableListOf()
        fileList.sortBy { it.startTime }
        // 当天找不到时在全部已加载文件中查找
        val playbackFile = fileList.firstOrNull { it.startTime <= playTime && it.endTime >= playTime }
            ?: playbackFileMap.values.flatten().sortedBy { it.startTime }
                .firstOrNull { it.startTime <= playTime && it.endTime >= playTime }
        if (playbackFile != null) {
            val playTimeFormat = DateUtils.formatLocalized(playTime, "yyyy-MM-dd HH:mm:ss")
            Logger2.debug(TAG, "set playbackFile:$playbackFile, playTime:$playTime playTimeFormat:$playTimeFormat")
            addVideoViewMode()
            // File bounds and start time are multiplied by 1000 before they go to the player.
            sdCardPlayer?.setPlaybackFile(
                SDCardPlaybackFile(
                    playbackFile.startTime * 1000,
                    playbackFile.endTime * 1000,
                    type = playbackFile.recordType,
                    startPlayTime = playTime * 1000
                )
            )
            // setPlaybackFile alone does not connect; a player that is not connected yet needs
            // play to begin.
            if (sdCardPlayer?.isConnected == false) {
                sdCardPlayer?.play(0L)
            }
        }
    }

    override fun swapVideoView(fView: Int, sView: Int) {
        sdCardPlayer?.swapVideoViews(fView, sView)
    }

    /**
     * A cached day only re-targets the nearest file, and also refreshes events when playing. An
     * uncached day is fetched with loadNextPrevious=true and no request key, which makes it the
     * active load, before the nearest file is picked.
     */
    override fun scrollToPosition(
        scrollTime: Long,
        scrollUp: Boolean,
        isPlaying: Boolean
    ) {
        val deviceId = this.deviceId
        val sdCardStatus =
            ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)?.getSDCardStatus(deviceId)
        // A null status from a missing API also fails this test and is stored as 0.
        if (sdCardStatus != 1 && sdCardStatus != 5) {
            Logger2.warn(TAG, "scrollToPosition sdCardStatus:$sdCardStatus")
            currentSDCardStatus = sdCardStatus ?: 0
            sdCardStatusLD.postValue(currentSDCardStatus)
            return
        }
        val api = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
        val batteryDrainMode =
            api?.isBatteryDrainMode(deviceId) ?: false
        if (batteryDrainMode) {
            Logger2.debug(TAG, "scrollToPosition battery drain mode can not load playback files")
            playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOAD_FILE_ERROR to TErrorOption.ERROR_BATTERY_DRAIN_MODE.code))
            return
        }

        val date = DateUtils.formatLocalized(scrollTime, "yyyy-MM-dd")
        if (playbackFileMap.contains(date)) {
            getNearlyPlaybackFile(
                scrollTime,
                scrollUp
            )
            if (isPlaying) {
                if (rvEventMap.contains(date)) {
                    eventLoadFromCacheLD.postValue(date)
                } else {
                    loadEvent(
                        deviceId,
                        DateUtils.getDayStartMillis(scrollTime),
                        DateUtils.getDayEndMillis(scrollTime),
                        true,
                        true
                    )
                }
            }
        } else {
            loadSDCardPlayback(
                deviceId,
                DateUtils.getDayStartMillis(scrollTime),
                DateUtils.getDayEndMillis(scrollTime),
                0,
                true
            ) {
                if (it) {
                    getNearlyPlaybackFile(
                        scrollTime,
                        scrollUp
                    )
                }
            }
        }
    }

    /**
     * Fetches which days of month have recordings, at most once per month key. Battery-drain mode
     * posts an error instead. retryCount is passed through to PlaybackDatesCallback, which
     * receives the list, month and flags.
     */
    override fun loadPlaybackDates(
        deviceId: String,
        month: String,
        isLoadMore: Boolean,
        retryCount: Int
    ) {
        val api = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
        val batteryDrainMode =
            api?.isBatteryDrainMode(deviceId) ?: false
        if (batteryDrainMode) {
            Logger2.debug(TAG, "battery drain mode can not load playback dates")
            playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOAD_FILE_ERROR to TErrorOption.ERROR_BATTERY_DRAIN_MODE.code))
            return
        }
        if (playbackDatesMap.containsKey(month)) {
            Logger2.debug(TAG, "month have loaded:$month")
            return
        }
        // The containsKey guard above means this always creates a new empty list.
        val playbackDatesList = playbackDatesMap[month] ?: mutableListOf()
        // Pair of month start and end, multiplied by 1000 for the request config.
        val dayFlag = getCurrentMonthRange(month)
        val monthStartTime = dayFlag.first
        val monthEndTime = dayFlag.second
        val cfg = PlaybackListCfg(
            deviceId,
            startTime = monthStartTime * 1000,
            endTime = monthEndTime * 1000,
            pageIndex = 0
        )
        Logger2.debug(TAG, "loadPlaybackDates: $cfg")
        PlaybackFileMgr.getDateList(
            cfg,
            PlaybackDatesCallback(
                playbackDatesList,
                this,
                month,
                isLoadMore,
                deviceId,
                retryCount
            )
        )
    }

    /**
     * Chooses where playback starts after a successful day load. On a first load, a requested time
     * on a different day is parked in otherDateStartPlayTime and nothing is posted. Otherwise
     * getFirstLoadPlayTime decides, and a null result reports the day as having no files. A
     * non-first load starts at startPlayTime when it lies inside a cached file, otherwise at the
     * earliest file's start.
     */
    internal fun sendStartPlay(dayStartTime: Long, firstLoad: Boolean, startPlayTime: Long) {
        Logger2.debug(
            TAG,
            "sendStartPlay loadStartTime:$dayStartTime, firstLoad:$firstLoad, startPlayTime:$startPlayTime"
        )
        if (firstLoad) {
            // 开始播放日期与加载日期不同时，暂存播放时间
            val startPlayDate = DateUtils.formatLocalized(startPlayTime, "yyyy-MM-dd")
            val loadDate = DateUtils.formatLocalized(dayStartTime, "yyyy-MM-dd")
            Logger2.debug(TAG, "sendStartPlay startPlayDate:$startPlayDate, loadDate:$loadDate")
            if (startPlayDate != loadDate && startPlayTime != 0L) {
                otherDateStartPlayTime = startPlayTime
                return
            }
            val startPlayTimeInt = getFirstLoadPlayTime(startPlayTime)
            if (startPlayTimeInt != null) {
                startPlayLD.postValue(startPlayTimeInt)
                dayNotHaveFileLD.postValue(DayFileState(loadDate, true))
            } else {
                dayNotHaveFileLD.postValue(DayFileState(loadDate, false))
            }
            otherDateStartPlayTime = null
            return
        }

        // 非首次加载：从指定时间或当天第一个文件开始播放
        val loadDate = DateUtils.formatLocalized(dayStartTime, "yyyy-MM-dd")
        val files = playbackFileMap[loadDate]
        Logger2.debug(TAG, "sendStartPlay loadDate:$loadDate, localPlaybackFiles:$files")
        if (files.isNullOrEmpty()) {
            dayNotHaveFileLD.postValue(DayFileState(loadDate, false))
            return
        }
        files.sortBy { it.startTime }

        // Example: files 100..200 and 300..400 with startPlayTime 350 start at 350; with 250,
        // which is in no file, they start at 100.
        var startTime = files[0].startTime
        if (startPlayTime != 0L) {
            run {
                files.forEach {
                    if (startPlayTime in it.startTime..it.endTime) {
                        startTime = startPlayTime
                        return@run
                    }
                }
            }
        }
        Logger2.debug(TAG, "sendStartPlay playTime:$startTime, startPlayTime:$startPlayTime")
        startPlayLD.postValue(startTime)
        dayNotHaveFileLD.postValue(DayFileState(loadDate, true))
    }

    /**
     * Passes retryCount 3 to the neighbouring-month loads; each month is skipped by
     * loadPlaybackDates if already cached.
     */
    internal fun loadNextPreviousMothDates(deviceId: String, date: String) {
        val next = getNextOrPreviousMonth(date, true)
        loadPlaybackDates(deviceId, next, false, 3)
        val pre = getNextOrPreviousMonth(date, false)
        loadPlaybackDates(deviceId, pre, false, 3)
    }

    /**
     * Calendar arithmetic handles year rollover, so December plus one gives January of the next
     * year; output uses the same yyyy-MM pattern as the input.
     */
    private fun getNextOrPreviousMonth(dateString: String, isNext: Boolean): String {
        val inputFormatter = SimpleDateFormat("yyyy-MM")
        val calendar = Calendar.getInstance()
        val date = inputFormatter.parse(dateString) ?: return dateString
        calendar.time = date
        if (isNext) {
            calendar.add(Calendar.MONTH, 1)
        } else {
            calendar.add(Calendar.MONTH, -1)
        }
        return inputFormatter.format(calendar.time)
    }

    fun getPlaybackTime(): MutableLiveData<Long> {
        return _playbackTime
    }

    /**
     * Uses the registered account manager or falls back to the default instance, asks for the
     * device's card type, and on the first and any later Success opens the purchase URL from the
     * parsed CardInfo in a web page. Non-success actions and a missing URL do nothing.
     */
    fun goTo4GHome(accountId: String?) {
        val accountMgr = ServiceLocator.getInstance().find(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        val fourCardType = accountMgr.httpService.getFourCardType(deviceId.parseLong())

        MainScope().launch {
            fourCardType.collect { action ->
                Logger2.debug(TAG, "goTo4GHome: $action")
                if (action is HttpAction.Success) {
                    GsonKit.fromJson(action.data?.toString(), CardInfo::class.java)?.data?.purchaseUrl?.let {
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(
                            AppBuildInfo.application, it, deviceId, null, -1, "卡回放_去充值流量", null, accountId
                        )
                    }
                }
            }
        }
    }

    override val videoSREnable: Boolean get() = sdCardPlayer?.isSrEnabled() ?: false

    val isConnectingOrConnected: Boolean
        get() = sdCardPlayer?.isConnected ?: false


    /**
     * Resumes play only when the fragment is visible, the last SD status is ready, the current day
     * is not known to be empty, and no event image is being shown; any one of these stops the
     * automatic resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (owner is Fragment && owner.isHidden) {
            Logger2.debug(TAG, "onResume isHidden")
            return
        }
        // Uses the cached status rather than querying again; it is updated by loads, scrolls and
        // model-change events.
        if (currentSDCardStatus != 1 && currentSDCardStatus != 5) {
            Logger2.debug(TAG, "currentSDCardStatus is error:$currentSDCardStatus")
            return
        }

        val stateValue = dayNotHaveFileLD.value
        // A null state means no day has been evaluated yet, which does not block resuming.
        if (stateValue != null && !stateValue.hasFile) {
            Logger2.debug(TAG, "today not have file")
            return
        }
        if (showEventImageNow.value == true) {
            Logger2.debug(TAG, "current showing event image")
            return
        }
        resumePlay()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (owner is Fragment && owner.isHidden) {
            Logger2.debug(TAG, "onPause isHidden")
            return
        }
        pausePlay()
    }

    /**
     * Marks the VM destroyed first so that type-list callbacks still in flight stop, then drops
     * listeners, timers, the watchdog and the player. The format listener is removed even if it
     * was never added.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        vmDestroyed = true
        ServiceLocator.getInstance().find(IDevModelInfoChangeApi::class.java)
            ?.removeDevModelInfoChangedListener(this)
        heartBeatTimer?.cancel()
        cancelLoadWatchDog()
        sdCardPlayer?.release()
        sdCardPlayer = null
        ServiceLocator.getInstance().find(IGarveVikApi::class.java)
                ?.removeOnDeviceInfoChangedListener(modelInfoChangeListener)
    }

    /**
     * Example: device "d1" with start 100 and end 200 gives "d1-100-200"; the same range always
     * builds the same key.
     */
    private fun buildLoadKey(deviceId: String, startTime: Long, endTime: Long): String {
        return "$deviceId-$startTime-$endTime"
    }

    /**
     * checkActiveKey 为 true 时，仅当 requestLoadKey 为当前活跃请求时才可通知
     */
    internal fun canNotifyActiveLoad(
        requestLoadKey: String?,
        checkActiveKey: Boolean = true
    ): Boolean {
        // With checkActiveKey false this is always true, which lets prefetch paths
        // (loadNextPrevious false) run without matching the active key.
        return !checkActiveKey || requestLoadKey == activeLoadKey
    }

    /**
     * 预加载前后各一天的回放文件
     */
    internal fun loadNextPreviousPlayback(
        deviceId: String,
        date: Long,
        endTime: Long
    ) {
        // One day in milliseconds; each neighbour day is fetched only if dayHaveLoadPlayback
        // reports it missing. loadNextPrevious=false and no callback stop the prefetch from
        // spreading further or changing the UI.
        val p = date - (24 * 3600 * 1000)
        val loadPrevious = dayHaveLoadPlayback(p)
        if (!loadPrevious) {
            loadSDCardPlayback(
                deviceId,
                p,
                endTime - (24 * 3600 * 1000),
                0,
                false,
                requestLoadKey = null,
                callback = null
            )
        }
        val n = date + (24 * 3600 * 1000)
        val loadNext = dayHaveLoadPlayback(n)
        if (!loadNext) {
            loadSDCardPlayback(
                deviceId,
                n,
                endTime + (24 * 3600 * 1000),
                0,
                false,
                requestLoadKey = null,
                callback = null
            )
        }
    }

    /**
     * Loads one page of a day's file list. Cached page 0 is served from playbackFileMap: events
     * are loaded if missing, neighbour days are prefetched, the type list is loaded if missing,
     * and the watchdog is cleared. Otherwise a request goes to PlaybackFileMgr, with paging,
     * retries, key checks and callback handled by SdcardPlaybackCallback. UI state and callback
     * are only touched when loadNextPrevious is true and the key is active.
     */
    internal fun loadSDCardPlayback(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        loadPage: Long,
        loadNextPrevious: Boolean = false,
        retryCount: Int = 0,
        requestLoadKey: String? = null,  //请求 key，用于识别每次处理的请求，若活跃 key 已更新，则跳过后续回调的数据
        callback: ((result: Boolean) -> Unit)? = null
    ) {
        // 只有首次发起的首页导航请求才更新活跃 key，前后日期的预加载不更新
        val effectiveLoadKey = requestLoadKey ?: buildLoadKey(deviceId, startTime, endTime)
        // Example: scrollToPosition calls with loadNextPrevious true, page 0, retry 0 and no key,
        // so its derived key replaces activeLoadKey; loadPlayback passes its own key and prefetch
        // passes false, so neither changes it here.
        if (loadNextPrevious && loadPage == 0L && retryCount == 0 && requestLoadKey == null) activeLoadKey = effectiveLoadKey

        val date = DateUtils.formatLocalized(startTime, "yyyy-MM-dd")

        val playbackFiles = playbackFileMap[date]
        // Only page 0 counts as a cache hit; later pages always go to the device.
        if (playbackFiles != null && loadPage == 0L) {
            Logger2.debug(
                TAG,
                "date have loaded:$date, loadNextPrevious:$loadNextPrevious， playbackFiles:$playbackFiles"
            )
            // Both branches invoke callback for an active request; they differ only in whether
            // events come from the event cache or are fetched.
            if (rvEventMap.contains(date)) {
                if (loadNextPrevious && canNotifyActiveLoad(
                        effectiveLoadKey,
                        checkActiveKey = loadNextPrevious
                    )
                ) {
                    callback?.invoke(true)
                    eventLoadFromCacheLD.postValue(date)
                }
            } else {
                if (loadNextPrevious && canNotifyActiveLoad(
                        effectiveLoadKey,
                        checkActiveKey = loadNextPrevious
                    )
                ) {
                    callback?.invoke(true)
                }
                loadEvent(
                    deviceId,
                    startTime,
                    endTime,
                    true,
                    true
                )
            }
            // Cache hits also prefetch neighbour days so that scrolling across midnight finds them
            // ready.
            if (loadNextPrevious && canNotifyActiveLoad(
                    effectiveLoadKey,
                    checkActiveKey = loadNextPrevious
                )
            ) {
                loadNextPreviousPlayback(deviceId, startTime, endTime)
            }

            // 缓存分支同样需要加载类型列表，用于 AOV 标注
            if (!playbackFileTypeMap.contains(date)) {
                Logger2.debug(TAG, "load AOV playback type from playback cache branch date:$date")
                loadPlaybackTypeList(deviceId, startTime, endTime, 0)
            }

            // 回放数据已在缓存中，清除超时检测
            if (canNotifyActiveLoad(effectiveLoadKey, checkActiveKey = loadNextPrevious)) {
                cancelLoadWatchDog()
            }
            return
        } else {
            // Reachability and SD checks run only for active navigation loads; prefetch requests
            // skip them and go straight to the device.
            if (loadNextPrevious && canNotifyActiveLoad(effectiveLoadKey, checkActiveKey = loadNextPrevious)) {
                val onLineState =
                    ServiceLocator.getInstance().find(IDevListApi::class.java)
                        ?.obtainDevInfoWithDevId(deviceId)
                        ?.onLineState == 1
                val apApi = ServiceLocator.getInstance().find(IApModeApi::class.java)
                val inApModel = apApi?.isApMode() ?: false
                if (!onLineState && !inApModel) {
                    playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.ERROR to TErrorOption.DEVICE_OFFLINE.code))
                    Logger2.warn(TAG, "device is offline show offline tips")
                    postEventListError(date, null)
                    return
                }
                val isSupportSd =
                    ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
                        ?.getSDCardStatus(deviceId)
                currentSDCardStatus = isSupportSd ?: 0
                Logger2.debug(TAG, "loadPlayback sdCardStatus:$isSupportSd")
                if (isSupportSd != 1 && isSupportSd != 5) {
                    sdCardStatusLD.postValue(currentSDCardStatus)
                    if (canNotifyActiveLoad(effectiveLoadKey, checkActiveKey = loadNextPrevious)) {
                        cancelLoadWatchDog()
                    }
                    return
                }
                playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOADING to 0))
            }
            // A null cache gives a new list that the callback fills and stores; for later pages
            // the cached list is passed so pages append to it.
            val fileList = playbackFiles ?: mutableListOf()

            // 首页加载时显示事件列表加载状态
            if (loadNextPrevious && loadPage == 0L && canNotifyActiveLoad(effectiveLoadKey, checkActiveKey = loadNextPrevious)) {
                showEventListLoadingIfEmpty(startTime)
            }

            val cfg = PlaybackListCfg(
                deviceId,
                startTime = startTime * 1000,
                endTime = endTime * 1000,
                pageIndex = loadPage.toInt()
            )
            Logger2.debug(
                TAG,
                "loadSDCardPlayback:  startTime:$startTime, endTime:$endTime, cfg:$cfg, loadNextPrevious:$loadNextPrevious, loadPage:$loadPage"
            )
            PlaybackFileMgr.getFileList(
                cfg, SdcardPlaybackCallback(
                    loadNextPrevious,
                    this,
                    effectiveLoadKey,
                    date,
                    fileList,
                    deviceId,
                    startTime,
                    endTime,
                    callback,
                    retryCount,
                    loadPage
                )
            )
        }
    }

    /**
     * Matches at whole-second precision. For example, seekTime 5_500 matches a file starting at
     * 5_000 because both give 5. With no start match, the last file whose range contains the time
     * is used. An uncached day returns early and leaves the previous current file in place.
     */
    private fun resetCurrentPlaybackFile(seekTime: Long) {
        val dateString = DateUtils.formatLocalized(seekTime, "yyyy-MM-dd") ?: return
        val playbackList = playbackFileMap[dateString] ?: return
        currentPlaybackFile = playbackList.firstOrNull { it.startTime / 1000 == seekTime / 1000 }
            ?: playbackList.findLast { (seekTime / 1000) in (it.startTime / 1000)..(it.endTime / 1000) }
    }

    /**
     * Fetches the recording-type list for a range with protocol V2, up to 10000 items per page.
     * Pages accumulate into playbackFileTypeMap for the date, and the sorted list is posted once
     * the final page arrives. An error response posts nothing and keeps what was already stored.
     */
    internal fun loadPlaybackTypeList(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        loadPage: Int
    ) {
        val value = PlaybackProtocol.PLAYBACK_PROTOCOL_V2.value
        val cfg = PlaybackListCfg(
            deviceId,
            startTime = startTime * 1000,
            endTime = endTime * 1000,
            pageIndex = loadPage,
            countPerPage = MAX_PLAYBACK_TYPE_COUNT,
            protocolVersion = value
        )

        PlaybackFileMgr.getRecTypeList(cfg, object : FileCallback {
            override fun onReceiveData(playbackPage: PlaybackPage, error: ErrorInfo?) {
                // VM 已销毁时跳过数据处理
                if (vmDestroyed) {
                    Logger2.debug(TAG, "loadPlaybackTypeList onReceiveData ignored: vm destroyed")
                    return
                }
                val selectDate = DateUtils.formatWithPattern(startTime, "yyyy-MM-dd")
                val fileList = playbackFileTypeMap[selectDate] ?: mutableListOf()
                Logger2.debug(
                    TAG,
                    "loadPlaybackTypeList onReceiveData date:$selectDate, pageIndex:${playbackPage.pageIndex}, " +
                            "totalPage:${playbackPage.totalPage}, itemCount:${playbackPage.items?.size ?: 0}," +
                            " cacheCount:${fileList.size}, error:${error?.errorCode}"
                )
                if (error == null) {
                    if (playbackPage.items != null) {
                        fileList.addAll(playbackPage.items!!)
                    }
                    playbackFileTypeMap[selectDate] = fileList
                    // 未到最后一页时继续加载下一页
                    if (playbackPage.totalPage != 0L && (playbackPage.totalPage <= playbackPage.pageIndex || playbackPage.totalPage != playbackPage.pageIndex + 1L)) {
                        loadPlaybackTypeList(deviceId, startTime, endTime, (playbackPage.pageIndex + 1).toInt())
                        return
                    }
                    postPlaybackTypeList(selectDate, fileList)
                }
            }
        })
    }

    /**
     * 排序并发布回放类型列表，用于 AOV 标注
     */
    private fun postPlaybackTypeList(selectDate: String, fileList: MutableList<PlaybackFile>) {
        // Sorting here is required because findAovPlaybackFileByTime uses binary search on start
        // time.
        fileList.sortBy { it.startTimeMS() }
        playbackFileTypeMap[selectDate] = fileList
        val aovCount = fileList.count { isAovPlaybackType(it) }
        val first = fileList.firstOrNull()?.startTimeMS()
        val last = fileList.lastOrNull()?.endTimeMS()
        Logger2.debug(
            TAG,
            "postPlaybackTypeList date:$selectDate, fileCount:${fileList.size}, aovCount:$aovCount, first:$first, last:$last"
        )
        playbackTypeLD.postValue(fileList)
    }

    /**
     * Non-numeric types are never AOV. For a numeric type, "3" has bit 0 set and is AOV, while "2"
     * is not.
     */
    private fun isAovPlaybackType(file: PlaybackFile): Boolean {
        if (!StringFormatter.isNumeric(file.type)) {
            return false
        }
        // 类型值第 0 位为 1 表示 AOV 录像
        return BitUtils.getBit(file.type.parseInt(), 0) == 1
    }

    /**
     * 在按开始时间升序的类型列表中查找包含 timeMillis 的 AOV 文件
     */
    internal fun findAovPlaybackFileByTime(fileList: List<PlaybackFile>, timeMillis: Long): PlaybackFile? {
        if (fileList.isEmpty()) {
            return null
        }
        // 二分查找最后一个开始时间不晚于 timeMillis 的文件
        var low = 0
        var high = fileList.lastIndex
        var index = -1
        while (low <= high) {
            // An unsigned shift keeps the midpoint non-negative even if low + high overflows Int.
            val mid = (low + high) ushr 1
            if (fileList[mid].startTimeMS() <= timeMillis) {
                index = mid
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        if (index < 0) {
            return null
        }
        for (i in index downTo 0) {
            val file = fileList[i]
            if (file.endTimeMS() < timeMillis) {
                break
            }
            if (isAovPlaybackType(file) && timeMillis in file.startTimeMS()..file.endTimeMS()) {
                return file
            }
        }
        return null
    }

    /**
     * Appends the pages of one day's file list to the cached list for that date. After the final
     * page it loads events and the type list and posts the whole file map.
     * resetCurrentPlaybackFile runs after every non-empty page so the current file tracks playTime
     * as data arrives.
     */
    internal fun loadNewPlaybackFileList(
        playTime: Long,
        startTime: Long,
        loadPage: Long
    ) {
        val date = DateUtils.formatLocalized(startTime, "yyyy-MM-dd")
        val fileList =
            playbackFileMap[date] ?: mutableListOf()
        val endTime = DateUtils.getDayEndMillis(startTime)
        // The day end is widened by 999 so the request's end covers the whole last second of the
        // day.
        val endTime2 = endTime + (999L)
        val cfg = PlaybackListCfg(
            deviceId,
            startTime = startTime * 1000,
            endTime = endTime2 * 1000,
            pageIndex = loadPage.toInt()
        )
        Logger2.debug(TAG, "loadNewPlaybackFileList: loadPage:$loadPage, config:$cfg")
        PlaybackFileMgr.getFileList(cfg, object : FileCallback {
            override fun onReceiveData(playbackData: PlaybackPage, error: ErrorInfo?) {
                Logger2.debug(TAG, "loadSDCardPlayback onReceiveData: $playbackData")
                // A null error counts as success (code 0); any other code ignores the response
                // without a retry.
                if ((error?.errorCode ?: 0) == 0) {
                    val totalPage = playbackData.totalPage
                    val pageIndex = playbackData.pageIndex
                    if (totalPage > 0) {
                        val playbackFiles = playbackData.items
                        playbackFiles?.takeIf { it.isNotEmpty() }?.forEach {
                            fileList.add(
                                PlaybackFile2(
                                    startTime = it.startTimeMS(),
                                    endTime = it.endTimeMS(),
                                    recordType = it.type
                                )
                            )
                        }
                        playbackFileMap[date] = fileList
                        // 处理大于一页的数据加载
                        if (pageIndex < totalPage - 1) {
                            loadNewPlaybackFileList(playTime, startTime, pageIndex + 1)
                        } else {
                            loadEvent(deviceId, startTime, endTime2, true, true)
                            //发文件加载完成事件
                            loadPlaybackLD.postValue(playbackFileMap)
                            loadPlaybackTypeList(deviceId, startTime, endTime2, 0)
                        }
                        resetCurrentPlaybackFile(playTime)
                    } else {
                        fileList.addAll(emptyList())
                        playbackFileMap[date] = fileList
                    }
                }
            }
        })
    }

    /**
     * Rounds the day start down to a whole second and adds one day minus one. Example: a start of
     * 86_400_500 becomes 86_400_000 and returns 172_799_999.
     */
    fun getCurrentDayEndTime(date: Long): Long {
        var time = DateUtils.getDayStartMillis(date)
        time -= time % 1000
        return (time + 24 * 3600 * 1000) - 1L
    }

    /**
     * Deletes the event's time span from the card. Event times are multiplied by 1000 to compare
     * with cached file bounds, and the span takes its record type from the first overlapping file.
     * Without an overlapping file it only resets the dialog state. The callback logs results and
     * resets the dialog state; the cached lists are not changed here.
     */
    override fun deleteCardPlaybackEvent(eventInfo: EventInfo) {
        val start = eventInfo.startTime
        val end = eventInfo.endTime
        loadDialogState.postValue(2)
        val date = DateUtils.formatLocalized(eventInfo.startTime * 1000L, "yyyy-MM-dd")
        val localPlaybackFileList =
            playbackFileMap[date] ?: mutableListOf()
        val eventFile = localPlaybackFileList.firstOrNull { it.startTime <= end * 1000 && it.endTime >= start * 1000 }
        if (eventFile == null) {
            Logger2.warn(TAG, "deleteCardPlaybackEvent no playback file for event, date:$date")
            loadDialogState.postValue(1)
            return
        }
        val files: Array<PlaybackFile> =
            arrayOf(
                PlaybackFile(
                    start * 1000,
                    end * 1000,
                    end * 1000 - start * 1000,
                    eventFile.recordType
                )
            )
        PlaybackFileMgr.deleteFiles(deviceId, files, object : DeleteCallback {
            override fun onReceiveData(
                delFailFiles: Array<PlaybackDelResult>,
                totalDelCnt: Int,
                totalFailCnt: Int,
                error: ErrorInfo?
            ) {
                loadDialogState.postValue(1)
                Logger2.debug(
                    TAG,
                    "onReceiveData: delFailFiles:$delFailFiles, totalDelCnt:$totalDelCnt, totalFailCnt:$totalFailCnt, error:$error"
                )
            }
        })
    }

    /**
     * Answers from cached type lists only, without a network request. The date set removes
     * duplicates; for example, at 12:00:00 minus 12 hours falls on the same day, so two dates are
     * checked. The callback runs on the main scope and receives the original timeMillis so that
     * callers can match replies.
     */
    fun isAovPlaybackFile(timeMillis: Long, resultCallback: (requestTimeMillis: Long, result: Boolean) -> Unit) {
        // 去重后查询 ±12 小时覆盖的日期
        val checkDateSet = linkedSetOf(
            DateUtils.formatLocalized(timeMillis - AOV_QUERY_HALF_RANGE, "yyyy-MM-dd"),
            DateUtils.formatLocalized(timeMillis, "yyyy-MM-dd"),
            DateUtils.formatLocalized(timeMillis + AOV_QUERY_HALF_RANGE, "yyyy-MM-dd")
        )
        MainScope().launch {
            val isAov = checkDateSet.any { date ->
                val typeList = playbackFileTypeMap[date] ?: return@any false
                findAovPlaybackFileByTime(typeList, timeMillis) != null
            }
            resultCallback(timeMillis, isAov)
        }
    }

    /**
     * Reacts only to read-only property changes for this device. An unchanged status, or any
     * change during formatting, is ignored so the UI is not disturbed by intermediate states;
     * otherwise the new status is stored and posted.
     */
    override fun onDevModelInfoChanged(deviceId: String, modelType: DevModelInfoType) {
        if (this@VSdcardPlaybackVM.deviceId == deviceId && modelType == DevModelInfoType.PRO_READONLY) {
            val api = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
            if (api != null) {
                val sdCardStatus = api.getSDCardStatus(deviceId)
                Logger2.debug(
                    TAG,
                    "onDevModelInfoChanged sdCardStatus: $sdCardStatus, sdCardFormatting:$sdCardFormatting, currentSDCardStatus:$currentSDCardStatus"
                )
                if (currentSDCardStatus == sdCardStatus) {
                    return
                }
                if (sdCardFormatting) return
                currentSDCardStatus = sdCardStatus
                sdCardStatusLD.postValue(sdCardStatus)
            }
        }
    }

    /**
     * Sends the format command. AP mode sends a JSON structure and other modes send the plain "1"
     * payload. The result listener is registered only after the command is accepted, and SendCmd
     * is published at that point. A failure shows a toast, resets the dialog state and clears the
     * formatting flag.
     */
    fun formatSDCard() {
        _formatStatusFlow.value = null
        val api = ServiceLocator.getInstance().find(IApModeApi::class.java)
        val apMode = api?.isApMode() ?: false
        // AP 模式下使用结构参数
        val jsonData = if (apMode) {
            GsonKit.toJson(ApSettingStValData(1))
        } else {
            "1"
        }
        Logger2.debug(TAG, "formatSDCard jsonData:$jsonData, apMode:$apMode")
        sdCardFormatting = true
        loadDialogState.postValue(2)
        IotDeviceActionUtils.getInstance()
            .formatTfCard(
                deviceId,
                jsonData,
                apMode,
                object : IotDeviceActionUtils.ActionCallback {
                    override fun onSuccess() {
                        ServiceLocator.getInstance().find(IGarveVikApi::class.java)
                            ?.addOnDeviceInfoChangedListener(modelInfoChangeListener)
                        Logger2.debug(TAG, "formatSDCard onActionSuccess")
                        _formatStatusFlow.value = FormatStatus.SendCmd
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                        Toaster.showShortRes(
                            R.string.R0
                        )
                        loadDialogState.postValue(1)
                        sdCardFormatting = false
                        Logger2.debug(
                            TAG,
                            "formatSDCard onActionFailed errorCode:$errorCode, errorMsg:$errorMsg"
                        )
                    }
                })
    }

    fun consumeFormatStatus() {
        _formatStatusFlow.value = null
    }

    /**
     * Turns the camera on. On success the cached device action is patched to cameraOn 1 and
     * refreshed, and eventDayStartTime is posted as the start position so playback restarts.
     * Failure only resets the dialog and shows a toast.
     */
    fun openCamera(eventDayStartTime: Long) {
        val actionUtils = IotDeviceActionUtils.getInstance()
        loadDialogState.postValue(2)
        actionUtils.setCameraOn(deviceId, true, object : IotDeviceActionUtils.ActionCallback {
            override fun onSuccess() {
                loadDialogState.postValue(1)
                val api = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
                val action = api?.getAction(deviceId)
                action?.cameraOn?.stVal = 1
                if (action != null) {
                    api?.refreshAction(deviceId, action)
                }
                startPlayLD.postValue(eventDayStartTime)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                loadDialogState.postValue(1)
                Toaster.showShortRes(
                    R.string.R0
                )
            }
        })
    }

    /**
     * Returns true for listed disconnect-type error codes while fewer than three restarts have
     * been granted. Example: the fourth matching error returns false, and any unlisted code always
     * returns false without using up the counter.
     */
    fun needRestartError(code: Int): Boolean {
        if (code == TErrorOption.ERROR_APP_OFFLINE.code ||
            code == TErrorOption.ERROR_DEVICE_REJECT_CALL.code ||
            code == TErrorOption.ERROR_DEVICE_HANGUP.code ||
            code == TErrorOption.ERROR_DEVICE_NORMAL_HANGUP.code ||
            code == TErrorOption.ERROR_CALLING_SEND_TIMEOUT.code ||
            code == TErrorOption.ERROR_SERVER_NOT_ASSIGN_ADDRESS.code ||
            code == TErrorOption.ERROR_DEVICE_RECONNECT_TIMEOUT.code || code == TErrorOption.ERROR_TIMEOUT_DISCONNECT.code
        ) {

            // 最多重新播放 3 次
            if (reStartPlayCount < 3) {
                reStartPlayCount++
                return true
            }
        }
        return false
    }

    fun obtainSdCardStatusLD(): MutableLiveData<Int> {
        return sdCardStatusLD
    }

    /**
     * 获取 AOV 播放类型数据的 LiveData
     */
    fun obtainPlaybackTypeLD(): MutableLiveData<List<PlaybackFile>> {
        return playbackTypeLD
    }

}
