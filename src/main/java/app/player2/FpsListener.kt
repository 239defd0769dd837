/*
 * Receives actual and expected frame rates; the empty default makes overriding it optional.
 */
package app.player2

/**
 * 帧率变化回调。
 */
interface FpsListener {
    fun onFpsChange(actual: Float, expected: Float) {}
}
