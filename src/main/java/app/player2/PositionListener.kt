package app.player2

/**
 * 播放进度回调。
 */
fun interface PositionListener {
    /**
     * BaseMonitorPlayer keeps it in positionListener. Passing null clears it.
     */
    fun onPosition(position: Long)
}
