/*
 * Backs a cloud event playback screen: it fetches a playback address, owns a single CloudPlayer,
 * turns the player's callbacks into PlaybackStatus updates for the screen, applies the free
 * viewing limit on seek and stop, and switches AI definition enhancement on or off for the current
 * event image or video. initPlayer must run before the other player methods, which do nothing
 * while cloudPlayer is null, and releasePlayer clears the player so the next initPlayer builds a
 * fresh one. Event data comes in through updateEvent and is held in _currentEventBean. That event
 * drives optAIDefinition, which reports progress through the aiProcessStatus channel and rolls
 * aiEnableLD back when enhancement fails.
 */
package com.landalia.impl_monitor.ui.fragment.playback_view

import player.state.DeviceLoadState
import player.state.PlayState
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Size
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.RenderMode
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.impl_monitor.entity.PlayBackViewBean
import com.landalia.impl_monitor.entity.PlaybackStatus
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.keyvalue.SaveImageUtils
import app.http.subscriber.HttpListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import logging.Logger2
import media.BitmapUtils
import monitor.control.MonitorDataListener
import monitor.control.MonitorStatusListener
import monitor.control.NotifyMonitorManager
import player.CloudPlayer
import player.PlayerApi
import app.player.PlayerCallbackAdapter
import app.recording.RecordPaths
import app.toast.Toaster
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil

class PlaybackViewVM : ABaseVM() {
    companion object {
        private const val TAG = "PlaybackViewVM"
    }

    /**
     * Receives the playback URL from getPlayUrl, or null when the request fails or the response
     * has no address.
     */
    val playUrlLD = MutableLiveData<String>()
    /**
     * True only when both stereo channels were last set to exactly 0 by setVolume.
     */
    val muteLD = MutableLiveData<Boolean>()
    /**
     * Set by each initPlayer call and read by onPlayStatusClick, the AI reporting and updateEvent,
     * which stop early or fall back when it is null.
     */
    private var deviceId: String? = null
    /**
     * Created once by initPlayer and reused until releasePlayer sets it back to null; every
     * wrapper below does nothing without it.
     */
    private var cloudPlayer: CloudPlayer? = null

    /**
     * Posted true by seekTo when the target position is past the free viewing limit; the seek is
     * then skipped.
     */
    val showFreeDialogLD = MutableLiveData<Boolean>()

    /**
     * Wall-clock time of the last progress report; frame callbacks that arrive less than 100 ms
     * after it are dropped.
     */
    private var lastNotifyPtsTime: Long = 0
    private var panoramaPtsListener: PlayerApi.PtsListener? = null
    private var snapPath: String? = null
    private var snapView: View? = null

    /**
     * Fallback size for the snapshot watermark until onVideoSizeChanged reports the real video
     * size.
     */
    private var videoWidth = 640
    private var videoHeight = 360

    /**
     * Makes the free-use report in reportEnableAIDefinitionSuccess happen at most once for this
     * view model.
     */
    private val hasReportFreeUse = AtomicBoolean(false)
    /**
     * Makes the low-frame toast appear at most once for this view model.
     */
    private var hasShowLowFrame = false

    private val _currentEventBean = MutableLiveData<PlayBackViewBean>()
    private val _aiEnable = MutableLiveData<Boolean>()
    /**
     * Set when the user turns enhancement on and cleared only after a successful user turn-off, so
     * updateEvent keeps applying enhancement to later events even if aiEnable was rolled back
     * after a failure.
     */
    private val userToggledAIDefinition = AtomicBoolean(false)
    /**
     * Capacity one: send suspends until the collector takes the previous state, while trySend
     * drops the state when the buffer is full.
     */
    val aiProcessStatus = Channel<PlayState>(1)

    /**
     * Returns an empty list when deviceId is null or no listeners are registered for it, so
     * callers can iterate without checks.
     */
    fun getMonitorDataChangeListener(deviceId: String?): ArrayList<MonitorDataListener> {
        if (deviceId != null) {
            return NotifyMonitorManager.getDataChangedListeners(deviceId) ?: ArrayList()
        }
        return ArrayList()
    }

