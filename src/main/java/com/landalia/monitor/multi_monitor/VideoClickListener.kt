/*
 * Turns gestures on one IoT player into container actions and host callbacks. A double click or a
 * release on a player whose tag is an Int is sent to the container with that ID. Every release
 * also reports a single click for the device.
 */
package com.landalia.monitor.multi_monitor

import android.view.MotionEvent

import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.contact.Contact

class VideoClickListener constructor(
    private val view: GwVideoView,
    private val aMultiMonitorItem: MultiMonitorItem,
    private val contact: Contact
) :
    IGwVideoViewGesture.OnClickListener {
    override fun onDoubleClick(motionEvent: MotionEvent?) {
        if (view.tag is Int) {
            MultiMonitorItem.getBinding(aMultiMonitorItem).iotVideoView.doubleClickView(view.tag as Int)
        }
    }

    override fun onUp(motionEvent: MotionEvent?) {
        if (view.tag is Int) {
            MultiMonitorItem.getBinding(aMultiMonitorItem).iotVideoView.clickVideoView(view.tag as Int)
        }
        // This runs even when the tag is not an Int, so the host still receives the tap.
        MultiMonitorItem.getItemClickListener(aMultiMonitorItem)?.onSingleClick(contact)
    }
}
