/*
 * Adapts a GLSurfaceView to the video renderer. The view calls the Renderer callbacks on its GL
 * thread, and each callback is forwarded to mVideoRenderImpl. pause and resume switch both the
 * view and the isPause flag, and forceRender reads that flag.
 */
package com.gw.player.render

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GLSurfaceViewVideoRender(private val mSurfaceView: GLSurfaceView) : ABaseVideoRender(1), GLSurfaceView.Renderer {
    private var isPause = false

    /**
     * While paused, the view is resumed just long enough for the base render call and then paused
     * again, so a forced frame leaves the paused state unchanged.
     */
    override fun forceRender() {
        if (isPause) {
            mSurfaceView.onResume()
        }

        super.forceRender()

        if (isPause) {
            mSurfaceView.onPause()
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        mVideoRenderImpl.onDrawFrame()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        mVideoRenderImpl.onSizeChange(width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Runs with the view's GL context current. The surface argument is passed as null here.
        mVideoRenderImpl.onSurfaceCreated(null)
    }

    override fun pause() {
        // The view is paused first, then the flag is set, and only then is the base class
        // notified.
        mSurfaceView.onPause()
        isPause = true
        super.pause()
    }

    override fun resume() {
        mSurfaceView.onResume()
        isPause = false
        super.resume()
    }

    companion object {
        private const val TAG = "GLSurfaceViewVideoRender"
    }

}
