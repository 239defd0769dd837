/*
 * Draws a slider that runs vertically or horizontally, with a rounded track and a thumb placed by
 * a progress value from 0 to maxProgress. onMeasure stores the view size, and updateStep turns the
 * usable track length into pixelsPerProgress. drawThumb and positionToProgress both read that
 * value to map progress to pixels and back. Each onDraw paints the track first and the thumb over
 * it, while touch moves convert the pointer coordinate into progress, redraw and report through
 * two optional callbacks. In text mode the ends show label texts and the thumb is an outlined
 * circle holding thumbTxt; otherwise the thumb is a drawable bitmap.
 */
package com.landalia.monitor_seekbar

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import app.utils.DensityUtils
import logging.Logger2
import com.landalia.res_shared.R
import com.landalia.widget_common.ktx.dp
import com.fenrano.widget_gw_business.R as BusinessR
import kotlin.math.max

class GwMonitorSeekBar : View {
    private var viewWidth = 0

    private var viewHeight = 0

    private var showText: Boolean = false
    private var lineWidth = 0f
    /**
     * Recomputed by updateStep from the current size, orientation, maxProgress and label widths,
     * so it is only current for the state at its last call.
     */
    private var pixelsPerProgress = 0f // 每一个进度代表的view的px
    private var maxProgress = 100
    private var progress = 0
    /**
     * Drawable resource ids for the thumb; 0 means no bitmap is drawn for that state.
     */
    private var thumbImg = 0
    private var pressThumbImg = 0
    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP or ACTION_CANCEL; it chooses between the pressed
     * and normal thumb bitmap.
     */
    private var dragging = false

    private var changedListener: ((Int) -> Unit)? = null
    private var changeListener: ((Int) -> Unit)? = null

    private var thumbTxt: CharSequence = ""
    private var maxProgressTxt: CharSequence = ""
    private var minProgressTxt: CharSequence = ""

