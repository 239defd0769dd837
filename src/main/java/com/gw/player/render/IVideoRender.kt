/*
 * Contract for a video renderer. It covers the surface lifecycle and per-frame drawing, touch
 * gestures for panning and zooming, and settings for scale, cropping and overlay polygons. The
 * overlay arrays go together by index, one entry per polygon.
 */
package com.gw.player.render

import android.view.Surface

import com.gw.player.constants.DrawLineWay
import com.gw.player.entity.GwRect

interface IVideoRender {

    //x,y为点击的位置
    fun onDown(x: List<Float>, y: List<Float>)

    fun onUp(x: Float, y: Float)

    fun onDrawFrame()

    fun onDestroy()

    val isPause: Boolean

    /**
     * The surface parameter defaults to null, so callers may invoke this without passing one.
     */
    fun onSurfaceCreated(surface: Surface? = null)

    fun onSizeChange(width: Int, height: Int)

    /**
     * 移动视图
     */
    fun onMove(deltaX: Float, deltaY: Float)

    /**
     * 缩放
     * deltaX1, deltaY1是第1根手指移动的位移
     * deltaX2, deltaY2是第2根手指移动的位移
     */
    fun onZoom(
        deltaX1: Float,
        deltaY1: Float,
        deltaX2: Float,
        deltaY2: Float
    ): Float

    /**
     * 设置缩放范围
     */
    fun setScaleLimit(minScale: Float, maxScale: Float)

    /**
     * 设置目标缩放比例
     */
    fun setScale(scale: Float)

    /**
     * 设置裁剪信息
     */
    fun setFrameFilterInfo(info: FrameFilterInfo)

    /**
     * 设置区域线
     */
    fun setOverlayPolygons(
        vertices: Array<FloatArray>,
        lineColors: Array<GwColor>,
        drawLineWays: Array<DrawLineWay>
    ): Boolean

    /**
     * 获取预览容器的矩形
     */
    val renderRect: GwRect?

    fun forceRender()

    /**
     * One colour as four float components; all four default to 0, and the fields are mutable.
     */
    data class GwColor(
        var r: Float = 0.0f,
        var g: Float = 0.0f,
        var b: Float = 0.0f,
        var a: Float = 0.0f,
    )
}
