/*
 * Draws a rounded track and a thumb that follows the scroll position of one attached FrameLayout,
 * either vertically or horizontally. Styled attributes set the starting colors, radius and
 * orientation in init, and the setters can change them later. attachToScrollView registers a
 * scroll listener, and each scroll change requests a redraw. onDraw paints the track and then the
 * thumb over it, using one shared Paint whose color is set before each shape. drawThumb sizes and
 * places the thumb from the scroll view's size, its first child's size and its scroll offset.
 */
package com.landalia.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.landalia.res_shared.R
import com.landalia.widget_common.R.styleable
import util.MathUtil
import app.skin.SkinViewHelper
import app.skin.ThemeColor
import app.utils.DensityUtils

class GwCustomScrollbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 用于添加 ScrollListener
    private var scrollView: FrameLayout? = null

    /**
     * Holds ScrollbarOrientation.orientation values (1 vertical, 2 horizontal). Any other integer,
     * such as one read from the styled attribute, matches neither branch in updateThumbRect or
     * drawThumb, so thumbRect keeps its previous edges.
     */
    private var orientation = ScrollbarOrientation.VERTICAL.orientation

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val trackRect = RectF()
    private val thumbRect = RectF()

    // 设置圆角大小
    private var radius = DensityUtils.dpToPxFloat(context, 2f)

    // 设置轨道颜色
    private var trackColor = resources.getColor(R.color.scrollbar_track)

    // 设置滑块颜色
    private var thumbColor = resources.getColor(R.color.scrollbar_thumb)

    // 设置滑块宽度
    private var thumbWidth = DensityUtils.dpToPxFloat(context, 8f)

    init {
        thumbPaint.isDither = true

        // 获取自定义样式
        context.obtainStyledAttributes(
            attrs, styleable.GwCustomScrollbar, 0, 0
        ).apply {
            orientation = getInt(styleable.GwCustomScrollbar_orientation, orientation)
            trackColor = getColor(styleable.GwCustomScrollbar_trackColor, trackColor)
            thumbColor = getColor(styleable.GwCustomScrollbar_thumbColor, thumbColor)
            // When SkinViewHelper.isTargetColor accepts the resolved thumb color, the current
            // theme color replaces it. This check runs only here, not in setThumbColor or
            // setThumbColorRes.
            if (SkinViewHelper.isTargetColor(thumbColor)) {
                thumbColor = ThemeColor.getThemeColor()
            }
            thumbWidth = getDimension(styleable.GwCustomScrollbar_thumbWidth, thumbWidth)
            radius = getDimension(styleable.GwCustomScrollbar_radius, radius)
            recycle()
        }
    }

    /**
     * 绑定 scrollView
     */
    fun attachToScrollView(scrollView: FrameLayout) {
        // Unhooks the listener from any earlier scroll view so that only the newest one drives
        // this bar. Attaching does not redraw by itself.
        this.scrollView?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        this.scrollView = scrollView
    }

    private val scrollListener: ViewTreeObserver.OnScrollChangedListener =
        ViewTreeObserver.OnScrollChangedListener {
            updateThumbRect()
        }

    private fun updateThumbRect() {
        scrollView?.let {
            if (orientation == ScrollbarOrientation.VERTICAL.orientation) {
                // 获取滚动区域的高度
                val scrollRange = (it.getChildAt(0)?.height ?: 0) - it.height
                // 获取滚动条的ScrollY值
                val scrollOffset = it.scrollY

                if (scrollRange > 0) {
                    // 更新滑块位置
                    thumbRect.top = MathUtil.coerceAtLeast(
                        (scrollOffset * height) / scrollRange.toFloat(), 0f
                    )
                    // The !! is reached only when scrollRange > 0, and that needs a first child:
                    // with no child, scrollRange is 0 minus the view height, which is not
                    // positive.
                    thumbRect.bottom = thumbRect.top + (height * it.height) / it.getChildAt(0)!!.height.toFloat()
                }
            } else if (orientation == ScrollbarOrientation.HORIZONTAL.orientation) {
                // 获取滚动区域的宽度
                val scrollRange = (it.getChildAt(0)?.width ?: 0) - it.width
                // 获取滚动条的ScrollX值
                val scrollOffset = it.scrollX

                if (scrollRange > 0) {
                    // 更新滑块位置
                    thumbRect.left = MathUtil.coerceAtLeast(
                        (scrollOffset * width) / scrollRange.toFloat(), 0f
                    )
                    thumbRect.right = thumbRect.left + (width * it.width) / it.getChildAt(0)!!.width.toFloat()
                }
            }
            // drawThumb sets all four edges of thumbRect again from the same scroll state, so the
            // drawn thumb follows drawThumb's math. This call, which works off the UI thread,
            // schedules that redraw.
            postInvalidate()
        }
    }

    private fun drawThumb(canvas: Canvas) {
        thumbPaint.color = thumbColor
        if (orientation == ScrollbarOrientation.VERTICAL.orientation) {
            val scrollRange = scrollView?.getChildAt(0)?.let { child ->
                child.height - (scrollView?.height ?: 0)
            } ?: 0 // 获取滚动区域的高度
            val scrollOffset = scrollView?.scrollY ?: 0 // 获取滚动条的ScrollY值
            // The thumb's length is the visible share of the content scaled to this bar. A 500 px
            // viewport over 2000 px of content on a 200 px bar gives 500*200/2000 = 50. With no
            // scroll view attached the length is 0.
            val thumbHeight =
                ((scrollView?.height?.toFloat() ?: 0f) * height.toFloat()) / (scrollView?.getChildAt(
                    0
                )?.height?.toFloat() ?: 1f) // 计算滑块的高度
            // The offset moves the thumb across the free length (height - thumbHeight). A scrollY
            // of 750 out of a range of 1500 gives 750/1500*150 = 75, so the thumb spans 75 to 125
            // and ends at the bar's bottom at full scroll. Content that fits the viewport keeps
            // the thumb at 0.
            thumbRect.top =
                if (scrollRange > 0) scrollOffset.toFloat() / scrollRange * (height - thumbHeight) else 0f
            thumbRect.bottom = thumbRect.top + thumbHeight
            thumbRect.left = 0f
            thumbRect.right = width.toFloat()
        } else if (orientation == ScrollbarOrientation.HORIZONTAL.orientation) {
            val scrollRange = scrollView?.getChildAt(0)?.let { child ->
                child.width - (scrollView?.width ?: 0)
            } ?: 0 // 获取滚动区域的宽度
            val scrollOffset = scrollView?.scrollX ?: 0 // 获取滚动条的ScrollX值
            // Mirrors the vertical case along the x axis, using widths and scrollX. The thumb then
            // fills the bar's full height.
            val thumbWidth =
                ((scrollView?.width?.toFloat() ?: 0f) * width.toFloat()) / (scrollView?.getChildAt(
                    0
                )?.width?.toFloat() ?: 1f) // 计算滑块的宽度
            thumbRect.left =
                if (scrollRange > 0) scrollOffset.toFloat() / scrollRange * (width - thumbWidth) else 0f
            thumbRect.right = thumbRect.left + thumbWidth
            thumbRect.top = 0f
            thumbRect.bottom = height.toFloat()
        }
        canvas.drawRoundRect(thumbRect, radius, radius, thumbPaint)
    }

    private fun drawTrack(canvas: Canvas) {
        thumbPaint.color = trackColor
        trackRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(trackRect, radius, radius, thumbPaint)
    }

    override fun onDraw(canvas: Canvas) {
        drawTrack(canvas)
        drawThumb(canvas)
    }

    /**
     * These setters only store the value and never invalidate, so a change shows on the next
     * onDraw, for example after the next scroll change.
     */
    fun setOrientation(orientation: ScrollbarOrientation) {
        this.orientation = orientation.orientation
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setThumbColor(@ColorInt thumbColor: Int) {
        this.thumbColor = thumbColor
    }

    fun setThumbColorRes(@ColorRes colorRes: Int) {
        thumbColor = resources.getColor(colorRes, null)
    }

    fun setThumbWidth(thumbWidth: Float) {
        this.thumbWidth = thumbWidth
    }

    fun setTrackColor(trackColor: Int) {
        this.trackColor = trackColor
    }

    fun setTrackColorRes(@ColorRes colorRes: Int) {
        trackColor = resources.getColor(colorRes, null)
    }


    enum class ScrollbarOrientation(val orientation: Int) {
        VERTICAL(1),
        HORIZONTAL(2)
    }

    companion object
}
