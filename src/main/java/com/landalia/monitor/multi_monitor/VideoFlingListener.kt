/*
 * Passes a fling on one IoT player to the host's onFilling as the player's Int tag and the fling
 * value. Players without an Int tag report nothing.
 */
package com.landalia.monitor.multi_monitor

import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.contact.Contact

class VideoFlingListener constructor(
    private val view: GwVideoView,
    private val aMultiMonitorItem: MultiMonitorItem,
    private val contact: Contact
) : IGwVideoViewGesture.OnFlingListener {
    override fun onFling(i: Int) {
        if (view.tag is Int) {
            MultiMonitorItem.getViewReadyListener(aMultiMonitorItem)?.onFilling(
                contact,
                view.tag as Int, i
            )
        }
    }
}
