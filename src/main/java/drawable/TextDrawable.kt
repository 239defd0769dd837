package drawable

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.app.AppBuildInfo

/**
 * A left-to-right gradient from [startColor] to [endColor] (colour resources), as a text background;
 * [width] and [height] in pixels, 0 to take the size of the view it is set on.
 */
class TextDrawable(@ColorRes startColor: Int, @ColorRes endColor: Int, width: Int, height: Int) :
    GradientDrawable(
        Orientation.LEFT_RIGHT,
        intArrayOf(
            ContextCompat.getColor(AppBuildInfo.application, startColor),
            ContextCompat.getColor(AppBuildInfo.application, endColor)
        )
    ) {
    init {
        if (width > 0 && height > 0) setSize(width, height)
    }
}
