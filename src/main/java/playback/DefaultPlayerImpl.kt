/*
 * Wraps a GwPlayer behind PlayerApi, turning the engine's microsecond callbacks into millisecond
 * fields and numbered onInfo events. The init block creates the engine and registers two
 * listeners: one for progress, media data, SEI frames, state and frame rate, and one that builds
 * or drops the extra views of a multi-view stream. The main view, from getView or setSurfaceView,
 * has tag 0. Added views have their view handle as tag, which the click and zoom callbacks pass
 * on. Stream indexes whose frames drew an SEI overlay stay recorded until setDataResource or stop
 * clears those overlays through the view factory.
 */
package playback

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.fps.FpsTracker
import app.overlay.clearOverlay
import app.overlay.drawSeiOverlay
import app.player.PlayerCallbackAdapter
import com.gw.player.GwPlayer
import com.gw.player.IGwPlayer
import com.gw.player.constants.PlaybackState
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.RenderMode
import com.gw.player.constants.SeekFlag
import com.gw.player.constants.VideoViewMode
import com.gw.player.entity.ErrorInfo
import com.gw.player.entity.FrameInfo
import com.gw.player.entity.MediaData
import com.gw.player.entity.videoFormat
import com.gw.player.filter.VideoFilter
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.gw.player.screenshot.IScreenShotListener
import com.fenrano.aidefinition.IPlayerAIDefinition
import logging.Logger2
import player.PlayerApi

class DefaultPlayerImpl(private val context: Context) : PlayerApi, IPlayerAIDefinition {

    /**
     * Stream indexes of frames that drew an SEI overlay. releaseViews passes each one to
     * viewFactory to clear its overlay, then empties the set. Being a set, many frames of one
     * stream leave a single entry.
     */
    private val pendingViewHandles = mutableSetOf<Int>()


    private companion object {
        private const val TAG = "PrinodexGWPlayerImpl"
    }

    private var videoView: GwVideoView? = null

    private var url: String? = null

    /**
     * Length of the opened media in ms, set from onOpened or from a type-100 data packet's
     * media_duration (microseconds divided by 1000).
     */
    private var duration: Long = 0

    /**
     * Last reported playback position in ms. It only moves when a new position differs from it by
     * at least positionThreshold.
     */
    private var position: Long = 0
    /**
     * 设备时间(ms)戳
     */
    private var utcTime: Long = 0

    /**
     * Minimum change in ms before onPtsChange stores and reports a new position; setPreloadTime
     * replaces it.
     */
    private var positionThreshold: Long = 500

    private var viewListener: PlayerApi.ViewListener? = null

    private var scaleListener: PlayerApi.ScaleListener? = null

    /**
     * Gives the view of a stream index, so releaseViews and drawSeiOverlay can reach the view that
     * shows a stream.
     */
    private var viewFactory: ((Int) -> GwVideoView?)? = null

    override fun setVideoViewFactory(callback: (Int) -> GwVideoView?) {
        this.viewFactory = callback
    }

    private var looping: Boolean = false

    private var viewWidth: Int = 0

    private var viewHeight: Int = 0

    private var panoramic = false

    private var playerListener: PlayerCallbackAdapter? = null

    private val frameStats = FpsTracker()

    override fun getFpsStat(): FpsTracker = frameStats

    override fun isBuffering(): Boolean = true

    override fun getBufferPercent(): Int = player?.getPlayState()?.value ?: 0

    override fun getDataResource(): String? = url

    /**
     * Clears the overlays of the old source before the engine gets the new url, so no SEI drawing
     * from the previous stream stays on its view.
     */
    override fun setDataResource(url: String) {
        releaseViews()
        this.url = url
        player?.setMediaItem(url)
    }

    override fun getCurrentPosition(): Long = position

    override fun isPlaying(): Boolean = player?.isPlaying() ?: false

    /**
     * Returns the flag stored by persistVideoSrEnable; the engine is not asked.
     */
    override fun isVideoSrEnabled(): Boolean = looping

    override fun setPlayerListener(listener: PlayerCallbackAdapter?) {
        this.playerListener = listener
    }

    override fun getListener(): PlayerCallbackAdapter? {
        return playerListener
    }

    override fun getVideoWidth(): Int = viewWidth

    override fun getVideoHeight(): Int = viewHeight

