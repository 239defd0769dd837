/*
 * Hosts one of three video surfaces (SurfaceView, GLSurfaceView or TextureView), chosen from the
 * constructor argument or the viewType XML attribute, with a matching ABaseVideoRender that most
 * public calls are passed to. Touch events go to a GwVideoViewGesture, which calls back this
 * view's move, zoom and click handlers. Those handlers map pixel positions into a range centred on
 * the view and pass them to the render. When the render is paused they force a redraw, and they
 * then notify user listeners and report the new render rect. After release() the render is null,
 * so every delegate does nothing or returns its fallback value.
 */
package com.gw.player.render

import android.app.ActivityManager
import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import com.gw.player.GwPlayerImpl
import com.gw.player.R
import com.gw.player.constants.DrawLineWay
import com.gw.player.constants.RenderMode
import com.gw.player.entity.GwRect
import com.gw.player.render.view.GwVideoViewGesture
import com.gw.player.render.view.IGwVideoView
import com.gw.player.render.view.IGwVideoViewGesture

import logging.Logger2

class GwVideoView(
    private val mContext: Context,
    viewType: Int = RENDER_VIEW_TYPE_GL_SURFACE_VIEW,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr, defStyleRes),
    IGwVideoView,
    IGwVideoViewGesture.OnMoveListener,
    IGwVideoViewGesture.OnZoomListener,
    IGwVideoViewGesture.OnClickListener {
    companion object {
        private const val TAG = "GwVideoView"

        /**
         * Only these three codes create a render. Any other value leaves both the surface view and
         * mVideoRender null.
         */
        const val RENDER_VIEW_TYPE_SURFACE_VIEW = 0
        const val RENDER_VIEW_TYPE_GL_SURFACE_VIEW = 1
        const val RENDER_VIEW_TYPE_TEXTURE_VIEW = 2
    }

    constructor(context: Context) : this(context, RENDER_VIEW_TYPE_GL_SURFACE_VIEW)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        RENDER_VIEW_TYPE_GL_SURFACE_VIEW,
        attrs
    )

    /**
     * Starts as the constructor argument, but init replaces it with the viewType attribute when
     * attrs supplies one.
     */
    private var viewType: Int = viewType

    /**
     * Assigned once in init. It receives raw touches from onTouchEvent and reports recognised
     * gestures back through the listener interfaces this class implements.
     */
    private val mViewGesture: IGwVideoViewGesture

    private var mRenderView: View? = null

    private var mZoomListener: IGwVideoViewGesture.OnZoomListener? = null

    private var mMoveListener: IGwVideoViewGesture.OnMoveListener? = null

    private var mOnClickListener: IGwVideoViewGesture.OnClickListener? = null

    private var mRenderRectListener: IGwVideoView.OnRenderRectListener? = null

    private var mGestureEnable: Boolean = true

    /**
     * Null for an unknown view type or after release(). Every delegating method checks for null
     * and falls back to a default.
     */
    private var mVideoRender: ABaseVideoRender? = null

    init {
        val view: View?
        val GLMainVersion: Int
        val GLSubVersion: Int
        // The black background shows wherever no surface is drawn, including when the view type is
        // unknown.
        setBackgroundResource(android.R.color.black)
        // Touch GwPlayerImpl so its class initialization runs first
        GwPlayerImpl.Companion
        if (null != attrs) {
            val typedArray =
                mContext.obtainStyledAttributes(attrs, R.styleable.GwVideoView)
            this.viewType =
                typedArray.getInteger(R.styleable.GwVideoView_viewType, this.viewType)
            typedArray.recycle()
        }
        val activityManager =
            mContext.getSystemService(Context.ACTIVITY_SERVICE)
        val configurationInfo =
            if (activityManager is ActivityManager) {
                activityManager.deviceConfigurationInfo
            } else {
                null
            }

        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in its
        // lower 16. For example, 0x00030001 gives main 3 and sub 1. Without an ActivityManager
        // both are 0.
        val glInfo = configurationInfo?.reqGlEsVersion ?: 0
        GLMainVersion = glInfo.ushr(16)
        GLSubVersion = glInfo and 0xffff
        Logger2.debug(
            TAG,
            "init viewType:${this.viewType} glMainVersion:$GLMainVersion glSubVersion:$GLSubVersion"
        )
        when (this.viewType) {
            RENDER_VIEW_TYPE_SURFACE_VIEW -> {
                mVideoRender = SurfaceViewVideoRender(GLMainVersion, GLSubVersion)
                view = SurfaceView(mContext)
                // The render receives the surface lifecycle through this holder callback.
                view.holder.addCallback(mVideoRender as SurfaceViewVideoRender)
            }
            RENDER_VIEW_TYPE_GL_SURFACE_VIEW -> {
                // The view is built first because GLSurfaceViewVideoRender takes it as an
                // argument. The EGL client version must be set before setRenderer, which
                // GLSurfaceView requires.
                view = GLSurfaceView(mContext)
                mVideoRender = GLSurfaceViewVideoRender(view)
                view.setEGLContextClientVersion(2)
                view.setRenderer(mVideoRender as GLSurfaceViewVideoRender)
            }
            RENDER_VIEW_TYPE_TEXTURE_VIEW -> {
                mVideoRender = TextureViewVideoRender(GLMainVersion, GLSubVersion)
                view = TextureView(mContext)
                // The TextureView reports its SurfaceTexture lifecycle to the render through this
                // listener.
                view.surfaceTextureListener = mVideoRender as TextureViewVideoRender
            }
            else -> {
                // No child is added, so getPointXPer and getPointYPer return 0.
                view = null
            }
        }
        mRenderView = view
        mRenderView?.let {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        mViewGesture = GwVideoViewGesture(context)
        mViewGesture.setOnZoomListener(this)
        mViewGesture.setOnMoveListener(this)
        mViewGesture.setOnClickListener(this)
        // Starts with handle -1, the same value viewHandle() returns when there is no render.
        setViewHandle(-1)
    }


    /**
     * Maps a pixel x to a ratio of the half-width measured from the centre, with right positive.
     * For a 1000-px width, centerX is 500, so x=750 gives 0.5 and x=0 gives -1.
     */
    private fun getPointXPer(x: Float): Float {
        return if (null != mRenderView) {
            val centerX = (measuredWidth / 2).toFloat()
            (x - centerX) / centerX
        } else {
            0f
        }
    }

    /**
     * Y is flipped so that up is positive. For an 800-px height, centerY is 400, so y=200 gives
     * 0.5 and y=800 gives -1.
     */
    private fun getPointYPer(y: Float): Float {
        return if (null != mRenderView) {
            val centerY = (measuredHeight / 2).toFloat()
            (centerY - y) / centerY
        } else {
            0f
        }
    }

    /**
     * Logs and releases. A second release finds the render already null and only clears the
     * listeners again.
     */
    fun finalize() {
        Logger2.debug(TAG, "delete GwVideoView")
        release()
    }

    /**
     * 强制渲染
     */
    override fun forceRender() {
        Logger2.debug(TAG, "forceRender")
        mVideoRender?.forceRender()
    }

    fun getCurrentScaleRatio(): Float {
        // Falls back to 1 (no scaling) when there is no render.
        return mVideoRender?.getCurrentScaleRatio() ?: 1f
    }

    override val moveBorder: GwRect?
        get() = mVideoRender?.getMoveBorder()

    override fun getRenderRect(): GwRect? {
        return mVideoRender?.getRenderRect()
    }

    override fun getRenderView(): Long {
        // Falls back to 0 when there is no render.
        return mVideoRender?.getRenderView() ?: 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.debug(TAG, "attach to window")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.debug(TAG, "detached from Window")
    }

    override fun onDoubleClick(event: MotionEvent?) {
        mOnClickListener?.onDoubleClick(event)
    }

    /**
     * Converts every pointer in the event, not just the first, so the render sees a multi-touch
     * press. The click listener is still called when the event is null.
     */
    override fun onDown(event: MotionEvent?) {
        event?.run {
            val pointerCount = pointerCount
            val xList = mutableListOf<Float>()
            val yList = mutableListOf<Float>()
            for (i in 0 until pointerCount) {
                xList.add(getPointXPer(getX(i)))
                yList.add(getPointYPer(getY(i)))
            }
            Logger2.debug(TAG, "onDown pointerCount:$pointerCount xList:$xList yList:$yList")
            mVideoRender?.onDown(xList, yList)
        }
        mOnClickListener?.onDown(event)
    }

    override fun onLongPress(event: MotionEvent?) {
        mOnClickListener?.onLongPress(event)
    }

    /**
     * Only event2's current position goes to the render. The listener receives the original x and
     * y unchanged. A paused render gets forceRender so the pan shows without new frames. The
     * render rect listener then receives the updated rect.
     */
    override fun onMove(event: MotionEvent?, event2: MotionEvent?, x: Float, y: Float) {
        event2?.run {
            mVideoRender?.onMove(getPointXPer(getX()), getPointYPer(getY()))
            if (mVideoRender?.isPause() == true) {
                mVideoRender?.forceRender()
            }
        }
        mMoveListener?.onMove(event, event2, x, y)
        if (null != mRenderRectListener) {
            mRenderRectListener?.onRenderRectChange(mVideoRender?.getRenderRect())
        }
    }

    override fun onSingleClick(event: MotionEvent?) {
        mOnClickListener?.onSingleClick(event)
    }

    /**
     * 多种手势识别
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With gestures disabled, FrameLayout's default handling decides consumption. Otherwise
        // the gesture detector's return value does.
        if (mGestureEnable.not())
            return super.onTouchEvent(event)
        return mViewGesture.onTouchEvent(event)
    }

    override fun onUp(event: MotionEvent?) {
        event?.run {
            mVideoRender?.onUp(getPointXPer(getX()), getPointYPer(getY()))
        }
        mOnClickListener?.onUp(event)
    }

    override fun onZoom(
        event1X: Float,
        event1Y: Float,
        event2X: Float,
        event2Y: Float,
        scale: Float
    ) {

        // Both finger positions are normalised. The render returns the scale it applied, or 1 with
        // no render. That result, not the scale from the detector, is what reaches the zoom
        // listener.
        val result =
            mVideoRender?.onZoom(
                getPointXPer(event1X),
                getPointYPer(event1Y),
                getPointXPer(event2X),
                getPointYPer(event2Y)
            ) ?: 1f

        // Redraws a paused render so the zoom becomes visible immediately.
        if (mVideoRender?.isPause() == true) {
            mVideoRender?.forceRender()
        }

        mZoomListener?.onZoom(event1X, event1Y, event2X, event2Y, result)
        mRenderRectListener?.let {
            it.onRenderRectChange(mVideoRender?.getRenderRect())
        }
    }

    override fun pause() {
        mVideoRender?.pause()
    }

    /**
     * Pauses before releasing the render. Only the zoom and move listeners are cleared. The click,
     * render rect and fling listeners stay set.
     */
    fun release() {
        mVideoRender?.run {
            pause()
            release()
        }
        mVideoRender = null
        mZoomListener = null
        mMoveListener = null
    }

    override fun resume() {
        mVideoRender?.resume()
    }

    override fun setBackgroundColor(
        red: Float,
        green: Float,
        blue: Float,
        alpha: Float
    ) {
        // Components are passed as floats straight to the render. There is no effect without a
        // render.
        mVideoRender?.setBackgroundColor(red, green, blue, alpha)
    }

    override fun setFrameFilterInfo(info: FrameFilterInfo) {
        mVideoRender?.setFrameFilterInfo(info)
    }

    fun setGestureEnabled(enable: Boolean) {
        mGestureEnable = enable
    }

    fun setOnClickListener(listener: IGwVideoViewGesture.OnClickListener) {
        mOnClickListener = listener
    }

    fun setOnFlingListener(listener: IGwVideoViewGesture.OnFlingListener) {
        // The fling listener goes directly to the gesture detector, so this view never sees fling
        // callbacks.
        mViewGesture.setOnFlingListener(listener)
    }

    fun setOnMoveListener(listener: IGwVideoViewGesture.OnMoveListener) {
        mMoveListener = listener
    }

    fun setOnZoomListener(listener: IGwVideoViewGesture.OnZoomListener) {
        mZoomListener = listener
    }

    override fun setOverlayPolygons(
        vertices: Array<FloatArray>,
        lineColor: IVideoRender.GwColor,
        drawLineWay: DrawLineWay
    ): Boolean {
        // Repeats the single colour and line style once for each polygon. For example, 3 vertex
        // arrays get 3 identical colours and 3 identical styles.
        return setOverlayPolygons(
            vertices,
            Array(vertices.size) { lineColor },
            Array(vertices.size) { drawLineWay }
        )
    }

    override fun setOverlayPolygons(
        vertices: Array<FloatArray>,
        lineColors: Array<IVideoRender.GwColor>,
        drawLineWays: Array<DrawLineWay>
    ): Boolean {
        // Returns false when there is no render to draw overlays.
        return mVideoRender?.setOverlayPolygons(
            vertices,
            lineColors,
            drawLineWays
        ) ?: false
    }

    fun setRenderMode(renderMode: RenderMode) {
        mVideoRender?.setRenderMode(renderMode)
    }

    override fun setRenderRate(rate: Int) {
        mVideoRender?.setRenderRate(rate)
    }

    override fun setRenderRectListener(listener: IGwVideoView.OnRenderRectListener) {
        mRenderRectListener = listener
    }

    /**
     * After scaling, the rect listener is told the new render rect, as it is after a move or zoom.
     */
    override fun setScale(scale: Float) {
        mVideoRender?.setScale(scale)
        mRenderRectListener?.let {
            it.onRenderRectChange(mVideoRender?.getRenderRect())
        }
    }

    fun setScaleLimit(minScaleLimit: Float, maxScaleLimit: Float) {
        mVideoRender?.setScaleLimit(minScaleLimit, maxScaleLimit)
    }

    override fun setStreamId(streamId: Int) {
        mVideoRender?.setStreamId(streamId)
    }

    override fun setViewHandle(viewHandle: Int) {
        mVideoRender?.setViewHandle(viewHandle)
    }

    /**
     * 返回播放id
     */
    override fun streamId(): Int {
        // Returns -1 when there is no render.
        return mVideoRender?.streamId() ?: -1
    }

    /**
     * 返回渲染视图handle
     */
    override fun viewHandle(): Int {
        return mVideoRender?.getViewHandle() ?: -1
    }

}
