/*
 * A checkbox that reapplies the theme skin whenever its background or button drawable is replaced,
 * or when autoThemeTint is set to true. Each overridden setter calls super first and then
 * tryApplySkin, so the skin lands on the new drawable. While SkinViewHelper is applying the skin,
 * isApplyingSkin makes any setter it calls go straight to super, which stops recursion. If the
 * superclass constructor calls these setters, autoThemeTint still holds its JVM default of false,
 * so nothing is applied until init assigns it.
 */
package com.landalia.lib_skin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import app.skin.SkinViewHelper
import app.skin.ThemeColor

/**
 * 支持主题色同步的 AppCompatCheckBox 包装器
 *
 * @attr autoThemeTint 是否自动应用主题色，默认 true
 */
@SuppressLint("CustomViewStyleable")
class ThemeTintCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ThemeTintCheckBox"
    }

    /**
     * Only setting it to true triggers skinning. Setting it to false leaves colors that were
     * already applied in place.
     */
    var autoThemeTint: Boolean = true
        set(value) {
            field = value
            if (value) {
                tryApplySkin()
            }
        }

    private var isApplyingSkin = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.attrIds, defStyleAttr, 0
        )
        try {
            // This assignment goes through the setter, so an attribute that is true or absent
            // skins the view once during construction.
            autoThemeTint = typedArray.getBoolean(
                R.styleable.attrIds_autoThemeTint, true
            )
        } finally {
            typedArray.recycle()
        }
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

    override fun setButtonDrawable(drawable: Drawable?) {
        if (isApplyingSkin) {
            super.setButtonDrawable(drawable)
            return
        }
        super.setButtonDrawable(drawable)
        tryApplySkin()
    }

    override fun setButtonDrawable(resId: Int) {
        if (isApplyingSkin) {
            super.setButtonDrawable(resId)
            return
        }
        super.setButtonDrawable(resId)
        tryApplySkin()
    }

    private fun tryApplySkin() {
        if (isApplyingSkin) return
        if (!autoThemeTint || !ThemeColor.isEnabled()) return
        isApplyingSkin = true
        try {
            // The general view skin is applied first, then the text-view skin.
            SkinViewHelper.applySkin(this)
            SkinViewHelper.applySkinToTextView(this)
        } finally {
            // Reset in finally so an exception from SkinViewHelper does not block skinning on
            // later setter calls.
            isApplyingSkin = false
        }
    }
}
