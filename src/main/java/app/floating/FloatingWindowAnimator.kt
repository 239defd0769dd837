/*
 * Builds enter and exit animators for a floating window by passing its view, layout params, window
 * manager and side pattern to the animator held in FloatConfig.
 */
package app.floating

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import app.floatwindow2.FloatConfig
import app.floatwindow2.WindowAnimator

class FloatingWindowAnimator(
    val view: View,
    val params: WindowManager.LayoutParams,
    val windowManager: WindowManager?,
    val config: FloatConfig,
) {
    /**
     * Returns null when the config has no windowAnimator, so callers must allow for no animation.
     */
    fun createEnterAnimator(): Animator? {
        return config.windowAnimator?.createEnterAnimator(view, params, windowManager, config.sidePattern)
    }

    fun createExitAnimator(): Animator? {
        return config.windowAnimator?.createExitAnimator(view, params, windowManager, config.sidePattern)
    }
}
