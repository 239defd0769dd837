/*
 * Drives a native video renderer from a TextureView's surface lifecycle and keeps all drawing work
 * on one GwRenderThread. When a surface arrives, any old thread is released. A new thread is then
 * started with a queued event that passes the surface and size to mVideoRenderImpl and resumes
 * drawing. Size changes are queued onto the same thread. Surface destruction and release both
 * queue a teardown on that thread and block the caller while it runs, and a lock keeps thread
 * creation and teardown from overlapping.
 */
package com.gw.player.render

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import logging.Logger2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

internal class TextureViewVideoRender constructor(private val glMainV: Int = 0, private val glSubV : Int = 0):
    ABaseVideoRender(2, glMainV, glSubV),
    TextureView.SurfaceTextureListener, GwRenderThread.Listener {
    /**
     * Replaced on every new surface; destroySurface clears it only if it still refers to the
     * thread that was torn down.
     */
    private var renderThread: GwRenderThread? = null
    /**
     * Keeps thread creation in onSurfaceTextureAvailable and teardown in destroySurface from
     * running at the same time.
     */
    private val lock = ReentrantLock()

    override fun onDraw() {
        mVideoRenderImpl.onDrawFrame()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Logger2.info(TAG, "onSurfaceTextureAvailable from system")
        lock.lock()
        // Releasing the old thread first means only one thread draws into the view if a new
        // surface arrives without a destroy in between.
        renderThread?.release()
        // The event is queued before start(), so it is already waiting when the thread begins;
        // drawing resumes only after the surface and size are set.
        GwRenderThread(this).also { renderThread = it }.queueEvent {
            Logger2.info(TAG, "execute onSurfaceTextureAvailable in render thread")
            mVideoRenderImpl.onSurfaceCreated(Surface(surface))
            mVideoRenderImpl.onSizeChange(width, height)
            renderThread?.resumeDraw()
        }
        renderThread?.start()
        lock.unlock()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Logger2.info(TAG, "onSurfaceTextureDestroyed from system")
        // Pausing first stops frames from being drawn on the dying surface while the teardown
        // event waits in the queue.
        renderThread?.pauseDraw()
        destroySurface {  }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Logger2.info(TAG, "onSurfaceTextureSizeChanged(width:$width, height:$height) from system")
        // With no render thread yet, the change is skipped; the width and height passed to
        // onSurfaceTextureAvailable are used instead.
        renderThread?.queueEvent {
            Logger2.info(TAG, "execute onSurfaceTextureSizeChanged in render thread")
            mVideoRenderImpl.onSizeChange(width, height)
            renderThread?.resumeDraw()
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun pause() {
        super.pause()
        renderThread?.pauseDraw()
    }

    override fun release() {
        Logger2.info(TAG, "release")
        // super.release runs on the render thread after the native onDestroy and before the thread
        // itself is released.
        destroySurface {
            super.release()
        }
    }

    override fun resume() {
        super.resume()
        renderThread?.resumeDraw()
    }

    override fun setRenderRate(refreshRate: Int) {
        renderThread?.setRefreshRate(refreshRate)
    }

    override fun onFinish() {
        super.onFinish()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun destroySurface(action: () -> Unit) {
        lock.lock()
        val latch = CountDownLatch(1)
        val thread = renderThread
        thread?.queueEvent {
            try {
                Logger2.info(TAG, "execute destroy surface in render thread")
                mVideoRenderImpl.onDestroy()
                action.invoke()
                thread?.let {
                    it.pauseDraw()
                    it.release()
                    Logger2.info(TAG, "release render thread")
                }
                // After a timed-out wait the lock is released, and a newer thread may already be
                // stored here; the identity check avoids clearing that one.
                if (renderThread === thread) {
                    renderThread = null
                }
            } finally {
                latch.countDown()
            }
        }
        // Wait for the render thread to finish the teardown, at most 600 ms
        if (renderThread != null) {
            // The result is ignored, so after the timeout the caller continues while the teardown
            // may still be running.
            latch.await(600, TimeUnit.MILLISECONDS)
        }
        lock.unlock()
    }

    companion object {
        private const val TAG = "TextureViewRender"
    }
}
