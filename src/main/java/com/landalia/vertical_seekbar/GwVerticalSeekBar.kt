/*
 * A vertical slider view that draws a track line and a round thumb, and turns touches along the
 * track into a progress value between 0 and maxProgress. onMeasure takes the sizes from the
 * measure specs and derives unitHeight, the pixels per progress step. drawThumb and
 * positionToProgress both use unitHeight to convert between progress and y position, with 0 at the
 * bottom of the track. Touches update progress, post a redraw, and notify one of two listeners:
 * one during the drag and one on release. Each setter stores its value and posts a redraw, except
 * setLineWidth.
 */
package com.landalia.vertical_seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Dimension
import com.fenrano.widget_gw_business.R
import app.utils.DensityUtils
import logging.Logger2

/**
 * 竖直方向的进度条
 */
class GwVerticalSeekBar (context: Context, set: AttributeSet?):View(context,set){
    companion object{
        private const val TAG = "GwVerticalSeekBar"
    }

    private var maxProgress = 100
    private var maxProgressText :CharSequence = ""
    private var minProgressText :CharSequence = ""
    private var thumbText :CharSequence = ""
    private var textVisible = false // 展示进度条刻度文字
    private var viewHeight = 0
    private var viewWidth = 0
    private var progress = 0
    /**
     * Equals (viewHeight - viewWidth) / maxProgress and is set in onMeasure and setMaxProgress; it
     * stays 0 until the view is measured.
     */
    private var unitHeight = 0f//进度到屏幕的y坐标单位
    private var lineWidth = 0f
    private var progressChangedListener:((Int)->Unit)? = null
    private var progressChangeListener:((Int)->Unit)? = null

    private val linePaint = Paint()
    private val thumbPaint  =  Paint()
    private val textPaint  =  Paint()

