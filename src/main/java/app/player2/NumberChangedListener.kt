/*
 * BaseMonitorPlayer's addNumberChangedListener returns false and keeps none of these listeners.
 */
package app.player2

/**
 * 数量变化通知。
 */
interface NumberChangedListener {
    fun onNumberChanged(value: Int)
}
