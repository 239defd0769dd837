/*
 * Relays each native SR statistics callback to the statistics dispatcher and, when one was
 * supplied, the result dispatcher, without the frame timestamp.
 */
package com.landalia.p2p.videoplayer.player

/** Forwards native SR statistics callbacks to the statistics and result dispatchers. */
internal class NativeVideoSRStatisticsListener(
    private val dispatcher: VideoSRStatisticsDispatcher,
    private val results: VideoSRResultDispatcher? = null,
) {
    @Suppress("UNUSED_PARAMETER")
    fun onVideoSRStatistics(
        generation: Long,
        frameTimestampNs: Long,
        isFallbackFrame: Boolean,
        averageCostUs: Long,
    ) {
        // Both get the same values, and the result dispatcher takes isFallbackFrame as its slow
        // flag.
        dispatcher.deliver(generation, isFallbackFrame, averageCostUs)
        results?.deliverStat(generation, isFallbackFrame, averageCostUs)
    }
}
