/*
 * Wraps one device's SD-card playback engine and turns its events into simple callbacks for
 * status, progress, seek time and view add/remove. The constructor sets the view mode, applies any
 * hardware-decode or AV-debug options from the debug service, and installs the engine and
 * multi-view listeners. Views handed back by the caller's VideoViewCallback are kept in
 * videoViews, so that each rendered frame can draw its overlay on the view with the matching
 * stream id. Screenshot and recording build a ScreenCaptureConfig from a map of stream id to
 * output path and report back through small adapter classes. release drops every callback and view
 * before it shuts the engine down.
 */
package app.sdcard.playback

import android.os.Build
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.fps.FpsTracker
import logging.Logger2
import app.overlay.clearOverlay
import app.overlay.drawSeiOverlay
import com.gw.player.IGwPlayer
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.VideoViewMode
import com.gw.player.entity.ErrorInfo
import com.gw.player.entity.FrameInfo
import com.gw.player.entity.MediaData
import com.gw.player.entity.videoFormat
import com.gw.player.filter.VideoFilter
import com.gw.player.option.GwPlayerOption
import com.gw.player.record.IMultiRecordListener
import com.gw.player.record.RecordResult
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoView
import com.gw.player.screenshot.IScreenShotListener
import com.landalia.api_debug.api.IDebugApi
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.compo_impl_monitor_playback.player.SDCardPlaybackFile
import com.landalia.iotvideo.player.SDPlaybackPlayer
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.iotvideo.player.api.SDPlaybackPlayerListener
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import com.fenrano.aidefinition.IPlayerAIDefinition
import kotlin.jvm.internal.Ref

/**
 * Every playback operation is handed to sdPlayer, which is also exposed through the player
 * property required by IPlayerAIDefinition.
 */
class SdCardPlayer(initConfig: PlayerConfig) : IPlayerAIDefinition {

    companion object {
        private val LOG_TAG = "VSDCardPlayer"
    }

    /* ===== 基础状态 ===== */
    private var slowTipShown: Boolean = false
    override fun isSlowTipShown(): Boolean = slowTipShown
    override fun setSlowTipShown(shown: Boolean) { slowTipShown = shown }
    /**
     * Samples reach the tracker only from onFpsChange, and only when the rate is 7 or higher.
     */
    private val fpsStat = FpsTracker()
    override fun getFpsStat(): FpsTracker = fpsStat
    override fun isVideoSrEnabled(): Boolean = autoReconnect
    override fun persistVideoSrEnable(on: Boolean) { autoReconnect = on }
    /**
     * Passes straight through to the interface's default implementation.
     */
    override suspend fun setVideoSREnable(on: Boolean, callback: (Boolean, Long) -> Unit): Boolean =
        super.setVideoSREnable(on, callback)

    private val deviceId = initConfig.deviceId
    /**
     * A single engine is created per instance for the configured device and is owned until
     * release() calls shutdown.
     */
    private val sdPlayer = SDPlaybackPlayer(initConfig.deviceId)
    private var multiViewListener: VideoViewCallback? = null
    /**
     * Called with the mapped status and an error code; the code is 0 for every state except ERROR.
     */
    var statusCallback: ((PlaybackPlayerStatus, Int) -> Unit)? = null
    var progressCallback: ((Long) -> Unit)? = null
    private var fileEventCallback: PlaybackTimeListener? = null
    private var autoReconnect = false
    /**
     * These hold 640x360 until onReceiveData overwrites them with the size reported in the stream.
     */
    var videoWidth = 640
    var videoHeight = 360
    /**
     * Only views that the caller actually returned from onAddView are kept; onRemoveView and
     * release() take them out again.
     */
    private val videoViews = mutableListOf<GwVideoView>()

    override val player: IGwPlayer
        get() = sdPlayer

    val playRate: Float
        get() = sdPlayer.getPlayRate()

    val isConnected: Boolean
        get() = sdPlayer.isConnectingOrConnected()

    val isPlaying: Boolean
        get() = sdPlayer.isPlaying()

    val isRecording: Boolean
        get() = sdPlayer.isRecording()

    // 按 streamId 查找已添加的视图，供帧渲染时绘制叠加层
    private val viewFinder: (Int) -> GwVideoView? = { streamId ->
        findViewByStreamId(streamId)
    }

