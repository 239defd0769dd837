/*
 * On each move gesture over the video view, updates whether the pager may scroll, based on the
 * view's move border flags.
 */
package com.landalia.impl_cloud_quatemex.event

import android.view.MotionEvent
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture

internal class GestureMoveListener(private val view: GwVideoView, private val fragment: GuardEventFragment) : IGwVideoViewGesture.OnMoveListener {
    override fun onMove(firstEvent: MotionEvent?, secondEvent: MotionEvent?, distanceX: Float, distanceY: Float) {
        val moveBorder = view.moveBorder
        val top = moveBorder?.top ?: 0
        val bottom = moveBorder?.bottom ?: 0
        // The pager may scroll only while the video sits at the matching edge
        if (distanceY < 0) {
            fragment.activityVM?.viewPageCanScroll?.postValue(top == 1)
        } else {
            fragment.activityVM?.viewPageCanScroll?.postValue(bottom == 1)
        }
    }
}
