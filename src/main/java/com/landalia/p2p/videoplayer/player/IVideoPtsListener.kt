/*
 * Receives one video pts as a Long per call.
 */
package com.landalia.p2p.videoplayer.player

@Suppress("unused")
interface IVideoPtsListener {

    fun onVideoPts(pts: Long)
}
