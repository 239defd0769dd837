/*
 * A NestedScrollView that stops intercepting touch events whenever two or more fingers are down or
 * canScroll(false) has switched scrolling off.
 */
package com.landalia.widget_common.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 多指触控或禁止滚动时不拦截触摸事件
 */
class GwScrollView : NestedScrollView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var canScroll = true

    fun canScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val pointerCount = ev.pointerCount
        // Only a one-finger gesture with scrolling on reaches the normal intercept logic;
        // returning false lets the child views keep the event.
        return if (canScroll && pointerCount < 2) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}