    override fun isSlowTipShown(): Boolean = panoramic

    override fun setSlowTipShown(shown: Boolean) {
        panoramic = shown
    }

    /**
     * Creates the main view on the first call through setSurfaceView, which also binds its
     * gestures. The tag is set back to 0 on every call, so its gesture callbacks report index 0.
     */
    override fun getView(): View {
            if (videoView == null) {
                setSurfaceView(GwVideoView(context, 2))
            }
            videoView?.tag = 0
            return videoView as View
    }

    override fun isMuted(): Boolean = player?.isMute() ?: false

    override fun isLive(): Boolean {
        return player?.let {
            // Live means the engine's state value lies strictly between INITED and STOPPED; a
            // state equal to either bound is not live.
            return it.getPlayState().value > PlaybackState.INITED.value && it.getPlayState().value < PlaybackState.STOPPED.value
        } ?: false
    }

    override fun duration(): Long {
        return duration
    }

    override fun setVolume(volume: Int) {
        super.setVolume(volume)
    }

    override fun prepare() {
        player?.prepare()
    }

    /**
     * Restarts from the beginning when the stream can seek; a stream that cannot seek is just
     * played again.
     */
    override fun reset() {
        if (player?.isSeekable() == true) {
            seekTo(0)
        } else {
            player?.play()
        }
    }

    override fun halt() {
        Logger2.info(TAG, "stopWhenError")
    }

    override fun getPlayRate(): Float = player?.getPlayRate() ?: 1f

    /**
     * A second start while LOADING or PLAYING is refused and only logged. keepResource is
     * multiplied by 1000 before it reaches play.
     */
    override fun start(keepResource: Long) {
        val nowState = player?.getPlayState()
        if (PlayerStateEnum.LOADING != nowState && PlayerStateEnum.PLAYING != nowState) {
            player?.play(keepResource * 1000)
        } else {
            Logger2.error(TAG, "start failure:repeat play")
        }
    }

    override fun pause() {
        player?.pause()
    }

    override fun seekTo(msec: Long): Boolean {
        // Callers pass ms and the engine takes microseconds, so 2500 becomes 2500000. A negative
        // position is logged and rejected. With no engine the result is false.
        val position = msec * 1000
        Logger2.info(TAG, "seekTo position:$position(us)")
        if (msec < 0) {
            Logger2.error(TAG, "seek failure:invalid position:$msec")
            return false
        }
        return player?.seekTo(position, SeekFlag.BACKWARD) ?: false
    }

    /**
     * Created once in init; the private setter keeps every other class from replacing it.
     */
    override var player: IGwPlayer? = null
        private set

