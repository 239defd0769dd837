/*
 * Receives a success flag and a Long time per report.
 */
package com.landalia.p2p.videoplayer.player

interface IVideoSRStatisticsListener {

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onVideoSRStatistics(isOk: Boolean, time: Long)
}
