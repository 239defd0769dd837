/*
 * Forwards the seven arguments of each onVideoSREvent call, in the same order and unchanged, to
 * the VideoSRResultDispatcher given at construction. It adds no logic of its own.
 */
package com.landalia.p2p.videoplayer.player

internal class NativeVideoSRResultListener(private val dispatcher: VideoSRResultDispatcher) {
    @Suppress("unused")
    fun onVideoSREvent(timestamp: Long, success: Boolean, srWidth: Int, srHeight: Int, originWidth: Int, originHeight: Int, receivedCount: Int) {
        dispatcher.deliver(timestamp, success, srWidth, srHeight, originWidth, originHeight, receivedCount)
    }
}