    init {
        Logger2.info(TAG, "create player instance:" + hashCode())
        player = GwPlayer(context)
        player?.setListener(object : IGwPlayer.IListener {

            // A newly opened media resets position and utcTime, so values of the earlier media do
            // not enter the seek math. The ms duration reaches the listener through
            // onBufferingUpdate.
            override fun onOpened(totalDuration: Long, playableDuration: Long) {
                Logger2.info(TAG, "onOpened totalDuration:$totalDuration, playableDuration:$playableDuration")
                position = 0
                utcTime = 0
                //(ms)
                duration = totalDuration / 1000
                playerListener?.onBufferingUpdate(duration.toInt())
            }

            override fun onCacheProgress(pts: Int) {

            }

            // Example: stored position 1000 ms, threshold 500. A position of 1400000 µs gives 1400
            // ms, a change of 400, so nothing is reported. 1500000 µs gives 1500 ms, and
            // onInfo(10004, 1500, utc) fires with the raw microsecond utc. utcTime changes only
            // for a positive utc, so a stream without SEI time keeps 0.
            override fun onPtsChange(pts: Long, position: Long, utc: Long) {
                val posInner = position / 1000
                if (utc > 0) {
                    val initialized = 0L != utcTime
                    if (!initialized) {
                        Logger2.info(TAG, "exist sei data for time stamp")
                    }
                    //(ms)
                    utcTime = utc / 1000
                }
                //距离上次超过阈值Threshold,进行更新
                if (Math.abs(posInner - this@DefaultPlayerImpl.position) >= positionThreshold) {
                    //(ms)
                    this@DefaultPlayerImpl.position = posInner
                    Logger2.verbose(TAG, "onPtsChange pts:$pts, position:$position, mPosition:${this@DefaultPlayerImpl.position}(ms), utcTime:$utc(us)")
                    playerListener?.onInfo(10004, this@DefaultPlayerImpl.position.toInt(), utc)
                }
            }

            override fun onReceiveData(videoType: Int, data: MediaData) {
                // Types 102 and 103 carry video formats. Each entry overwrites viewWidth and
                // viewHeight, so with several streams getVideoWidth and getVideoHeight return the
                // last entry's size, while the listener hears every size.
                if (videoType == 102 || videoType == 103) {
                    val newFormat = data.videoFormat()
                    for (keyValue in newFormat) {
                        val videoWidth = keyValue.value.width
                        val videoHeight = keyValue.value.height
                        viewWidth = videoWidth
                        viewHeight = videoHeight
                        Logger2.info(TAG, "videoFormat videoWidth:$videoWidth, videoHeight:$videoHeight")
                        playerListener?.onVideoSizeChanged(videoWidth, videoHeight)
                    }
                } else if (videoType == 100) {
                    //(ms)
                    duration = data.getLong("media_duration") / 1000
                    playerListener?.onBufferingUpdate(duration.toInt())
                }
            }

            override fun onFrameRender(frameInfo: FrameInfo) {
                // drawSeiOverlay tells whether it drew. Only then is the stream index remembered,
                // so releaseViews touches only views that got an overlay.
                val seiDrawn = drawSeiOverlay(context, frameInfo, viewFactory)
                if (seiDrawn) {
                    pendingViewHandles.add(frameInfo.streamIndex)
                }
            }

            override fun onStateChange(state: PlayerStateEnum) {
                Logger2.info(TAG, "onStateChange state:$state")
                // Maps engine states to onInfo codes: 10001 with position before playback, 3 with
                // duration once playing, 30008 with position when paused, stopped or failed. An
                // error also reports the engine's error code (0 when absent), its user info and
                // the url. Completion calls onCompletion.
                when (state) {
                    PlayerStateEnum.UN_INIT,
                    PlayerStateEnum.INITED,
                    PlayerStateEnum.PREPARING,
                    PlayerStateEnum.PREPARED,
                    PlayerStateEnum.LOADING -> {
                        playerListener?.onInfo(10001, position.toInt())
                    }
                    PlayerStateEnum.PLAYING -> {
                        playerListener?.onInfo(3, duration.toInt())
                    }
                    PlayerStateEnum.PAUSED,
                    PlayerStateEnum.STOPPED,
                    PlayerStateEnum.ERROR -> {
                        playerListener?.onInfo(30008, position.toInt())
                        if (PlayerStateEnum.ERROR == state) {
                            playerListener?.onInfoHandled(player?.getErrorInfo()?.errorCode ?: 0, player?.getErrorInfo()?.userInfo, url)
                        }
                    }
                    PlayerStateEnum.COMPLETED -> {
                        playerListener?.onCompletion()
                    }
                    else -> {

                    }
                }
            }

            override fun onFpsChange(encodeFps: Float, decodeFps: Float) {
                // Samples with an encode rate under 7 fps are dropped and never reach frameStats.
                if (encodeFps < 7) {
                    return
                }
                frameStats.addSample(encodeFps, decodeFps)
            }
        })
        player?.setVideoViewMode(VideoViewMode.AUTO)
        player?.setMultiViewListener(object : IGwPlayer.IMultiViewRenderListener {

            // Builds a view for a new stream, tagged with its view handle so its clicks and zooms
            // name that handle. The engine gets the view only if viewListener.onAddView returns
            // true. Otherwise it gets null, which is also the case when no view listener is set.
            override fun onAddView(
                channelIndex: Int,
                deviceIndex: Int,
                viewHandle: Int
            ): GwVideoView? {
                val gwVideoView = GwVideoView(context, 2)
                Logger2.info(TAG, "onAddView viewHandle:$viewHandle gwVideoView:$gwVideoView")
                gwVideoView.tag = viewHandle
                gwVideoView.setOnClickListener(object : IGwVideoViewGesture.OnClickListener {
                    override fun onDown(e: MotionEvent?) {}

                    override fun onUp(e: MotionEvent?) {}

                    override fun onSingleClick(e: MotionEvent?) {
                        playerListener?.onVideoViewCreated(gwVideoView, gwVideoView.tag as Int)
                    }

                    override fun onDoubleClick(e: MotionEvent?) {
                        Logger2.info(TAG, "add gwVideoView onDoubleTap")
                        playerListener?.onVideoViewChanged(gwVideoView, gwVideoView.tag as Int)
                    }

                    override fun onLongPress(e: MotionEvent?) {}
                })
                gwVideoView.setOnZoomListener(object : IGwVideoViewGesture.OnZoomListener {
                    override fun onZoom(
                        focusX: Float,
                        focusY: Float,
                        preSpanX: Float,
                        preSpanY: Float,
                        scale: Float
                    ) {
                        scaleListener?.onScale(scale, gwVideoView.tag as Int)
                    }
                })
                if (viewListener?.onAddView(gwVideoView, viewHandle) == true) {
                    return gwVideoView
                }
                return null
            }

            // Only GwVideoView instances go to viewListener; any other view, or a missing
            // listener, gives false.
            override fun onRemoveView(removeView: IGwVideoView, viewHandle: Int): Boolean {
                Logger2.info(
                    TAG,
                    "onRemoveView removeView:$removeView viewHandle:$viewHandle"
                )
                if (removeView is GwVideoView) {
                    return viewListener?.onRemoveView(removeView, viewHandle) ?: false
                }
                return false
            }
        })
    }

