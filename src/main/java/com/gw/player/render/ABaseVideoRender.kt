/*
 * Base class for video renderers that hands nearly every call to one VideoRenderImpl built from
 * the view handle, stream id and option given to the constructor. Gesture input (onDown, onMove,
 * onUp, onZoom), scaling, overlays, background color and render mode are final here. Only
 * forceRender, pause, release, resume and setRenderRate can be overridden.
 */
package com.gw.player.render

import com.gw.player.constants.DrawLineWay
import com.gw.player.constants.RenderMode
import com.gw.player.entity.GwRect

abstract class ABaseVideoRender(
    viewHandle: Int,
    streamId: Int = 0,
    option: Int = 0
) {

    /**
     * The field is val, so setViewHandle and setStreamId act on this same instance for the
     * renderer's whole life.
     */
    internal val mVideoRenderImpl: VideoRenderImpl = VideoRenderImpl(viewHandle, streamId, option)

    fun getCurrentScaleRatio(): Float = mVideoRenderImpl.currentScaleRatio

    fun getMoveBorder(): GwRect = mVideoRenderImpl.moveBorder

    fun getRenderRect(): GwRect = mVideoRenderImpl.renderRect

    fun getRenderView(): Long = mVideoRenderImpl.nativeViewObj

    fun getViewHandle(): Int = mVideoRenderImpl.viewHandle

    fun isPause(): Boolean = mVideoRenderImpl.isPause

    fun onDown(xList: List<Float>, yList: List<Float>) {
        mVideoRenderImpl.onDown(xList, yList)
    }

    fun onMove(x: Float, y: Float) {
        mVideoRenderImpl.onMove(x, y)
    }

    fun onUp(x: Float, y: Float) {
        mVideoRenderImpl.onUp(x, y)
    }

    /**
     * Returns the scale ratio that the implementation computes from the two touch points.
     */
    fun onZoom(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return mVideoRenderImpl.onZoom(x1, y1, x2, y2)
    }

    fun setBackgroundColor(red: Float, green: Float, blue: Float, alpha: Float) {
        mVideoRenderImpl.setBackgroundColor(red, green, blue, alpha)
    }

    fun setFrameFilterInfo(info: FrameFilterInfo) {
        mVideoRenderImpl.setFrameFilterInfo(info)
    }

    /**
     * Passes the three arrays through unchanged and returns the implementation's success flag.
     */
    fun setOverlayPolygons(
        vertices: Array<FloatArray>, lineColors: Array<IVideoRender.GwColor>,
        drawLineWays: Array<DrawLineWay>
    ): Boolean {
        return mVideoRenderImpl.setOverlayPolygons(vertices, lineColors, drawLineWays)
    }

    fun setRenderMode(renderMode: RenderMode) {
        mVideoRenderImpl.setRenderMode(renderMode)
    }

    fun setScale(scale: Float) {
        mVideoRenderImpl.setScale(scale)
    }

    fun setScaleLimit(min: Float, max: Float) {
        mVideoRenderImpl.setScaleLimit(min, max)
    }

    fun setStreamId(streamId: Int) {
        mVideoRenderImpl.setStreamId(streamId)
    }

    /**
     * Unlike the other setters, this assigns the implementation's property directly instead of
     * calling a method on it.
     */
    fun setViewHandle(viewHandle: Int) {
        mVideoRenderImpl.viewHandle = viewHandle
    }

    fun streamId(): Int = mVideoRenderImpl.streamId()

    open fun forceRender() {
        mVideoRenderImpl.forceRender()
    }

    open fun pause() {
        mVideoRenderImpl.pause()
    }

    open fun release() {
        mVideoRenderImpl.release()
    }

    open fun resume() {
        mVideoRenderImpl.resume()
    }

    /**
     * Empty in the base class, so a rate has effect only where a subclass overrides this.
     */
    open fun setRenderRate(rate: Int) {

    }
}
