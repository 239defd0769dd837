/*
 * A NestedScrollView that remembers the raw Y of the latest touch-down so other code can read it
 * through getDownY.
 */
package com.landalia.impl_monitor.ui.widget.event_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class EventScrollView : NestedScrollView {

    private var mDownY: Float = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The value is recorded while intercepting, which still sees the down event when a child goes
     * on to handle it. The return value is left to the superclass, so scrolling is unchanged.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownY = e.rawY
            }
            MotionEvent.ACTION_UP -> {
                // After an up event the stored value reads 0.
                mDownY = 0f
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * The value is screen-relative, because it comes from rawY.
     */
    fun getDownY(): Float {
        return mDownY
    }

}
