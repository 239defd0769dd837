/*
 * Lets the user drag any child around inside the layout with ViewDragHelper, while a short tap on
 * a child still acts as a click. Every event goes to the main drag helper first. When a child lies
 * under the touch point, the layout consumes the event itself, so that child only sees the
 * synthetic down and up that simulateClick sends once a tap is recognised from the saved down
 * event. Each touched child is also recorded once with its starting position and its own helper,
 * and computeScroll keeps every helper's settling running frame by frame.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import logging.Logger2
import util.MathUtil
import util.NumberConverter
import java.util.LinkedList
import kotlin.math.pow
import kotlin.math.sqrt

class DragableLinearLayout : LinearLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Euclidean distance in pixels; a move of 3 by 4 gives 5.
     */
    private fun distance(startX: Float, startY: Float, endX: Float, endY: Float): Float {
        val dx = endX - startX
        val dy = endY - startY
        val distanceInPx =
            sqrt(dx.toDouble().pow(
                2.0).toFloat() + dy.toDouble().pow(2.0).toFloat())
        return distanceInPx
    }


    /**
     * Copy of the last down on a child, kept until the matching up or cancel; a copy is needed
     * because the framework reuses the event object it passes in.
     */
    private var lastDownEvent: MotionEvent? = null

    private var hasTouchedChild = false

    /**
     * One entry per child ever touched, holding its left and top at that first touch; later
     * touches of the same child leave the entry unchanged.
     */
    private val touchRecords = LinkedList<OriginalPosition>()
    private val tapTimeout = ViewConfiguration.getTapTimeout()
    private val callback = DragCallback()
    private val emptyCallback = EmptyCallback()
    private lateinit var dragHelper: ViewDragHelper

    init {
        dragHelper = ViewDragHelper.create(this, 1f, callback)
    }

    private fun startSettling() {
        val resultList = mutableListOf<Boolean>()
        for ((view, left, top, helper) in touchRecords) {
            val result = helper.smoothSlideViewTo(view, left, top)
            resultList.add(result)
        }
        if (resultList.isEmpty()) {
            return
        }
        val needsContinue = resultList.any { it }
        if (needsContinue) {
            ViewCompat.postInvalidateOnAnimation(this)
        }

    }

    /**
     * continueSettling(true) returns true while a view is still moving, so another frame is
     * requested until every helper has finished.
     */
    override fun computeScroll() {
        val needsContinueList = touchRecords.map {
            it.dragHelper.continueSettling(true)
        }
        val needsContinue = needsContinueList.any { it }
        val selfContinue = dragHelper.continueSettling(true)
        if (needsContinue || selfContinue) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        dragHelper.processTouchEvent(ev)

        // Hit-testing is redone on every event, so hasTouchedChild follows the current touch
        // point.
        val touchView = dragHelper.findTopChildUnder(NumberConverter.toInt(ev.x), NumberConverter.toInt(ev.y))
        hasTouchedChild = touchView != null
        if (touchView != null) {
            val touchRecordAny = touchRecords.any {
                it.view == touchView
            }
            if (!touchRecordAny) {
                touchRecords.add(
                    OriginalPosition(
                        touchView,
                        touchView.left,
                        touchView.top,
                        ViewDragHelper.create(this, 1f, emptyCallback)
                    )
                )
            }
        }
        Logger2.debug("DragableLinearLayout", "touchView=${touchView}")

        if (hasTouchedChild) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastDownEvent?.recycle()
                    lastDownEvent = null
                    lastDownEvent = MotionEvent.obtain(ev)
                }

                MotionEvent.ACTION_UP -> {
                    val lastDownDuration: Long = lastDownEvent?.let {
                        ev.eventTime - it.eventTime
                    } ?: 0
                    val lastDownMotionEvent: MotionEvent? = lastDownEvent
                    if (lastDownMotionEvent != null) {
                        val lastDownDistance =
                            distance(ev.x, ev.y, lastDownMotionEvent.x, lastDownMotionEvent.y)
                        val scaledTouchSlop = dragHelper.touchSlop
                        // A tap is an up within the tap timeout and closer than the touch slop to
                        // the down; for example, 80 ms and 3 px counts when the slop is 8 px.
                        if (lastDownDuration <= tapTimeout && kotlin.math.abs(lastDownDistance) < scaledTouchSlop) {
                            if (touchView != null) {
                                simulateClick(touchView)
                            }
                        }
                    }
                    lastDownEvent?.recycle()
                    lastDownEvent = null
                }

                MotionEvent.ACTION_CANCEL -> {
                    lastDownEvent?.recycle()
                    lastDownEvent = null
                }
            }

        } else {
            lastDownEvent?.recycle()
            lastDownEvent = null
        }
        // Consumed events skip super.dispatchTouchEvent, so neither the children nor this layout's
        // onInterceptTouchEvent and onTouchEvent are reached for them.
        if (hasTouchedChild) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (hasTouchedChild) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (hasTouchedChild) {
            return true
        }
        return super.onTouchEvent(ev)
    }

    inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {

            // Any child may be captured, so every child is draggable.
            return true
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {

            // Keeps the child fully inside the layout: in a 1000 px wide layout a 200 px child's
            // left stays within 0..800.
            return MathUtil.clamp(left, 0, width - child.width)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {

            return MathUtil.clamp(top, 0, height - child.height)
        }

    }

    /**
     * Callback for the per-child helpers, which receive no touch events in this layout.
     */
    class EmptyCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }
    }

    // 向子 View 派发一次按下与抬起事件，模拟点击
    private fun simulateClick(view: View) {
        val startTime = System.currentTimeMillis()
        val endTime = System.currentTimeMillis()
        // The synthetic events use the child's own coordinates, so the center is half its size,
        // and the up is stamped 100 ms after the down.
        val x = view.width / 2f
        val y = view.height / 2f
        val downEvent = MotionEvent.obtain(
            startTime, endTime,
            MotionEvent.ACTION_DOWN, x, y, 0
        )
        val upEvent = MotionEvent.obtain(
            startTime,
            endTime + 100, MotionEvent.ACTION_UP, x, y, 0
        )
        view.dispatchTouchEvent(downEvent)
        view.dispatchTouchEvent(upEvent)
        downEvent.recycle()
        upEvent.recycle()

    }

    companion object {

    }
}
