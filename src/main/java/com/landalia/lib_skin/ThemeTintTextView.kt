/*
 * Text view that keeps its skin applied. The skin pass runs on attach to a window, when tinting is
 * switched on, and after each background or text-color change made through the overridden setters.
 * tryApplySkin calls SkinViewHelper.applySkinToTextView only when autoThemeTint and
 * ThemeColor.isEnabled() are both true. The isApplyingSkin flag makes setters reached during a
 * pass call super without nesting another pass. At construction, a GradientDrawable background
 * also gets a theme-colored stroke when the XML strokeColor attribute is nonzero.
 */
package com.landalia.lib_skin

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import app.skin.SkinViewHelper
import app.skin.ThemeColor

@SuppressLint("CustomViewStyleable")
class ThemeTintTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ThemeTintTextView"
    }

    private var isApplyingSkin = false
    /**
     * Setting true starts a pass at once, while false only blocks later passes. During the base
     * constructor the backing field is still false, so setters called from there skip skinning.
     */
    var autoThemeTint: Boolean = true
        set(value) {
            field = value
            if (value) tryApplySkin()
        }

    /**
     * 1dp converted to pixels and truncated: at density 2.625 this gives 2, and at density 0.75 it
     * gives 0.
     */
    val strokeWidthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        1f,
        resources.displayMetrics
    ).toInt()

    /**
     * After init this holds the XML value, or 0 when the attribute is absent. It only decides
     * whether the stroke is added, since the stroke color itself comes from
     * ThemeColor.getThemeColor().
     */
    var strokeColor: Int? = null

    init {
        // 读取 XML 属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.attrIds, defStyleAttr, 0)
        try {
            autoThemeTint = a.getBoolean(R.styleable.attrIds_autoThemeTint, true)
            strokeColor = a.getColor(R.styleable.attrIds_strokeColor, 0)
        } finally {
            a.recycle()
        }

        // 边框颜色配置
        if (strokeColor == null ||
            strokeColor != 0
        ) {
            val bg = this.background
            if (bg is GradientDrawable) {
                // Mutating first keeps the stroke from reaching other views that share this
                // drawable's state.
                bg.mutate()
                bg.setStroke(strokeWidthPx, ThemeColor.getThemeColor())
                // This goes through the override below, so with tinting on it also starts a skin
                // pass during construction.
                setBackground(bg)
            }
        }
    }

    fun isSameColor(color: Int) = color and 0xFFFFFF == 0x2976FF

    private fun tryApplySkin() {
        if (!isApplyingSkin && autoThemeTint && ThemeColor.isEnabled()) {
            isApplyingSkin = true
            try {
                SkinViewHelper.applySkinToTextView(this)
            } finally {
                isApplyingSkin = false
            }
        }
    }

    // -------------------------------------------------------------------------
    // 生命周期：View attach 到窗口时应用皮肤
    // -------------------------------------------------------------------------

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach reruns the pass, so a view that was detached and reattached picks up the
        // theme state at that moment.
        tryApplySkin()
    }

    // -------------------------------------------------------------------------
    // 背景绑定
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

    override fun setBackgroundResource(resid: Int) {
        if (isApplyingSkin) {
            super.setBackgroundResource(resid)
            return
        }
        super.setBackgroundResource(resid)
        tryApplySkin()
    }

    // -------------------------------------------------------------------------
    // 文字绑定
    // -------------------------------------------------------------------------

    override fun setTextColor(color: Int) {
        if (isApplyingSkin) {
            super.setTextColor(color)
            return
        }
        super.setTextColor(color)
        tryApplySkin()
    }

    override fun setTextColor(colors: ColorStateList?) {
        if (isApplyingSkin) {
            super.setTextColor(colors)
            return
        }
        super.setTextColor(colors)
        tryApplySkin()
    }

}