    override fun setDisplayView(view: View) {
        Logger2.info(TAG, "addVideoView hash code:" + hashCode())
        // Adds another render target; a view that is not a GwVideoView is ignored.
        if (view is GwVideoView) {
            player?.addVideoView(view)
        }
    }

    override fun setSurfaceView(view: View) {
        Logger2.info(TAG, "setVideoView hash code:" + hashCode())
        // The view becomes the main view with tag 0 and gets the click and zoom handlers. A view
        // that is not a GwVideoView is ignored and the previous main view stays.
        if (view is GwVideoView) {
            this.videoView = view
            player?.setVideoView(view)
            view.tag = 0
            bindVideoViewGestures()
        }
    }

    /**
     * Single click reports onVideoViewCreated and double click onVideoViewChanged, each with the
     * view's tag. Zoom passes the scale and the tag to scaleListener. With no main view nothing is
     * bound. The tag must hold an Int, or the casts throw.
     */
    fun bindVideoViewGestures() {
        videoView?.let { view ->
            view.setOnClickListener(object : IGwVideoViewGesture.OnClickListener {
                override fun onDown(e: MotionEvent?) {}

                override fun onUp(e: MotionEvent?) {}

                override fun onSingleClick(e: MotionEvent?) {
                    Logger2.info(TAG, "clickView onSingleTapUp")
                    playerListener?.onVideoViewCreated(view, view.tag as Int)
                }

                override fun onDoubleClick(e: MotionEvent?) {
                    Logger2.info(TAG, "clickView onDoubleTap")
                    playerListener?.onVideoViewChanged(view, view.tag as Int)
                }

                override fun onLongPress(e: MotionEvent?) {}
            })
            view.setOnZoomListener(object : IGwVideoViewGesture.OnZoomListener {
                override fun onZoom(
                    focusX: Float,
                    focusY: Float,
                    preSpanX: Float,
                    preSpanY: Float,
                    scale: Float
                ) {
                    scaleListener?.onScale(scale, view.tag as Int)
                }
            })
        }
    }

    override fun setViewListener(listener: PlayerApi.ViewListener) {
        this.viewListener = listener
    }

    override fun getViewListener(): PlayerApi.ViewListener? {
        return viewListener
    }

    override fun setScaleListener(listener: PlayerApi.ScaleListener) {
        this.scaleListener = listener
    }

    override fun captureSnapshot(
        savePath: String,
        overlayPath: String,
        view: View
    ) {
        // Key 0 names stream index 0, so a plain snapshot captures the first stream to savePath.
        val fileMap: MutableMap<Long, String> = LinkedHashMap()
        fileMap[0] = savePath
        prepareFileMap(fileMap, overlayPath, view)
    }

