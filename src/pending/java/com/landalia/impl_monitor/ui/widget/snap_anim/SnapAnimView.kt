/*
 * An overlay that inflates one view and moves it from a start point to an end point, then hides it
 * and runs the caller's callback. startAnim slides the view in a straight line with a 500 ms
 * TranslateAnimation. The two Bezier methods drive a 600 ms ValueAnimator from 0 to 1. On each
 * frame they rewrite the view's start and top margins along a quadratic curve. During the motion
 * they show a drawable, and when it ends they notify GwSnapRecordWindow and restore a transparent
 * background.
 */
package com.landalia.impl_monitor.ui.widget.snap_anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.LayoutSnapAnimBinding
import com.landalia.snap_record_window.GwSnapRecordWindow

class SnapAnimView : ConstraintLayout {

    private var mViewBinding: LayoutSnapAnimBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The binding is inflated without attaching, then added by hand. Its view starts
        // transparent, so it stays unseen until a Bezier animation gives it a drawable.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.U, this, false)
        addView(mViewBinding.root)
        mViewBinding.viewAnim.setBackgroundColor(Color.TRANSPARENT)
    }

    fun startAnim(fromX: Float, fromY: Float, toX: Float, toY: Float, animEndCallback: () -> Unit) {
        mViewBinding.viewAnim.visibility = View.VISIBLE
        val layoutParams = mViewBinding.viewAnim.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = fromX.toInt()
        layoutParams.topMargin = fromY.toInt()

        // The translation is relative to the position set by the margins above, so it uses
        // offsets. For example, from (100, 200) to (300, 50) it moves by dx = 200 and dy = -150.
        val animation = TranslateAnimation(0F, toX - fromX, 0F, toY - fromY)
        animation.duration = 500
        mViewBinding.viewAnim.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mViewBinding.viewAnim.visibility = View.GONE
                animEndCallback.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }

    /**
     * 贝塞尔曲线动画效果
     */
    fun startBezierAnim(fromX: Float, fromY: Float, toX: Float, toY: Float, animEndCallback: () -> Unit) {
        mViewBinding.viewAnim.visibility = View.VISIBLE
        val controlX = (fromX + toX) / 2
        // The control point sits halfway across and 400 px above the start, so the path arcs
        // upward. For example, from (0, 1000) to (800, 1200) the control point is (400, 600).
        val controlY = fromY - 400
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 600
        animator.addUpdateListener {
            val percent = it.animatedValue as Float

            // These are the quadratic Bezier weights (1-t)², 2t(1-t) and t², which always sum to
            // 1. At t = 0.5 they are 0.25, 0.5 and 0.25. In the example above this gives x = 0 +
            // 200 + 200 = 400 and y = 250 + 300 + 300 = 850.
            val inverse = 1 - percent
            val startWeight = inverse * inverse
            val controlWeight = 2 * percent * inverse
            val endWeight = percent * percent
            val x = (fromX * startWeight + controlX * controlWeight + toX * endWeight).toInt()
            val y = (startWeight * fromY + controlWeight * controlY + endWeight * toY).toInt()

            val layoutParams = mViewBinding.viewAnim.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = x
            layoutParams.topMargin = y
            // Assigning the params back requests a layout pass, which makes the new margins take
            // effect on this frame.
            mViewBinding.viewAnim.layoutParams = layoutParams
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mViewBinding.viewAnim.setBackgroundResource(R.drawable.R1)
            }

            // The view is hidden first, then the window is notified and the caller's callback
            // runs. The background is reset last, ready for the next run.
            override fun onAnimationEnd(animation: Animator) {
                mViewBinding.viewAnim.visibility = View.GONE
                GwSnapRecordWindow.onSnapAnimEnd()
                animEndCallback.invoke()
                mViewBinding.viewAnim.setBackgroundColor(Color.TRANSPARENT)
            }
        })
        animator.start()
    }

    /**
     * 横屏贝塞尔曲线动画
     */
    fun startLandscapeBezierAnim(fromX: Float, fromY: Float, toX: Float, toY: Float, animEndCallback: () -> Unit) {
        mViewBinding.viewAnim.visibility = View.VISIBLE
        val controlX = (fromX + toX) / 2
        // This uses the same curve and timing as startBezierAnim, but the control point is only
        // 100 px above the start. That gives a flatter arc for the shorter landscape height.
        val controlY = fromY - 100
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 600
        animator.addUpdateListener {
            val percent = it.animatedValue as Float

            val inverse = 1 - percent
            val startWeight = inverse * inverse
            val controlWeight = 2 * percent * inverse
            val endWeight = percent * percent
            val x = (fromX * startWeight + controlX * controlWeight + toX * endWeight).toInt()
            val y = (startWeight * fromY + controlWeight * controlY + endWeight * toY).toInt()
            val layoutParams = mViewBinding.viewAnim.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = x
            layoutParams.topMargin = y
            mViewBinding.viewAnim.layoutParams = layoutParams
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mViewBinding.viewAnim.setBackgroundResource(R.drawable.R1)
            }

            override fun onAnimationEnd(animation: Animator) {
                mViewBinding.viewAnim.visibility = View.GONE
                GwSnapRecordWindow.onSnapAnimEnd()
                animEndCallback.invoke()
                mViewBinding.viewAnim.setBackgroundColor(Color.TRANSPARENT)
            }
        })
        animator.start()
    }
}
