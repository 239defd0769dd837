/*
 * Provides a playback speed picker with four options (1, 2, 4 and 8) that slides sideways in and
 * out. The constructor inflates the bound layout, builds the show and hide translate animations
 * and wires touch and click listeners. A click reports its fixed speed through the single
 * registered SpeedCallback, while setSpeed repaints all four options so that only the matching one
 * is highlighted. show makes the view visible before sliding it in, and hide leaves it GONE only
 * once the slide-out has finished.
 */
package com.landalia.playback.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landalia.res_shared.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.impl_main.databinding.ViewLandSpeedBinding

class LandSpeedView : ConstraintLayout {
    private var dataBinding: ViewLandSpeedBinding
    /**
     * Holds at most one listener, and a later addSpeedCallback replaces it. Clicks made before one
     * is set are still tracked but report no speed.
     */
    private var onSpeedCallBack: SpeedCallback? = null

    /**
     * Both animations are built once in the constructor and reused by every show and hide call.
     */
    private var showAnim: Animation? = null
    private var hideAnim: Animation? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors delegate here, so every instance inflates the layout, builds
     * the animations and wires the listeners exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?, i: Int) : super(context, attrs, i) {
        // Inflated with attachToRoot false and then added by the explicit addView call below.
        val bind = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            com.prinodex.impl_main.R.layout.view_land_speed,
            this,
            false
        )
        dataBinding = bind as ViewLandSpeedBinding
        addView(dataBinding.root)
        // hide goes from offset 0 to 1 own width, and show goes from 1 back to 0. For a view 300
        // px wide, hide slides it from 0 to +300 px.
        hideAnim = createVerticalAnimation(0f, 1f)
        showAnim = createVerticalAnimation(1f, 0f)
        // Hide the view once the slide-out animation ends
        hideAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // A TranslateAnimation does not move the view's real layout position, so without
                // this the view would jump back into place when the slide-out ends.
                visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        addClick()
    }

    private fun addClick() {
        // Each touch listener returns false so the event still reaches the click listener. The
        // background set here stays until setSpeed repaints it.
        dataBinding.tvOneSpeed.setOnTouchListener { v, event ->
            dataBinding.tvOneSpeed.setBackgroundResource(R.drawable.b7)
            false
        }
        dataBinding.tvTwoSpeed.setOnTouchListener { v, event ->
            dataBinding.tvTwoSpeed.setBackgroundColor(context.resources.getColor(R.color.r))
            false
        }
        dataBinding.tvFourSpeed.setOnTouchListener { v, event ->
            dataBinding.tvFourSpeed.setBackgroundColor(context.resources.getColor(R.color.r))
            false
        }
        dataBinding.tvEightSpeed.setOnTouchListener { v, event ->
            dataBinding.tvEightSpeed.setBackgroundResource(R.drawable.n7)
            false
        }
        dataBinding.tvOneSpeed.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Reports the fixed multiplier for this option, then records the click with the
                // analytics helper.
                onSpeedCallBack?.onSpeed(1)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })

        dataBinding.tvTwoSpeed.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onSpeedCallBack?.onSpeed(2)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })

        dataBinding.tvFourSpeed.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onSpeedCallBack?.onSpeed(4)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })

        dataBinding.tvEightSpeed.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onSpeedCallBack?.onSpeed(8)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
    }

    fun addSpeedCallback(onSpeedCallBack: SpeedCallback) {
        this.onSpeedCallBack = onSpeedCallBack
    }

    /**
     * Only the X offset changes, because both Y values are 0. The view shifts by start to end
     * times its own width over 150 ms, easing out.
     */
    private fun createVerticalAnimation(start: Float, end: Float) =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
        }

    fun show() {
        // The view is made visible first because a GONE view is not drawn, so the slide-in would
        // not be seen.
        visibility = VISIBLE
        startAnimation(showAnim)
    }

    fun hide() {
        // Visibility is left unchanged here; the hideAnim listener sets GONE when the animation
        // ends.
        startAnimation(hideAnim)

    }

    interface SpeedCallback {
        /**
         * speed is 1, 2, 4 or 8, matching the option that was clicked.
         */
        fun onSpeed(speed: Int)
    }

    /**
     * Each option compares its own fixed value with speed. For speed 4, tvFourSpeed gets R.color.W
     * text on an R.color.r background, and the other three get white text on a transparent
     * background. A value other than 1, 2, 4 or 8 highlights none of them.
     */
    fun setSpeed(speed: Int) {
        dataBinding.tvEightSpeed.setTextColor(if (8 == speed) context.resources.getColor(R.color.W) else Color.WHITE)
        dataBinding.tvEightSpeed.setBackgroundColor(if (8 == speed) context.resources.getColor(R.color.r) else Color.TRANSPARENT)
        dataBinding.tvFourSpeed.setTextColor(if (4 == speed) context.resources.getColor(R.color.W) else Color.WHITE)
        dataBinding.tvFourSpeed.setBackgroundColor(if (4 == speed) context.resources.getColor(R.color.r) else Color.TRANSPARENT)
        dataBinding.tvTwoSpeed.setTextColor(if (2 == speed) context.resources.getColor(R.color.W) else Color.WHITE)
        dataBinding.tvTwoSpeed.setBackgroundColor(if (2 == speed) context.resources.getColor(R.color.r) else Color.TRANSPARENT)
        dataBinding.tvOneSpeed.setTextColor(if (1 == speed) context.resources.getColor(R.color.W) else Color.WHITE)
        dataBinding.tvOneSpeed.setBackgroundColor(if (1 == speed) context.resources.getColor(R.color.r) else Color.TRANSPARENT)
    }


}
