package playback

import android.content.Context
import android.graphics.RectF
import android.view.View
import app.fps.FpsTracker
import app.player.PlayerCallbackAdapter
import com.gw.player.GwPlayer
import com.gw.player.IGwPlayer
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.SeekFlag
import com.gw.player.constants.VideoViewMode
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoView
import player.PlayerApi

/**
 * The default backend of player.CloudPlayer (every type but 1): PlayerApi over the G player, for
 * local files and cloud clips. Its events reach the PlayerCallbackAdapter with the codes the
 * callers handle for every backend: 3 when the first frame plays, 10004 with the position in ms on
 * each new frame time, 30008 on pause, onVideoDestroyed at the end, onInfoHandled on an error.
 */
class DefaultPlayerImpl(private val context: Context) : PlayerApi {
    private val gwPlayer = GwPlayer(context)
    private var dataUrl: String? = null
    private var playerListener: PlayerCallbackAdapter? = null
    private var viewListener: PlayerApi.ViewListener? = null
    private var videoViewFactory: ((Int) -> GwVideoView?)? = null
    private var surfaceView: View? = null
    private var rendering = false
    private var muted = false
    private var slowTipShown = false
    private var srEnabled = false
    private val fpsTracker = FpsTracker()

    override val player: IGwPlayer
        get() = gwPlayer

    init {
        gwPlayer.setListener(object : IGwPlayer.IListener {
            override fun onStateChange(state: PlayerStateEnum) {
                when (state) {
                    PlayerStateEnum.PLAYING -> if (!rendering) {
                        rendering = true
                        playerListener?.onInfo(3, 0, 0L)
                    }
                    PlayerStateEnum.PAUSED -> playerListener?.onInfo(30008, 0, 0L)
                    PlayerStateEnum.COMPLETED -> {
                        rendering = false
                        playerListener?.onVideoDestroyed()
                    }
                    PlayerStateEnum.ERROR -> {
                        rendering = false
                        val error = gwPlayer.getErrorInfo()
                        playerListener?.onInfoHandled(error?.errorCode ?: -1, error?.errorMsg, dataUrl)
                    }
                    else -> {}
                }
            }

            @Deprecated("Deprecated")
            override fun onPtsChange(currentPts: Long, totalDuration: Long, pos: Long) {
                playerListener?.onInfo(10004, gwPlayer.getCurrentTime().toInt(), currentPts)
            }

            override fun onFpsChange(currentFps: Float, averageFps: Float) {
                fpsTracker.addSample(averageFps, currentFps)
            }
        })
    }

    override fun setVideoViewFactory(callback: Function1<Int, GwVideoView?>) {
        videoViewFactory = callback
    }

    override fun captureSnapshot(path: String, re_path: String, recordingView: View) {
        gwPlayer.screenshot(ScreenCaptureConfig(path), null)
    }

    override fun prepareFileMap(fileMap: MutableMap<Long, String>, path: String, recordingView: View) {
        fileMap[gwPlayer.getCurrentTime()] = path
        captureSnapshot(path, path, recordingView)
    }

    override fun isMuted(): Boolean = muted

    override fun setDisplayView(v: View) {
        setSurfaceView(v)
    }

    override fun setViewListener(listener: PlayerApi.ViewListener) {
        viewListener = listener
    }

    override fun getViewListener(): PlayerApi.ViewListener? = viewListener

    override fun setViewMode(videoViewMode: VideoViewMode, rectFList: MutableList<RectF>) {
        gwPlayer.setVideoViewMode(videoViewMode, rectFList)
    }

    override fun getDataResource(): String? = dataUrl

    override fun getVideoWidth(): Int = surfaceView?.width ?: 0

    override fun getVideoHeight(): Int = surfaceView?.height ?: 0

    override fun getView(): View? {
        if (surfaceView == null) {
            videoViewFactory?.invoke(0)?.let { setSurfaceView(it) }
        }
        return surfaceView
    }

    override fun duration(): Long = gwPlayer.getTotalDuration()

    override fun setVolume(volume: Int) {
        muted = volume == 0
        gwPlayer.setMute(muted)
    }

    override fun setPlayerListener(listener: PlayerCallbackAdapter?) {
        playerListener = listener
    }

    override fun getListener(): PlayerCallbackAdapter? = playerListener

    override fun getPlayRate(): Float = gwPlayer.getPlayRate()

    override fun getCurrentPosition(): Long = gwPlayer.getCurrentTime()

    override fun start(time: Long) {
        rendering = false
        if (!gwPlayer.isPrepared()) {
            gwPlayer.prepare()
        }
        gwPlayer.play(time)
    }

    override fun isPlaying(): Boolean = gwPlayer.isPlaying()

    override fun pause() {
        gwPlayer.pause()
    }

    override fun stop() {
        gwPlayer.stop()
    }

    override fun release() {
        gwPlayer.shutdown()
        playerListener = null
        viewListener = null
        surfaceView = null
    }

    override fun seekTo(msec: Long): Boolean = gwPlayer.seekTo(msec, SeekFlag.BACKWARD)

    override fun setDataResource(resourceUrl: String) {
        dataUrl = resourceUrl
        gwPlayer.setMediaItem(resourceUrl)
    }

    override fun setPlayRate(rate: Float): Boolean {
        gwPlayer.setPlayRate(rate)
        return true
    }

    override fun reset() {
        gwPlayer.stop()
        dataUrl?.let { gwPlayer.setMediaItem(it) }
    }

    override fun setSurfaceView(view: View) {
        surfaceView = view
        if (view is IGwVideoView) {
            gwPlayer.setVideoView(view)
            viewListener?.onAddView(view, 0)
        }
    }

    override fun getBufferPercent(): Int = if (gwPlayer.isBuffering()) 0 else 100

    override fun calculateSeekPosition(startPos: Long, maxDuration: Long, offset: Long): Long {
        return startPos + maxDuration + offset
    }

    override fun setStereoVolume(left: Float, right: Float) {
        muted = left == 0f && right == 0f
        gwPlayer.setMute(muted)
    }

    override fun isSlowTipShown(): Boolean = slowTipShown

    override fun setSlowTipShown(shown: Boolean) {
        slowTipShown = shown
    }

    override fun getFpsStat(): FpsTracker = fpsTracker

    override fun isVideoSrEnabled(): Boolean = srEnabled

    override fun persistVideoSrEnable(enable: Boolean) {
        srEnabled = enable
    }
}
