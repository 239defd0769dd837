/*
 * Builds and recolors drawables for theme skinning and hooks RecyclerView children into skin
 * application. createRoundedBackground makes a rounded rectangle with a 1dp border and, by
 * default, a translucent fill derived from the border color. tintProgressBar finds the progress
 * layer and passes it to tintDrawable, which unwraps ClipDrawables until it reaches a
 * GradientDrawable. installSkinListener skins each child as it attaches, checking
 * ThemeColor.isEnabled() on every attach.
 */
package com.landalia.lib_skin

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.skin.SkinViewHelper
import app.skin.ThemeColor

object DynamicSkinHelper {

    /**
     * 创建圆角背景Drawable
     */
    fun createRoundedBackground(borderColor:Int, radiusDp:Int, @ColorInt fillColor: Int? = null): GradientDrawable {
        // With no fillColor, the fill keeps the border's RGB and takes 10% of its alpha,
        // truncated. For example, border alpha 255 gives 25.5, which becomes 25.
        val finalFillColor = fillColor ?: Color.argb(
            (Color.alpha(borderColor) * 0.1).toInt(),
            Color.red(borderColor),
            Color.green(borderColor),
            Color.blue(borderColor)
        )
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The radius goes through dpToPx, so it is truncated to whole pixels before it becomes
            // a Float again.
            cornerRadius = dpToPx(radiusDp.toFloat()).toFloat()
            setColor(finalFillColor)
            setStroke(dpToPx(1f), borderColor)
        }
    }

    fun dpToPx(dp:Float): Int {
        // Uses the system display metrics rather than a Context's, and truncates. At density 2,
        // 1.5dp gives 3px and 0.4dp gives 0px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun tintProgressBar(progressBar: ProgressBar, color:Int) {
        val progressDrawable = progressBar.progressDrawable
        if (progressDrawable != null) {
            // mutate() is called before tinting so the change does not spread to other drawables
            // that share the same constant state.
            progressDrawable.mutate()
            if (progressDrawable is LayerDrawable) {
                // Only the android.R.id.progress layer is recolored; background and
                // secondary-progress layers keep their colors. A progress drawable that is not a
                // LayerDrawable is left untouched.
                val progressLayer = progressDrawable.findDrawableByLayerId(android.R.id.progress)
                if (progressLayer != null) {
                    progressLayer.mutate()
                    tintDrawable(progressLayer, color)
                }
            }
        }
    }

    fun tintDrawable(drawable: Drawable?, color:Int) {
        drawable ?: return
        // A ClipDrawable is unwrapped recursively. A GradientDrawable gets its fill replaced.
        // Every other drawable type is ignored.
        when (drawable) {
            is ClipDrawable -> tintDrawable(drawable.drawable, color)
            is GradientDrawable -> {
                drawable.setColor(color)
            }
        }
    }

    @JvmStatic
    fun installSkinListener(recyclerView: RecyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener{
            override fun onChildViewAttachedToWindow(view: View) {
                // Checked on each attach, so switching theming on affects only children attached
                // afterwards. Every call adds another listener, and this code never removes it.
                if (!ThemeColor.isEnabled()) {
                    return
                }
                SkinViewHelper.applyView(view, true)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }

        })
    }
}
