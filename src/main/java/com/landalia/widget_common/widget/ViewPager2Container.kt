package com.landalia.widget_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * ViewPager2 容器，包裹一个ViewPager2，滑动超过阈值时禁止上层父布局拦截触摸事件
 *
 */
class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private var lastX = 0
    private var lastY = 0
    private val touchSlop: Int = ViewConfiguration.get(context)
        .scaledTouchSlop

    /**
     * Keeps a ViewPager2 that is the first child in control of drags along its own orientation.
     * Once movement from the down point reaches the system touch slop, it asks all ancestor
     * ViewGroups to stop intercepting, and lifts that request on up or cancel. Its own
     * interception is left to RelativeLayout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only the first child is checked; a ViewPager2 in any other position is ignored.
        val viewPager2: ViewPager2? = children.firstOrNull()?.let { it as? ViewPager2 }
        //如果它不包含ViewPager2，请立即返回
        if (viewPager2 == null) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Distances on move are measured from this down point, not from the previous move.
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val xPos = ev.x.toInt()
                val yPos = ev.y.toInt()
                val dx = abs(xPos - lastX)
                val dy = abs(yPos - lastY)
                if (viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // With a touch slop of 16, a horizontal drag of 20 pixels from the down point
                    // blocks the ancestors, while vertical movement is ignored for this
                    // orientation.
                    if (dx >= touchSlop) {
                        parent.requestDisallowIntercept(true)
                    }
                } else {
                    if (dy >= touchSlop) {
                        parent.requestDisallowIntercept(true)
                    }
                }
            }
            // Gives the ancestors back their ability to intercept for the next gesture.
            MotionEvent.ACTION_UP -> parent.requestDisallowIntercept(false)
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowIntercept(false)
        }
        return super.onInterceptTouchEvent(ev)
    }
}
