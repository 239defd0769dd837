/*
 * Tracks user activity over its children without taking any events from them. A touch-down or
 * hover-enter calls onActive, and every touch or hover event that passes through restarts a timer
 * that calls onLeave after five seconds with no further events. setCallbacks must run first; until
 * then both callbacks are null and nothing is invoked.
 */
package com.landalia.widget_common.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchWatchFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private var onLeave: (() -> Unit)? = null
    private var onActive: (() -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())

    fun setCallbacks(onActive: () -> Unit, onLeave: () -> Unit) {
        this.onActive = onActive
        this.onLeave = onLeave
    }

    /**
     * Clearing every pending message first means only the latest schedule can fire onLeave.
     */
    fun startTimer(delay: Long = 5_000L) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ onLeave?.invoke() }, delay)
    }

    // 拦截悬停事件
    override fun onInterceptHoverEvent(ev: MotionEvent?): Boolean {
        // A null event goes to the default handling and does not restart the timer.
        ev?: return super.onInterceptHoverEvent(ev)
        if(ev.action == MotionEvent.ACTION_HOVER_ENTER){
            onActive?.invoke()
        }
        startTimer()
        // Returning false lets the hover continue to the children.
        return false
    }

    // 拦截触摸事件
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?: return super.onInterceptTouchEvent(ev)
        if(ev.action == MotionEvent.ACTION_DOWN){
            onActive?.invoke()
        }
        startTimer()
        return false
    }
}
