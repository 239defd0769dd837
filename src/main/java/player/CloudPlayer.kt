/*
 * Wraps one PlayerApi implementation and forwards each member it overrides unchanged, calling the
 * same member on playerImpl with the same arguments and returning its result. The implementation
 * is fixed at construction: it is either passed in directly or picked by the secondary constructor
 * from an integer type. The init block logs its class name under TAG. The wrapper holds no state
 * of its own, so any call order that playback needs is left to the wrapped player.
 */
package player

import android.content.Context
import android.graphics.RectF
import android.view.View
import app.fps.FpsTracker
import app.player.PlayerCallbackAdapter
import com.gw.player.IGwPlayer
import com.gw.player.constants.RenderMode
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.fenrano.plplayer.PiliPlayerAdapter
import logging.Logger2
import playback.DefaultPlayerImpl

/**
 * playerImpl is the single delegate and is never reassigned, so every call on one CloudPlayer
 * reaches the same implementation instance.
 */
class CloudPlayer(private val playerImpl: PlayerApi): PlayerApi {

    /**
     * Runs for both constructors, because the secondary one delegates to this primary constructor,
     * so the chosen implementation is always logged.
     */
    init {
        Logger2.info(TAG, "init playerType:${ playerImpl::class.java.simpleName }")
    }

    /**
     * The factory callback is handed over as is; the wrapper never invokes it itself.
     */
    override fun setVideoViewFactory(callback: Function1<Int, GwVideoView?>){
        playerImpl.setVideoViewFactory(callback)
    }

    /**
     * PlayerApi gives isBuffering a default of false; overriding it here lets the wrapped player's
     * own answer reach callers instead of that default.
     */
    override fun isBuffering(): Boolean {
        return playerImpl.isBuffering()
    }

    override fun setScaleListener(listener: PlayerApi.ScaleListener) {
        playerImpl.setScaleListener(listener)
    }

    override fun captureSnapshot(savePath: String, overlayPath: String, view: View) {
        playerImpl.captureSnapshot(savePath, overlayPath, view)
    }

    /**
     * The caller's map is passed on as the same object, so entries the implementation writes into
     * it are visible to the caller.
     */
    override fun prepareFileMap(fileMap: MutableMap<Long, String>, overlayPath: String, view: View) {
        playerImpl.prepareFileMap(
            fileMap,
            overlayPath,
            view
        )
    }

    override fun setPreloadTime(time: Long) {
        playerImpl.setPreloadTime(time)
    }

    override fun isMuted(): Boolean {
        return playerImpl.isMuted()
    }

    override fun setDisplayView(view: View) {
        playerImpl.setDisplayView(view)
    }

    override fun setRenderMode(model: RenderMode) {
        playerImpl.setRenderMode(model)
    }

    override fun isSlowTipShown(): Boolean {
        return playerImpl.isSlowTipShown()
    }

    override fun isLive(): Boolean {
        return playerImpl.isLive()
    }

    override fun setViewListener(listener: PlayerApi.ViewListener) {
        playerImpl.setViewListener(listener)
    }

    /**
     * No default is declared here, but Kotlin carries over the interface default, so calling
     * setViewMode with only a mode passes a new empty list.
     */
    override fun setViewMode(
        videoViewMode: VideoViewMode,
        rectFList: MutableList<RectF>
    ) {
        playerImpl.setViewMode(
            videoViewMode,
            rectFList
        )
    }

    override fun getDataResource(): String? {
        return playerImpl.getDataResource()
    }

    override fun isSrEnabled(): Boolean {
        return playerImpl.isSrEnabled()
    }

    override fun getViewListener(): PlayerApi.ViewListener? {
        return playerImpl.getViewListener()
    }

    override fun getVideoWidth(): Int {
        return playerImpl.getVideoWidth()
    }

    override fun resize(width: Int, height: Int): Boolean {
        return playerImpl.resize(
            width,
            height
        )
    }

    override fun getVideoHeight(): Int {
        return playerImpl.getVideoHeight()
    }

