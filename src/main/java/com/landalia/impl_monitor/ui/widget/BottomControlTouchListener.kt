/*
 * Turns touches on the bottom control into press-to-talk callbacks, but only while the view's
 * talkMode is on: a down press starts talking and an up or cancel stops it.
 */
package com.landalia.impl_monitor.ui.widget

import android.view.MotionEvent
import android.view.View

class BottomControlTouchListener(private val monitorView: MonitorBottomControlView) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (!monitorView.talkMode) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> monitorView.functionListener?.onTalkPressed()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> monitorView.functionListener?.onTalkReleased()
        }
        // Consumes every event in talk mode so this view keeps getting the gesture through to its
        // up or cancel.
        return true
    }
}
