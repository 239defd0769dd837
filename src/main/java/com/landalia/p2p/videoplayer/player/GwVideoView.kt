/*
 * Shows video on an OpenGL ES 2.0 surface that reacts to gestures. Drag and zoom events from
 * GestureGLSurfaceView become translate and scale calls on GLRenderer, which is also the view's
 * video renderer. The view draws only on demand. Pause and resume reach the renderer after the
 * base class has handled them.
 */
package com.landalia.p2p.videoplayer.player

import android.content.Context
import android.util.AttributeSet
import com.landalia.p2p.videoplayer.render.AudioRender
import com.landalia.p2p.videoplayer.render.GLRenderer
import com.landalia.p2p.videoplayer.render.GestureGLSurfaceView
import com.landalia.p2p.videoplayer.render.IAudioRender
import com.landalia.p2p.videoplayer.render.IVideoRender
import com.landalia.p2p.videoplayer.render.OnRectChangeListener

class GwVideoView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : GestureGLSurfaceView(context, attr), IVideoView {

    override val audioRender: IAudioRender
        get() = mAudioRender
    private var mAudioRender: AudioRender
    override val videoRender: IVideoRender
        get() = mGLRenderer
    var mGLRenderer: GLRenderer
    /**
     * Read from the renderer on each access.
     */
    val currentScale: Float
        get() = mGLRenderer.scale

    init {
        // GLSurfaceView requires the client version to be set before setRenderer, so this line
        // must come first.
        setEGLContextClientVersion(2)
        mAudioRender = AudioRender()
        mGLRenderer = GLRenderer(
            this, resources.displayMetrics,
            object : OnRectChangeListener {
                override fun updateRect(left: Float, top: Float, width: Float, height: Float) {
                    // The qualified this reaches the view's method; without it, the call would
                    // resolve to this listener's own updateRect and recurse.
                    this@GwVideoView.updateRect(left, top, width, height)
                }
            }
        )
        setRenderer(mGLRenderer)
    }

    fun updateBGColors(bgColors: FloatArray): Boolean {
        return mGLRenderer.updateBGColors(bgColors)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set here, after setRenderer has run in init. With WHEN_DIRTY, a frame is drawn only on
        // requestRender or on surface changes.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    override fun onMove(dx: Float, dy: Float) {
        super.onMove(dx, dy)
        // Only x is negated: onMove(10, 5) becomes translateBy(-10, 5).
        mGLRenderer.translateBy(-dx, dy)
    }

    override fun onPause() {
        super.onPause()
        mGLRenderer.onPause()
    }

    override fun onResume() {
        super.onResume()
        mGLRenderer.onResume()
    }

    override fun onZoom(scale: Float, focusX: Float, focusY: Float) {
        super.onZoom(scale, focusX, focusY)
        // The argument order changes here: the focus point goes first and the scale last.
        mGLRenderer.scaleTo(focusX, focusY, scale)
    }

    fun updateRect(left: Float, top: Float, width: Float, height: Float) {}

    companion object {
        private const val TAG = "GwVideoView"
    }
}