    /**
     * Returns the first view whose streamId matches, or null so no overlay is drawn for that
     * frame.
     */
    private fun findViewByStreamId(streamId: Int): GwVideoView? {
        return videoViews.firstOrNull { it.streamId() == streamId }
    }

    fun setVideoViewCallback(listener: VideoViewCallback) {
        multiViewListener = listener
    }

    fun setPlaybackTimeListener(callback: PlaybackTimeListener) {
        fileEventCallback = callback
    }

    /**
     * This only clears drawn overlays. videoViews keeps its entries until onRemoveView or release().
     */
    fun releaseViews() {
        for (view in videoViews) {
            view.clearOverlay()
        }
    }

    fun setMute(mute: Boolean) {
        sdPlayer.setMute(mute, false)
    }

    fun swapVideoViews(streamId1: Int, streamId2: Int) {
        sdPlayer.swapVideoViews(streamId1, streamId2)
    }

    fun resume() {
        sdPlayer.resume()
    }

    fun setPlayRate(rate: Float, callback: (Boolean) -> Unit) {
        // The adapter reports true on onSuccess and false on onError; onStart is ignored.
        sdPlayer.setPlayRate(rate, PlayRateCallback(callback))
    }

    fun setPlaybackFile(sdCardPlaybackFile: SDCardPlaybackFile) {
        // Overlays are cleared first, so SEI drawings from the previous file do not stay on screen
        // while the new one loads.
        releaseViews()
        // Only the file's time range, duration and type go into PlaybackFile; startPlayTime is
        // passed separately as the position to start from.
        sdPlayer.setPlaybackFile(
            PlaybackFile(
                sdCardPlaybackFile.startTime,
                sdCardPlaybackFile.endTime,
                sdCardPlaybackFile.duration,
                sdCardPlaybackFile.type,
            ),
            sdCardPlaybackFile.startPlayTime,
            PlaybackFileCallback()
        )
    }

    fun setViewMode(videoViewMode: VideoViewMode) {
        Logger2.info(LOG_TAG, "setViewMode:" + videoViewMode.value)
        sdPlayer.setVideoViewMode(videoViewMode)
    }

    fun screenshot(
        fileMap: Map<Long, String>,
        waterMaskPath: String,
        callback: (success: Boolean, path: String?) -> Unit
    ) {
        // Map keys are Long stream ids narrowed with toInt. An empty map makes values.first()
        // below throw NoSuchElementException.
        val streamIds = fileMap.keys.map { it.toInt() }

        // For example, {-1: "a.jpg"} gives ORIGINAL mode with no stream list, while {0: "a.jpg",
        // 1: "b.jpg"} gives AUTO mode with streams [0, 1].
        val isOriginal = streamIds.size == 1 && streamIds[0] == -1

        val viewMode = (if (isOriginal) VideoViewMode.ORIGINAL else VideoViewMode.AUTO)
        val screenshotConfig = when {
            // Only the first path in the map is used, even when several streams are captured.
            isOriginal -> ScreenCaptureConfig(fileMap.values.first())
            else -> ScreenCaptureConfig(fileMap.values.first(), streamIds)
        }
        // An empty watermark path leaves the config without a filter, so the capture is unmarked.
        if (waterMaskPath.isNotEmpty()) {
            val filter = VideoFilter()
            filter.setWMParams(waterMaskPath)
            screenshotConfig.filter = filter
        }
        screenshotConfig.viewMode = viewMode
        sdPlayer.screenshot(screenshotConfig, ScreenshotCallback(callback))
    }

    fun play(position: Long) {
        sdPlayer.play(position)
    }

    fun startRecord(
        fileMap: Map<Long, String>,
        waterMaskPath: String,
        recordProgressCallback: (Long) -> Unit,
        callback: (success: Boolean, path: String?) -> Unit
    ) {
        val streamIds = fileMap.keys.map { it.toInt() }

        // 仅支持 32 位 ABI 的设备不加水印
        val supports = Build.SUPPORTED_32_BIT_ABIS.size == 0 || Build.SUPPORTED_64_BIT_ABIS.size != 0
        val screenshotConfig = ScreenCaptureConfig(fileMap.values.first(), streamIds)

        // A filter is attached even when no watermark is set, and recording always uses ORIGINAL
        // view mode.
        val filter = VideoFilter()

        if (supports) {
            filter.setWMParams(waterMaskPath)
        }
        screenshotConfig.filter = filter
        screenshotConfig.viewMode = VideoViewMode.ORIGINAL
        // This flag is shared with RecordCallback. It starts true and is cleared on success or
        // error, so progress reports that arrive after the result are dropped.
        val recording = Ref.BooleanRef()
        recording.element = true
        sdPlayer.startRecord(
            screenshotConfig,
            RecordCallback(
                recording,
                callback,
                recordProgressCallback
            )
        )
    }

