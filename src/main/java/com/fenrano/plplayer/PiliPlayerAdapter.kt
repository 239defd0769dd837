/*
 * Fits a GWPLVideoView and its PlayerHelper to the PlayerApi and IPlayerAIDefinition interfaces.
 * getView creates the view, or setSurfaceView swaps one in, and a new PlayerHelper is created each
 * time. The stored URL is pushed into the view by setDataResource and setSurfaceView. Playback
 * calls go to the view when one exists; without one they do nothing or return 0 or false. release
 * destroys the helper's player and drops the view, the helper and both listeners.
 */
package com.fenrano.plplayer

import android.content.Context
import android.graphics.RectF
import android.view.View
import app.fps.FpsTracker
import app.player.PlayerCallbackAdapter
import com.gw.player.IGwPlayer
import com.gw.player.constants.RenderMode
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.fenrano.aidefinition.IPlayerAIDefinition
import player.PlayerApi

/* 实现播放器接口 */
class PiliPlayerAdapter(val context: Context) : PlayerApi, IPlayerAIDefinition {
    /**
     * Null until getView or setSurfaceView runs, and set back to null by release.
     */
    private var gwVideoView: GWPLVideoView? = null
    /**
     * Kept so that a view attached later by setSurfaceView can still receive the URL.
     */
    private var dataUrl: String? = null
    private var playerHelper: PlayerHelper? = null
    private var listener: PlayerApi.ScaleListener? = null
    private var playerListener: PlayerCallbackAdapter? = null
    private val progressTracker: FpsTracker = FpsTracker()
    /**
     * Written only by setSlowTipShown and read only by isSlowTipShown. In the same way, looping
     * belongs to persistVideoSrEnable and isVideoSrEnabled.
     */
    private var playing: Boolean = false
    private var looping: Boolean = false

    override fun getDataResource(): String?
        = dataUrl

    override fun isVideoSrEnabled(): Boolean
        = looping

    override fun getPlayRate(): Float
        = 1.0F

    override fun getBufferPercent(): Int
        = if (gwVideoView != null) gwVideoView?.playerState?.ordinal ?: 0 else 0

    override fun getVideoWidth(): Int
        = 0

    override fun getVideoHeight(): Int
        = 0

    override fun resize(width: Int, height: Int): Boolean {
        return super.resize(width, height)
    }

    override fun isSlowTipShown(): Boolean
        = playing

    override fun getFpsStat(): FpsTracker
        = progressTracker

    override val player: IGwPlayer?
        get() = null

    override fun isPlaying()
        = if (gwVideoView != null) gwVideoView!!.isPlaying else false

    /**
     * The param argument is ignored.
     */
    override fun start(param: Long) {
        gwVideoView?.start()
    }

    override fun setRenderMode(mode: RenderMode) {
        super.setRenderMode(mode)
    }

    /**
     * Returns true even when there is no view to seek.
     */
    override fun seekTo(time: Long): Boolean {
        gwVideoView?.seekTo(time)
        return true
    }

    override fun setScaleListener(listener: PlayerApi.ScaleListener) {
        this.listener = listener

    }

    override fun setVideoViewFactory(factory: (Int) -> GwVideoView?) {
        super.setVideoViewFactory(factory)
    }

    override fun captureSnapshot(
        savePath: String,
        overlayPath: String,
        displayView: View
    ) {
        // None of the arguments are used. The captured image comes back through PlayerHelper's
        // image-captured listener as onAudioData on the player listener.
        gwVideoView?.captureImage(0)
    }

    override fun prepareFileMap(
        fileMap: MutableMap<Long, String>,
        overlayPath: String,
        displayView: View
    ) {
        gwVideoView?.captureImage(0)
    }

    override fun isLive(): Boolean
        = super.isLive()

    override fun setDisplayView(displayView: View) {
    }

    override fun setViewMode(
        videoViewMode: VideoViewMode,
        videoLayout: MutableList<RectF>
    ) {
    }

    override fun reset() {
        // Seeks to 10 and then resumes through start.
        seekTo(10)
        start()
    }

    override fun isBuffering(): Boolean {
            return super.isBuffering()
        }

    override fun setDataResource(url: String) {
        this.dataUrl = url
        // With no view yet, the URL is only stored. getView does not apply it, but setSurfaceView
        // does.
        if (gwVideoView != null) {
            gwVideoView!!.setVideoPath(url)
        }
    }

