/*
 * A Lottie animation view that passes itself to LottieThemeHelper whenever a composition loads, an
 * animation is set by name, the view attaches, or autoThemeTint becomes true. On detach it
 * unregisters from LottieThemeHelper. The background and image-resource setters call
 * tryApplySkin(false), which checks the guards and toggles the flag but calls no helper. The
 * autoThemeTint attribute is read once in init, before the composition listener is added.
 */
package com.landalia.lib_skin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import app.skin.LottieThemeHelper
import app.skin.ThemeColor

@SuppressLint("CustomViewStyleable")
class ThemeTintLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ThemeTintLottieAnimationView"
    }

    /**
     * A change to true reapplies the animation skin at once. Turning it off leaves existing colors
     * in place.
     */
    var autoThemeTint: Boolean = true
        set(value) {
            field = value
            if (value) {
                tryApplySkin(true)
            }
        }

    private var isApplyingSkin = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.attrIds, defStyleAttr, 0
        )
        try {
            // Assigned through the setter, so LottieThemeHelper.applySkin can run before any
            // composition has loaded.
            autoThemeTint = typedArray.getBoolean(
                R.styleable.attrIds_autoThemeTint, true
            )
        } finally {
            typedArray.recycle()
        }

        // Registered after the attribute is read, so each later composition load reapplies the
        // skin to the newly loaded content.
        addLottieOnCompositionLoadedListener {
            tryApplySkin(true)
        }
    }

    override fun setAnimation(animationName: String?) {
        if (isApplyingSkin) {
            super.setAnimation(animationName)
            return
        }
        super.setAnimation(animationName)
        // Passes true, so LottieThemeHelper runs here as well as from the composition listener.
        tryApplySkin(true)
    }

    override fun setBackground(background: Drawable?) {
        if (isApplyingSkin) {
            super.setBackground(background)
            return
        }
        super.setBackground(background)
        tryApplySkin(false)
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundDrawable(background: Drawable?) {
        if (isApplyingSkin) {
            super.setBackgroundDrawable(background)
            return
        }
        super.setBackgroundDrawable(background)
        tryApplySkin(false)
    }

    override fun setBackgroundResource(resId: Int) {
        if (isApplyingSkin) {
            super.setBackgroundResource(resId)
            return
        }
        super.setBackgroundResource(resId)
        tryApplySkin(false)
    }

    override fun setImageResource(resId: Int) {
        if (isApplyingSkin) {
            super.setImageResource(resId)
            return
        }
        super.setImageResource(resId)
        tryApplySkin(false)
    }

    private fun tryApplySkin(applyAnimations: Boolean) {
        if (isApplyingSkin) return
        if (autoThemeTint && ThemeColor.isEnabled()) {
            isApplyingSkin = true
            try {
                // With false, no helper is called, so the background and image-resource setters
                // leave colors unchanged.
                if (applyAnimations) {
                    LottieThemeHelper.applySkin(this)
                }
            } finally {
                isApplyingSkin = false
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The skin is applied again on every attach, which pairs with unregisterView in
        // onDetachedFromWindow.
        tryApplySkin(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach. A reattached view calls LottieThemeHelper again from
        // onAttachedToWindow.
        LottieThemeHelper.unregisterView(this)
    }
}
