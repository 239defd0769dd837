/*
 * An image button that reapplies the theme skin after any background or image replacement, or when
 * autoThemeTint becomes true. Every overridden setter calls super first and then tryApplySkin.
 * isApplyingSkin lets setters triggered by SkinViewHelper.applySkinToImageView fall through to
 * super without re-entering. The autoThemeTint attribute is read once in init. If the superclass
 * constructor calls these setters, the field still holds its JVM default of false and no skin is
 * applied.
 */
package com.landalia.lib_skin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.skin.SkinViewHelper
import app.skin.ThemeColor

/**
 * 支持主题色同步的 AppCompatImageButton 包装器
 *
 * @attr autoThemeTint 是否自动应用主题色，默认 true
 */
class ThemeTintImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ThemeTintImageButton"
    }

    /**
     * Turning this on reapplies the skin immediately. Turning it off does not undo colors that
     * were already set.
     */
    var autoThemeTint: Boolean = true
        set(value) {
            field = value
            if (value) {
                tryApplySkin()
            }
        }

    /**
     * True only for the duration of one tryApplySkin call, so it guards against re-entry rather
     * than remembering whether the view has been skinned.
     */
    private var isApplyingSkin = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.attrIds, defStyleAttr, 0
        )
        try {
            // Assigned through the setter, so the skin is applied at construction unless the
            // attribute is false.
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

    override fun setImageResource(resId: Int) {
        if (isApplyingSkin) {
            super.setImageResource(resId)
            return
        }
        super.setImageResource(resId)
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

    private fun tryApplySkin() {
        if (isApplyingSkin) return
        // Both the per-view flag and the global ThemeColor switch must be on. Otherwise image and
        // background changes keep their own colors.
        if (!autoThemeTint || !ThemeColor.isEnabled()) return
        isApplyingSkin = true
        try {
            // Unlike ThemeTintCheckBox, only the image-view skin is applied here; no text skin is
            // applied.
            SkinViewHelper.applySkinToImageView(this)
        } finally {
            // Always cleared, even when skinning throws, so later setter calls can skin again.
            isApplyingSkin = false
        }
    }
}