    private fun getMonitorStatusListenerList(deviceId: String?): ArrayList<MonitorStatusListener> {
        if (deviceId != null) {
            return NotifyMonitorManager.getMonitorStatusListeners(deviceId) ?: ArrayList()
        }
        return ArrayList()
    }

    val aiEnable: Boolean get() = _aiEnable.value ?: false
    val aiEnableLD: LiveData<Boolean> get() = _aiEnable
    val currentEventBean: LiveData<PlayBackViewBean> get() = _currentEventBean
    /**
     * Reads 0 when no player exists.
     */
    val currentPosition: Long get() = cloudPlayer?.getCurrentPosition() ?: 0L

    /**
     * The result arrives asynchronously through playUrlLD; nothing is posted if the
     * IDevVasAndCloudApi service is missing.
     */
    fun getPlayUrl(deviceId: String, startTime: Long, endTime: Long) {
        ServiceLocator.getInstance().get(IDevVasAndCloudApi::class.java)?.getPlayAddress(deviceId, startTime, endTime, object : HttpListener<CloudPlaybackAddress> {
            override fun onStart() {
            }

            override fun onNext(t: CloudPlaybackAddress?) {
                playUrlLD.postValue(t?.address?.url)
            }

            override fun onError(errMsg: String?, throwable: Throwable?) {
                playUrlLD.postValue(null)
            }
        })
    }

