/*
 * One-shot layout listener that, once the view is laid out, computes a start point on screen and a
 * target from the snap record window. It then runs the fragment's bezier animation, which finishes
 * by starting the window's own animation.
 */
package com.landalia.smart_guard

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.fenrano.impl_msg_center.smart_guard.QuateMexActivity

class SnapBezierLayoutListener(
    private val view: View,
    private val location: IntArray,
    private val activity: FragmentActivity,
    private val fragment: KeyBoardFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first keeps this from running again on every later layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.getLocationOnScreen(location)
        val windowPos: IntArray = GwSnapRecordWindow.getLandscapePosition()
        // The start x moves to the view's right edge; for example, a view at x 100 that is 40 px
        // wide starts at 140.
        location[0] += view.width
        // Inside QuateMexActivity both points shift left 5dp and up by 87dp and 90dp.
        if (activity.localClassName == QuateMexActivity::class.java.name) {

            // Each offset goes through dp2px, so the pixel shift scales with screen density.
            location[0] -= DensityUtils.dp2px(AppBuildInfo.application, 5)
            location[1] -= DensityUtils.dp2px(AppBuildInfo.application, 87)
            windowPos[0] -= DensityUtils.dp2px(AppBuildInfo.application, 5)
            windowPos[1] = windowPos[1] - DensityUtils.dp2px(AppBuildInfo.application, 90)
        }

        // Start and end points are passed as floats, and the companion reference serves as the
        // finish callback.
        fragment.viewDataBinding.animSnap.startBezierAnim(
            location[0].toFloat(), location[1].toFloat(), windowPos[0].toFloat(),
            windowPos[1].toFloat(), Companion::resetSnapRecordWindow
        )
    }

    companion object {
        fun resetSnapRecordWindow() {
            GwSnapRecordWindow.startAnimation()
        }
    }

}
