/*
 * Adapts surface callbacks from an external SurfaceListener source into work on one
 * GwRenderThread, which calls back onDraw to draw each frame. The first onSurfaceCreated builds,
 * configures and starts the thread. Later surfaces only queue a teardown of the renderer and a
 * re-init on that same thread. Size changes queue a resize and then resume drawing. Surface
 * destruction and release both queue renderer teardown on the thread, and release also stops the
 * thread and drops it afterwards.
 */
package com.gw.player.render

import android.view.Surface

import logging.Logger2

class IPCVideoRender : SurfaceListener, ABaseVideoRender(0), GwRenderThread.Listener {

    /**
     * Kept so that a thread created after setRenderRate still gets the last requested rate;
     * defaults to 30.
     */
    private var renderRate = 30

    private var renderThread: GwRenderThread? = null

    /**
     * Queues onDestroy and then action on the render thread; when there is no thread, neither
     * runs.
     */
    private fun destroySurface(action: () -> Unit) {
        renderThread?.queueEvent {
            Logger2.info(TAG, "execute destroy surface in render thread")
            mVideoRenderImpl.onDestroy()
            action()
        }
    }

    override fun onDraw() {
        mVideoRenderImpl.onDrawFrame()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        Logger2.info(TAG, "surfaceChanged(width:$width, height:$height) from system")
        renderThread?.queueEvent {
            Logger2.info(TAG, "execute surfaceChanged in render thread")
            mVideoRenderImpl.onSizeChange(width, height)
            // Drawing resumes only after the new size is applied, so drawing paused by
            // onSurfaceDestroyed restarts at the right size.
            renderThread?.resumeDraw()
        }
    }

    override fun onSurfaceCreated(surface: Surface) {
        Logger2.info(TAG, "surfaceCreated from system")
        // An existing thread means the surface was replaced: the old renderer state is destroyed
        // and rebuilt on the new surface within one queued task.
        renderThread?.let {
            it.queueEvent {
                Logger2.info(TAG, "execute surface recreated in render thread")
                mVideoRenderImpl.onDestroy()
                mVideoRenderImpl.onSurfaceCreated(surface)
            }
        } ?: run {
            renderThread = GwRenderThread(this)
            renderThread?.setRefreshRate(renderRate)
            renderThread?.queueEvent {
                Logger2.info(TAG, "execute surfaceCreated in render thread")
                mVideoRenderImpl.onSurfaceCreated(surface)
            }
            renderThread?.start()
        }
    }

    override fun onSurfaceDestroyed() {
        Logger2.info(TAG, "surfaceDestroyed from system")
        // Pausing before queueing teardown keeps frames from drawing on the dying surface while
        // the event waits.
        renderThread?.pauseDraw()
        destroySurface {}
    }

    override fun release() {
        Logger2.info(TAG, "release")
        // super.release and the thread shutdown run inside the queued task, after onDestroy; with
        // no thread, none of this runs.
        destroySurface {
            super.release()
            renderThread?.let {
                it.pauseDraw()
                it.release()
                renderThread = null
                Logger2.info(TAG, "release render thread")
            }
        }
    }

    override fun setRenderRate(renderRate: Int) {
        this.renderRate = renderRate
        renderThread?.setRefreshRate(renderRate)
    }

    companion object {
        private const val TAG = "IPCVideoRender"
    }
}
