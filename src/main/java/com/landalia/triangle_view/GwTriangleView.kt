/*
 * Draws a filled, anti-aliased triangle with its apex at the top centre and its base along the
 * bottom edge, in the colour from the triangleColor attribute (black by default). onMeasure
 * records the size and onDraw builds the path from it.
 */
package com.landalia.triangle_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.fenrano.widget_gw_business.R

class GwTriangleView constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : View(
    context, attrs, defStyleAttr
) {
    /**
     * These hold the raw MeasureSpec sizes taken in onMeasure, not the measured dimensions.
     */
    private var width = 0
    private var height = 0

    @ColorInt
    private var color = Color.BLACK
    private var paint = Paint()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GwTriangleView)
        color = array.getColor(R.styleable.GwTriangleView_triangleColor, Color.BLACK)
        // The TypedArray is recycled right after the colour is read.
        array.recycle()
        paint.color = color
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a non-zero size is known. For example, a 40×20 view gives points
        // (20,0), (0,20) and (40,20).
        if (width > 0 && height > 0) {
            val path = Path()
            path.moveTo(width / 2f, 0f)
            path.lineTo(0f, height.toFloat())
            path.lineTo(width.toFloat(), height.toFloat())
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
