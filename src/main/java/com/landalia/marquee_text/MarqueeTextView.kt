/*
 * Draws single-line text that scrolls sideways when it is wider than the view, driven by a
 * main-thread Handler that posts itself roughly every 16 ms. In loop mode a growing scrollDistance
 * is wrapped by text width plus a gap, and two copies are drawn; otherwise a single copy moves by
 * textX until it leaves the view, and the run stops. Size and text changes reset the position and
 * call startScroll, which waits startDelay first. Touch pauses and resumes the scroll, and
 * detaching drops pending messages.
 */
package com.landalia.marquee_text

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.landalia.widget_common.ktx.dp
import com.fenrano.widget_gw_business.R

class MarqueeTextView : androidx.appcompat.widget.AppCompatTextView {
    // 文本宽度（包含文字和空格）
    private var textWidth = 0f

    // 滚动速度（像素/次）
    private var scrollSpeed = 2f

    // 滚动方向
    private var scrollDirection = ScrollDirection.RIGHT_TO_LEFT

    // 是否开启无缝循环
    private var isLoop = true

    // 是否触摸暂停
    private var isTouchPause = true

    // 启动延迟（毫秒）
    private var startDelay = 1000L

    // 是否正在滚动
    private var isScrolling = false

    // 是否暂停
    private var isPaused = false

    // 控件宽度
    private var viewWidth = 0f

    // 文本绘制坐标（textX 仅非循环滚动用）
    private var textX = 0f
    private var textY = 0f

    // 空格间隙（像素）
    private val gapPx: Float
        get() = 40f.dp

    // 滚动距离（循环滚动用）
    private var scrollDistance = 0f

    // 是否首次滚动
    private var isFirstScroll = true

    // 滚动方向枚举
    enum class ScrollDirection {
        LEFT_TO_RIGHT, // 左到右
        RIGHT_TO_LEFT  // 右到左
    }

