/*
 * Paints one quarter of a control-panel background: a rectangle with only the outer corner named
 * by Type rounded, filled with a solid colour or a radial gradient. Each draw rebuilds its paths
 * from the current bounds, subtracts a circle centred on the opposite corner and a strip along the
 * inner vertical edge, then fills what is left. Setters store a value and invalidate, so the
 * change shows on the next draw.
 */
package com.landalia.impl_monitor.ui.widget.ptz_control

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.utils.DensityUtils

class PtzPanelBgTypeDrawable(private val bgType: Type) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Solid fill used only when useGradient is false; its own alpha is combined with drawAlpha in
     * draw.
     */
    @ColorInt private var color: Int = Color.RED
    private var cornerRadius = DensityUtils.dpToPx(16f)

    private var useGradient = false
    /**
     * Drawable alpha, 0 to 255, applied in draw to either fill mode.
     */
    private var drawAlpha = 255

    /**
     * Only half of this width is cut from the panel by createStripPath.
     */
    private var stripWidth = DensityUtils.dpToPx(8f)
    private var margin = DensityUtils.dpToPx(4f)

    override fun draw(canvas: Canvas) {
        // The paint is reused, so a shader left by a gradient draw is cleared before a possible
        // solid fill.
        paint.shader = null
        paint.style = Paint.Style.FILL
        if (useGradient) {
            val gradient = createGradient()
            paint.shader = gradient
            paint.alpha = drawAlpha
        } else {
            paint.color = color
            // Scales the colour's alpha by drawAlpha, e.g. colour alpha 200 and drawAlpha 128 give
            // 200*128/255 = 100 after integer division.
            paint.alpha = Color.alpha(color) * drawAlpha / 255
        }
        val roundRectPath = createRoundRectPath()
        val createCirclePath = createCirclePath()
        val stripCirclePath = createStripPath()
        // Cut the inner circle and the strip out of the rounded panel
        kotlin.run {
            roundRectPath.op(createCirclePath, Path.Op.DIFFERENCE)
            roundRectPath.op(stripCirclePath, Path.Op.DIFFERENCE)
        }
        canvas.drawColor(Color.TRANSPARENT)
        canvas.drawPath(roundRectPath, paint)
    }

    fun createRoundRectPath(): Path {
        val path = Path()
        val rect = RectF(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat()
        )

        // Path.addRoundRect takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left; each Type rounds only its own corner.
        val radii = when (bgType) {
            Type.LEFT_TOP -> {
                floatArrayOf(
                    cornerRadius, cornerRadius,  // 左上
                    0f, 0f,  // 右上
                    0f, 0f,  // 右下
                    0f, 0f // 左下
                )
            }

            Type.LEFT_BOTTOM -> {
                floatArrayOf(
                    0f, 0f,  // 左上
                    0f, 0f,  // 右上
                    0f, 0f,  // 右下
                    cornerRadius, cornerRadius // 左下
                )
            }

            Type.RIGHT_TOP -> {
                floatArrayOf(
                    0f, 0f,  // 左上
                    cornerRadius, cornerRadius, // 右上
                    0f, 0f,  // 右下
                    0f, 0f // 左下
                )
            }

            Type.RIGHT_BOTTOM -> {
                floatArrayOf(
                    0f, 0f,  // 左上
                    0f, 0f,  // 右上
                    cornerRadius, cornerRadius,  // 右下
                    0f, 0f // 左下
                )
            }
        }
        path.addRoundRect(rect, radii, Path.Direction.CW)
        return path
    }

    fun createCirclePath(): Path {
        val path = Path()
        // Int minus Float gives a Float radius, e.g. bounds 100 x 80 px with a 12 px margin give
        // 80 - 12 = 68.
        val radius = bounds.height().coerceAtMost(bounds.width()) - margin
        // The circle is centred on the corner diagonally opposite the rounded one, so a quarter
        // disc is cut from the inner side of the panel.
        when (bgType) {
            Type.LEFT_TOP -> path.addCircle(
                bounds.width().toFloat(),
                bounds.height().toFloat(),
                radius,
                Path.Direction.CW
            )
            Type.LEFT_BOTTOM -> path.addCircle(bounds.width().toFloat(), 0f, radius, Path.Direction.CW)
            Type.RIGHT_TOP -> path.addCircle(0f, bounds.height().toFloat(), radius, Path.Direction.CW)
            Type.RIGHT_BOTTOM -> path.addCircle(0f, 0f, radius, Path.Direction.CW)
        }
        return path
    }

    fun createStripPath(): Path {
        val path = Path()
        // LEFT panels lose a full-height strip on their right edge and RIGHT panels on their left,
        // each stripWidth/2 wide, so 8 px removes 4 px.
        val rectF = when (bgType) {
            Type.LEFT_TOP, Type.LEFT_BOTTOM -> {
                RectF(
                    bounds.width() - stripWidth / 2,
                    bounds.top.toFloat(),
                    bounds.width().toFloat(),
                    bounds.bottom.toFloat()
                )
            }

            Type.RIGHT_TOP, Type.RIGHT_BOTTOM -> {
                RectF(0f, bounds.top.toFloat(), stripWidth / 2, bounds.bottom.toFloat())
            }
        }
        path.addRect(rectF, Path.Direction.CW)
        return path
    }

    fun createGradient(): RadialGradient {
        // The gradient centre sits at the rounded corner, moved 20dp diagonally inward.
        val start: PointF = when (bgType) {
            Type.LEFT_TOP -> PointF(0f, 0f).apply {
                offset(DensityUtils.dpToPx(20f), DensityUtils.dpToPx(20f))
            }

            Type.LEFT_BOTTOM -> PointF(0f, bounds.height().toFloat()).apply {
                offset(DensityUtils.dpToPx(20f), DensityUtils.dpToPx(-20f))
            }

            Type.RIGHT_TOP -> PointF(bounds.width().toFloat(), 0f).apply {
                offset(DensityUtils.dpToPx(-20f), DensityUtils.dpToPx(20f))
            }

            Type.RIGHT_BOTTOM -> PointF(bounds.width().toFloat(), bounds.height().toFloat()).apply {
                offset(DensityUtils.dpToPx(-20f), DensityUtils.dpToPx(-20f))
            }
        }
        val colors = intArrayOf(Color.parseColor("#E62976FF"), Color.parseColor("#0D2976FF"))
        val stops = floatArrayOf(0f, 1f)
        // The larger side sets the radius, e.g. 120 x 80 gives 120; MIRROR reflects the colours
        // beyond that distance instead of clamping.
        val radius: Float = kotlin.run { bounds.width().coerceAtLeast(bounds.height()).toFloat() }
        return RadialGradient(start.x, start.y, radius, colors, stops, Shader.TileMode.MIRROR)
    }

    fun setUseGradient(use: Boolean) {
        useGradient = use
        invalidateSelf()
    }


    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        // draw overwrites paint.alpha from drawAlpha in both fill modes, so the stored field is
        // what takes effect.
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // draw never resets the colour filter, so it stays on the shared paint for all later draws
        // until replaced or cleared with null.
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always reports TRANSLUCENT, whatever colour or gradient is in use.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Like the setters below, returns this for chaining and takes effect on the next draw.
     */
    fun setColor(@ColorInt color: Int): PtzPanelBgTypeDrawable {
        this.color = color
        invalidateSelf()
        return this
    }

    fun setCornerRadius(radius: Float): PtzPanelBgTypeDrawable {
        cornerRadius = radius
        invalidateSelf()
        return this
    }


    fun setMargin(margin: Float): PtzPanelBgTypeDrawable {
        this.margin = margin
        invalidateSelf()
        return this
    }

    fun setStripWidth(width: Float): PtzPanelBgTypeDrawable {
        stripWidth = width
        invalidateSelf()
        return this
    }

    /**
     * Names the panel's rounded outer corner; it also picks the circle centre, strip side and
     * gradient origin.
     */
    enum class Type {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }
}