    fun stopRecord(): Boolean {
        return sdPlayer.stopRecord()
    }


    /**
     * STOPPING and STOPPED are both reported as PAUSE, and every state not listed falls through to
     * LOADING.
     */
    private fun toPlaybackStatus(pse: PlayerStateEnum): PlaybackPlayerStatus = when (pse) {
        PlayerStateEnum.PLAYING -> PlaybackPlayerStatus.PLAYING

        PlayerStateEnum.PAUSED,
        PlayerStateEnum.STOPPING,
        PlayerStateEnum.STOPPED -> PlaybackPlayerStatus.PAUSE

        PlayerStateEnum.COMPLETED -> PlaybackPlayerStatus.COMPLETE

        PlayerStateEnum.ERROR -> PlaybackPlayerStatus.ERROR

        // 一些中间态统一视作加载中
        else -> PlaybackPlayerStatus.LOADING
    }

    fun pause() {
        sdPlayer.pause()
    }

    fun release() {
        multiViewListener = null
        statusCallback = null
        progressCallback = null
        fileEventCallback = null
        videoViews.clear()
        sdPlayer.shutdown()
    }

    init {
        sdPlayer.setVideoViewMode(initConfig.viewMode)
        // The debug service may be absent. A missing service or a value of -1 leaves the engine's
        // default for that option untouched.
        val debugService = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        val hwDecMode = debugService?.getEncodeDecodeOption() ?: -1
        if (hwDecMode != -1) {
            sdPlayer.setOptions(
                GwPlayerOption.Category.GW_OPTION_PLAYER_CATEGORY,
                GwPlayerOption.Option.GW_PLAYER_HW_DEC_OPTION,
                hwDecMode
            )
        }
        val debugAvDebug = debugService?.getAvDebugOption() ?: -1
        if (debugAvDebug != -1) {
            sdPlayer.setOptions(
                GwPlayerOption.Category.GW_OPTION_PLAYER_CATEGORY,
                GwPlayerOption.Option.GW_PLAYER_AV_DEBUG_OPTION,
                debugAvDebug
            )
        }

        sdPlayer.setSDPlayListener(object : SDPlaybackPlayerListener {
            override fun onBeginOfFile(pts: Long) {
                Logger2.info(LOG_TAG, "onBeginOfFile:" + pts)
                fileEventCallback?.onSeekEnd(pts)
            }

            override fun onEndOfFile(pts: Long, errorInfo: ErrorInfo?) {
                Logger2.info(LOG_TAG, "onEndOfFile:" + pts)
                fileEventCallback?.onSeekStart(pts)
            }

            override fun onFpsChange(fps: Float, videoFrameRate: Float) {
                // 帧率低于 7 时不统计
                if (fps < 7) return
                fpsStat.addSample(fps, videoFrameRate)
            }

            override fun onFrameRender(frameInfo: FrameInfo) {
                // The viewFinder lambda lets the overlay code find the target view by stream id
                // without touching videoViews directly.
                drawSeiOverlay(AppBuildInfo.application, frameInfo, viewFinder)
            }

            override fun onPtsChange(dts: Long, pts: Long, offset: Long) {
                // A non-zero offset takes priority over dts. For example, offset 0 with dts 5000
                // reports 5000, while offset 1200 with dts 5000 reports 1200.
                var progress = if (offset != 0L) offset else dts
                progressCallback?.invoke(progress)
            }

            override fun onReceiveData(dataType: Int, data: MediaData) {
                // Every other data type returns before any fields are read.
                if (dataType != 102 && dataType != 103) {
                    return
                }
                val groupFormats = data.videoFormat()
                // If several formats are present, each overwrites the previous one, so the last
                // entry's size is kept.
                for (format in groupFormats) {
                    videoWidth = format.value.width
                    videoHeight = format.value.height
                }
                Logger2.info(
                    LOG_TAG,
                    "onReceiveData videoSize videoWidth:" + videoWidth + ", videoHeight:" + videoHeight
                )
            }

            override fun onStateChange(state: PlayerStateEnum) {
                Logger2.info(LOG_TAG, "sdCardPlayer state:" + state)
                // The error code is read from the engine only in the ERROR state; a null error
                // info there yields 0.
                statusCallback?.invoke(
                    toPlaybackStatus(state), if (state == PlayerStateEnum.ERROR) {
                        sdPlayer.getErrorInfo()?.errorCode ?: 0
                    } else 0
                )
            }
        })
        sdPlayer.setMultiViewListener(object : IGwPlayer.IMultiViewRenderListener {
            // The caller creates the view. A null result is passed back to the engine and is not
            // tracked, so no overlay can be drawn for that stream.
            override fun onAddView(x: Int, y: Int, streamId: Int): GwVideoView? {
                Logger2.info(LOG_TAG, "onAddView:" + streamId)
                val addView = multiViewListener?.onAddView(x, y, streamId)
                if (addView != null) {
                    videoViews.add(addView)
                }
                return addView
            }

            override fun onRemoveView(view: IGwVideoView, streamId: Int): Boolean {
                Logger2.info(LOG_TAG, "onRemoveView:" + streamId)
                // Views are matched by identity and every matching entry is removed. The caller's
                // accept result is returned, or false if no listener is set.
                videoViews.removeAll { it === view }
                return multiViewListener?.accept(view, streamId) ?: false
            }
        })

        var connected = sdPlayer.isConnectingOrConnected()
    }


