/*
 * Radio button that reruns the skin helpers after every background or button-drawable change, and
 * once when tinting is switched on. Each setter override first lets the base class store the
 * drawable, then calls tryApplySkin. That method runs only when autoThemeTint and the global
 * ThemeColor switch are both on. All overrides share the isApplyingSkin flag, so any setter
 * reached while a skin pass is running goes straight to super without starting another pass.
 */
package com.landalia.lib_skin

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import app.skin.SkinViewHelper
import app.skin.ThemeColor

/**
 * 主题着色的 RadioButton
 *
 * 功能：
 * 1. 自动应用主题颜色到 RadioButton
 * 2. 全局开关控制（ThemeColor.isEnabled）
 * 3. 设置背景或勾选图标后重新应用主题颜色
 */
class ThemeTintRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ThemeTintRadioButton"
    }

    private var isApplyingSkin = false
    /**
     * Setting true starts a skin pass right away, while setting false only stops later passes and
     * does not undo tint already applied. While the base constructor runs, the backing field still
     * holds false, so setter calls made from there skip skinning.
     */
    var autoThemeTint: Boolean = true
        set(value) {
            field = value
            if (value) tryApplySkin()
        }

    init {
        // Assigning through the setter runs the first skin pass at construction when the attribute
        // is true, which is its default.
        val a = context.obtainStyledAttributes(attrs, R.styleable.attrIds, defStyleAttr, 0)
        try {
            autoThemeTint = a.getBoolean(R.styleable.attrIds_autoThemeTint, true)
        } finally {
            a.recycle()
        }
    }

    private fun tryApplySkin() {
        if (!isApplyingSkin && autoThemeTint && ThemeColor.isEnabled()) {
            // The flag is set before the helpers run and cleared in finally, so an exception from
            // them cannot leave every later setter bypassing the skin pass.
            isApplyingSkin = true
            try {
                SkinViewHelper.applySkin(this)
                SkinViewHelper.applySkinToTextView(this)
            } finally {
                isApplyingSkin = false
            }
        }
    }

    // -------------------------------------------------------------------------
    // 背景绑定：每次调用 setBackground 都触发 applySkin
    // -------------------------------------------------------------------------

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

    // -------------------------------------------------------------------------
    // Button Drawable 绑定（处理 RadioButton 的勾选状态图标）
    // -------------------------------------------------------------------------

    override fun setButtonDrawable(d: Drawable?) {
        if (isApplyingSkin) {
            super.setButtonDrawable(d)
            return
        }
        super.setButtonDrawable(d)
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
}
