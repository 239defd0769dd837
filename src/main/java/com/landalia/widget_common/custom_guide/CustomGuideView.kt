/*
 * Draws a mask over its whole area in one color and cuts a transparent hole over a target view, as
 * a circle or a rectangle. highlightView waits for the target with post, then the companion helper
 * reads the target's window position and size, rebuilds guidePath and asks for a redraw. onDraw
 * fills the canvas and then erases guidePath with a CLEAR paint. The hole is built in window
 * coordinates but drawn in this view's own ones, so it lines up only when this view starts at the
 * window origin.
 */
package com.landalia.widget_common.custom_guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.utils.DensityUtils
import util.MathUtil

class CustomGuideView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    /**
     * Mask color comes from setGuideBgColor; until that call the paint keeps its default color.
     */
    private val fillPaint = Paint()
    /**
     * Where this paint draws, the CLEAR mode wipes the mask back to transparent.
     */
    private val clearPaint = Paint()
    /**
     * Empty until the first update, so the mask has no hole before then.
     */
    private val guidePath = Path()


    private fun init() {
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true

        clearPaint.style = Paint.Style.FILL
        clearPaint.isAntiAlias = true

        clearPaint.color = Color.TRANSPARENT
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        // CLEAR needs this view's own software layer to erase only the mask pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * 指定蒙版背景色
     */
    fun setGuideBgColor(@ColorInt color: Int) {
        fillPaint.color = color
        // postInvalidate may be called from any thread.
        postInvalidate()
    }

    /**
     * 高亮显示指定view
     */
    fun highlightView(
        highlightView: View,
        highlightMode: HighlightMode,
        customWidth: Int = 0,
        customHeight: Int = 0,
    ) {
        val viewLocationArray = IntArray(2)
        // Posting waits until the target has been laid out; before that its width, height and
        // position are not yet set.
        highlightView.post {
            updateHighlightPath(
                view = highlightView,
                viewLocationArray = viewLocationArray,
                customWidth = customWidth,
                customHeight = customHeight,
                guideView = this@CustomGuideView,
                highlightMode = highlightMode
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPaint(fillPaint)
        // Order matters: the fill goes first and the hole is erased from it.
        canvas.drawPath(guidePath, clearPaint)
    }

    enum class HighlightMode {
        // 根据显示尺寸绘制圆形蒙版
        OVAL,
        // 根据显示尺寸绘制 矩形蒙版
        RECT
    }

    companion object {
        /**
         * Being in the companion, it takes the guide view as an argument and reaches its private
         * guidePath through it.
         */
        private fun updateHighlightPath(
            view: View,
            viewLocationArray: IntArray,
            customWidth: Int,
            customHeight: Int,
            guideView: CustomGuideView,
            highlightMode: HighlightMode,
        ) {
            // 获取控件实际显示的widthSize以及heightSize
            view.getLocationInWindow(viewLocationArray)
            val viewWidth = view.width
            val viewHeight = view.height
            // Example: a view at (100, 200) sized 80×40 gives the center (140, 220).
            val centerX = viewLocationArray[0] + viewWidth / 2
            val centerY = viewLocationArray[1] + viewHeight / 2

            // 计算外圆半径
            val radius = if (customWidth != 0 && customHeight != 0) {
                MathUtil.max(customWidth, customHeight) / 2 - DensityUtils.dp2px(guideView.context, 12)
            } else {
                MathUtil.max(viewWidth, viewHeight) / 2 - DensityUtils.dp2px(guideView.context, 12)
            }

            // 实际更新蒙版区域
            guideView.guidePath.reset()
            if (HighlightMode.OVAL == highlightMode) {
                guideView.guidePath.addCircle(
                    centerX.toFloat(),
                    centerY.toFloat(),
                    radius.toFloat(),
                    Path.Direction.CW,
                )
            } else {
                // Rectangle mode always uses the view's own bounds, with no 12dp inset and no
                // custom sizes.
                val left = viewLocationArray[0]
                val top = viewLocationArray[1]
                val right = viewLocationArray[0] + viewWidth
                val bottom = viewLocationArray[1] + viewHeight
                guideView.guidePath.addRect(
                    RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()),
                    Path.Direction.CW
                )
            }
            guideView.postInvalidate()
        }
    }

    /**
     * Placed after the field initializers, so the paints already exist when init sets them up.
     */
    init {
        init()
    }
}
