package com.landalia.widget_common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list whose rows slide left to show a menu: a row is a horizontal group whose first child fills
 * the width and whose last child is the menu beyond the right edge. A drag moves the touched row;
 * on release it opens when dragged past half the menu width, else closes.
 */
class SlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var sliding = false
    private var touchedRow: View? = null
    private var openRow: View? = null

    private fun menuWidth(row: View): Int {
        val group = row as? ViewGroup ?: return 0
        return if (group.childCount > 1) group.getChildAt(group.childCount - 1).width else 0
    }

    /** Slides the open row back. */
    fun closeMenu() {
        openRow?.scrollTo(0, 0)
        openRow = null
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                lastX = e.x
                sliding = false
                touchedRow = findChildViewUnder(e.x, e.y)
                if (openRow != null && openRow != touchedRow) closeMenu()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - downX)
                if (dx > touchSlop && dx > abs(e.y - downY) && touchedRow?.let { menuWidth(it) > 0 } == true) {
                    sliding = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val row = touchedRow
        if (!sliding || row == null) return super.onTouchEvent(e)
        val width = menuWidth(row)
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                val x = (row.scrollX + (lastX - e.x)).toInt().coerceIn(0, width)
                row.scrollTo(x, 0)
                lastX = e.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (row.scrollX > width / 2) {
                    row.scrollTo(width, 0)
                    openRow = row
                } else {
                    row.scrollTo(0, 0)
                    if (openRow == row) openRow = null
                }
                sliding = false
            }
        }
        return true
    }
}
