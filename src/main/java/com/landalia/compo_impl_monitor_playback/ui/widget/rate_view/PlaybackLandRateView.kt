/*
 * Landscape speed picker that slides in from the right and out again, letting the user pick one of
 * the PlaybackRate values. A tap reports the chosen rate through rateClickListener but does not
 * move the highlight; the caller must call setRate to repaint the four labels. Touch listeners
 * paint a pressed background as soon as a label is touched, and it stays until setRate overwrites
 * it. show and hide run the two slide animations, and hide sets the view to GONE only once its
 * animation ends.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget.rate_view

import android.annotation.SuppressLint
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
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.ViewPlaybackLandRateBinding
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.drawable

class PlaybackLandRateView : ConstraintLayout {
    /**
     * Assigned in the constructor, so every method uses it without a check.
     */
    private lateinit var dataBinding: ViewPlaybackLandRateBinding
    private var hideAnim: Animation? = null
    private var showAnim: Animation? = null
    /**
     * Receives the tapped rate; while null, taps are ignored.
     */
    var rateClickListener: ((PlaybackRate) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // Inflated detached and then added as the single child through addView.
        dataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_playback_land_rate,
            this,
            false
        )
        addView(dataBinding.root)
        // Both move along the X axis by the view's own width: hide goes from 0 to 1 width, off to
        // the right, and show goes from 1 width back to 0.
        hideAnim = createVerticalAnimation(0f, 1f)
        showAnim = createVerticalAnimation(1f, 0f)
        hideAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // GONE is set only after the slide finishes, so the view stays visible while it
                // animates out.
                this@PlaybackLandRateView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}

        })
        addClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addClick() {
        // Returning false lets the event continue to the click listener. The background is painted
        // on any touch action, including move and cancel.
        dataBinding.tvOneSpeed.setOnTouchListener { _, _ ->
            dataBinding.tvOneSpeed.setBackgroundResource(drawable.bg_rate_one_selected)
            false
        }
        dataBinding.tvTwoSpeed.setOnTouchListener { _, _ ->
            dataBinding.tvTwoSpeed.setBackgroundColor(context.resources.getColor(color.bg_selected))
            false
        }
        dataBinding.tvFourSpeed.setOnTouchListener { _, _ ->
            dataBinding.tvFourSpeed.setBackgroundColor(context.resources.getColor(color.bg_selected))
            false
        }
        dataBinding.tvEightSpeed.setOnTouchListener { _, _ ->
            dataBinding.tvEightSpeed.setBackgroundResource(drawable.bg_rate_eight_selected)
            false
        }
        dataBinding.tvOneSpeed.setOnClickListener {
            // Only reports the rate; the highlight changes when the caller passes it back to
            // setRate.
            rateClickListener?.invoke(PlaybackRate.RATE_1)
        }
        dataBinding.tvTwoSpeed.setOnClickListener {
            rateClickListener?.invoke(PlaybackRate.RATE_2)
        }
        dataBinding.tvFourSpeed.setOnClickListener {
            rateClickListener?.invoke(PlaybackRate.RATE_4)
        }
        dataBinding.tvEightSpeed.setOnClickListener {
            rateClickListener?.invoke(PlaybackRate.RATE_8)
        }
    }

    private fun createVerticalAnimation(fromYType: Float, toYType: Float): Animation {
        val anim: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            fromYType,
            Animation.RELATIVE_TO_SELF,
            toYType,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        // 150 ms with deceleration, shared by show and hide.
        anim.duration = 150L
        anim.interpolator = DecelerateInterpolator()
        return anim
    }

    fun hide() {
        this.startAnimation(hideAnim)
    }

    /**
     * Compares the Float exactly against each PlaybackRate. The matching label gets the selected
     * text and background colors, and the others get white text on transparent. Example:
     * setRate(2f) highlights only the two-speed label, while setRate(1.5f) matches none and clears
     * all four.
     */
    fun setRate(currentRate: Float) {
        dataBinding.tvEightSpeed.setTextColor(
            if (currentRate == PlaybackRate.RATE_8.rate) context.resources.getColor(
                color.text_selected
            ) else Color.WHITE
        )
        // setBackgroundColor replaces any drawable that a touch listener set on the one and eight
        // labels.
        dataBinding.tvEightSpeed.setBackgroundColor(
            if (currentRate == PlaybackRate.RATE_8.rate) context.resources.getColor(
                color.bg_selected
            ) else Color.TRANSPARENT
        )
        dataBinding.tvFourSpeed.setTextColor(
            if (currentRate == PlaybackRate.RATE_4.rate) context.resources.getColor(
                color.text_selected
            ) else Color.WHITE
        )
        dataBinding.tvFourSpeed.setBackgroundColor(
            if (currentRate == PlaybackRate.RATE_4.rate) context.resources.getColor(
                color.bg_selected
            ) else Color.TRANSPARENT
        )
        dataBinding.tvTwoSpeed.setTextColor(
            if (currentRate == PlaybackRate.RATE_2.rate) context.resources.getColor(
                color.text_selected
            ) else Color.WHITE
        )
        dataBinding.tvTwoSpeed.setBackgroundColor(
            if (currentRate == PlaybackRate.RATE_2.rate) context.resources.getColor(
                color.bg_selected
            ) else Color.TRANSPARENT
        )
        dataBinding.tvOneSpeed.setTextColor(
            if (currentRate == PlaybackRate.RATE_1.rate) context.resources.getColor(
                color.text_selected
            ) else Color.WHITE
        )
        dataBinding.tvOneSpeed.setBackgroundColor(
            if (currentRate == PlaybackRate.RATE_1.rate) context.resources.getColor(
                color.bg_selected
            ) else Color.TRANSPARENT
        )
    }

    fun show() {
        // Made visible before animating, because a GONE view would not show the slide-in.
        visibility = View.VISIBLE
        this.startAnimation(showAnim)
    }


}
