/*
 * Receives the position, maximum time and status that GwPlaybackPlayer forwards, without the
 * generation.
 */
package com.landalia.p2p.videoplayer.player

interface IPlaybackListener {
    @Suppress("unused")
    fun onPositionUpdate(position: Int, maxTime: Int)

    fun onStatusChange(status: Int)
}
