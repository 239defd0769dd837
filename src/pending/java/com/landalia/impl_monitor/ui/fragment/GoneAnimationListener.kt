/*
 * Listens to a hide animation. When it ends, the listener sets the given MonitorBottomControlView
 * and the fragment's landscape title view to GONE; its start and repeat callbacks do nothing.
 */
package com.landalia.impl_monitor.ui.fragment

import android.view.View
import android.view.animation.Animation
import com.landalia.impl_monitor.ui.widget.MonitorBottomControlView
import log.Logger

class GoneAnimationListener(
    private val view: MonitorBottomControlView,
    private val fragment: MonitorFragment,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        Logger.log(
            "MonitorFragment",
            "onHideControl(), LANDSCAPE, the animation to gone the mFunctionControlView is on end"
        )
        // Hiding waits for the animation to end, so both views stay visible while it plays.
        this.view.visibility = View.GONE
        fragment.mViewBinding.viewLandMonitorTitle.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