    /**
     * Turns the engine's typed result into a single boolean for setPlayRate callers.
     */
    class PlayRateCallback(private val callback: (Boolean) -> Unit) : IIoTCallback<ErrorInfo?> {
        override fun onSuccess(o: ErrorInfo?) {
            Logger2.info(LOG_TAG, "setPlayRate onSuccess:" + o?.errorCode)
            callback(true)
        }

        override fun onError(errorInfo: ErrorInfo?) {
            Logger2.info(LOG_TAG, "setPlayRate onError:" + errorInfo?.errorCode)
            callback(false)
        }

        override fun onStart() {}
    }

    /**
     * Only logs the outcome; setPlaybackFile gives its caller no result.
     */
    class PlaybackFileCallback : IIoTCallback<Int> {
        override fun onSuccess(o: Int) {
            Logger2.info(LOG_TAG, "setPlaybackFile onSuccess:" + o)
        }

        override fun onError(errorInfo: ErrorInfo?) {
            Logger2.error(LOG_TAG, "setPlaybackFile onError:" + errorInfo?.errorCode)
        }

        override fun onStart() {}
    }

    class ScreenshotCallback(private val callback: (success: Boolean, path: String?) -> Unit) :
        IScreenShotListener {
        /**
         * A non-zero error code, or an empty result map, reports (false, null). A null error info
         * counts as success, and then only the first returned path is passed on.
         */
        override fun onResult(e: ErrorInfo?, screenshotResult: HashMap<Int, String>) {
            if ((e?.errorCode ?: 0) != 0) {
                callback(false, null)
                return
            }
            val result = screenshotResult.values.firstOrNull()
            if (result != null) {
                callback(true, result)
            } else {
                callback(false, null)
            }
        }
    }

    /**
     * Translates multi-stream recording events into one completion callback plus per-timecode
     * progress, gated by the shared recording flag.
     */
    class RecordCallback(
        private val recording: Ref.BooleanRef,
        private val callback: (success: Boolean, path: String?) -> Unit,
        private val recordProgressCallback: (Long) -> Unit
    ) :
        IMultiRecordListener {
        override fun onCompleted() {}
        override fun onError(recordResult: RecordResult) {
            Logger2.error(LOG_TAG, "startRecord onError:" + recordResult.errorInfo)
            val errorInfo = recordResult.errorInfo
            errorInfo.errorCode
            recording.element = false
            // On failure the path argument carries the text "record failed" rather than null.
            callback(false, "record failed")
        }

        override fun onProgress(
            streamId: Int,
            timecode: Long,
            totalTime: Long,
            totalSize: Long
        ) {
            // Progress is forwarded only while the flag is still true, so no update follows a
            // success or error.
            if (recording.element) {
                recordProgressCallback(timecode)
            }
        }

        /**
         * The flag is cleared before the callback, so any progress that arrives during or after it
         * is ignored.
         */
        override fun onSuccess(recordResult: RecordResult) {
            recording.element = false
            callback(true, recordResult.path)
        }

    }

}
