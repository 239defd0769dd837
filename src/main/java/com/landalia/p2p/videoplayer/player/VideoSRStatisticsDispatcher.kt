/*
 * Passes VideoSR timing results to listeners through the supplied post function, and skips any
 * delivery whose generation is no longer current.
 */
package com.landalia.p2p.videoplayer.player

internal class VideoSRStatisticsDispatcher(
    private val post: (() -> Unit) -> Unit,
    private val isCurrent: (Long) -> Boolean
) {
    @Volatile
    var statisticsListener: IVideoSRStatisticsListener? = null

    @Volatile
    var slowListener: IVideoSRStatusListener? = null

    fun deliver(generation: Long, isSlow: Boolean, costUs: Long) {
        // Both listeners are captured now and compared by identity when the posted block runs, so
        // a listener replaced in the meantime gets no call.
        val stats = statisticsListener
        val slow = slowListener
        post {
            if (!isCurrent(generation)) {
                return@post
            }
            if (statisticsListener === stats) {
                stats?.onVideoSRStatistics(isSlow, costUs)
            }
            // The generation is checked again because the statistics callback may have changed it.
            if (isSlow && slowListener === slow && isCurrent(generation)) {
                slow?.onVideoSRPerformanceDegraded(costUs)
            }
        }
    }
}
