/*
 * Moves the single child view viewAnim from a start point to an end point, given in this layout's
 * pixel coordinates, then hides it and runs the caller's callback. startAnim places the view at
 * the start with margins and plays a 500 ms TranslateAnimation in a straight line. The two curved
 * variants run a ValueAnimator from 0 to 1 over 600 ms and rewrite the margins on each frame to
 * follow a quadratic Bézier curve. The curved variants show a background drawable only while they
 * run, and at the end they make the snap window's count label visible.
 */
package com.landalia.snap_anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.res_shared.R as SharedR
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutSnapAnimBinding

/**
 * des:
 * 抓拍动画
 */
class SnapAnimView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var mViewBinding: LayoutSnapAnimBinding

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the inflated root is added explicitly with addView on the next
        // line; inflating with true as well would add it twice.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_snap_anim, this, false)
        addView(mViewBinding.root)
        // The view starts transparent because the curved animations set the drawable in
        // onAnimationStart and clear it again in onAnimationEnd, so it shows only during a flight.
        mViewBinding.viewAnim.setBackgroundColor(0x00000000)
    }

    fun startAnim(startX: Float, startY: Float, endX: Float, endY: Float, animEndCallback: () -> Unit) {
        mViewBinding.viewAnim.visibility = View.VISIBLE
        val params = mViewBinding.viewAnim.layoutParams as LayoutParams
        params.marginStart = startX.toInt()
        params.topMargin = startY.toInt()

        // The deltas are relative to the start position set through the margins; for example,
        // start (100, 800) and end (900, 200) translate the view by (800, -600).
        val translateAnimation = TranslateAnimation(0f, endX - startX, 0f, endY - startY)
        translateAnimation.duration = 500
        mViewBinding.viewAnim.startAnimation(translateAnimation)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // The view is hidden before the callback runs, so the callback sees it already GONE.
            override fun onAnimationEnd(animation: Animation) {
                mViewBinding.viewAnim.visibility = View.GONE
                animEndCallback()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }


    fun startBezierAnim(startX: Float, startY: Float, endX: Float, endY: Float, animEndCallback: () -> Unit) {
        mViewBinding.viewAnim.visibility = View.VISIBLE

        // The control point sits halfway across horizontally and 400 px above the start, which
        // makes the path arc upward; for start (100, 1000) and end (900, 1200) it is (500, 600).
        val controlX = (startX + endX) / 2
        val controlY = startY - 400

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 600
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // This is the quadratic Bézier (1-t)²P0 + 2t(1-t)C + t²P1; with the example above at t
            // = 0.5, x = 25 + 250 + 225 = 500 and y = 250 + 300 + 300 = 850.
            val x = (1 - value) * (1 - value) * startX + 2 * value * (1 - value) * controlX + value * value * endX
            val y = (1 - value) * (1 - value) * startY + 2 * value * (1 - value) * controlY + value * value * endY
            val params = mViewBinding.viewAnim.layoutParams as LayoutParams
            params.marginStart = x.toInt()
            params.topMargin = y.toInt()
            // Assigning layoutParams back requests a new layout, so the changed margins take
            // effect on this frame; toInt truncates any fractional pixels.
            mViewBinding.viewAnim.layoutParams = params
        }

        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mViewBinding.viewAnim.visibility = View.GONE
                // showCountText makes the window's count label visible, which
                // GwSnapRecordWindow.show hides when isLand is true.
                GwSnapRecordWindow.showCountText()
                animEndCallback()
                mViewBinding.viewAnim.setBackgroundColor(0x00000000)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mViewBinding.viewAnim.setBackgroundResource(SharedR.drawable.bg_snap_anim)
            }
        })
        valueAnimator.start()

    }
    /**
     * This matches startBezierAnim except that the control point is only 100 px above the start,
     * giving a flatter arc; any change to one copy of this logic has to be made in the other as
     * well.
     */
    fun startLandscapeBezierAnim(startX: Float, startY: Float, endX: Float, endY: Float, animEndCallback: () -> Unit) {
        mViewBinding.viewAnim.visibility = View.VISIBLE

        val controlX = (startX + endX) / 2
        val controlY = startY - 100

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 600
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val x = (1 - value) * (1 - value) * startX + 2 * value * (1 - value) * controlX + value * value * endX
            val y = (1 - value) * (1 - value) * startY + 2 * value * (1 - value) * controlY + value * value * endY
            val params = mViewBinding.viewAnim.layoutParams as LayoutParams
            params.marginStart = x.toInt()
            params.topMargin = y.toInt()
            mViewBinding.viewAnim.layoutParams = params
        }

        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mViewBinding.viewAnim.visibility = View.GONE
                GwSnapRecordWindow.showCountText()
                animEndCallback()
                mViewBinding.viewAnim.setBackgroundColor(0x00000000)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mViewBinding.viewAnim.setBackgroundResource(SharedR.drawable.bg_snap_anim)
            }
        })
        valueAnimator.start()

    }
}
