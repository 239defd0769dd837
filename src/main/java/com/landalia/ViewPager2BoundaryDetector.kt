/*
 * Reports when the user drags past the first or last page of a ViewPager2, without taking any
 * touch events away from it. A page-change callback keeps currentPage in step with the pager. A
 * touch listener on the pager's inner RecyclerView measures each gesture's movement from its first
 * MOVE sample. The report fires at most once per gesture, and the flag and origin are reset on UP
 * or CANCEL. detach removes both the callback and the listener.
 */
package com.landalia

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 边界检测器
 */
internal class ViewPager2BoundaryDetector private constructor(
    private val viewPager2: ViewPager2,
    private val onBoundaryReached: (isFirst: Boolean, isLast: Boolean) -> Unit
) {
    private var currentPage = viewPager2.currentItem
    private var downX = 0f
    private var downY = 0f
    /**
     * Limits the callback to one call per gesture; only UP or CANCEL clears it.
     */
    private var boundaryNotified = false

    /**
     * Compared directly with MotionEvent coordinates, so it is 20 pixels regardless of screen
     * density.
     */
    private val touchSlop = 20
    /**
     * Read once at construction, so a later orientation change on the pager is not seen.
     */
    private val isHorizontal = viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_MOVE -> handleMove(event)
            // DOWN records no origin; the first MOVE of a gesture does that instead.
            MotionEvent.ACTION_DOWN -> {
                // 不消费事件，让 RecyclerView 正常处理
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
                boundaryNotified = false
                false
            }
            else -> false
        }
    }

    init {
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        // 查找 RecyclerView 并设置触摸监听
        findRecyclerView(viewPager2)?.apply {
            // 使用自定义触摸监听来检测边界，但不拦截事件
            // 实际的边界处理逻辑在 onBoundaryReached 回调中由外部处理
            setOnTouchListener(touchListener)
            // 不调用父容器的滚动容器设置，保持 ViewPager2 对所有事件的正常处理
            requestDisallowInterceptTouchEvent(false)
        }
    }

    private fun handleMove(event: MotionEvent): Boolean {
        // 多点触控时不处理
        if (event.pointerCount > 1) {
            return false
        }

        // Zero means no origin yet, so this MOVE only records one and reports nothing.
        if (downX == 0f || downY == 0f) {
            downX = event.x
            downY = event.y
            return false
        }

        // Example, horizontal: on page 0, a drag from x=100 to x=125 gives deltaX 25 > 20 and sets
        // atFirst. On page 4 of 5, a drag from 200 to 170 gives -30 < -20 and sets atLast. With no
        // adapter, itemCount is 0, so atLast never holds.
        val deltaX = event.x - downX
        val deltaY = event.y - downY
        val itemCount = viewPager2.adapter?.itemCount ?: 0

        // 检测是否在第一页向前滑动到头
        val atFirst = currentPage == 0 && when {
            isHorizontal -> deltaX > touchSlop
            else -> deltaY > touchSlop
        }

        // 检测是否在最后一页向后滑动到头
        val atLast = currentPage == itemCount - 1 && when {
            isHorizontal -> deltaX < -touchSlop
            else -> deltaY < -touchSlop
        }

        // 边界检测：通知外部处理，不拦截事件
        if (!boundaryNotified && (atFirst || atLast)) {
            onBoundaryReached(atFirst, atLast)
            boundaryNotified = true
            downX = 0f
            downY = 0f
            // 不调用 requestDisallowInterceptTouchEvent，保持 ViewPager2 正常处理
        }
        return false
    }

    /**
     * 清理资源
     */
    fun detach() {
        viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        // Searches again for the RecyclerView and clears its listener, which also removes any
        // listener set on it after attach.
        findRecyclerView(viewPager2)?.setOnTouchListener(null)
    }

    companion object {
        /**
         * 创建边界检测器并关联到 ViewPager2
         *
         * @param viewPager2 要检测的 ViewPager2
         * @param onBoundaryReached 边界回调 (isFirst, isLastPage)
         * @return 边界检测器实例
         */
        fun create(
            viewPager2: ViewPager2,
            onBoundaryReached: (isFirst: Boolean, isLast: Boolean) -> Unit
        ): ViewPager2BoundaryDetector {
            return ViewPager2BoundaryDetector(viewPager2, onBoundaryReached)
        }

        /**
         * 递归查找 RecyclerView
         */
        private fun findRecyclerView(vp: ViewPager2): RecyclerView? {
            // ViewPager2 内部结构：ViewPager2 > RecyclerView
            // 但层级可能更深，需要递归查找
            for (i in 0 until vp.childCount) {
                val child = vp.getChildAt(i)
                if (child is RecyclerView) {
                    return child
                }
                if (child is ViewGroup) {
                    val recyclerView = findRecyclerViewIn(child)
                    if (recyclerView != null) {
                        return recyclerView
                    }
                }
            }
            return null
        }

        /**
         * 在 ViewGroup 中递归查找 RecyclerView
         */
        private fun findRecyclerViewIn(parent: ViewGroup): RecyclerView? {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is RecyclerView) {
                    return child
                }
                if (child is ViewGroup) {
                    val recyclerView = findRecyclerViewIn(child)
                    if (recyclerView != null) {
                        return recyclerView
                    }
                }
            }
            return null
        }
    }
}

/**
 * Watches this pager for swipes past its first or last page; detach() on the result stops it.
 */
internal fun ViewPager2.bindTouchEvent(onBoundaryReached: (isFirst: Boolean, isLast: Boolean) -> Unit) =
    ViewPager2BoundaryDetector.create(this, onBoundaryReached)