    private val linePaint = Paint()
    private val thumbPaint = Paint()
    /**
     * minTxtPaint is only measured, never drawn with: its text widths set the track ends and the
     * step size, while labelPaint draws every text.
     */
    private val minTxtPaint = Paint()
    private val labelPaint = Paint()
    private var vertical = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, BusinessR.styleable.GwMonitorSeekBar)
        // The orientation attribute means vertical when it is 1, which is also the default when
        // the attribute is absent.
        vertical = 1 == typedArray.getInt(BusinessR.styleable.GwMonitorSeekBar_orientation, 1)
        typedArray.recycle()
        linePaint.color =
            context.resources.getColor(R.color.J1)
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.isAntiAlias = true
        minTxtPaint.color =
            context.resources.getColor(R.color.F1)
        minTxtPaint.isAntiAlias = true
        minTxtPaint.textSize = DensityUtils.sp2px(context, 10f).toFloat()
        minTxtPaint.textAlign = Paint.Align.CENTER
        // labelPaint starts as a copy of these settings; later changes made through setMinTxtStyle
        // do not reach it.
        labelPaint.set(minTxtPaint)
    }

    private fun drawThumb(canvas: Canvas?) {
        updateStep()
        val rightTxtWidth = labelPaint.measureText(maxProgressTxt.toString())
        val leftTxtWidth = labelPaint.measureText(minProgressTxt.toString())
        var startX = 0f
        // The radius is half the cross-axis size less 1dp, leaving room inside the view for the
        // 1dp outline drawn later.
        val thumbR =
            ((if (vertical) viewWidth else viewHeight) / 2).toFloat() - DensityUtils.dp2px(context, 1f).toFloat()
        if (vertical) {
            startX = (viewWidth / 2).toFloat()
        } else {
            if (showText) {
                startX =
                    max((leftTxtWidth + 4f.dp), thumbR)
                val endX =
                    viewWidth - max((rightTxtWidth + 4f.dp), thumbR)
                startX = startX + (endX - startX) / maxProgress  * progress
            } else {
                // The centre runs from viewHeight/2 at progress 0 to viewWidth - viewHeight/2 at
                // maxProgress, the same span updateStep divides.
                startX = (viewHeight / 2).toFloat()
                startX += progress * pixelsPerProgress
            }
        }
        var startY = 0f
        if (vertical) {
            // Progress grows upward from the bottom centre. Example: width 40, height 240 and max
            // 100 give a step of 2, so progress 25 sits at 220 - 50 = 170.
            startY = (viewHeight - viewWidth / 2).toFloat() - progress * pixelsPerProgress
        } else {
            startY = (viewHeight / 2).toFloat()
        }
        val fontMetrics: Paint.FontMetrics = labelPaint.fontMetrics
        val fontTotalHeight: Float = fontMetrics.bottom - fontMetrics.top
        // Baseline offset that centres the text's full font height on a given y, added to each y
        // below.
        val textY: Float = fontTotalHeight / 2f - fontMetrics.bottom

        if (showText) {
            val leftStartX =
                if (vertical) (viewWidth / 2).toFloat() else leftTxtWidth / 2 - DensityUtils.dp2px(
                    context, 4f
                ).toFloat()
            val leftStartY = (if (vertical) viewWidth / 4 else viewHeight / 2) + textY
            val rightStartX = if (vertical) (viewWidth / 2).toFloat() else viewWidth - rightTxtWidth + rightTxtWidth / 2 + DensityUtils.dp2px(
                context, 1.5f
            ).toFloat()
            val rightStartY = (if (vertical) viewHeight - viewWidth / 4 else viewHeight / 2) + textY
            // Vertical mode puts maxProgressTxt in the top quarter-width band and minProgressTxt
            // in the bottom one.
            if (vertical) {
                canvas?.drawText(
                    maxProgressTxt.toString(), leftStartX, leftStartY, labelPaint
                )
                canvas?.drawText(
                    minProgressTxt.toString(), rightStartX, rightStartY, labelPaint
                )
            } else {
                // Horizontally, each end label is skipped while the thumb sits at that end.
                if(progress != maxProgress){
                    canvas?.drawText(
                        maxProgressTxt.toString(), rightStartX, rightStartY, labelPaint
                    )
                }
                if(progress != 0){
                    canvas?.drawText(
                        minProgressTxt.toString(), leftTxtWidth / 2f, leftStartY, labelPaint
                    )
                }
            }
            // 先画一个模板背景
            thumbPaint.style= Paint.Style.FILL
            thumbPaint.isAntiAlias=true
            // A filled circle goes under the outline so the track is hidden behind the thumb text.
            thumbPaint.color=context.resources.getColor(com.landalia.widget_common.R.color.thumb_background)
            canvas?.drawCircle(startX, startY, thumbR, thumbPaint)
            // 画空心圆
            thumbPaint.style = Paint.Style.STROKE
            thumbPaint.isAntiAlias = true
            thumbPaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
            thumbPaint.color =
                context.resources.getColor(R.color.F1)
            canvas?.drawCircle(startX, startY, thumbR, thumbPaint)

            // 画文字
            canvas?.drawText(
                thumbTxt.toString(), startX,
                startY + textY,
                labelPaint
            )

        } else {
            thumbPaint.style = Paint.Style.FILL
            thumbPaint.isAntiAlias = true
            if (dragging) {
                // The pressed bitmap is placed by the thumb radius rather than by its own size, so
                // it is centred only when it is 2 * thumbR across.
                if (pressThumbImg != 0) {
                    // 滑块按下态 需要一定的单位偏移
                    val leftStartX: Float = startX - thumbR
                    val leftStartY: Float = startY - thumbR
                    val bitmap = BitmapFactory.decodeResource(
                        this.getResources(),
                        pressThumbImg
                    )
                    canvas?.drawBitmap(bitmap, leftStartX, leftStartY, thumbPaint)
                }
            } else {
                if (thumbImg != 0) {
                    // Decoded on each draw, then centred on the thumb point by its own width and
                    // height.
                    val bitmap = BitmapFactory.decodeResource(
                        this.getResources(),
                        thumbImg
                    )
                    val leftStartX: Float = startX - bitmap.width /2
                    val leftStartY: Float = startY - bitmap.height / 2
                    canvas?.drawBitmap(bitmap, leftStartX, leftStartY, thumbPaint)
                }
            }
        }
    }

    private fun drawTrack(canvas: Canvas?) {
        // A width of 0 or less falls back to 4dp.
        if (lineWidth <= 0) {
            this.lineWidth =  DensityUtils.dp2px(context, 4).toFloat()
        }
        updateStep()

        val startX =
            if(vertical) (viewWidth / 2).toFloat() else if(showText) minTxtPaint.measureText(minProgressTxt.toString()) + DensityUtils.dp2px(context, 4).toFloat() else (viewHeight/ 2).toFloat()
        val startY =
            if(vertical) (viewWidth / 2).toFloat() else (viewHeight/ 2).toFloat()
        val endX =
            if(vertical) (viewWidth / 2).toFloat() else if(showText) (viewWidth -  minTxtPaint.measureText(maxProgressTxt.toString()) - DensityUtils.dp2px(context, 5.5f).toFloat()) else (viewWidth - viewHeight / 2).toFloat()
        val endY =
            if(vertical) (viewHeight - viewWidth / 2).toFloat() else (viewHeight/ 2).toFloat()
        linePaint.color = context.resources.getColor(R.color.track_border)
        linePaint.style = Paint.Style.STROKE
        // The border is stroked 1dp wider first, and the fill line drawn over it leaves a thin
        // outline; the round cap set in the constructor extends both past the end points.
        linePaint.strokeWidth = lineWidth + +DensityUtils.dp2px(context, 1f).toFloat()
        canvas?.drawLine(startX, startY, endX, endY, linePaint)
        linePaint.strokeWidth = lineWidth
        linePaint.style= Paint.Style.FILL
        linePaint.color = context.resources.getColor(R.color.J1)
        canvas?.drawLine(startX, startY, endX, endY, linePaint)
    }

    private fun positionToProgress(dp: Float): Int {
        // Example: vertical, width 40, step 2, max 100, touch y 170 gives (170 - 20) / 2 = 75, so
        // progress 100 - 75 = 25. toInt truncates toward zero.
        var progress: Int = if (vertical) {
            // y方向
            (maxProgress - ((dp - viewWidth / 2) / pixelsPerProgress).toInt())
        } else {
            // x方向
            ((dp - (if (showText) minTxtPaint.measureText(minProgressTxt.toString()) + DensityUtils.dp2px(context, 4f).toFloat() else (viewHeight / 2).toFloat())) / pixelsPerProgress).toInt()
        }

        // Touches beyond either end clamp to 0 or maxProgress.
        if (progress <= 0) {
            progress = 0
        }
        if (progress >= maxProgress) {
            progress = maxProgress
        }
        return progress
    }

    private fun updateStep() {
        // Usable length: the vertical track loses half the width at each end, and the horizontal
        // one loses either half the height at each end or both label widths plus 8dp.
        val hxValue: Float = if (vertical) {
            (viewHeight - viewWidth).toFloat()
        } else {
            if (showText) {
                viewWidth - minTxtPaint.measureText(maxProgressTxt.toString()) - minTxtPaint.measureText(
                    minProgressTxt.toString()
                ) - DensityUtils.dp2px(context, 8).toFloat()
            } else {
                (viewWidth - viewHeight).toFloat()
            }
        }
        pixelsPerProgress = hxValue / maxProgress
        Logger2.info("GwVerticalSeekBar", "oneProgressHeight:$pixelsPerProgress, width:$viewWidth")

    }

    /**
     * Neither style setter redraws or recomputes the step; changes show on the next draw, which
     * calls updateStep itself.
     */
    fun setMinTxtStyle(size: Int? = null, @ColorInt color: Int? = null) {
        size?.let { minTxtPaint.textSize = it.toFloat() }
        color?.let { minTxtPaint.color = it }
    }
    fun setLabelStyle(size: Int? = null, @ColorInt color: Int? = null) {
        size?.let { labelPaint.textSize = it.toFloat() }
        color?.let { labelPaint.color = it}
    }


    fun setShowText(show: Boolean){
        showText = show
        postInvalidate()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawThumb(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizes are taken from the specs as given, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
        updateStep()
    }

    // 接受点击事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!this.isEnabled) {
            Logger2.info("GwVerticalSeekBar", "view is not enable")
            return false
        }
        // There is no ACTION_DOWN branch. Progress changes only on move or release, and a plain
        // tap updates on ACTION_UP. changeListener fires during the drag; changedListener fires
        // once on release or cancel.
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                dragging = true

                // Stops a scrolling parent from taking over the gesture once dragging starts.
                this.parent.requestDisallowInterceptTouchEvent(true)
                progress = positionToProgress(if (vertical) event.y else event.x)
                postInvalidate()
                changeListener?.invoke(progress)
            }
            MotionEvent.ACTION_UP -> {
                dragging = false

                progress = positionToProgress(if (vertical) event.y else event.x)
                postInvalidate()
                Logger2.info("GwVerticalSeekBar", "progress changed:$progress")
                changedListener?.invoke(progress)
            }
            // On cancel the last progress is kept and reported, without reading the event
            // position.
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                postInvalidate()
                changedListener?.invoke(progress)
            }
        }
        return true
    }

    fun setVertical(vertical: Boolean){
        this.vertical = vertical
        postInvalidate()
    }

    /**
     * No redraw here; the new width shows on the next draw.
     */
    fun setLineWidth(@Dimension value: Float) {
        this.lineWidth = value
    }

    fun setMaxProgress(value: Int) {
        Logger2.info("GwVerticalSeekBar", "setMaxProgress:$value")
        maxProgress = value
        updateStep()
        postInvalidate()
    }

    fun setMaxProgressTxt(value: CharSequence) {
        maxProgressTxt = value
        updateStep()
        postInvalidate()
    }

    fun setMinProgressTxt(value: CharSequence) {
        minProgressTxt = value
        updateStep()
        postInvalidate()
    }

    fun setOnProgressChangedListener(value: ((Int) -> Unit)?) {
        changedListener = value
    }

    fun setOnProgressChangeListener(value: ((Int) -> Unit)?) {
        changeListener = value
    }

    fun setPressThumbImg(@DrawableRes value: Int = 0) {
        pressThumbImg = value
        postInvalidate()
    }

    /**
     * The value is stored as given, without the clamping touch input gets, and neither listener is
     * called.
     */
    fun setProgress(value: Int) {
        progress = value
        postInvalidate()
    }

    fun setThumbImg(@DrawableRes value: Int = 0) {
        this.thumbImg = value
        postInvalidate()
    }
    fun setThumbTxt(value: CharSequence) {
        thumbTxt = value
        postInvalidate()
    }

    companion object

}
