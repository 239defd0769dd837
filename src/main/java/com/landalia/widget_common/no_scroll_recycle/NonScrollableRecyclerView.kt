/*
 * A RecyclerView that takes no part in touch handling. It never consumes or intercepts touch
 * events, so they go to its children or bubble up to its parent, and it reports every scroll state
 * change to the superclass as idle.
 */
package com.landalia.widget_common.no_scroll_recycle

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NonScrollableRecyclerView : RecyclerView {
    /**
     * The context!! call throws NullPointerException if the Context is null.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {
    }

    //禁止滑动
    override fun onScrollStateChanged(state: Int) {
        // The real state is replaced with SCROLL_STATE_IDLE, so the superclass never sees a
        // dragging or settling state.
        super.onScrollStateChanged(SCROLL_STATE_IDLE)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        //如果返回的非0，字段子View就无法处理事件
        return false
    }
}
