/*
 * Paints a filled bar from the progress position to the right edge, clipped to a rounded
 * rectangle. onMeasure stores the size, setMaxProgress turns the width into pixels per progress
 * unit, and setProgress builds the rectangle and corner radii, then asks for a redraw that onDraw
 * paints. setProgress returns early until the view has a size, and setMaxProgress called before
 * measurement leaves the scale at zero.
 */
package com.landalia.alarm_seek_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.app.AppBuildInfo
import com.fenrano.widget_gw_business.R
import com.landalia.res_shared.R as SharedR
import logging.Logger2

class AlarmSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        private const val TAG = "AlarmSeekBar"
    }

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /*progress to pixels:Px/Progress*/
    private var pixelsPerProgress: Float = 0F
    private var paint: Paint = Paint()

    private var maxProgress: Long = 0
    /**
     * Stays null until setProgress gets past its size check, so onDraw paints nothing before then.
     */
    private var progressRect: RectF? = null
    private var radius: Float
    /**
     * Corner radii in Path order top-left, top-right, bottom-right, bottom-left, with an x and a y
     * value for each corner; setProgress rebuilds it on every call.
     */
    var radiusArray: FloatArray = FloatArray(8)
    private var clipPath = Path()
    private var color: Int = -0x1000000

    init {
        paint.style = Paint.Style.FILL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlarmSeekBar)
        // Falls back to 8 px when the layout gives no barRadius.
        radius = typedArray.getDimension(R.styleable.AlarmSeekBar_barRadius, 8F)
        color = typedArray.getColor(
            R.styleable.AlarmSeekBar_barColor,
            context.resources.getColor(SharedR.color.colorIdr)
        )
        typedArray.recycle()
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = progressRect
        if (null != rect) {
            clipPath.addRoundRect(rect, radiusArray, Path.Direction.CW)
            canvas.clipPath(clipPath)
            canvas.drawRect(rect, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    fun setMaxProgress(maxProgress: Long) {
        this.maxProgress = maxProgress
        // Example: a width of 400 and a max of 100 give 4 px per unit.
        pixelsPerProgress = viewWidth.toFloat() / maxProgress
    }

    fun setRadius(radius: Float) {
        // Takes effect only on the next setProgress, which rebuilds radiusArray.
        this.radius = radius
    }

    fun setProgress(progress: Long) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            if (AppBuildInfo.isDebug) Logger2.debug(TAG, "not have get viewHeight or viewWidth")
            return
        }
        val progressPixel = pixelsPerProgress * progress

        /*corner radii of the clip path, two values per corner*/
        when (pixelsPerProgress) {
            /*no scale yet: round every corner*/
            0F -> {
                radiusArray = FloatArray(8) { radius }
            }
            else -> {
                // At 4 px per unit, progress 1 gives 4 px, which is under an 8 px radius, so all
                // corners are round; progress 50 gives 200 px, so the left corners are square.
                radiusArray = if (progressPixel > 0 && progressPixel < radius)
                    floatArrayOf(
                        radius, radius,
                        radius, radius,
                        radius, radius,
                        radius, radius
                    )
                else
                    floatArrayOf(
                        0F, 0F,
                        radius, radius,
                        radius, radius,
                        0F, 0F
                    )
            }

        }
        progressRect = RectF(progressPixel, 0F, viewWidth.toFloat(), viewHeight.toFloat())
        clipPath.reset()
        postInvalidate()
    }

}
