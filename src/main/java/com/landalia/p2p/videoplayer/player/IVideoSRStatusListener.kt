/*
 * Receives a Long degrade level each time it is called.
 */
package com.landalia.p2p.videoplayer.player

interface IVideoSRStatusListener {

    @Suppress("unused")
    fun onVideoSRPerformanceDegraded(degradeLevel: Long)
}
