/*
 * Draws a rounded-rectangle outline whose color runs horizontally from startColor at the left edge
 * to endColor at the right, kept fully inside the drawable's bounds.
 */
package ui.gradient

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import kotlin.math.max

class GradientBorderDrawable(
    private val strokeWidth: Float,
    private val radius: Float,
    @ColorInt startColor: Int,
    @ColorInt endColor: Int
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Qualified with this@GradientBorderDrawable because, inside apply, the bare name would
        // refer to the Paint's own strokeWidth.
        strokeWidth = this@GradientBorderDrawable.strokeWidth
    }

    private val rect = RectF()
    private val gradientColors = intArrayOf(startColor, endColor)

    override fun draw(canvas: Canvas) {
        val bounds = bounds

        // The gradient is rebuilt on every draw so it follows the current bounds. CLAMP holds the
        // end colors beyond the endpoints.
        val gradient = LinearGradient(
            bounds.left.toFloat(),
            bounds.centerY().toFloat(),
            bounds.right.toFloat(),
            bounds.centerY().toFloat(),
            gradientColors,
            null,
            Shader.TileMode.CLAMP
        )

        paint.shader = gradient

        val halfStroke = strokeWidth / 2
        // A stroke is centered on its path, so insetting by half the stroke keeps it inside the
        // bounds. For example, bounds 0..100 with stroke 4 give a path at 2..98.
        rect.set(
            bounds.left + halfStroke,
            bounds.top + halfStroke,
            bounds.right - halfStroke,
            bounds.bottom - halfStroke
        )

        // Shrinks the path's corner radius by half the stroke so the outer edge keeps the
        // requested radius, floored at zero. For example, radius 1 with stroke 4 gives -1, which
        // is drawn as 0.
        val radiusAdjusted = max(0.0, (radius - halfStroke).toDouble()).toFloat()
        canvas.drawRoundRect(rect, radiusAdjusted, radiusAdjusted, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
