/*
 * Feeds every touch to a scale detector for pinches, then to either the optional 3D detector or a
 * standard gesture detector. Pinches reach the open hook onZoom and one-finger drags reach onMove,
 * both for subclasses to override. Taps, double taps, 3D moves and flings reach the optional
 * lambdas set through the setters, and a null lambda drops the event.
 */
package com.landalia.p2p.videoplayer.render

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import kotlin.math.abs

/**
 * GLSurfaceView that turns touches into video gestures: a tap, a double tap, a one-finger drag
 * ([onMove] with the scroll distances), a pinch ([onZoom] with the step factor and its focus) and
 * a fling (direction 0 left, 1 right, 2 down, 3 up). With the 3D detector on, one-finger taps
 * and moves go through [ThreeDGestureDetector] instead.
 */
open class GestureGLSurfaceView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    GLSurfaceView(context, attr) {

    private var singleTapUpListener: ((MotionEvent) -> Unit)? = null
    private var doubleClickListener: ((MotionEvent) -> Unit)? = null
    private var singleMoveListener: ((MotionEvent?, MotionEvent?) -> Unit)? = null
    private var flingListener: ((Int) -> Unit)? = null
    private var threeDGestureDetector: ThreeDGestureDetector? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the step since the previous scale event, so 1.05 means the span grew
            // 5% since then.
            onZoom(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap is confirmed only after the double-tap timeout passes, so a double tap doesn't
            // also fire the single-tap listener.
            singleTapUpListener?.invoke(e)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            doubleClickListener?.invoke(e)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Skips scrolls with more than one finger so that a pinch doesn't also pan.
            if (e2.pointerCount == 1) onMove(distanceX, distanceY)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The larger axis wins and ties go vertical. For example, vx -800 with vy 300 gives 0
            // (left), and vx 100 with vy -900 gives 3 (up).
            val direction = if (abs(velocityX) > abs(velocityY)) (if (velocityX > 0) 1 else 0) else (if (velocityY > 0) 2 else 3)
            flingListener?.invoke(direction)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // With no 3D detector, the Elvis falls through to the standard detector; the scale
        // detector sees every event either way.
        threeDGestureDetector?.onTouchEvent(event) ?: gestureDetector.onTouchEvent(event)
        // Always consuming the event keeps the gesture's later moves and ups coming to this view.
        return true
    }

    open fun onMove(dx: Float, dy: Float) {}

    open fun onZoom(scale: Float, focusX: Float, focusY: Float) {}

    /** Zooms by [scale] around the view point ([x], [y]). */
    fun scaleVideo(x: Float, y: Float, scale: Float) = onZoom(scale, x, y)

    fun setIs3DGestureDetector(enable: Boolean) {
        // Each call with true builds a fresh detector. 3D taps reuse the single-tap listener, and
        // 3D moves go to singleMoveListener.
        threeDGestureDetector = if (!enable) null else ThreeDGestureDetector(context, object : ThreeDGestureDetector.ThreeDGestureListener {
            override fun onSingleTap(event: MotionEvent) {
                singleTapUpListener?.invoke(event)
            }

            override fun onSingleMove(downEvent: MotionEvent?, moveEvent: MotionEvent?) {
                singleMoveListener?.invoke(downEvent, moveEvent)
            }
        })
    }

    fun setSingleTapUpListener(listener: ((MotionEvent) -> Unit)?) {
        singleTapUpListener = listener
    }

    fun setOnDoubleClickListener(listener: ((MotionEvent) -> Unit)?) {
        doubleClickListener = listener
    }

    fun setOnSingleMoveListener(listener: ((MotionEvent?, MotionEvent?) -> Unit)?) {
        singleMoveListener = listener
    }

    fun setOnFlingListener(listener: ((Int) -> Unit)?) {
        flingListener = listener
    }
}
