/*
 * Recolors views and drawables at runtime: any color whose RGB matches an entry in the target set
 * is swapped for the color from ThemeColor, and replaceColor keeps the original alpha. The
 * per-view entry points check ThemeColor.isEnabled, fetch the theme color and then work through
 * text colors, compound and button drawables and backgrounds. tintDrawable mutates a drawable and
 * hands it to applyTint, which recurses through state lists, edits gradient fills and strokes, and
 * tints vectors whole. Where the platform has no getter, private fields of ColorStateList,
 * GradientDrawable and CompoundButton are read by reflection, and a failure there falls back to a
 * narrower check or leaves the view unchanged.
 */
package app.skin

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import logging.Logger2

@SuppressLint("NewApi")
object SkinViewHelper {

    fun refreshView(view: View) {
        applyView(view)
    }

    /**
     * Colors are compared on RGB only, so an entry matches that color at any alpha; adding an
     * entry widens every check below at once.
     */
    private val targetColors: Set<Int> = setOf(0xFF2976FF.toInt())

    fun isTargetColor(color: Int): Boolean =
        targetColors.any { isSameRgb(it, color) }

    /**
     * Masks off the alpha byte of both values, so 0x402976FF and 0xFF2976FF compare equal.
     */
    private fun isSameRgb(target: Int, actual: Int): Boolean =
        (target and 0x00FFFFFF) == (actual and 0x00FFFFFF)

    /**
     * Keeps the alpha of original and takes the RGB from themeColor: original 0x802976FF with
     * theme 0xFF00AA00 gives 0x8000AA00. A non-target color comes back unchanged, so callers may
     * pass any color.
     */
    private fun replaceColor(original: Int, themeColor: Int): Int {
        if (!isTargetColor(original)) return original
        val originalAlpha = original and 0xFF000000.toInt()
        return originalAlpha or (themeColor and 0x00FFFFFF)
    }

    fun applyView(view: View ,async:Boolean = true) {
    }

    /**
     * Does nothing when theming is off; otherwise delegates with the current theme color.
     */
    fun applySkin(button: CompoundButton) {
        if (!ThemeColor.isEnabled()) return
        val skinColor = ThemeColor.getThemeColor()
        applySkinToCompoundButton(button, skinColor)
    }

    @SuppressLint("NewApi")
    fun applySkinToCompoundButton(
        button: CompoundButton,
        themeColor: Int
    ) {
        try {
            val buttonDrawable = button.buttonDrawable
            // The button drawable is touched only when isButtonTintEnabled accepts it, either by
            // resource name or by being a vector.
            if (buttonDrawable != null && isButtonTintEnabled(button)) {
                // Vector children of a state list are tinted in place and the list is not set
                // again, because tintDrawable returns the same instance it was given.
                if(buttonDrawable is StateListDrawable){
                    for (index in 0 until buttonDrawable.stateCount){
                        val stateDrawable = buttonDrawable.getStateDrawable(index) ?: continue
                        if (stateDrawable.isVectorDrawable()) {
                            tintDrawable(stateDrawable, themeColor)
                        }
                    }
                } else {
                    // A drawable that is not a state list is set back on the button after tinting.
                    val tintDrawable = tintDrawable(buttonDrawable, themeColor)
                    button.setButtonDrawable(tintDrawable)
                }
            }
            val background = button.background
            // State-list backgrounds are left alone; any other background is tinted, and applyTint
            // changes only matching gradient fills or strokes and vector drawables.
            if (background != null && background !is StateListDrawable) {
                val tintDrawable = tintDrawable(background, themeColor)
                button.background = tintDrawable
            }
        } catch (e: Exception) {
            // A failure is logged and swallowed, so any steps that ran before it stay applied.
            Logger2.debug("SkinViewHelper", "applySkinToCompoundButton error: ${e.message}")
        }
    }