    override fun setPreloadTime(time: Long) {
        super.setPreloadTime(time)
    }

    override fun isMuted(): Boolean
        = super.isMuted()

    override suspend fun setVideoSREnable(
        endEnable: Boolean,
        block: (Boolean, Long) -> Unit
    ): Boolean = super<IPlayerAIDefinition>.setVideoSREnable(endEnable, block)

    override fun persistVideoSrEnable(enabled: Boolean) {
        looping = enabled
    }

    override fun setPlayRate(rate: Float): Boolean {
        // Returns false when there is no view.
        return gwVideoView?.setPlaySpeed(rate) ?: false
    }

    override fun setSlowTipShown(slowTipShown: Boolean) {
        playing = slowTipShown
    }

    override fun setVolume(aspectRatio: Int) {
        // The argument goes to setDisplayAspectRatio, not to any volume control.
        gwVideoView?.setDisplayAspectRatio(aspectRatio)
    }

    override fun setStereoVolume(leftVolume: Float, rightVolume: Float) {
        gwVideoView?.setVolume(leftVolume, rightVolume)
    }

    override fun isSrEnabled(): Boolean
        = super<IPlayerAIDefinition>.isSrEnabled()

    override fun prepare() {
        super.prepare()
    }

    /**
     * Creates the view and its helper only once. The scale callback reads listener each time it
     * fires, so a later setScaleListener still takes effect; the second argument is always -1.
     */
    override fun getView(): View
        {
            if (gwVideoView == null) {
                gwVideoView = GWPLVideoView(context)
                playerHelper = PlayerHelper.create(gwVideoView!!)
                gwVideoView?.setOnScaleListener(object : GWPLVideoView.OnScaleListener {
                    override fun onScale(scale: Float) {
                        listener?.onScale(scale, -1)
                    }
                })
            }
            return gwVideoView!!
        }

    override fun getViewListener(): PlayerApi.ViewListener?
        = super.getViewListener()

    override fun duration(): Long
        = if (gwVideoView != null) gwVideoView!!.getDuration() else 0L

    override fun getCurrentPosition(): Long
        = if (gwVideoView != null) gwVideoView!!.getCurrentPosition() else 0L

    override fun setViewListener(viewListener: PlayerApi.ViewListener) {
        super.setViewListener(viewListener)
    }

    override fun setPlayerListener(listener: PlayerCallbackAdapter?) {
        // The listener is stored even when there is no helper, so setSurfaceView can attach it
        // later. A helper made by getView receives it only if this method is called after getView.
        // Passing null clears only the field; release clears the helper separately.
        playerListener = listener
        if (listener != null) {
            playerHelper?.setOnPlayerListener2(listener)
        }
    }

    override fun getListener(): PlayerCallbackAdapter? {
        return playerListener
    }

    override fun stop() {
        // Only pauses, so the position is kept.
        gwVideoView?.pause()
    }

    override fun pause() {
        gwVideoView?.pause()
    }

    override fun halt() {
        super.halt()
    }

    override fun release() {
        // The player is destroyed before the helper's listener is cleared. After release, getView
        // builds a fresh view and helper.
        playerHelper?.destroyPlayer2()
        playerHelper?.clearPlayerListener()
        gwVideoView = null
        playerHelper = null
        setPlayerListener(null)
        listener = null
    }

    override fun setSurfaceView(surfaceView: View) {
        // Only a GWPLVideoView replaces the current view. A different view gets a new helper, and
        // the old helper's player is destroyed.
        if (surfaceView is GWPLVideoView && surfaceView !== gwVideoView) {
            playerHelper?.destroyPlayer2()
            playerHelper?.clearPlayerListener()
            this.gwVideoView = surfaceView
            playerHelper = PlayerHelper.create(surfaceView)
            playerListener?.let { playerHelper?.setOnPlayerListener2(it) }
        }
        // The URL is applied again even when the same view is passed.
        if (dataUrl != null) {
            gwVideoView?.setVideoPath(dataUrl)
        }
    }

    /**
     * Plain sum: base 1000, rewind 500 and offset 200 give 1700.
     */
    override fun calculateSeekPosition(base: Long, rewindInMillis: Long, offset: Long): Long {
        return base + rewindInMillis + offset
    }
}
