/*
 * Draws a rounded horizontal progress bar: a solid background, a gradient bar whose width grows
 * with progress, and a bold "N%" label inside the bar's end. onMeasure stores the spec sizes into
 * viewWidth and viewHeight. onDraw then paints background, bar and text in that order with one
 * shared Paint, resetting its color or shader before each part. setProgress animates the value
 * over 500 ms and redraws on every frame, while setMax and setRadius just store the value and
 * invalidate.
 */
package com.landalia.widget_update_seekbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.utils.DensityUtils
import com.landalia.res_shared.R.color
import com.fenrano.widget_gw_business.R.styleable

class UpdateSeekBar : View {
    @JvmField
    var viewWidth = 0

    @JvmField
    var viewHeight = 0

    @JvmField
    var progress = 0

    @JvmField
    var max = 100

    @JvmField
    var radius = 0f

    @ColorInt
    @JvmField
    var backgroundColor = 0

    @ColorInt
    @JvmField
    var progressStartColor = 0

    @ColorInt
    @JvmField
    var progressEndColor = 0

    @JvmField
    var textSize = 0f

    @ColorInt
    @JvmField
    var textColor = 0
    /**
     * Shared by all three draw steps, so each step sets the color, shader and text settings it
     * relies on before drawing.
     */
    lateinit var paint: Paint

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Radius and text size fall back to 14 dp and 14 sp; the gradient's start and end colors
        // come only from resources, never from attributes.
        val ta = context.obtainStyledAttributes(attrs, styleable.UpdateSeekBar)
        radius = ta.getDimension(
            styleable.UpdateSeekBar_radius,
            DensityUtils.dp2px(context, 14).toFloat()
        )
        max = ta.getInt(styleable.UpdateSeekBar_max, 100)
        backgroundColor = ta.getColor(
            styleable.UpdateSeekBar_color,
            context.resources.getColor(color.update_progress_bg)
        )
        progressStartColor = context.resources.getColor(color.update_progress_start)
        progressEndColor = context.resources.getColor(color.update_progress_end)
        textSize = ta.getDimension(
            styleable.UpdateSeekBar_textSize,
            DensityUtils.sp2px(context, 14f).toFloat()
        )
        textColor = ta.getColor(styleable.UpdateSeekBar_textColor, Color.WHITE)
        ta.recycle()

        paint = Paint()
        paint.let {
            paint?.isAntiAlias = true
            paint?.style = Paint.Style.FILL
        }
    }

    /**
     * One step's width is the length left after both end caps, split into max - 1 steps. Example:
     * viewWidth 328, radius 14, max 100 gives 300 / 99 ≈ 3.03.
     */
    private fun getOneProgressWidth(): Float {
        return (viewWidth - radius * 2) / (max - 1)
    }

    /**
     * Progress 1 gives just the cap width, 2 × radius. Values 2..max add one step per unit and are
     * capped at viewWidth, while 0, negatives and values above max give 0. Example with the
     * numbers above: progress 50 gives 28 + 151.5 = 179.5, truncated to 179, and progress 100
     * gives 331, capped to 328.
     */
    private fun getProgressWidth(): Int {
        return (if (progress == 1) {
            radius * 2
        } else if (progress in 2..max) {
            val width = radius * 2 + getOneProgressWidth() * progress
            val vw = viewWidth.toFloat()
            if (width > vw) {
                vw
            } else {
                width
            }
        } else {
            0f
        }).toInt()
    }

    /**
     * Each call starts a new animator from the current progress value; earlier animators are not
     * cancelled here.
     */
    fun animateToProgress(newProgress: Int) {
        val animator = ValueAnimator.ofInt(progress, newProgress)
        animator.addUpdateListener {
            progress = it.animatedValue as Int
            postInvalidate()
        }
        animator.duration = 500
        animator.start()
    }

    fun drawBackground(canvas: Canvas?) {
        // Covers the whole view; when radius is half the height, both ends are semicircles.
        val r = RectF(0f, 0f, viewWidth - 0f, viewHeight.toFloat())
        paint!!.color = backgroundColor
        paint!!.shader = null
        canvas?.drawRoundRect(r, radius, radius, paint)
    }

    fun drawProgress(canvas: Canvas?) {
        // The gradient spans only the filled width, so the full start-to-end color range shows at
        // any progress.
        val linearGradient = LinearGradient(
            0f,
            0f,
            getProgressWidth().toFloat(),
            viewHeight.toFloat(),
            progressStartColor,
            progressEndColor,
            Shader.TileMode.CLAMP
        )
        paint!!.shader = linearGradient
        // At progress 1 a circle is drawn centred at (radius, radius), matching the 2 × radius
        // width from getProgressWidth.
        if (progress == 1) {
            canvas?.drawCircle(radius, radius, radius, paint)
        } else {
            val r = RectF(0f, 0f, getProgressWidth() - 0f, viewHeight.toFloat())
            canvas?.drawRoundRect(r, radius, radius, paint)
        }
    }

    fun drawPercentText(canvas: Canvas?) {
        if (progress >= 0) {
            paint!!.color = textColor
            paint!!.shader = null
            paint!!.textSize = textSize
            paint!!.isFakeBoldText = true
            val fontMetrics = paint!!.fontMetrics
            val fontHeight = fontMetrics.bottom - fontMetrics.top
            // Baseline offset that centres the text vertically: half the font height minus the
            // part below the baseline, added to the view's midline.
            val offY = fontHeight / 2 - fontMetrics.bottom
            val newY = viewHeight / 2 + offY
            val text = "$progress%"
            val width = paint!!.measureText(text)
            // Right-aligns the label so its end sits 8 dp before the end of the filled bar.
            val newX = getProgressWidth() - width - DensityUtils.dp2px(context, 8)
            canvas?.drawText(text, newX, newY, paint)
        } else {
            canvas?.drawText("", 0f, 0f, paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
        drawPercentText(canvas)
    }

    /**
     * Takes the spec sizes directly regardless of mode, so wrap_content receives the full size the
     * parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * Progress is not clamped; a value above the new max draws an empty bar until it is back in
     * range.
     */
    fun setMax(max: Int) {
        this.max = max
        postInvalidate()
    }

    fun setProgress(newProgress: Int) {
        animateToProgress(newProgress)
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }
}