    init {
        linePaint.color= context.resources.getColor(R.color.white_60)
        linePaint.isAntiAlias=true

        textPaint.color = context.resources.getColor(R.color.white)
        textPaint.isAntiAlias = true
        textPaint.textSize = DensityUtils.sp2px(context, 10f).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * 绘制竖直的轨道线
     */
    private fun drawTrack(canvas:Canvas?){
        // If setLineWidth was never given a positive value, the stroke defaults to 4dp on the
        // first draw and keeps that value afterwards.
        if (lineWidth<=0){
            lineWidth = DensityUtils.dpToPxFloat(context, 4)
        }
        linePaint.strokeWidth= lineWidth
        // The track is inset by half the view width at each end so the thumb, whose radius is
        // about half the width, stays inside the view. For example, width 40 and height 240 give a
        // line from y=20 to y=220.
        val startY = (viewWidth/2).toFloat()
        val startX = (viewWidth/2).toFloat()
        val stopY = (viewHeight-viewWidth/2).toFloat()
        val stopX = (viewWidth/2).toFloat()
        canvas?.drawLine(
            startX, startY, stopX,
            stopY, linePaint)
    }

    /**
     * 绘制刻度 和 刻度显示的文字
     */
    private fun drawThumb(canvas: Canvas?){
        val cx = (viewWidth/2).toFloat()
        // The thumb centre rises from the bottom of the track by progress*unitHeight. With width
        // 40, height 240 and max 100, unitHeight is 2, so progress 25 gives cy = 220 - 50 = 170.
        val cy = (viewHeight-viewWidth/2).toFloat()-progress*unitHeight
        val fontMetrics = textPaint.fontMetrics
        // drawText takes a baseline, not a centre, so adding this offset to a y value centres the
        // text vertically on that y.
        val baseline =( (fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.bottom)
        if (textVisible){
            canvas?.drawText(maxProgressText.toString(), (viewWidth/2).toFloat(), (viewWidth/4).toFloat()+baseline, textPaint)
            canvas?.drawText(minProgressText.toString(), (viewWidth/2).toFloat(), (viewHeight-viewWidth/4).toFloat()+baseline, textPaint)
        }
        thumbPaint.style = Paint.Style.FILL
        thumbPaint.isAntiAlias = true
        thumbPaint.color = context.resources.getColor(R.color.color_333333)
        // The radius is 1dp smaller than half the width so the 1dp white stroke drawn around the
        // same circle still fits inside the view.
        val r = (viewWidth/2).toFloat()-DensityUtils.dpToPxFloat(context, 1f)
        canvas?.drawCircle(cx, cy, r, thumbPaint)
        thumbPaint.style = Paint.Style.STROKE
        thumbPaint.isAntiAlias = true
        thumbPaint.strokeWidth = DensityUtils.dpToPxFloat(context, 1f)
        thumbPaint.color = context.resources.getColor(R.color.white)
        canvas?.drawCircle(cx, cy, r, thumbPaint)
        if (textVisible){
            canvas?.drawText(thumbText.toString(), cx, cy+baseline, textPaint)
        }
    }

    fun setTextVisible(visible:Boolean){
        textVisible = visible
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawThumb(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
        unitHeight = (viewHeight-viewWidth).toFloat()/ maxProgress
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(!isEnabled){
            Logger2.info(TAG,"view is not enable")
            return false
        }
        when(event?.action){
            // Asks the parent not to intercept the rest of the gesture, so a scrolling container
            // does not take over the drag.
            MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE ->{//按下或者移动
                //禁制父View的滚动事件
                parent.requestDisallowInterceptTouchEvent(true)
                progress = positionToProgress(event.y)
                postInvalidate()
                progressChangeListener?.invoke(progress)
            }
            MotionEvent.ACTION_UP->{
                progress = positionToProgress(event.y)
                postInvalidate()
                Logger2.info(TAG,"progress changed:${progress}")
                progressChangedListener?.invoke(progress)
            }
        }
        // When enabled, every event is consumed, including ones not handled above, so the view
        // keeps receiving the later events of the gesture.
        return true
    }
    /**
     * 设置最大
     */
    fun setMaxProgress(i:Int){
        Logger2.info(TAG,"setMaxProgress:$i")
        maxProgress = i
        // Uses the last measured sizes, which are both 0 before the first onMeasure.
        unitHeight = (viewHeight-viewWidth).toFloat()/ maxProgress
        postInvalidate()
    }
    /**
     * 设置最大值显示的文字
     */
    fun setMaxProgressTxt(charSequence:CharSequence){
        this.maxProgressText = charSequence
        postInvalidate()
    }
    /**
     * 设置最小值显示的文字
     */
    fun setMinProgressTxt(charSequence:CharSequence){
        this.minProgressText = charSequence
        postInvalidate()
    }
    /**
     * 设置进度
     */
    fun setProgress(progressText:Int){
        // The value is stored without clamping and no listener is called.
        this.progress = progressText
        postInvalidate()
    }
    /**
     * 设置滑块上显示的文字
     */
    fun setThumbTxt(charSequence:CharSequence){
        this.thumbText = charSequence
        postInvalidate()
    }
    /**
     * 手指坐标转换为进度
     */
    private fun positionToProgress(position:Float):Int{
        val max  = maxProgress
        // Measures the finger's distance below the top of the track in steps and subtracts it from
        // max. With width 40, unitHeight 2 and max 100, y=170 gives (170 - 20) / 2 = 75 and index
        // 25. Points above or below the track are clamped to max or 0.
        var index = max -((position -(viewWidth/2))/unitHeight).toInt()
        if (index<=0)index = 0
        if (index < max){
            return index
        }
        return  max
    }

    fun setLineWidth(@Dimension lineWidth:Float){
        // The new width is used on the next draw; this setter does not trigger a redraw itself.
        this.lineWidth = lineWidth
    }
    /**
     * 滑动滑块时的监听回调
     */
    fun setOnProgressChangeListener(listener: ((Int)->Unit)?){
        // Called on every ACTION_DOWN and ACTION_MOVE with the new progress.
        this.progressChangeListener = listener
    }
    /**
     * 滑动完毕后滑块时的监听回调
     */
    fun setOnProgressChangedListener(listener:((Int)->Unit)?){
        // Called only on ACTION_UP, with the progress at the point of release.
        this.progressChangedListener = listener
    }
}
