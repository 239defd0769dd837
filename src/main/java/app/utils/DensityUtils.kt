package app.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Conversions between dp, sp and pixels, and the screen size in pixels.
 */
object DensityUtils {

    @JvmStatic
    fun dp2px(context: Context, dp: Number): Int = (dpToPxFloat(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxFloat(context: Context, dp: Number): Float = dp.toFloat() * context.resources.displayMetrics.density

    /** [dp] in pixels on this screen, rounded; for code without a context. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun px2dp(context: Context, px: Number): Int = (px.toFloat() / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context, sp: Number): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
