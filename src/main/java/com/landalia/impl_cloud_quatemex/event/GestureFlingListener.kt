/*
 * After a fling on the video view, decides from the view's move border flags whether the pager may
 * scroll.
 */
package com.landalia.impl_cloud_quatemex.event

import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture

internal class GestureFlingListener(private val view: GwVideoView, private val fragment: GuardEventFragment) : IGwVideoViewGesture.OnFlingListener {
    override fun onFling(type: Int) {
        val moveBorder = view.moveBorder
        val top = moveBorder?.top ?: 0
        val bottom = moveBorder?.bottom ?: 0
        // Type 2 checks the bottom flag and type 3 the top flag. A flag must equal 1 to allow
        // scrolling, and a missing border counts as 0. Any other type posts nothing.
        when (type) {
            2 -> fragment.activityVM?.viewPageCanScroll?.postValue(bottom == 1)
            3 -> {
                fragment.activityVM?.viewPageCanScroll?.postValue(top == 1)
            }
        }
    }
}
