/*
 * Renders into a SurfaceView through SurfaceHolder.Callback, with a fresh GwRenderThread for each
 * surface. Surface creation, resize and destruction are queued onto that thread, and the thread
 * calls back onDraw for each frame. pause and resume also stop and restart the thread's drawing.
 * glMainV and glSubV are passed straight to ABaseVideoRender.
 */
package com.gw.player.render

import android.view.SurfaceHolder

import logging.Logger2

class SurfaceViewVideoRender(
    private val glMainV: Int = 0,
    private val glSubV: Int = 0,
) : SurfaceHolder.Callback, ABaseVideoRender(
    0, glMainV, glSubV
),
    GwRenderThread.Listener {

    private var renderThread: GwRenderThread? = null

    override fun onDraw() {
        mVideoRenderImpl.onDrawFrame()
    }

    /**
     * Captures the current thread so the queued task releases that exact thread even if
     * surfaceCreated has since installed a newer one; the identity check clears the field only
     * while it still points at the released thread.
     */
    private fun destroySurface(action: () -> Unit) {
        val thread = renderThread
        thread?.queueEvent {
            Logger2.info(TAG, "execute destroy surface in render thread")
            mVideoRenderImpl.onDestroy()
            action()
            thread.let {
                it.pauseDraw()
                it.release()
                if (renderThread === it) renderThread = null
                Logger2.info(TAG, "release render thread")
            }
        }
    }

    override fun pause() {
        super.pause()
        renderThread?.pauseDraw()
    }

    override fun release() {
        Logger2.info(TAG, "release")
        // With no thread there is nothing to run a queued task, so the base release runs directly.
        if (renderThread == null) {
            super.release()
            return
        }
        destroySurface {
            super.release()
        }
    }

    override fun resume() {
        super.resume()
        renderThread?.resumeDraw()
    }

    /**
     * Only reaches a running thread; the rate is not stored, so a thread created later by
     * surfaceCreated does not get it.
     */
    override fun setRenderRate(renderRate: Int) {
        renderThread?.setRefreshRate(renderRate)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Logger2.info(TAG, "surfaceChanged(width:$width, height:$height) from system")
        renderThread?.queueEvent {
            Logger2.info(TAG, "execute surfaceChanged in render thread")
            mVideoRenderImpl.onSizeChange(width, height)
            // Drawing resumes only after the renderer has the new size.
            renderThread?.resumeDraw()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Logger2.info(TAG, "surfaceCreated from system")
        // Any previous thread is released without queueing renderer teardown on it before the new
        // one replaces it.
        renderThread?.release()
        renderThread = GwRenderThread(this)
        renderThread?.queueEvent {
            Logger2.info(TAG, "execute surfaceCreated in render thread")
            mVideoRenderImpl.onSurfaceCreated(holder.surface)
        }
        renderThread?.start()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Logger2.info(TAG, "surfaceDestroyed from system")
        // Pausing first keeps frames from drawing on the dying surface while the teardown task
        // waits.
        renderThread?.pauseDraw()
        destroySurface { }
    }

    companion object {
        private const val TAG = "SurfaceViewRender"
    }

    init {
        Logger2.info(TAG, "create")
    }
}