    fun applySkinToImageView(imageView: ImageView) {
        if (!ThemeColor.isEnabled()) return

        try {
            val themeColor = ThemeColor.getThemeColor()

            val imageDrawable = imageView.drawable
            if (imageDrawable != null && imageDrawable.hasTargetColor()) {
                Logger2.info("SkinViewHelper", "applySkinToImageView: ${imageView.javaClass.simpleName}")
                val tintDrawable = tintDrawable(imageDrawable, themeColor)
                imageView.setImageDrawable(tintDrawable)
            }

            val backgroundDrawable = imageView.background
            // Skips a background that is the same object as the image drawable, because that
            // object was already handled above.
            if (backgroundDrawable != null && backgroundDrawable != imageDrawable) {
                when (backgroundDrawable) {
                    is ColorDrawable -> {
                        // A plain color background is replaced with the full theme color through
                        // setBackgroundColor, so unlike replaceColor the original alpha is not
                        // kept.
                        if (backgroundDrawable.color.matchesTargetColor()) {
                            imageView.setBackgroundColor(themeColor)
                        }
                    }
                    else -> {
                        if (backgroundDrawable.hasTargetColor()) {
                            imageView.background = tintDrawable(backgroundDrawable, themeColor)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.debug("SkinViewHelper", "applySkinToImageView error: ${e.message}")
        }
    }

    fun applySkinToTextView(textView: TextView) {
        if (!ThemeColor.isEnabled()) return

        try {
            val themeColor = ThemeColor.getThemeColor()

            val currentTextColor = textView.textColors
            // A ColorStateList with a matching entry is rebuilt so each state keeps its own color.
            // Otherwise only the current color is checked, and a match sets one theme color for
            // all states.
            if (currentTextColor != null && currentTextColor.isColorStateListContainsTargetColor()) {
                val newColorState = replaceTargetColorsInColorStateList(currentTextColor, themeColor)
                textView.setTextColor(newColorState)
            } else if (textView.currentTextColor.matchesTargetColor()) {
                textView.setTextColor(themeColor)
            }

            // Apply skin to TextView's drawables (compound drawables) - including Start/End drawables
            val compoundDrawablesRelative = textView.compoundDrawablesRelative
            val compoundDrawables = textView.compoundDrawables
            // The relative and absolute getters can return the same objects, so distinct stops a
            // drawable being tinted twice. Every non-null drawable is tinted without a target
            // check, and applyTint decides what actually changes.
            val allDrawables = (compoundDrawablesRelative + compoundDrawables).distinct()
            
            for (drawable in allDrawables) {
                if (drawable != null) {
                    tintDrawable(drawable, themeColor)
                }
            }

            val backgroundDrawable = textView.background
            if (backgroundDrawable != null) {
                when (backgroundDrawable) {
                    is ColorDrawable -> {
                        if (backgroundDrawable.color.matchesTargetColor()) {
                            textView.setBackgroundColor(themeColor)
                        }
                    }
                    else -> {
                        if (backgroundDrawable.hasTargetColor()) {
                            // tintDrawableIfNeeded reads the enabled flag and the theme color
                            // again instead of using themeColor.
                            textView.background = tintDrawableIfNeeded(backgroundDrawable)
                        }
                    }
                }
            }

            // Redraws so in-place drawable changes show; views implementing Refreshable then get
            // their refresh hook as well.
            textView.invalidate()
            if (textView is Refreshable) {
                textView.refresh()
            }
        } catch (e: Exception) {
            Logger2.debug("SkinViewHelper", "applySkinToTextView error: ${e.message}")
        }
    }

    @SuppressLint("NewApi")
    private fun Drawable.hasTargetColor(): Boolean {
        // Recurses into state-list and layer children and returns true at the first match. Other
        // drawables go to hasTargetColorInGradient, which counts every vector drawable as a match.
        when (this) {
            is StateListDrawable -> {
                for (index in 0 until this.stateCount) {
                    val drawable = this.getStateDrawable(index) ?: continue
                    if (drawable.hasTargetColor()) return true
                }
                return false
            }

            is LayerDrawable -> {
                for (index in 0 until numberOfLayers) {
                    // A layer that throws is logged and skipped, so the scan goes on with the next
                    // index.
                    try {
                        val drawable = this.getDrawable(index) ?: continue
                        if (drawable.hasTargetColor()) return true
                    } catch (e: Exception) {
                        Logger2.debug("SkinViewHelper", "containsDrawableWithColor e=${e.message}")
                    }
                }
                return false
            }
        }
        return hasTargetColorInGradient()
    }

    private fun tintDrawableIfNeeded(drawable: Drawable?): Drawable? {
        // Returns the drawable unchanged when it is null or theming is off.
        if (drawable == null || !ThemeColor.isEnabled()) return drawable
        return tintDrawable(drawable, ThemeColor.getThemeColor())
    }

    private fun applyTint(drawable: Drawable, themeColor: Int) {
        when (drawable) {
            is GradientDrawable -> {
                // Mutating before setColor keeps the change from reaching other drawables that
                // share the same constant state.
                drawable.mutate()

                // color is null when no fill color list is set; only a matching default fill color
                // is replaced.
                val currentColor = try {
                    drawable.color?.defaultColor
                } catch (_: Exception) {
                    null
                }
                currentColor?.takeIf { isTargetColor(it) }?.let {
                    drawable.setColor(replaceColor(it, themeColor))
                }

                drawable.applyStroke(themeColor)
            }
            is StateListDrawable -> {
                // Each state child is tinted recursively, so gradients and vectors nested in state
                // lists are reached.
                for (index in 0 until drawable.stateCount) {
                    drawable.getStateDrawable(index)?.let { applyTint(it, themeColor) }
                }
            }
            else -> {
                // Vectors are painted whole with SRC_IN, so every opaque pixel takes the theme
                // color whatever it was before. Drawable types not handled above are left as they
                // are.
                if (drawable.isVectorDrawable()) {
                    drawable.setTintList(ColorStateList.valueOf(themeColor))
                    drawable.setTintMode(PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    /**
     * 检查颜色状态列表是否包含目标颜色
     */
    private fun ColorStateList?.isColorStateListContainsTargetColor(): Boolean {
        // Reads the private color array so the color of every state is checked, not just the
        // default. If reflection fails, only defaultColor is checked.
        if (this == null) return false
        return try {
            val colorField = ColorStateList::class.java.getDeclaredField("mColors")
            colorField.isAccessible = true
            // A missing value, or one that is not an IntArray, counts as no match.
            val colors = colorField.get(this) as? IntArray ?: return false
            for (color in colors) {
                if (isTargetColor(color)) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            Logger2.debug("SkinViewHelper", "isColorStateListContainsTargetColor error: ${e.message}")
            isTargetColor(defaultColor)
        }
    }

    /**
     * 替换 ColorStateList 中的目标颜色为皮肤颜色
     */
    @SuppressLint("NewApi")
    fun replaceTargetColorsInColorStateList(csl: ColorStateList, themeColor: Int): ColorStateList {
        return try {
            // State specs and colors are parallel arrays. The rebuilt list reuses the same specs,
            // so index i of the new colors still belongs to state i.
            val statesField = ColorStateList::class.java.getDeclaredField("mStateSpecs")
            statesField.isAccessible = true
            val colorsField = ColorStateList::class.java.getDeclaredField("mColors")
            colorsField.isAccessible = true

            val stateSpecs = statesField.get(csl) as? Array<IntArray> ?: return csl
            val colors = colorsField.get(csl) as? IntArray ?: return csl

            val containsTarget = colors.any { isTargetColor(it) }
            // Returns the original instance when nothing matches, so no new list is built.
            if (!containsTarget) return csl

            ColorStateList(stateSpecs, colors.map { color ->
                if (isTargetColor(color)) {
                    replaceColor(color, themeColor)
                } else {
                    color
                }
            }.toIntArray())
        } catch (e: Exception) {
            Logger2.debug("SkinViewHelper", "replaceTargetColorsInColorStateList error: ${e.message}")
            // When reflection fails, the list collapses to a single color: a matching default
            // becomes one theme color for all states, and otherwise the list is returned as it is.
            if(isTargetColor(csl.defaultColor)){
                return ColorStateList.valueOf(replaceColor(csl.defaultColor, themeColor))
            } else {
                return csl
            }
        }
    }

    @SuppressLint("NewApi")
    fun tintDrawable(drawable: Drawable, themeColor: Int): Drawable {
        Logger2.info("SkinViewHelper", "tintDrawable: ${drawable.javaClass.simpleName}")
        // The drawable is mutated here and again in applyTint for gradients. The same instance is
        // returned, so callers may ignore the result.
        drawable.mutate()
        applyTint(drawable, themeColor)
        return drawable
    }

    private fun Drawable.isVectorDrawable(): Boolean {
        if (this is VectorDrawable) return true
        // Matching on the class name also counts any class whose name contains VectorDrawable,
        // such as AnimatedVectorDrawable.
        val drawableClassName = javaClass.name
        return drawableClassName.contains("VectorDrawable")
    }

    /**
     * 检查 CompoundButton 是否启用了主题染色
     */
    @SuppressLint("NewApi", "PrivateApi")
    private fun isButtonTintEnabled(button: CompoundButton): Boolean {
        return try {
            // 获取 mButtonResource 字段
            val buttonResId = try {
                // The resource id field is tried under two names. If neither exists, the id is 0
                // and the drawable-based check below decides.
                val field = CompoundButton::class.java.getDeclaredField("mButtonResource")
                field.isAccessible = true
                field.get(button) as? Int ?: 0
            } catch (e: NoSuchFieldException) {
                try {
                    val field = CompoundButton::class.java.getDeclaredField("mButtonRes")
                    field.isAccessible = true
                    field.get(button) as? Int ?: 0
                } catch (e: NoSuchFieldException) {
                    Logger2.debug("SkinViewHelper", "isCompoundButtonThemeTintEnabled error: ${e.message}")
                    0
                }
            }

            Logger2.info("SkinViewHelper", "isCompoundButtonThemeTintEnabled: buttonResId=$buttonResId")

            // 检查按钮资源名称是否以 "_theme" 结尾
            if (buttonResId != 0 && buttonResId != -1) {
                // A known resource id decides on its own: the button is tinted only when its entry
                // name ends with _theme, even if its drawable is a vector.
                return isThemeResource(buttonResId, button.context)
            }
            
            // 如果直接资源ID不可用，检查buttonDrawable
            val buttonDrawable = button.buttonDrawable ?: return false

            // 检查 Drawable 是否是矢量图
            when (buttonDrawable) {
                is StateListDrawable -> {
                    (0 until buttonDrawable.stateCount).any {
                        val stateDrawable = buttonDrawable.getStateDrawable(it)
                        stateDrawable?.isVectorDrawable() == true
                    }
                }else -> {
                    buttonDrawable.isVectorDrawable()
                }
            }
        } catch (e: Exception) {
            Logger2.debug("SkinViewHelper", "isCompoundButtonThemeTintEnabled error: ${e.message}")
            // Any other failure turns tinting off for this button.
            false
        }
    }

    private fun isThemeResource(resourceId: Int, context: Context): Boolean {
        return try {
            if (resourceId == 0 || resourceId == -1) return false
            // getResourceEntryName throws for unknown ids, and the catch turns that into false.
            val resName = context.resources.getResourceEntryName(resourceId)
            resName.endsWith("_theme")
        } catch (e: Exception) {
            Logger2.debug("SkinViewHelper", "isResourceNameThemeSupported error: ${e.message}")
            false
        }
    }

    @SuppressLint("NewApi")
    private fun GradientDrawable.applyStroke(themeColor: Int) {
        // Stroke settings have no public getters, so width, dash and color are read from private
        // fields. The float width is truncated, so a width of 0.5 becomes 0 and the stroke is not
        // rewritten.
        val strokeWidth = try {
            val field = GradientDrawable::class.java.getDeclaredField("mStrokeWidth")
            field.isAccessible = true
            val width = field.get(this) as? Float ?: 0f
            width.toInt()
        } catch (_: Exception) {
            0
        }
        if (strokeWidth <= 0) return

        // Missing dash values default to 0, which setStroke treats as a solid line.
        val strokeDashWidth = try {
            val field = GradientDrawable::class.java.getDeclaredField("mStrokeDashWidth")
            field.isAccessible = true
            field.get(this) as? Float ?: 0f
        } catch (_: Exception) {
            0f
        }

        val strokeDashGap = try {
            val field = GradientDrawable::class.java.getDeclaredField("mStrokeDashGap")
            field.isAccessible = true
            field.get(this) as? Float ?: 0f
        } catch (_: Exception) {
            0f
        }

        // The stroke color field is tried under two names, and only a missing field moves on to
        // the second name.
        val strokeColorList = try {
            val field = GradientDrawable::class.java.getDeclaredField("mStrokeColors")
            field.isAccessible = true
            field.get(this) as? ColorStateList
        } catch (_: NoSuchFieldException) {
            try {
                val field = GradientDrawable::class.java.getDeclaredField("mStrokeColorStateList")
                field.isAccessible = true
                field.get(this) as? ColorStateList
            } catch (_: Exception) {
                null
            }
        } catch (_: Exception) {
            null
        }

        // Only the default stroke color is tested, and setStroke takes one color, so a stateful
        // stroke list becomes a single color.
        val strokeColor = strokeColorList?.defaultColor ?: return
        if (!isTargetColor(strokeColor)) return

        setStroke(strokeWidth, replaceColor(strokeColor, themeColor), strokeDashWidth, strokeDashGap)
    }

    private fun Drawable.hasTargetColorInGradient(): Boolean {

        // Any vector drawable counts as a match, so every vector that reaches hasTargetColor gets
        // tinted.
        val isVectorDrawable = this.isVectorDrawable()
        
        if (isVectorDrawable) return true

        if (this is GradientDrawable) {
            val fillColor = try {
                this.color?.defaultColor
            } catch (_: Exception) {
                null
            }

            if (fillColor != null && isTargetColor(fillColor)) {
                return true
            }

            // The stroke color is read from the mStrokeColors field, and any failure counts as
            // having no stroke color.
            val strokeColorList = try {
                val field = GradientDrawable::class.java.getDeclaredField("mStrokeColors")
                field.isAccessible = true
                field.get(this) as? ColorStateList
            } catch (_: Exception) {
                null
            }

            if (strokeColorList != null && isTargetColor(strokeColorList.defaultColor)) {
                return true
            }
        }
        return false
    }

    /**
     * The same RGB test as isTargetColor, written as an Int extension.
     */
    private fun Int.matchesTargetColor(): Boolean = targetColors.any { isSameRgb(it, this) }
}
