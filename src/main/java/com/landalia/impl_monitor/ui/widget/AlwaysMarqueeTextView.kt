/*
 * Draws single-line text as an endless marquee by painting it twice per frame, 50 px apart, and
 * shifting both copies left. A main-looper runnable adds speed to scrollX and invalidates about
 * every 16 ms while isRunning is true. onDraw then wraps scrollX back to zero once the first copy
 * has fully left the view. startScroll sets isRunning only when the measured text plus horizontal
 * padding is wider than the view, so short text keeps the normal TextView drawing. Attaching,
 * showing the view and setText start the loop; detaching and hiding stop it.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import logging.Logger2

// 总是滚动的 TextView
class AlwaysMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var scrollX = 0
    private var textWidth = 0
    private var isRunning = false
    private val handler = Handler(Looper.getMainLooper())
    private var speed = 1 // 滚动速度（像素/帧）

    /**
     * Each tick moves the text speed pixels and reposts itself; returning early when isRunning is
     * false ends the chain.
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (!isRunning) return
            scrollX += speed
            invalidate()
            handler.postDelayed(this, 16)
        }
    }

    init {
        TAG = "AlwaysMarqueeTextView_${hashCode()}"
        setWillNotDraw(false) // 啟用 onDraw()
        // 確保設置是單行模式
        setSingleLine()
    }

    // 計算使文字垂直居中的基準線
    private fun getDrawY(): Float {
        // Centers the glyph box on the full view height: with height 40, ascent -16 and descent 4,
        // the baseline is 20 + 10 - 4 = 26.
        val fontMetrics = paint.fontMetrics
        val textHeight = height
        val baseline = textHeight / 2f + (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent
        return baseline
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.debug(TAG, "onAttachedToWindow isVisible:${visibility == VISIBLE}")
        if (visibility == VISIBLE) {
            startScroll()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
    }

    // 手動繪製文字以實現連續滾動
    override fun onDraw(canvas: Canvas) {
        val text = text?.toString() ?: ""
        // Without a running scroll this falls back to normal TextView drawing, which is also what
        // the invalidate in stopScroll produces.
        if (text.isEmpty() || !isRunning || width <= 0) {
            super.onDraw(canvas)
            return
        }

        // 1. 測量文字寬度（如果尚未測量）
        if (textWidth <= 0) {
            textWidth = paint.measureText(text).toInt()
        }

        // 2. 檢查是否需要滾動：文字寬度是否大於可用視圖寬度
        if (textWidth + paddingStart + paddingEnd <= width) {
            // 文字寬度小於或等於可用寬度，不需要滾動，直接使用基類繪製
            super.onDraw(canvas)
            return
        }

        // 3. 執行滾動繪製邏輯
        val spaceWidth = 50 // 兩段文字間的間隙，確保連續滾動時有空隙

        // 重置滾動位置，當第一段文字完全滾出左邊緣時
        // scrollX > textWidth + spaceWidth
        if (scrollX > textWidth + spaceWidth) {
            // With textWidth 300 the copies repeat every 350 px, so restarting at 0 puts the first
            // copy where the second one just was, and the motion stays seamless.
            scrollX = 0
        }

        val drawY = getDrawY() // 獲取 Y 軸繪製基準線

        // 繪製第一段文字 (當前可見部分)
        // drawText 的 x 坐標是文字的起始點
        canvas.drawText(text, -scrollX.toFloat(), drawY, paint)

        // 繪製第二段文字 (緊跟在第一段後面的部分)
        // second text starts at (textWidth + spaceWidth - scrollX)
        val xPos = (-scrollX + textWidth + spaceWidth).toFloat()
        canvas.drawText(text, xPos, drawY, paint)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Logger2.debug(TAG, "onVisibilityChanged visibility:$visibility, isAttachedToWindow:${isAttachedToWindow}")
        if (isAttachedToWindow && visibility == View.VISIBLE) {
            startScroll()
        } else {
            stopScroll()
        }
    }

    fun resetMarquee() {
        scrollX = 0
        textWidth = 0 // 強制重新測量
        invalidate()
    }

    fun setMarqueeSpeed(pixelsPerFrame: Int) {
        speed = pixelsPerFrame
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Clearing the cached width makes onDraw measure the new text, and the scroll restarts
        // from the left edge.
        textWidth = 0
        scrollX = 0
        if (isAttachedToWindow && visibility == View.VISIBLE) {
            startScroll()
        }
    }

    fun startScroll() {
        if (isRunning) return
        // Before layout the width is not yet known, so the start is retried every 100 ms until the
        // width is positive.
        if (width <= 0) {
            // 延遲啟動，等待 view attach 和 layout 完成
            postDelayed({ startScroll() }, 100)
            return
        }

        // 確保文字有內容且需要滾動
        val text = text?.toString() ?: return

        // 提前測量文字寬度
        textWidth = paint.measureText(text).toInt()

        // 判斷是否需要啟動滾動：文字寬度是否大於可用寬度 (流式滾動才啟動)
        if (textWidth + paddingStart + paddingEnd > width) {
            // When the text fits, isRunning stays false and onDraw keeps the normal drawing.
            isRunning = true
            handler.post(scrollRunnable)
        }
    }

    fun stopScroll() {
        isRunning = false
        handler.removeCallbacks(scrollRunnable)
        invalidate()
    }

    companion object{
        private var TAG: String = "AlwaysMarqueeTextView"
    }
}
