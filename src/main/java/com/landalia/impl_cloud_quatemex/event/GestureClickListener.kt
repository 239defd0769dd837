/*
 * Turns taps on a video view into events for the activity-level view model. Single and double
 * clicks post a ClickEvent carrying the view's handle, and lifting with one pointer re-enables
 * pager scrolling. Posting is asynchronous, and a null activityVM or LiveData silently drops the
 * event.
 */
package com.landalia.impl_cloud_quatemex.event

import android.view.MotionEvent
import app.cloud2.ClickEvent
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.impl_cloud_quatemex.entities.ClickType
import logging.Logger2

internal class GestureClickListener(private val view: GwVideoView, private val fragment: GuardEventFragment) : IGwVideoViewGesture.OnClickListener {
    override fun onSingleClick(e: MotionEvent?) {
        Logger2.debug("GuardEventFragment", "single click:${view.viewHandle()}")
        fragment.activityVM?.videoViewClickLD?.postValue(ClickEvent(ClickType.SIGNAL, view.viewHandle()))
    }

    override fun onDoubleClick(e: MotionEvent?) {
        Logger2.debug("GuardEventFragment", "double click:${view.viewHandle()}")
        fragment.activityVM?.videoViewClickLD?.postValue(ClickEvent(ClickType.DOUBLE, view.viewHandle()))
    }

    override fun onUp(e: MotionEvent?) {
        super.onUp(e)
        // A null event counts as one pointer, so scrolling is still re-enabled.
        val pointerCount = e?.pointerCount ?: 1
        Logger2.debug("GuardEventFragment", "onUp pointerCount:${pointerCount}")
        if (pointerCount == 1){
            fragment.activityVM?.viewPageCanScroll?.postValue(true)
        }
    }
}