    override fun setSlowTipShown(shown: Boolean) {
        playerImpl.setSlowTipShown(shown)
    }

    override fun getView(): View? {
        return playerImpl.getView()
    }

    override fun duration(): Long {
        return playerImpl.duration()
    }

    override fun setVolume(volume: Int) {
        playerImpl.setVolume(volume)
    }

    override fun setPlayerListener(listener: PlayerCallbackAdapter?) {
        playerImpl.setPlayerListener(listener)
    }

    override fun getListener(): PlayerCallbackAdapter? {
        return playerImpl.getListener()
    }

    override fun getPlayRate(): Float {
        return playerImpl.getPlayRate()
    }

    /**
     * This is a getter rather than a stored field: each read asks the implementation again, so the
     * result may be null.
     */
    override val player: IGwPlayer?
        get() = playerImpl.player

    override fun getCurrentPosition(): Long {
        return playerImpl.getCurrentPosition()
    }

    /**
     * The interface default of 0 applies here too, so start() forwards position 0.
     */
    override fun start(position: Long) {
        playerImpl.start(position)
    }

    override fun isPlaying(): Boolean {
        return playerImpl.isPlaying()
    }

    override fun getFpsStat(): FpsTracker {
        return playerImpl.getFpsStat()
    }

    override fun pause() {
        playerImpl.pause()
    }

    override fun prepare() {
        playerImpl.prepare()
    }

    /**
     * Suspends for as long as the implementation's call does, so callers must be in a coroutine.
     */
    override suspend fun setVideoSREnable(
        enable: Boolean,
        onProgress: Function2<Boolean, Long, Unit>
    ): Boolean {
        return playerImpl.setVideoSREnable(
            enable,
            onProgress
        )
    }

    override fun release() {
        playerImpl.release()
    }

    override fun isVideoSrEnabled(): Boolean {
        return playerImpl.isVideoSrEnabled()
    }

    override fun seekTo(position: Long): Boolean {
        return playerImpl.seekTo(position)
    }

    override fun setDataResource(url: String) {
        playerImpl.setDataResource(url)
    }

    override fun setPlayRate(rate: Float): Boolean {
        return playerImpl.setPlayRate(rate)
    }

    override fun stop() {
        playerImpl.stop()
    }

    override fun reset() {
        playerImpl.reset()
    }

    /**
     * Calls the implementation's halt, not this wrapper's stop; if the implementation keeps the
     * interface default, that default runs the implementation's stop.
     */
    override fun halt() {
        playerImpl.halt()
    }

    override fun setSurfaceView(view: View) {
        playerImpl.setSurfaceView(view)
    }

    override fun getBufferPercent(): Int {
        return playerImpl.getBufferPercent()
    }

    /**
     * The position arithmetic is done entirely by the implementation; this wrapper does not limit
     * startPos plus offset to maxDuration.
     */
    override fun calculateSeekPosition(
        startPos: Long,
        maxDuration: Long,
        offset: Long
    ): Long {
        return playerImpl.calculateSeekPosition(
            startPos,
            maxDuration,
            offset
        )
    }

    override fun persistVideoSrEnable(enable: Boolean) {
        playerImpl.persistVideoSrEnable(enable)
    }

    override fun setStereoVolume(left: Float, right: Float) {
        playerImpl.setStereoVolume(
            left,
            right
        )
    }

    /**
     * 根据类型创建播放器实现
     * @param playerType 1=PiliPlayerAdapter，其他=DefaultPlayerImpl
     */
    constructor(mContext: Context, playerType: Int = 2) : this(
        when (playerType) {
            // Type 0 and every unlisted type, including the default 2, build a DefaultPlayerImpl;
            // for example, CloudPlayer(context) yields DefaultPlayerImpl(context).
            0 -> DefaultPlayerImpl(mContext)
            1 -> PiliPlayerAdapter(mContext)
            else -> DefaultPlayerImpl(mContext)
        }
    )

    /**
     * TAG is the log tag used by the init block.
     */
    companion object {
        private const val TAG = "GWCloudPlayer"
    }

}
