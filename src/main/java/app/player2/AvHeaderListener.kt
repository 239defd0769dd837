/*
 * Callback, usable as a lambda, that BaseMonitorPlayer stores and that receives one AVHeader per
 * call.
 */
package app.player2

import com.landalia.p2p.videoplayer.codec.AVHeader

/**
 * 音视频头回调。
 */
fun interface AvHeaderListener {
    fun onAvHeader(header: AVHeader)
}
