/*
 * An animator listener that, at animation start, shows the fragment's search layout and opens the
 * keyboard on its search view.
 */
package com.landalia.impl_dev_list.ui.fragment

import android.animation.Animator
import android.view.View
import app.app.AppBuildInfo
import keyboard.KeyboardUtils

class ShowSearchAnimatorListener(
    private val fragment: DevListFragment
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    /**
     * Acting at start rather than at end keeps the layout visible for the whole animation.
     */
    override fun onAnimationStart(animation: Animator) {
        fragment.searchLayout.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(AppBuildInfo.application, fragment.searchView)
    }
}