    override fun prepareFileMap(
        fileMap: MutableMap<Long, String>,
        overlayPath: String,
        view: View
    ) {
        // The keys of fileMap become the stream indexes to capture, in the map's order. The
        // config's path is the first value only, so fileMap must not be empty, since first()
        // throws NoSuchElementException.
        val streamIndexList: MutableList<Int> = ArrayList()
        for (key in fileMap.keys) {
            streamIndexList.add(key.toInt())
        }
        val screenShotConfig = ScreenCaptureConfig(
            fileMap.values.first(),
            streamIndexList
        )
        // The image at overlayPath goes in as a watermark filter, and the shot uses ORIGINAL view
        // mode whatever mode the view shows.
        val videoFilter = VideoFilter()
        videoFilter.setWMParams(overlayPath)
        screenShotConfig.filter = videoFilter
        screenShotConfig.viewMode = VideoViewMode.ORIGINAL
        player?.screenshot(screenShotConfig, object : IScreenShotListener {
            override fun onResult(errorInfo: ErrorInfo?, map: HashMap<Int, String>) {
                Logger2.info(TAG, "snapShot result:$errorInfo, fileMap:$map")
                // A nonzero error code reports -1 with an empty path and list. On success the
                // first saved path and all paths are reported, with -1 and a null path when the
                // engine returned no files.
                if ((errorInfo?.errorCode ?: 0) != 0) {
                    playerListener?.onRecordFinished(-1, "", ArrayList(), view)
                } else {

                    val path = map.values.firstOrNull()

                    val fileMap = map.values.toList()

                    if (path != null) {
                        playerListener?.onRecordFinished(0, path, fileMap, view)
                    } else {
                        playerListener?.onRecordFinished(-1, path, fileMap, view)
                    }
                }
            }
        })
    }

    override fun setRenderMode(model: RenderMode) {
        Logger2.info(TAG, "setPanoramic model:$model")
        videoView?.setRenderMode(model)
    }

    override fun setPreloadTime(time: Long) {
        positionThreshold = time
    }

    override fun setViewMode(videoViewMode: VideoViewMode, rectFList: MutableList<RectF>) {
        Logger2.info(TAG, "setViewMode VideoViewMode:" + videoViewMode.value)
        player?.setVideoViewMode(videoViewMode, rectFList)
    }

    /**
     * Swaps the views of the two cameras; false when there is no engine.
     */
    override fun resize(camId1: Int, camId2: Int): Boolean {
        Logger2.info(TAG, "swapVideoView camId1:$camId1, camId2:$camId2")
        return player?.swapVideoViews(camId1, camId2) ?: false
    }

    /**
     * Example: utcTime 5000, videoEpoch 4000, totalDuration 200 gives 5000 + 200 = 5200 from the
     * device clock. When utcTime is 0 or below videoEpoch, it falls back to videoEpoch + timeDura
     * + totalDuration, so timeDura 300 gives 4000 + 300 + 200 = 4700.
     */
    override fun calculateSeekPosition(videoEpoch: Long, timeDura: Long, totalDuration: Long): Long {
        if (utcTime > 0) {
            if (utcTime >= videoEpoch) {
                return utcTime + totalDuration
            }
        }
        return videoEpoch + timeDura + totalDuration
    }

    override fun setPlayRate(speed: Float): Boolean {
        Logger2.info(TAG, "setPlayRate rate:$speed")
        // Returns true whatever the engine does with the rate.
        player?.setPlayRate(speed)
        return true
    }

    override fun persistVideoSrEnable(enabled: Boolean) {
        this.looping = enabled
    }

    override fun stop() {
        // Only a live engine gets stop(); the overlays are cleared in every case.
        if (this.isLive()) {
            player?.stop()
        }
        releaseViews()
    }

    override fun setStereoVolume(leftVolume: Float, rightVolume: Float) {
        // Mutes only when both channels are exactly 0. Any other pair unmutes, and the levels
        // themselves are not applied.
        player?.setMute(0.0f == leftVolume && 0.0f == rightVolume)
    }

    /**
     * Shuts down the engine and frees the main view, then drops the listener and resets position
     * and duration to 0.
     */
    override fun release() {
        Logger2.info(TAG, "release")
        player?.shutdown()
        videoView?.release()
        videoView = null
        playerListener = null
        position = 0
        duration = 0
    }

    private fun releaseViews() {
        pendingViewHandles.forEach { viewHandle ->
            viewFactory?.invoke(viewHandle)?.clearOverlay()
        }
        pendingViewHandles.clear()
    }

}
