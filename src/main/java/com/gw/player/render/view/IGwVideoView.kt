/*
 * Declares the contract for a video render view: pausing and resuming rendering, frame rate and
 * scale, reporting the render rect through a listener, background color, overlay polygons, and the
 * integer view handle and stream id that travel with the view. getRenderView returns a Long native
 * handle, and the tracking classes draw nothing when it is zero.
 */
package com.gw.player.render.view

import com.gw.player.constants.DrawLineWay
import com.gw.player.entity.GwRect
import com.gw.player.render.FrameFilterInfo
import com.gw.player.render.IVideoRender

interface IGwVideoView {
    /**
     * 暂停渲染
     */
    fun pause()

    /**
     * 恢复渲染
     */
    fun resume()

    /**
     * 设置渲染帧率
     * @param rate 帧率
     */
    fun setRenderRate(rate: Int)

    /**
     * 设置渲染比例
     */
    fun setScale(scale: Float)

    /**
     * 获取渲染rect
     */
    fun getRenderRect(): GwRect?

    fun setRenderRectListener(listener: OnRenderRectListener)

    val moveBorder: GwRect?

    fun setFrameFilterInfo(frameFilterInfo: FrameFilterInfo)

    fun setBackgroundColor(r: Float, g: Float, b: Float, a: Float)

    fun viewHandle(): Int

    fun setViewHandle(handle: Int)

    fun setOverlayPolygons(
        points: Array<FloatArray>,
        color: IVideoRender.GwColor,
        way: DrawLineWay
    ): Boolean

    fun setOverlayPolygons(
        points: Array<FloatArray>,
        colors: Array<IVideoRender.GwColor>,
        ways: Array<DrawLineWay>
    ): Boolean

    fun getRenderView(): Long

    fun forceRender()

    fun streamId(): Int

    fun setStreamId(streamId: Int)

    interface OnRenderRectListener {
        fun onRenderRectChange(rect: GwRect?)
    }

    companion object {
        /**
         * Equals -1, written in hex as -0x1.
         */
        const val DEFAULT_VIEW_HANDLE: Int = -0x1
    }
}
