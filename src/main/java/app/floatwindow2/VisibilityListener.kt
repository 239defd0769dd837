/*
 * Single-method callback told whether a floating window has become visible or hidden.
 */
package app.floatwindow2

/**
 * 浮窗可见性监听器
 * 用于监听浮窗显示/隐藏事件
 */
interface VisibilityListener {
    fun onVisibilityChanged(visibility: Boolean)
}