    /**
     * Truncates to whole seconds and leaves out the hour field below one hour: 3,725,999 ms gives
     * 3725 s, shown as 01:02:05, and 59,999 ms gives 00:59.
     */
    fun getStrByDuration(duration: Long): String {
        var second = duration / 1000
        val hour = second / 3600
        second %= 3600
        val minutes = second / 60
        second %= 60
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minutes, second)
        } else {
            return String.format("%02d:%02d", minutes, second)
        }
    }

    /**
     * Same layout, but partial seconds round up, so 59,001 ms becomes 60 s and shows 01:00, while
     * 0 ms shows 00:00.
     */
    fun getStrByDurationUpInt(duration: Long): String {
        var second = ceil(duration / 1000.0).toInt()
        val hour = second / 3600
        second %= 3600
        val minutes = second / 60
        second %= 60
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minutes, second)
        } else {
            return String.format("%02d:%02d", minutes, second)
        }
    }

    fun initPlayer(
        // 播放界面
        context: Context,
        deviceId: String?,
        scaleListener: PlayerApi.ScaleListener,
        playStatusListener: ((playbackStatus: PlaybackStatus, duration: Long) -> Unit),
        videoDurationListener: ((duration: Long) -> Unit),
        playingDurationListener: ((duration: Long, currentPlayTimeInMs: Long) -> Unit),
        snapListener: ((isSuccess: Boolean, snapPath: String) -> Unit)? = null,
        videoView: ((callPlay: View, viewId: Int) -> Unit)?,
        switchVideoView: ((clickView: View, viewCount: Int) -> Unit)?,
    ): View? {
        // Updated on every call, even when the existing player is reused and the listeners passed
        // here are ignored.
        this.deviceId = deviceId
        // Only the first call after creation or release builds a player and installs the callbacks
        // below; those callbacks capture this call's listeners and its deviceId parameter.
        if (cloudPlayer == null) {
            val playerType = if (ServiceLocator.getInstance().get(IDebugApi::class.java)?.isEnableQLPlayer() ?: false) 1 else 2
            val player = CloudPlayer(context, playerType)
            cloudPlayer = player
            player.getView()
            cloudPlayer?.setVolume(1)
            cloudPlayer?.setScaleListener(scaleListener)
            cloudPlayer?.setPreloadTime(100L)
            // Applies the stored mute choice for event monitoring at start-up; setVolume writes
            // the same choice back and posts muteLD.
            val mute = ServiceLocator.getInstance().get(IAppShellApi::class.java)?.getUserMuteStatus(IAppShellApi.MuteModule.MONITOR_EVENT) ?: false
            val volume = if (mute) 0F else 1F
            setVolume(volume, volume)
            cloudPlayer?.setPlayerListener(object : PlayerCallbackAdapter() {
                // Called from onInfo for code 10001; reports PREPARE and the duration, using 0
                // when the player is gone.
                fun onPrepared(code: Int) {
                    Logger2.info(TAG, "plPlayer onPrepare")
                    playStatusListener.invoke(PlaybackStatus.PREPARE, cloudPlayer?.duration() ?: 0)
                    videoDurationListener.invoke(cloudPlayer?.duration() ?: 0)
                }

                // Keeps the last decoded size for the snapshot watermark.
                override fun onVideoSizeChanged(width: Int, height: Int) {
                    videoWidth = width
                    videoHeight = height
                }

                override fun onInfo(what: Int, extra: Int, pts: Long) {
                    when (what) {
                        10001 -> onPrepared(extra)
                        // rendering started
                        3, 10002 -> {
                            videoDurationListener.invoke(cloudPlayer?.duration() ?: 0)
                            playStatusListener.invoke(
                                PlaybackStatus.START_PLAY,
                                cloudPlayer?.duration() ?: 0,
                            )
                        }

                        // frame rendered, progress is reported at most every 100 ms
                        10004 -> {
                            // This return leaves onInfo, so frames rendered while paused report
                            // nothing.
                            if (!isPlaying()) {
                                return
                            }
                            val currentTimeMillis = System.currentTimeMillis()
                            // Throttle: after a report at 1000 ms, a frame at 1050 ms is skipped
                            // and one at 1100 ms is reported.
                            if (currentTimeMillis - lastNotifyPtsTime >= 100) {
                                if (AppBuildInfo.isDebug) {
                                    Logger2.debug(TAG, "MEDIA_INFO_VIDEO_FRAME_RENDERING")
                                }
                                lastNotifyPtsTime = currentTimeMillis
                                playStatusListener.invoke(
                                    PlaybackStatus.PLAYING,
                                    cloudPlayer?.duration() ?: 0,
                                )
                                playingDurationListener.invoke(
                                    extra.toLong(),
                                    cloudPlayer?.duration() ?: 0,
                                )
                                // Integer division turns a pts of 12,999 into 12 before it reaches
                                // the listener set by setOnPtsChangedListener.
                                val seconds = pts / 1000
                                panoramaPtsListener?.onPtsChanged(seconds)
                            }
                        }

                        // playback stopped: complete when the free time is used up, else paused
                        30008 -> {
                            // Uses the deviceId passed to initPlayer, not the field; without it no
                            // status is sent.
                            if (deviceId == null) {
                                return
                            }
                            // A stop at or past the free limit, for a device whose service is
                            // NOT_ACTIVATED or EXPIRED, is reported as COMPLETE so the screen
                            // treats playback as finished; any other stop is reported as PAUSE.
                            val isFreeUsedDone = overFreePlaySeconds(
                                deviceId,
                                cloudPlayer?.getCurrentPosition() ?: 0,
                            )
                            if (isFreeUsedDone) {
                                playStatusListener.invoke(
                                    PlaybackStatus.COMPLETE,
                                    cloudPlayer?.duration() ?: 0,
                                )
                            } else {
                                playStatusListener.invoke(
                                    PlaybackStatus.PAUSE,
                                    cloudPlayer?.duration() ?: 0,
                                )
                            }
                        }
                    }
                }

                override fun onCompletion() {
                    Logger2.info(TAG, "event playComplete")
                    playStatusListener.invoke(PlaybackStatus.COMPLETE, cloudPlayer?.duration() ?: 0)
                }

                override fun onVideoViewCreated(clickView: View, viewCount: Int) {
                    videoView?.invoke(clickView, viewCount)
                }

                override fun onVideoViewChanged(videoView: View, viewCount: Int) {
                    switchVideoView?.invoke(videoView, viewCount)
                }

                // Logs the code and sends the error description and URL to the shell statistics,
                // then returns the adapter's default result.
                override fun onInfoHandled(what: Int, errorDes: String?, url: String?): Boolean {
                    Logger2.error(TAG, "onError: $what")
                    ServiceLocator.getInstance().get(IAppShellApi::class.java)?.staticsPlayError(
                        errorDes, url
                    )
                    return super.onInfoHandled(what, errorDes, url)
                }

                fun onSnapShot(bytes: ByteArray?) {
                    bytes?.let { data ->
                        Logger2.info(TAG, "onSnapShot")
                        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                        snapPath?.let {
                            BitmapUtils.saveBitmap(bitmap, it)
                            SaveImageUtils.saveImgToGallery2(
                                it,
                                0,
                                arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath),
                            )
                            MainScope().launch {
                                snapListener?.invoke(true, it)
                                getMonitorDataChangeListener(deviceId).forEach { listener ->
                                    listener.onSnapSuccess(it, view = snapView)
                                }
                            }
                        } ?: snapListener?.invoke(false, "")
                    } ?: snapListener?.invoke(false, "")
                }

                // A nonzero resultCode sends no callback at all; on success every file in pathList
                // is copied to the gallery before the listeners are told.
                override fun onRecordFinished(resultCode: Int, snapPath: String?, pathList: List<String>, view: View) {
                    if (resultCode == 0) {
                        if (snapPath != null) {
                            for (path in pathList) {
                                SaveImageUtils.saveImgToGallery2(
                                    path,
                                    0,
                                    arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath),
                                )
                            }
                            // Listeners are called on the main dispatcher with the number of saved
                            // files and the view that was passed to snapShot.
                            MainScope().launch {
                                snapListener?.invoke(true, snapPath)
                                getMonitorDataChangeListener(deviceId).forEach { listener ->
                                    listener.onSnapSuccess(snapPath, pathList.size, view)
                                }
                            }
                        } else {
                            snapListener?.invoke(false, "")
                        }
                    }
                }
            })
        }
        // Returns the existing player's view even when nothing was created in this call, and null
        // after release.
        return cloudPlayer?.getView()
    }

    fun isPlaying(): Boolean = cloudPlayer?.isPlaying() == true

    /**
     * Starts over through onReplay when getBufferPercent returns PlayerStateEnum.COMPLETED's value
     * or the free limit is reached at the current position; otherwise it switches between pause
     * and start.
     */
    fun onPlayStatusClick() {
        val status = cloudPlayer?.getBufferPercent() ?: PlayerStateEnum.INITED.value
        val currentTime = cloudPlayer?.getCurrentPosition() ?: 0
        val isFreeUsedDone = overFreePlaySeconds(deviceId ?: "", currentTime)
        if (status == PlayerStateEnum.COMPLETED.value || isFreeUsedDone) {
            onReplay()
        } else {
            val isPlaying = cloudPlayer?.isPlaying() == true
            if (isPlaying) {
                pausePlay()
            } else {
                startPlay()
            }
        }
    }

    fun onReplay() {
        cloudPlayer?.reset()
    }

    /**
     * The free limit is in seconds and defaults to 4; non-Prinodex plugins use the OEM limit
     * instead. It counts as used up only for NOT_ACTIVATED or EXPIRED service. A limit of 4 means
     * 4000 ms: 3999 gives false, 4000 gives true. With no service status it is never used up.
     */
    fun overFreePlaySeconds(deviceId: String, currentTime: Long): Boolean {
        val freeTime = ServiceLocator.getInstance().get(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(deviceId) ?: 4
        val vaDS = ServiceLocator.getInstance().get(IDevPayServerApi::class.java)?.devVasServerStatus(deviceId)
        val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)
        val oemTime = if (pluginApi != null && !pluginApi.isPrinodexApp()) {
            pluginApi.getOEMFreeEventTime(deviceId)
        } else {
            freeTime
        }
        val isFreeUsedDone =
            (vaDS == IDevPayServerApi.ServerType.NOT_ACTIVATED || vaDS == IDevPayServerApi.ServerType.EXPIRED) && currentTime >= oemTime * 1000L
        return isFreeUsedDone
    }

    fun pausePlay() {
        cloudPlayer?.pause()
    }

    /**
     * Clearing the reference lets the next initPlayer create a new player with new listeners.
     */
    fun releasePlayer() {
        cloudPlayer?.release()
        cloudPlayer = null
    }

    /**
     * The check uses the target time: for a device with an expired service and a 4 second limit,
     * seeking to 5000 ms shows the dialog and leaves the position unchanged.
     */
    fun seekTo(deviceId: String, time: Long) {
        // 跳转时，如果已经超过免费次数 提示余额不足
        val isFreeUsedDone = overFreePlaySeconds(deviceId, time)
        if (isFreeUsedDone) {
            showFreeDialogLD.postValue(true)
            return
        }
        cloudPlayer?.seekTo(time)
        // Seeking while paused also resumes playback.
        if (cloudPlayer?.isPlaying() == false) {
            startPlay()
        }
    }

    fun setDrawRectVideoView(callback: (Int) -> GwVideoView?) {
        cloudPlayer?.setVideoViewFactory(callback)
    }

    fun setOnPtsChangedListener(listener: PlayerApi.PtsListener) {
        panoramaPtsListener = listener
    }

    fun setPanoramicMode(model: RenderMode) {
        cloudPlayer?.setRenderMode(model)
    }

    /**
     * 设置播放倍速
     */
    fun setSpeed(speed: Float) {
        cloudPlayer?.setPlayRate(speed)
    }

    fun setVideoPath(url: String) {
        cloudPlayer?.setDataResource(url)
    }

    fun setVideoViewMode(videoViewMode: VideoViewMode) {
        cloudPlayer?.setViewMode(videoViewMode)
    }

    /**
     * 开启多视窗播放模式
     */
    fun addMultiViewListener(listener: PlayerApi.ViewListener) {
        cloudPlayer?.setViewListener(listener)
    }

    /**
     * 单通道额外添加视窗
     */
    fun addVideoView(videoView: View) {
        cloudPlayer?.setDisplayView(videoView)
    }

    /**
     * 设置音量
     * @param leftVolume 左声道 0~1
     * @param rightVolume 右声道 0~1
     */
    fun setVolume(leftVolume: Float, rightVolume: Float) {
        // Mute means both channels are exactly 0, so 0 and 0.5 count as unmuted; the same flag is
        // saved for the event monitoring module.
        cloudPlayer?.setStereoVolume(leftVolume, rightVolume)
        muteLD.postValue(leftVolume == 0F && rightVolume == 0F)

        ServiceLocator.getInstance().get(IAppShellApi::class.java)?.setUserMuteStatus(IAppShellApi.MuteModule.MONITOR_EVENT, leftVolume == 0F && rightVolume == 0F)
    }

    /**
     * 同时截取多帧画面
     */
    fun snapShot(deviceId: String, pathMap: Map<Long, String>, view: View) {
        Logger2.info(TAG, "snapShot size:" + pathMap.size)
        // The first path in the map becomes snapPath, and an empty map makes first() throw; the
        // file results come back through onRecordFinished.
        snapPath = pathMap.values.first()
        // The watermark uses the last known video size and must not be null, or the !! below
        // throws.
        val watermarkBitmap = ScreenshotUtils.buildWaterMarkedImage(true, videoWidth, videoHeight, deviceId)
        snapView = view
        cloudPlayer?.let {
            it.prepareFileMap(pathMap.toMutableMap(), watermarkBitmap!!, view)
        }
    }

    fun startPlay() {
        cloudPlayer?.start()
    }

    fun swapVideoView(fromPos: Int, toPos: Int): Boolean {
        // Returns false when no player exists as well as when the player refuses the swap.
        return cloudPlayer?.resize(fromPos, toPos) == true
    }

    /**
     * Posts the new state before the work starts so the icon changes at once, then posts it back
     * if the work fails: with aiEnable false, enable true and result false, it posts true and then
     * false. Returns false with nothing posted when no event is loaded. Because postValue is used,
     * observers may see only the latest value.
     */
    suspend fun optAIDefinition(enable: Boolean, context: Context?, silent: Boolean = false): Boolean {
        val eventBean = _currentEventBean.value ?: return false
        val eventInfo = eventBean.event
        val shouldUpdateValue = aiEnable != enable
        if (shouldUpdateValue) {
            _aiEnable.postValue(enable)
        }
        val result = if (!eventInfo.isVideo) {
            optImageAIDefinition(enable, context, silent)
        } else {
            optVideoAIDefinition(enable, context, silent)
        }
        if (shouldUpdateValue) {
            if (!result) {
                _aiEnable.postValue(!enable)
            }
        }
        if (silent) {
            // `silent` 入口只允许有增强+成功的时候，点亮视频增强图标
            _aiEnable.postValue(enable && result)
        }
        if (enable && result) {
            reportEnableAIDefinitionSuccess()
        }
        return result
    }

    /**
     * Runs after a successful enable. The flag is claimed before the service and subscription
     * checks, so a subscribed device or a missing service still uses up the single report.
     */
    private suspend fun reportEnableAIDefinitionSuccess() {
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess")
        val deviceId = deviceId ?: return
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess.deviceId = $deviceId")
        if (!hasReportFreeUse.compareAndSet(false, true)) {
            Logger2.info(TAG, "reportEnableAIDefinitionSuccess.hasReportFreeUse")
            return
        }
        val aiDefinitionApi = ServiceLocator.getInstance().get(IAIDefinitionApi::class.java)
            ?: return
        val isPlanSubscribed = aiDefinitionApi.isPlanSubscribed(deviceId)
        if (isPlanSubscribed) {
            return
        }
        aiDefinitionApi.reportUseFree(deviceId)
    }

    private fun showAiDefinitionLowFrameToast(show: Boolean) {
        if (!hasShowLowFrame && show) {
            Toaster.showShortRes(R.string.vj)
            hasShowLowFrame = true
        }
    }

    /**
     * Turning off clears aiDefinitionImageFile and posts the bean again. An image that already has
     * an enhanced file counts as success; otherwise the source image is fetched and enhanced.
     * Unless silent, the channel gets Gone(false) and PlayLoading first, then PlaySuccess and
     * Gone(true) on success, or Gone(true) and a failure toast.
     */
    private suspend fun optImageAIDefinition(enable: Boolean, context: Context?, silent: Boolean): Boolean {
        val eventBean = _currentEventBean.value ?: return false
        val aiDefinitionApi = ServiceLocator.getInstance().get(IAIDefinitionApi::class.java)
            ?: return false
        val eventInfo = eventBean.event

        return when {
            !enable -> {
                if (eventInfo.aiDefinitionImageFile == null) {
                    // Already off: nothing is posted and the call counts as success.
                    return true
                }
                // copy keeps the bean's first and last flags and replaces only the event, so
                // observers see the same event without the enhanced file.
                _currentEventBean.postValue(eventBean.copy(eventInfo = eventInfo.copy(aiDefinitionImageFile = null)))
                if (!silent) {
                    Toaster.showShortRes(R.string.kj)
                }
                return true
            }

            eventInfo.aiDefinitionImageFile != null -> true

            else -> {
                if (!silent) {
                    // These sends suspend while the single buffer slot is full, so the coroutine
                    // waits for the collector.
                    aiProcessStatus.send(PlayState.Gone(false))
                    aiProcessStatus.send(PlayState.PlayLoading)
                }
                val sourceImageFile =
                    aiDefinitionApi.downloadEventImageIfCache(eventInfo.imgUrl, eventInfo.alarmId)
                // A missing source image fails without calling imageAIDefinition.
                if (sourceImageFile == null) {
                    if (!silent) {
                        aiProcessStatus.send(PlayState.Gone(true))
                        aiDefinitionApi.toastAIResult(DeviceLoadState.Fail(context, deviceId))
                    }
                    return false
                }
                val aiDefinitionFile = aiDefinitionApi.imageAIDefinition(sourceImageFile)
                if (aiDefinitionFile != null) {
                    _currentEventBean.postValue(eventBean.copy(eventInfo = eventInfo.copy(aiDefinitionImageFile = aiDefinitionFile)))
                    if (!silent) {
                        aiProcessStatus.send(PlayState.PlaySuccess)
                        aiProcessStatus.send(PlayState.Gone(true))
                    }
                    return true
                }
                // In silent mode a failed enhancement sends nothing to the channel and shows no
                // toast.
                if (silent) {
                    return false
                }
                aiProcessStatus.send(PlayState.Gone(true))
                aiDefinitionApi.toastAIResult(DeviceLoadState.Fail(context, deviceId))
                return false
            }
        }
    }

    /**
     * Works on the live player. Turning off disables SR only if it is on, and succeeds either way.
     * Turning on restarts a player that is not playing, then switches SR off and on again and
     * returns the result of the final enable call.
     */
    private suspend fun optVideoAIDefinition(enable: Boolean, context: Context?, silent: Boolean): Boolean {
        val player = cloudPlayer ?: return false
        val aiDefinitionApi = ServiceLocator.getInstance().get(IAIDefinitionApi::class.java)
            ?: return false
        if (!enable) {
            if (player.isSrEnabled()) {
                player.setVideoSREnable(false) { _, _ -> }
                if (!silent) {
                    Toaster.showShortRes(R.string.kj)
                }
                return true
            }
            return true
        }
        if (!silent) {
            aiProcessStatus.send(PlayState.Gone(false))
            // trySend rather than send: if the collector has not yet taken Gone(false),
            // PlayLoading is dropped instead of suspending.
            aiProcessStatus.trySend(PlayState.PlayLoading)
        }
        if (!player.isPlaying()) {
            player.stop()
            player.start()
        }
        // Switching off first makes the enable call below start from a disabled state even when SR
        // was already on.
        player.setVideoSREnable(false) { _, _ -> }
        // The callback's own enable and ms hide the outer names. When it reports true, the
        // low-frame toast is shown once and every such report goes out with the player's current
        // video size and ms; nothing is reported if deviceId is null.
        val result = player.setVideoSREnable(true) { enable, ms ->
            deviceId?.let {
                if (enable) {
                    showAiDefinitionLowFrameToast(enable)
                    aiDefinitionApi.reportAIDefinitionSlow(it, Size(player.getVideoWidth(), player.getVideoHeight()), ms)
                }
            }
        }
        if (result) {
            if (!silent) {
                aiProcessStatus.trySend(PlayState.PlaySuccess)
                aiDefinitionApi.toastAIResult(DeviceLoadState.Success)
            }
        } else if (!silent) {
            aiDefinitionApi.toastAIResult(DeviceLoadState.Fail(context, deviceId))
        }
        // Gone(true) ends the loading state after both success and failure.
        if (!silent) {
            aiProcessStatus.send(PlayState.Gone(true))
        }
        return result
    }

    /**
     * Flips the current aiEnable value; the work runs in viewModelScope, so it is cancelled along
     * with the view model.
     */
    fun toggleAIDefinition(context: Context?) {
        val currentEnable = aiEnable
        val enable = !currentEnable
        // Turning on records the user's choice at once, before the result is known.
        if (!currentEnable) {
            userToggledAIDefinition.set(true)
        }
        viewModelScope.launch {
            val result = optAIDefinition(enable, context)
            // Only a successful turn-off clears the choice; a failed turn-on keeps it set.
            if (!enable && result) {
                userToggledAIDefinition.set(false)
            }
        }
    }

    /**
     * Clears the event, so later optAIDefinition calls return false until updateEvent runs again.
     */
    fun updateEmptyEvent() {
        Logger2.info(TAG, "updateEmptyEvent")
        _currentEventBean.postValue(null)
    }

    fun updateEvent(eventInfo: EventInfo, isFirstEvent: Boolean, isLastEvent: Boolean, context: Context?) {
        Logger2.info(TAG, "updateEvent(eventInfo=$eventInfo,isFirstEvent=$isFirstEvent,isLastEvent=$isLastEvent,context=$context,)")
        viewModelScope.launch {
            val eventBean = PlayBackViewBean(eventInfo, isFirstEvent, isLastEvent)
            // Sets value directly, not with postValue, because optAIDefinition reads
            // _currentEventBean.value right away and a posted value would not be visible yet.
            _currentEventBean.value = eventBean
            // Enhancement is applied again to the new event only when it is shown as on or the
            // user asked for it.
            if (!aiEnable && !userToggledAIDefinition.get()) {
                return@launch
            }
            val deviceId = deviceId ?: return@launch
            val aiDefinitionApi = ServiceLocator.getInstance().get(IAIDefinitionApi::class.java)
            val aiInfo = aiDefinitionApi?.getAIEntitlementInfo(deviceId)
            // A missing service or missing entitlement info does not stop the attempt; only an
            // explicit lack of entitlement does.
            if (aiInfo != null && !aiInfo.hasEntitlement()) {
                return@launch
            }
            // Silent mode: no toasts and no channel states, and the icon ends up lit only if the
            // enhancement succeeds.
            optAIDefinition(true, context, true)
        }
    }
}
