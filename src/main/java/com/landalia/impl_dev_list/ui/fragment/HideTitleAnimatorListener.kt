/*
 * An animator listener that sets the fragment's title layout to INVISIBLE when the animation ends,
 * so the title keeps its space in the layout.
 */
package com.landalia.impl_dev_list.ui.fragment

import android.animation.Animator
import android.view.View

class HideTitleAnimatorListener(private val fragment: DevListFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the title is hidden either way.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.layoutTitle.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