    /**
     * Bound to the main looper, so state changes and invalidate run on the UI thread. Each message
     * advances one step and posts the next; a paused tick returns without reposting, which ends
     * the chain until resumeScroll restarts it.
     */
    private val scrollHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SCROLL_MSG -> {
                    if (isPaused) return
                    // 无缝循环滚动逻辑
                    if (isLoop) {
                        scrollDistance += scrollSpeed
                    } else {
                        // 非循环滚动逻辑
                        updateScrollX()
                    }
                    invalidate()

                    if (isLoop) {
                        // Loop mode reposts every time; the chain ends only through a pause,
                        // stopScroll, or detaching.
                        this.sendEmptyMessageDelayed(SCROLL_MSG, 16) // ~60fps
                    } else {
                        if (isNeedContinueScroll()) {
                            this.sendEmptyMessageDelayed(SCROLL_MSG, 16)
                        } else {
                            // Clearing the flag lets a later startScroll begin a new run.
                            isScrolling = false
                        }
                    }
                    // After the first tick, resetScrollX starts right-to-left runs at the right
                    // edge instead of at the left padding.
                    isFirstScroll = false
                }
            }
        }
    }

    companion object {
        private const val SCROLL_MSG = 1
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.textViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // 基本配置
        isSingleLine = true
        ellipsize = null
        gravity = Gravity.CENTER_VERTICAL

        // 解析XML属性
        attrs?.let { initAttrs(attrs) }
    }

    private fun initAttrs(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView)

        scrollSpeed = typedArray.getFloat(R.styleable.MarqueeTextView_scrollSpeed, 2f)
        // Ordinal 0 is LEFT_TO_RIGHT and 1 is RIGHT_TO_LEFT; any other value falls back to
        // RIGHT_TO_LEFT.
        scrollDirection = typedArray.getInt(R.styleable.MarqueeTextView_scrollDirection, scrollDirection.ordinal).let {
            if (it in ScrollDirection.values().indices) ScrollDirection.values()[it]
            else ScrollDirection.RIGHT_TO_LEFT
        }
        isLoop = typedArray.getBoolean(R.styleable.MarqueeTextView_isLoop, true)
        isTouchPause = typedArray.getBoolean(R.styleable.MarqueeTextView_isTouchPause, true)
        startDelay = typedArray.getInt(R.styleable.MarqueeTextView_startDelay, 1000).toLong()

        typedArray.recycle()
    }

    // 判断是否需要继续滚动
    private fun isNeedContinueScroll(): Boolean {
        when (scrollDirection) {
            ScrollDirection.RIGHT_TO_LEFT -> {
                // 右到左：文本右侧到达控件左侧时停止
                return textX > paddingLeft - textWidth
            }

            ScrollDirection.LEFT_TO_RIGHT -> {
                // 左到右：文本左侧到达控件右侧时停止
                return textX < paddingLeft + viewWidth
            }
        }
    }

    // 重置滚动位置
    private fun resetScrollX() {
        textX = when (scrollDirection) {
            // The first run starts with the text at the left padding; later runs start off the
            // right edge.
            ScrollDirection.RIGHT_TO_LEFT -> if (isFirstScroll) paddingLeft.toFloat() else viewWidth
            // Starts fully hidden on the left, at -textWidth.
            ScrollDirection.LEFT_TO_RIGHT -> -textWidth
        }
    }

    // 更新非循环滚动位置
    private fun updateScrollX() {
        textX += when (scrollDirection) {
            ScrollDirection.RIGHT_TO_LEFT -> -scrollSpeed
            ScrollDirection.LEFT_TO_RIGHT -> scrollSpeed
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Before the first size pass viewWidth is 0, so scrolling waits for onSizeChanged.
        textWidth = paint.measureText(text?.toString() ?: "") // 计算包含空格的文本总宽度

        if (viewWidth > 0) {
            if (isLoop) {
                scrollDistance = 0f
            } else {
                resetScrollX()
            }
            startScroll()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 当控件尺寸确定后初始化参数
        if (w != 0 && h != 0) {
            viewWidth = w.toFloat()
            textWidth = paint.measureText(text.toString().run { if (isEmpty()) "" else this }) // 重新计算

            // 文本垂直居中
            textY = h / 2f - (paint.descent() + paint.ascent()) / 2

            // 初始位置设置
            if (isLoop) {
                scrollDistance = 0f // 从起点开始滚动
            } else {
                resetScrollX()
            }
            // 开始滚动
            startScroll()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 短文本直接静态绘制
        if (textWidth <= viewWidth || viewWidth == 0f) {
            super.onDraw(canvas)
            return
        }

        paint.color = currentTextColor
        paint.textSize = textSize

        // 循环滚动时绘制两份文本
        if (isLoop) {
            val totalWidth = textWidth + gapPx
            // If textWidth is 300 and gapPx is 100, totalWidth is 400; a scrollDistance of 450
            // gives an offset of 50, so right-to-left draws at paddingLeft - 50 and the second
            // copy at paddingLeft + 350.
            val startX = (scrollDistance % totalWidth).let { offset ->
                when (scrollDirection) {
                    ScrollDirection.RIGHT_TO_LEFT -> paddingLeft - offset
                    // Starts one period left of the padding, so a growing offset shifts both
                    // copies right.
                    ScrollDirection.LEFT_TO_RIGHT -> paddingLeft + offset - totalWidth
                }
            }

            // 绘制第一份文本
            canvas.drawText(text.toString(), startX, textY, paint)
            // 绘制第二份文本（实现无缝衔接）
            canvas.drawText(text.toString(), startX + totalWidth, textY, paint)
        } else {
            // 非循环模式只绘制一份
            canvas.drawText(text.toString(), textX, textY, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With touch pause on, every event is consumed: down pauses, and up or cancel resumes.
        if (!isTouchPause) return super.onTouchEvent(event)
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pauseScroll()
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resumeScroll()
                true
            }

            else -> true
        }
    }

    fun pauseScroll() {
        // Only sets the flag; the next tick sees it and stops reposting.
        isPaused = true
    }

    fun resumeScroll() {
        isPaused = false
        // When no run is active, only the flag is cleared.
        if (!isScrolling) return
        // 避免残留消息导致多条滚动消息链并存
        scrollHandler.removeMessages(SCROLL_MSG)
        scrollHandler.sendEmptyMessage(SCROLL_MSG)
    }

    // 公开方法：开始滚动
    fun startScroll() {
        // Returns early when the text fits, a run is already active, or the view is unsized, so
        // repeat calls do not restart the delay.
        if (textWidth < viewWidth || isScrolling || viewWidth == 0f) return
        isScrolling = true
        scrollHandler.removeMessages(SCROLL_MSG)
        scrollHandler.sendEmptyMessageDelayed(SCROLL_MSG, startDelay) // 延迟启动
    }

    fun stopScroll() {
        isScrolling = false
        isPaused = false
        scrollHandler.removeMessages(SCROLL_MSG)
        // 停止时重置位置
        if (isLoop) {
            scrollDistance = 0f
        } else {
            resetScrollX()
        }
        invalidate()
    }

    // 公开方法：设置滚动速度
    fun setScrollSpeed(speed: Float) {
        scrollSpeed = speed
    }

    // 公开方法：设置滚动方向
    fun setScrollDirection(direction: ScrollDirection) {
        scrollDirection = direction
        // The position resets only after sizing; a running chain carries on from the new start.
        if (viewWidth > 0) {
            if (isLoop) {
                scrollDistance = 0f
            } else {
                resetScrollX()
            }
        }
    }

    // 公开方法：设置是否循环
    fun setLoop(loop: Boolean) {
        // Switches mode without resetting the position; the handler reads the flag on its next
        // tick.
        isLoop = loop
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 释放Handler资源
        scrollHandler.removeCallbacksAndMessages(null)
        isScrolling = false
    }
}
