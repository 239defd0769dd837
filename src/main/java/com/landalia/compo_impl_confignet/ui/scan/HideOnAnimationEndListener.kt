/*
 * Animator listener that hides an image view once its animation ends.
 */
package com.landalia.compo_impl_confignet.ui.scan

import android.animation.Animator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * 动画监听器，用于在动画结束后隐藏图片并重置透明度
 */
class HideOnAnimationEndListener(private val view: AppCompatImageView) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        // Alpha goes back to 1, so the view is fully opaque when it is made visible again.
        view.alpha = 1f
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
