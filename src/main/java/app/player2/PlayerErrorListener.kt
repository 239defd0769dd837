/*
 * Error callback, usable as a lambda, that BaseMonitorPlayer keeps in errorListener; it receives
 * PlayerErrorInfo.
 */
package app.player2

/**
 * 播放错误回调。
 */
fun interface PlayerErrorListener {
    fun onError(info: PlayerErrorInfo)
}
