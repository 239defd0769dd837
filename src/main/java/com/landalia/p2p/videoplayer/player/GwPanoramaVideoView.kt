/*
 * Shows panorama video through PanoView, pairing it with a PanoramaRender built on this view and a
 * plain AudioRender. One lock, mDrawLock, serializes frame drawing with pausing, resuming and the
 * renderer's start callback, so a pause never lands in the middle of a drawn frame. Once onPause
 * sets the pause flag, every onDrawFrame skips drawing until onResume clears it. The start
 * callback sets the show mode and frame time under the same lock.
 */
package com.landalia.p2p.videoplayer.player

import android.content.Context
import android.util.AttributeSet
import com.raltara.pano.PanoView
import com.landalia.p2p.utils.LogUtils2
import com.landalia.p2p.videoplayer.render.AudioRender
import com.landalia.p2p.videoplayer.render.IAudioRender
import com.landalia.p2p.videoplayer.render.IVideoRender
import com.landalia.p2p.videoplayer.render.PanoramaRender
import javax.microedition.khronos.opengles.GL10

/**
 * 全景视频View
 */
class GwPanoramaVideoView : PanoView, IVideoView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    /**
     * Written only inside mDrawLock and read there by onDrawFrame; while true, every draw is
     * skipped.
     */
    private var isPauseRender = false
    private val mDrawLock = Any()
    override val audioRender: IAudioRender
        get() = mAudioRender
    private var mAudioRender = AudioRender()
    override val videoRender: IVideoRender
        get() = mVideoRender
    private var mVideoRender = PanoramaRender(this)

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below mVideoRender's declaration, or it would run before the renderer exists.
     */
    init {
        mVideoRender.setOnStartRenderListener(object : PanoramaRender.OnStartRenderListener {
            override fun onStart(frameTime: Long) {
                LogUtils2.logError(TAG, "onStart start")
                // Holding the draw lock keeps the mode and frame change from interleaving with a
                // drawn frame or a pause.
                synchronized(mDrawLock) {
                    LogUtils2.logError(TAG, "onStart execute")
                    setShowMode(1)
                    setVideoFrame(frameTime)
                }
                LogUtils2.logError(TAG, "onStart end")
            }
        })
    }

    private fun setPauseRender(isPauseRender: Boolean) {
        this.isPauseRender = isPauseRender
        LogUtils2.logError(TAG, "set isPauseRender:$isPauseRender")
    }

    /**
     * 渲染
     */
    override fun onDrawFrame(gl: GL10) {
        synchronized(mDrawLock) {
            if (!isPauseRender) {
                super.onDrawFrame(gl)
            } else {
                LogUtils2.logDebug(TAG, "onDrawFrame filter:view had pause render")
            }
        }
    }

    /**
     * The callback is invoked synchronously, right after onPause has returned.
     */
    fun onPause(pauseCallback: IPauseVideoRenderCallback) {
        onPause()
        pauseCallback.onPauseSuccess()
    }

    /**
     * 显示视频
     */
    override fun onResume() {
        LogUtils2.logError(TAG, "onResume")
        synchronized(mDrawLock) {
            // The flag is cleared before super.onResume, so draws are allowed again by the time
            // the view resumes.
            setPauseRender(false)
        }
        super.onResume()
    }

    /**
     * x, y ->中心点
     * cutRatio裁剪比例
     */
    fun setCutRatio(x1: Float, y1: Float, cutRatio1: Float) {
        var cutRatio = cutRatio1
        var x = x1
        var y = y1
        // Out-of-range input falls back instead of failing: a ratio outside 0..1 becomes 1, and a
        // center coordinate outside 0..1 becomes 0.5. NaN fails both tests and passes through
        // unchanged.
        if (cutRatio > 1 || cutRatio < 0) cutRatio = 1f
        if (x > 1 || x < 0) x = 0.5f
        if (y > 1 || y < 0) y = 0.5f
        LogUtils2.logError(TAG, "cutRatio1:$cutRatio, x1:$x, y1:$y")
        // Each value is reduced by a fixed deviation before reaching PanoView, e.g. (x 0.5, y 0.3,
        // ratio 0.8) becomes (0.495, 0.295, 0.785).
        setCutParam(x - xDeviation, y - yDeviation, cutRatio - ratioDeviation)
    }

    /**
     * 隐藏
     */
    override fun onPause() {
        LogUtils2.logError(TAG, "onPause start")
        synchronized(mDrawLock) {
            // Resetting the frame and raising the flag happen in one locked step, so a draw
            // already running finishes first and the next one skips. super.onPause runs after the
            // lock is released.
            setVideoFrame(0)
            setPauseRender(true)
        }
        super.onPause()
        LogUtils2.logError(TAG, "onPause end")
    }

    companion object {
        private const val TAG = "GwPanoramaVideoView"
        private const val xDeviation = 0.005f
        private const val yDeviation = 0.005f
        private const val ratioDeviation = 0.015f
    }
}
