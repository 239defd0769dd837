/*
 * An image view that reapplies the theme skin after any image or background replacement, plus
 * public helpers that force a color onto a drawable or onto an ImageView. The setters call super
 * and then tryApplySkin; isApplyingSkin lets setters that SkinViewHelper.applySkinToImageView
 * calls pass straight through. The force helpers work only on their arguments, not on this view's
 * fields. forceTintImageView writes the drawables back through setImageDrawable and the background
 * setter, so a ThemeTintImageView target with theming enabled runs its regular skin path
 * afterwards. forceTintImageViewWithTheme reads the color from ThemeColor and does nothing when
 * theming is off.
 */
package com.landalia.lib_skin

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import logging.Logger2
import app.skin.SkinViewHelper
import app.skin.ThemeColor

@SuppressLint("CustomViewStyleable")
class ThemeTintImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ThemeTintImageView"
    }

    /**
     * Set only inside tryApplySkin, so a setter called during skinning skips a second, nested
     * pass.
     */
    private var isApplyingSkin = false

    /**
     * Only a change to true reapplies the skin. Colors already applied stay when it is turned off.
     */
    var autoThemeTint: Boolean = true
        set(value) {
            field = value
            if (value) {
                tryApplySkin()
            }
        }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.attrIds, defStyleAttr, 0
        )
        try {
            // Assigned through the setter, so the skin is applied once at construction when the
            // attribute is true or absent. Setter calls made from the superclass constructor see
            // the JVM default of false and do nothing.
            autoThemeTint = typedArray.getBoolean(
                R.styleable.attrIds_autoThemeTint, true
            )
        } finally {
            typedArray.recycle()
        }
    }

    override fun setImageResource(resId: Int) {
        if (isApplyingSkin) {
            super.setImageResource(resId)
            return
        }
        super.setImageResource(resId)
        tryApplySkin()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        if (isApplyingSkin) {
            super.setImageBitmap(bm)
            return
        }
        super.setImageBitmap(bm)
        tryApplySkin()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (isApplyingSkin) {
            super.setImageDrawable(drawable)
            return
        }
        super.setImageDrawable(drawable)
        tryApplySkin()
    }

    override fun setImageURI(uri: Uri?) {
        if (isApplyingSkin) {
            super.setImageURI(uri)
            return
        }
        super.setImageURI(uri)
        tryApplySkin()
    }

    override fun setBackground(background: Drawable?) {
        if (isApplyingSkin) {
            super.setBackground(background)
            return
        }
        super.setBackground(background)
        tryApplySkin()
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundDrawable(background: Drawable?) {
        if (isApplyingSkin) {
            super.setBackgroundDrawable(background)
            return
        }
        super.setBackgroundDrawable(background)
        tryApplySkin()
    }

    override fun setBackgroundResource(resId: Int) {
        if (isApplyingSkin) {
            super.setBackgroundResource(resId)
            return
        }
        super.setBackgroundResource(resId)
        tryApplySkin()
    }

    private fun tryApplySkin() {
        if (isApplyingSkin) return
        // Requires both the per-view switch and the global theming switch.
        if (autoThemeTint && ThemeColor.isEnabled()) {
            isApplyingSkin = true
            try {
                SkinViewHelper.applySkinToImageView(this)
            } finally {
                isApplyingSkin = false
            }
        }
    }
    private fun isVectorDrawable(drawable: Drawable): Boolean {
        // The name check also matches classes such as VectorDrawableCompat or any other class
        // whose name contains "VectorDrawable".
        return drawable is VectorDrawable ||
                drawable.javaClass.name.contains("VectorDrawable")
    }

    fun forceTintDrawable(drawable: Drawable, color: Int): Drawable {
        // The value mutate() returns is discarded. The argument object itself is tinted and
        // returned.
        drawable.mutate()
        // Vector types get an SRC_IN tint, which paints the color wherever the drawable has alpha.
        // A GradientDrawable gets its fill replaced. A StateListDrawable recurses into each state,
        // including nested ones. Any other type is returned unchanged.
        return when (drawable) {
            is VectorDrawable -> {
                drawable.setTintList(ColorStateList.valueOf(color))
                drawable.setTintMode(PorterDuff.Mode.SRC_IN)
                drawable
            }
            is VectorDrawableCompat -> {
                drawable.setTintList(ColorStateList.valueOf(color))
                drawable.setTintMode(PorterDuff.Mode.SRC_IN)
                drawable
            }
            is GradientDrawable -> {
                drawable.setColor(color)
                drawable
            }
            is StateListDrawable -> {
                val stateCount = drawable.stateCount
                for (i in 0 until stateCount) {
                    val stateDrawable = drawable.getStateDrawable(i)
                    if (stateDrawable != null) {
                        forceTintDrawable(stateDrawable, color)
                    }
                }
                drawable
            }
            else -> drawable
        }
    }

    fun forceTintImageView(imageView: ImageView, color: Int) {
        try {
            // The foreground is matched by isVectorDrawable's name check, and GradientDrawable
            // gets a fill. Any other type is set back untouched.
            val currentDrawable = imageView.drawable
            if (currentDrawable != null) {
                currentDrawable.mutate()
                when {
                    isVectorDrawable(currentDrawable) -> {
                        currentDrawable.setTintList(ColorStateList.valueOf(color))
                        currentDrawable.setTintMode(PorterDuff.Mode.SRC_IN)
                    }
                    currentDrawable is GradientDrawable -> {
                        currentDrawable.setColor(color)
                    }
                }
                // Setting the drawable back goes through ThemeTintImageView's override when the
                // target is one.
                imageView.setImageDrawable(currentDrawable)
            }

            // 处理背景
            val background = imageView.background
            if (background != null) {
                background.mutate()
                when {
                    // Unlike the foreground, the background matches only these two exact types,
                    // not the name check.
                    background is VectorDrawable || background is VectorDrawableCompat -> {
                        background.setTintList(ColorStateList.valueOf(color))
                        background.setTintMode(PorterDuff.Mode.SRC_IN)
                    }

                    background is GradientDrawable -> {
                        background.setColor(color)
                    }

                    // Each state is tinted in place one level deep. A StateListDrawable nested
                    // inside a state is not recursed into here, unlike forceTintDrawable.
                    background is StateListDrawable -> {
                        // 处理 StateListDrawable 中的所有状态
                        val stateCount = background.stateCount
                        for (i in 0 until stateCount) {
                            val stateDrawable = background.getStateDrawable(i)
                            if (stateDrawable != null) {
                                stateDrawable.mutate()
                                when {
                                    isVectorDrawable(stateDrawable) -> {
                                        stateDrawable.setTintList(ColorStateList.valueOf(color))
                                        stateDrawable.setTintMode(PorterDuff.Mode.SRC_IN)
                                    }
                                    stateDrawable is GradientDrawable -> {
                                        stateDrawable.setColor(color)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reassigning the background goes through the setBackground override when the
                // target is a ThemeTintImageView.
                imageView.background = background
            }
        } catch (e: Exception) {
            // Any failure is logged by message only. Tinting already applied before the exception
            // stays in place.
            Logger2.debug(TAG, "forceTintImageView error: ${e.message}")
        }
    }

    fun forceTintImageViewWithTheme(imageView: ImageView) {
        if (!ThemeColor.isEnabled()) return
        // ThemeColor supplies the color here, so callers of this variant cannot pick one.
        val themeColor = ThemeColor.getThemeColor()
        forceTintImageView(imageView, themeColor)
    }
}
