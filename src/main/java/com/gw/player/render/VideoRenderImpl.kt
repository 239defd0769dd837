/*
 * Kotlin wrapper around a native renderer: the constructor calls nInit, and nearly every method
 * forwards to a JNI external function. The Kotlin side keeps only two flags, pause and a one-shot
 * force render, which decide whether a draw call reaches native code. It also converts typed
 * arguments (enums, color objects, nested vertex arrays) into flat primitive arrays for the native
 * calls. onSurfaceCreated, onSizeChange, onDrawFrame and onDestroy make up the surface lifecycle
 * that TextureViewVideoRender runs on its render thread.
 */
package com.gw.player.render

import android.view.Surface
import com.gw.player.constants.DrawLineWay
import com.gw.player.constants.RenderMode
import com.gw.player.entity.GwRect
import logging.Logger2

internal class VideoRenderImpl(
    type: Int,
    mainHandler: Int = 0,
    subHandler: Int = 0
) : IVideoRender {
    /**
     * Set by pause() and resume(); while true, onDrawFrame reaches native code only when a force
     * render is pending.
     */
    override var isPause: Boolean = false
        private set
    /**
     * One-shot request set by forceRender() and cleared by the next onDrawFrame.
     */
    private var forceRender = false
    private var nativeObj : Long = 0
    /**
     * Not stored in Kotlin; every read and write goes to the native side.
     */
    var viewHandle: Int
        get() = nGetViewHandle()
        set(handle) {
            nSetViewHandle(handle)
        }

    init {
        nInit(type, mainHandler, subHandler)
    }

    override fun onDestroy() {
        Logger2.info(TAG, "onDestroy, hashCode:${hashCode()}")
        nOnDestroy()
    }

    override fun onDown(xList: List<Float>, yList: List<Float>) {
        nOnDown(xList, yList)
    }

    override fun onDrawFrame() {
        // Example: while paused with forceRender true, one frame is drawn with true passed to
        // native, then the flag resets and later calls return here until resume.
        if (isPause && !forceRender) {
            return
        }
        // Copying to a local before clearing keeps true for this frame's native call.
        val forceRender = this.forceRender
        if (forceRender) {
            this.forceRender = false
        }
        nOnDrawFrame(forceRender)
    }

    override fun onMove(x: Float, y: Float) {
        nOnMove(x, y)
    }

    override fun onSizeChange(width: Int, height: Int) {
        Logger2.info(TAG, "onSizeChange width:$width, height:$height, hashCode:${hashCode()}")
        nOnSizeChange(width, height)
    }

    override fun onSurfaceCreated(surface: Surface?) {
        Logger2.info(TAG, "onSurfaceCreated, hashCode:${hashCode()}")
        nOnSurfaceCreated(surface)
    }

    override fun onUp(x: Float, y: Float) {
        nOnUp(x, y)
    }

    override fun onZoom(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return nOnZoom(x1, y1, x2, y2)
    }

    fun pause() {
        Logger2.info(TAG, "pause, hashCode:${hashCode()}")
        isPause = true
    }

    fun release() {
        Logger2.info(TAG, "release nativeObj:$nativeObj, hashCode:${hashCode()}")
        nRelease()
    }

    fun resume() {
        Logger2.info(TAG, "resume, hashCode:${hashCode()}")
        isPause = false
    }

    fun setBackgroundColor(r: Float, g: Float, b: Float, a: Float) {
        nSetBackground(r, g, b, a)
    }

    fun setRenderMode(renderMode: RenderMode) {
        nSetRenderMode(renderMode.value)
    }

    override fun setFrameFilterInfo(info: FrameFilterInfo) {
        nSetFrameFilterInfo(info)
    }

    override fun setOverlayPolygons(
        vertices: Array<FloatArray>,
        lineColors: Array<IVideoRender.GwColor>,
        drawLineWays: Array<DrawLineWay>
    ): Boolean {
        // Each polygon needs exactly one color and one draw way; empty arrays pass and send empty
        // data to native.
        if (vertices.size != lineColors.size || vertices.size != drawLineWays.size) {
            return false
        } else {
            val coordinate = mutableListOf<Float>()
            val pointCnt = mutableListOf<Int>()
            val color = mutableListOf<FloatArray>()
            for (i in vertices.indices) {
                // An odd count leaves an x without its y; returning here sends nothing to native,
                // since earlier polygons sit only in local lists.
                if (vertices[i].size % 2 != 0) {
                    return false
                }
                color.add(floatArrayOf(lineColors[i].r, lineColors[i].g, lineColors[i].b, lineColors[i].a))
                // Example: polygons of 6 and 8 floats give a 14-float coordinate list and pointCnt
                // [3, 4], which marks where each polygon's points start and end.
                pointCnt.add(vertices[i].size / 2)
                for (j in vertices[i].indices) {
                    coordinate.add(vertices[i][j])
                }
            }
            val drawWays = IntArray(drawLineWays.size)
            for (i in drawLineWays.indices) {
                drawWays[i] = drawLineWays[i].value
            }
            nSetOverlayPolygons(coordinate.toFloatArray(), pointCnt.toIntArray(), color.toTypedArray(), drawWays)
        }
        // True only means the data was handed to native code, not that native code accepted it.
        return true
    }

    override fun setScale(scale: Float) {
        nSetScale(scale)
    }

    override fun setScaleLimit(min: Float, max: Float) {
        nSetScaleLimit(min, max)
    }

    /**
     * Only sets the flag; it takes effect on the next onDrawFrame call.
     */
    override fun forceRender() {
        Logger2.info(TAG, "forceRender hashCode:${hashCode()}")
        forceRender = true
    }

    /**
     * renderRect, moveBorder and currentScaleRatio are read from native code on every access,
     * never cached.
     */
    override val renderRect get() = nGetRenderRect()
    val moveBorder get() = nMoveBorder()

    val currentScaleRatio: Float get() = nGetCurrentScaleRatio()

    fun setStreamId(streamId: Int) {
        nSetStreamId(streamId)
    }

    /**
     * Reads back the value last set through setStreamId from the native side.
     */
    fun streamId(): Int {
        return nGetStreamId()
    }

    /**
     * These externals resolve only if the native library is already loaded; otherwise nInit in the
     * constructor fails with UnsatisfiedLinkError.
     */
    private external fun nInit(type: Int, mainHandler: Int = 0, subHandler: Int = 0)
    private external fun nOnDrawFrame(forceRender: Boolean)
    private external fun nOnSurfaceCreated(source: Surface?)
    private external fun nOnDown(x: List<Float>, y: List<Float>)
    private external fun nOnMove(x: Float, y: Float)
    private external fun nOnUp(x: Float, y: Float)
    private external fun nOnZoom(x1: Float, y1: Float, x2: Float, y2: Float): Float
    private external fun nOnSizeChange(width: Int, height: Int)
    private external fun nOnDestroy()
    private external fun nRelease()
    private external fun nSetFrameFilterInfo(callback: FrameFilterInfo)
    private external fun nSetRenderMode(renderMode: Int)
    private external fun nSetScaleLimit(min: Float, max: Float)
    private external fun nSetScale(scale: Float)
    private external fun nSetOverlayPolygons(coordinates: FloatArray, cnt: IntArray, colors: Array<FloatArray>, drawWays: IntArray)

    private external fun nMoveBorder(): GwRect
    private external fun nGetRenderRect(): GwRect

    private external fun nSetStreamId(streamId: Int)
    private external fun nGetStreamId(): Int
    private external fun nGetCurrentScaleRatio(): Float

    private external fun nSetBackground(r: Float, g: Float, b: Float, a: Float)

    private external fun nSetViewHandle(vh: Int)
    private external fun nGetViewHandle(): Int
    /**
     * Fetched from native code on every access.
     */
    val nativeViewObj: Long
        get() = nGetNativeViewObj()

    private external fun nGetNativeViewObj() : Long

    companion object {
        private const val TAG = "VideoRenderImpl"
    }
}
