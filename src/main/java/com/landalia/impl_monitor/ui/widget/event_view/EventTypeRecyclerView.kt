/*
 * A RecyclerView with the same touch-down tracking as EventScrollView: it stores the raw Y of the
 * latest down event and resets it to 0 on up.
 */
package com.landalia.impl_monitor.ui.widget.event_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class EventTypeRecyclerView :RecyclerView {

    /**
     * Holds the screen-relative Y of the last down event, or 0 after an up or before any touch.
     */
    private var mDownY: Float = 0f

    constructor(context: Context): super(context)

    constructor(context: Context,attr: AttributeSet): super(context,attr)

    constructor(context: Context,attr: AttributeSet,defStyleAttr:Int): super(context,attr,defStyleAttr)

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // A null event skips the tracking but is still passed to the superclass.
        event?.let {
            when(it.action){
                MotionEvent.ACTION_DOWN ->{
                    mDownY = it.rawY
                }
                MotionEvent.ACTION_UP->{
                    mDownY = 0f
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Returns the stored value without touching the current event.
     */
    fun getDownY(): Float{
        return mDownY
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

}
