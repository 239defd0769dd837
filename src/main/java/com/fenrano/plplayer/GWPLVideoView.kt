/*
 * A PLDroid texture video view that adds one-finger panning and two-finger zoom, and remembers the
 * path passed to setVideoPath. onTouchEvent keeps its own pointer count from the down, up and
 * pointer events. One-finger moves shift the pivot through movePivotBy, which clamps it to the
 * view bounds. Two-finger moves change the scale through setScale, which keeps it between 1 and 3
 * and reports each change to the OnScaleListener. Every non-null event is consumed, and ACTION_UP
 * also fires performClick.
 */
package com.fenrano.plplayer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.pili.pldroid.player.widget.PLVideoTextureView
import logging.Logger2

class GWPLVideoView : PLVideoTextureView {
    /**
     * Written only by setVideoPath, so it holds the last path handed to the player through this
     * view.
     */
    var url: String? = null
        private set
    /**
     * After the first two-finger move this holds the previous sample, not the distance when the
     * gesture started, so each move applies only the change since the last one.
     */
    private var initialPinchDistance = 0.0
    private var lastPinchDistance = 0.0
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var downX = 0f
    private var downY = 0f

    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Counted by hand from the action codes rather than read from the event, so a third finger
     * gives 3 and turns off both the pan and the zoom branches.
     */
    private var pointerCount = 0
    private var scale = 1f//缩放率
    /**
     * Kept in step by setPivot, but movePivotBy reads the View's own getPivotX and getPivotY
     * instead of these fields.
     */
    private var pivotX = 1f
    private var pivotY = 1f
    private var scaleListener: OnScaleListener? = null
    constructor(context: Context) : super(context) {}

    /**
     * Scales both axes by the same factor. The listener is told on every call, even when the value
     * repeats.
     */
    private fun setScale(scale: Float) {
        scaleX = scale
        scaleY = scale
        this.scale = scale
        scaleListener?.onScale(scale)
    }

    fun setPivot(pivotX: Float, pivotY: Float) {
        this.pivotX = pivotX
        this.pivotY = pivotY
        setPivotX(pivotX)
        setPivotY(pivotY)
    }

    /**
     * Shifts the pivot by the offset and pulls each coordinate back inside 0..width and 0..height.
     * Example: width 500, pivot (490, 10), move (20, -30) gives (510, -20), which takes the second
     * branch and becomes (500, 0).
     */
    fun movePivotBy(moveX: Float, moveY: Float) {
        var newPivotX = getPivotX() + moveX
        var newPivotY = getPivotY() + moveY

        if (newPivotX < 0 && newPivotY < 0) {
            newPivotX = 0F
            newPivotY = 0F
        } else if (newPivotX > 0 && newPivotY < 0) {
            if (newPivotX > width) {
                newPivotX = width.toFloat()
            }
            newPivotY = 0F
        } else if (newPivotX < 0 && newPivotY > 0) {
            if (newPivotY > height) {
                newPivotY = height.toFloat()
            }
            newPivotX = 0F
        } else {
            if (newPivotX > width) {
                newPivotX = width.toFloat()
            }
            if (newPivotY > height) {
                newPivotY = height.toFloat()
            }
        }

        setPivot(newPivotX, newPivotY)
    }


    /**
     * Straight-line distance between pointers 0 and 1, so (0,0) and (30,40) give 50. With any
     * pointer count other than 2 it returns 0.
     */
    fun pinchDistance(event: MotionEvent): Double {
        return if (event.pointerCount == 2) {
            val x = event.getX(0) - event.getX(1)
            val y = (event.getY(0) - event.getY(1)).toDouble()
            Math.sqrt(x * x + y * y)
        } else {
            0.0
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // Masking strips the pointer index bits, which would otherwise keep POINTER_DOWN and
            // POINTER_UP from matching.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN ->{
                    this.pointerCount = 1
                    downX = event.x
                    downY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    pointerCount = 0
                    downX = 0F
                    downY = 0F
                    // Fires the click listener that PlayerHelper installs on this view.
                    performClick()
                }

                MotionEvent.ACTION_POINTER_DOWN -> {// 多点触摸开始
                    // Sets the baseline for the first zoom step when the second finger lands.
                    initialPinchDistance = pinchDistance(event)
                    pointerCount++
                }

                MotionEvent.ACTION_POINTER_UP -> pointerCount--
                MotionEvent.ACTION_MOVE -> if (pointerCount == 1) {
                    lastTouchX = event.x
                    lastTouchY = event.y
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    // The offset is taken from the previous touch point, and runs
                    // opposite to the finger's motion.
                    val dx = downX - event.x
                    val dy = downY - event.y
                    movePivotBy(dx, dy)
                    // Moving the reference point makes the next move measure only the new motion.
                    downX = event.x
                    downY = event.y
                } else if (pointerCount == 2) {
                    lastPinchDistance = pinchDistance(event)
                    // The change is measured against the previous pinch distance and divided by
                    // the view width. For example, width 1000 and fingers 200 px further apart add
                    // 0.2 to the current scaleX.
                    val distance = lastPinchDistance - initialPinchDistance
                    initialPinchDistance = lastPinchDistance
                    val scale = (scaleX + distance / width).toFloat()
                    // A result of exactly 1 or exactly 3 matches none of the branches, so the
                    // scale stays as it is.
                    if (scale > 1F && scale < 3F) {
                        setScale(scale)
                    } else if (scale < 1f) {
                        setScale(1f)
                    } else if (scale > 3f) {
                        setScale(3f)
                    }
                }
            }
            // Consuming every non-null event keeps the rest of the gesture coming to this view.
            // Only a null event reaches super.
            return true
        }
        return super.onTouchEvent(event)
    }

    fun setOnScaleListener(scaleListener: OnScaleListener) {
        this.scaleListener = scaleListener
    }

    interface OnScaleListener {
        fun onScale(scaleValue: Float)
    }

    override fun setVideoPath(path: String?) {
        Logger2.info("GWPLVideoView", "setVideoPath(path), path = $path")
        this.url = path
        super.setVideoPath(path)
    }

    override fun setPlaySpeed(value: Float): Boolean {
        Logger2.info("GWPLVideoView", "setPlaySpeed:${value}")
        return super.setPlaySpeed(value)
    }


    /**
     * This constructor and the one below let the view be inflated from layout XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {}

}
