/*
 * A RecyclerView that intercepts every touch, so its item views never receive one. It passes
 * events to onTouchHelper only while enableRecyclerViewClick is true.
 */
package com.landalia.widget_common.recycleview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoClickRecyclerView : RecyclerView {
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    var enableRecyclerViewClick = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // This returns false when clicks are disabled or no helper is set, so the gesture is not
        // consumed.
        return if (!enableRecyclerViewClick) {
            false
        } else onTouchHelper?.invoke(e) ?: false
    }

    /**
     * Intercepting always sends the whole gesture to onTouchEvent instead of to the item views.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return true
    }

    /**
     * 触摸事件处理回调
     */
    var onTouchHelper : ((MotionEvent) -> Boolean)? = null
}
