/*
 * Extends HorizontalScrollView to report scroll activity, scroll direction and edge arrival
 * through three optional lambda listeners. Each onScrollChanged does the following in order: it
 * reports true, restarts a 300 ms countdown, checks the edges, checks the direction against
 * lastScrollX, and then stores the new offset. The countdown only finishes, and so reports false,
 * once 300 ms pass with no further scroll change. The view also records a child's request to
 * disallow interception and refuses to intercept for the rest of that gesture.
 */
package com.landalia.widget_common.horizontal_scroll

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class GwHorizontalScrollview : HorizontalScrollView {
    private val TAG = "GwHorizontalScrollview"

    /**
     * 滚动方向枚举
     */
    enum class ScrollDirection {
        LEFT,   // 向左滚动
        RIGHT   // 向右滚动
    }

    /**
     * 边缘状态枚举
     */
    enum class ScrollEdge {
        START,  // 左边界
        END     // 右边界
    }

    // 等待惯性滚动结束的 CountDownTimer，结束时回调 false
    private var scrollIdleTimer = object : CountDownTimer(300L, 300L) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            if (onScrollStateListener != null) {
                onScrollStateListener!!.invoke(false)
            }
        }
    }

    /**
     * This flag is set through requestDisallowInterceptTouchEvent and cleared on the next
     * ACTION_DOWN. That way a child's request lasts only for the current gesture.
     */
    private var disallowIntercept = false

    var onScrollStateListener: ((isScrolling: Boolean) -> Unit)? = null

    /**
     * 滚动方向监听
     */
    var onScrollDirectionListener: ((ScrollDirection) -> Unit)? = null

    /**
     * 边缘状态监听
     */
    var onEdgeReachedListener: ((ScrollEdge) -> Unit)? = null

    /**
     * This holds the previous offset. It must be updated only after dispatchScrollDirection runs,
     * or the comparison would always see equal values.
     */
    private var lastScrollX = 0
    /**
     * These flags make each edge report once per arrival. They reset when the offset moves away
     * from that edge.
     */
    private var startEdgeNotified = false
    private var endEdgeNotified = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        scrollIdleTimer.cancel()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            disallowIntercept = false
        }
        if (disallowIntercept) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // 每次滚动发生时，立即回调 true
        onScrollStateListener?.invoke(true)

        // 每次滚动事件都重置定时器（惯性滚动会在一段时间内不断触发滚动事件）
        scrollIdleTimer.cancel()
        scrollIdleTimer.start()
        
        // 检测边缘状态
        checkEdgeReached(l)
        
        // 检测滚动方向
        dispatchScrollDirection(l)
        
        lastScrollX = l
    }

    /**
     * 检测滚动方向
     */
    fun dispatchScrollDirection(currentScrollX: Int) {
        // At offset 0 no direction is sent. So a move from 40 to 0 reports START in
        // checkEdgeReached but no LEFT. Equal offsets also report nothing.
        if (currentScrollX > 0) {
            when {
                currentScrollX > lastScrollX -> {
                    // 向右滚动
                    onScrollDirectionListener?.invoke(ScrollDirection.RIGHT)
                }
                currentScrollX < lastScrollX -> {
                    // 向左滚动
                    onScrollDirectionListener?.invoke(ScrollDirection.LEFT)
                }
            }
        }
    }

    /**
     * 检测边缘位置
     */
    fun checkEdgeReached(currentScrollX: Int) {
        // The furthest scroll offset is the content range minus the view width; for example, 1200
        // − 400 = 800. If the content is narrower than the view, this value is negative, so END is
        // reported at any offset.
        val maxScrollX = computeHorizontalScrollRange() - width

        // 检测是否到达左边缘
        if (currentScrollX <= 0) {
            if (!startEdgeNotified) {
                onEdgeReachedListener?.invoke(ScrollEdge.START)
                startEdgeNotified = true
            }
        } else {
            startEdgeNotified = false
        }

        // 检测是否到达右边缘
        if (currentScrollX >= maxScrollX) {
            if (!endEdgeNotified) {
                onEdgeReachedListener?.invoke(ScrollEdge.END)
                endEdgeNotified = true
            }
        } else {
            endEdgeNotified = false
        }
    }

    /**
     * The value is stored before passing the request on, so onInterceptTouchEvent can return false
     * for the rest of the gesture.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.disallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * This cancels a pending false report. The next scroll change starts the timer again.
     */
    fun cancelIdleTimer() {
        scrollIdleTimer.cancel()
    }
}
