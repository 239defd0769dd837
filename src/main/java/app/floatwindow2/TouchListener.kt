/*
 * Callback interface that hands a floating window's touch MotionEvents to the implementer.
 */
package app.floatwindow2

import android.view.MotionEvent

/**
 * 触摸事件监听器
 * 用于监听浮窗view的触摸,可以搭配GestureDetector使用
 */
interface TouchListener {
    fun onTouch(event: MotionEvent)
}
