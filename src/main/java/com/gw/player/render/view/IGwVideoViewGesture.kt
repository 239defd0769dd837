/*
 * Declares the gesture contract for the video view: onTouchEvent takes raw MotionEvents, and
 * results go out through four listener types for zoom, move, fling and click-style events, each
 * with its own setter.
 */
package com.gw.player.render.view

import android.view.MotionEvent

interface IGwVideoViewGesture {
    fun onTouchEvent(event: MotionEvent?): Boolean
    interface OnZoomListener {
        fun onZoom(scaleFactor: Float, focusX: Float, focusY: Float, x: Float, y: Float)
    }

    interface OnMoveListener {
        fun onMove(
            oEvent: MotionEvent?,
            fromEvent: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        )
    }

    interface OnFlingListener {
        fun onFling(velocity: Int)
    }

    /**
     * All five callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface OnClickListener {
        fun onSingleClick(event: MotionEvent?) {}
        fun onDoubleClick(event: MotionEvent?) {}
        fun onLongPress(event: MotionEvent?) {}
        fun onUp(event: MotionEvent?) {}
        fun onDown(event: MotionEvent?) {}
    }

    fun setOnZoomListener(listener: OnZoomListener)

    fun setOnMoveListener(listener: OnMoveListener)

    fun setOnFlingListener(listener: OnFlingListener)


    fun setOnClickListener(listener: OnClickListener)
}
