/*
 * Exposes an IPCVideoRender as an IGwVideoView that is fed by an external SurfaceListener source.
 * Every surface callback, setting and query is forwarded unchanged to that one renderer, which
 * this view creates and owns. The single-colour overload of setOverlayPolygons expands one colour
 * and line style into per-polygon arrays before delegating. release pauses the renderer and then
 * releases it. finalize calls release too, so release can run twice: once by the caller and once
 * at collection.
 */
package com.gw.player.render

import android.view.Surface

import com.gw.player.constants.DrawLineWay
import com.gw.player.entity.GwRect
import com.gw.player.render.view.IGwVideoView

import logging.Logger2

/**
 * 通过 SurfaceListener 接收外部 surface 的渲染视图
 */
class IPCVideoView : IGwVideoView, SurfaceListener {

    override fun forceRender() {
        Logger2.info(TAG, "forceRender")
        mVideoRender.forceRender()
    }

    /**
     * Created with the view and never replaced, so every method below acts on the same renderer.
     */
    private val mVideoRender: IPCVideoRender = IPCVideoRender()

    override fun onSizeChanged(width: Int, height: Int) {
        mVideoRender.onSizeChanged(width, height)
    }

    override fun onSurfaceCreated(surface: Surface) {
        mVideoRender.onSurfaceCreated(surface)
    }

    override fun onSurfaceDestroyed() {
        mVideoRender.onSurfaceDestroyed()
    }

    override fun pause() {
        mVideoRender.pause()
    }

    fun release() {
        mVideoRender.pause()
        mVideoRender.release()
    }

    /**
     * Runs release when the object is garbage-collected, so the renderer is torn down even if no
     * caller released it.
     */
    protected fun finalize() {
        release()
    }

    override fun resume() {
        mVideoRender.resume()
    }

    override fun setBackgroundColor(red: Float, green: Float, blue: Float, alpha: Float) {
        mVideoRender.setBackgroundColor(red, green, blue, alpha)
    }

    override fun setFrameFilterInfo(info: FrameFilterInfo) {
        mVideoRender.setFrameFilterInfo(info)
    }

    /**
     * Repeats lineColor and drawLineWay once per polygon so all three arrays have equal length;
     * for example, 3 polygons give 3-element colour and way arrays.
     */
    override fun setOverlayPolygons(
        vertices: Array<FloatArray>,
        lineColor: IVideoRender.GwColor,
        drawLineWay: DrawLineWay
    ): Boolean = setOverlayPolygons(
        vertices,
        Array(vertices.size) { lineColor },
        Array(vertices.size) { drawLineWay }
    )

    override fun setOverlayPolygons(
        vertices: Array<FloatArray>,
        lineColors: Array<IVideoRender.GwColor>,
        drawLineWays: Array<DrawLineWay>
    ): Boolean = mVideoRender.setOverlayPolygons(
        vertices,
        lineColors,
        drawLineWays
    )

    override fun setRenderRate(renderRate: Int) {
        mVideoRender.setRenderRate(renderRate)
    }

    override fun setRenderRectListener(listener: IGwVideoView.OnRenderRectListener) {


    }

    override fun setScale(scale: Float) {
        mVideoRender.setScale(scale)
    }

    override fun setStreamId(streamId: Int) {
        mVideoRender.setStreamId(streamId)
    }

    override fun setViewHandle(handle: Int) {
        mVideoRender.setViewHandle(handle)
    }

    /**
     * Read from the renderer on every access; nothing is cached here.
     */
    override val moveBorder: GwRect get() = mVideoRender.getMoveBorder()

    override fun getRenderRect(): GwRect = mVideoRender.getRenderRect()

    override fun getRenderView(): Long = mVideoRender.getRenderView()

    override fun streamId(): Int = mVideoRender.streamId()

    override fun viewHandle(): Int = mVideoRender.getViewHandle()

    companion object {
        private const val TAG = "IPCVideoView"
    }
}
