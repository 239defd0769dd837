/*
 * Layout listener like SnapBezierLayoutListener but for the landscape animation: it runs once,
 * offsets the view's screen position and animates toward the window's landscape position.
 */
package com.landalia.smart_guard

import android.view.View
import android.view.ViewTreeObserver
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.snap_record_window.GwSnapRecordWindow

class SnapLandscapeLayoutListener(
    private val view: View,
    private val location: IntArray,
    private val fragment: KeyBoardFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.getLocationOnScreen(location)
        // The start point is the view's top-left corner moved 7dp left and 9dp up, converted to
        // pixels for the current density.
        location[0] -= DensityUtils.dp2px(AppBuildInfo.application, 7)
        location[1] -= DensityUtils.dp2px(AppBuildInfo.application, 9)
        val windowPos: IntArray = GwSnapRecordWindow.getLandscapePosition()
        // Unlike the bezier listener, the target position is used unchanged here.
        fragment.viewDataBinding.animSnap.startLandscapeBezierAnim(
            location[0].toFloat(),
            location[1].toFloat(),
            windowPos[0].toFloat(),
            windowPos[1].toFloat(),
            Companion::resetSnapRecordWindow
        )
    }

    companion object {
        fun resetSnapRecordWindow() {
            GwSnapRecordWindow.startAnimation()
        }
    }

}
