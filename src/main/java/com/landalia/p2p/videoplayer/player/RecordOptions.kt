package com.landalia.p2p.videoplayer.player

/**
 * Options for local recording.
 *
 * Use [reencode] to re-encode the recorded stream. [failureThreshold] must be non-negative.
 */
data class RecordOptions @JvmOverloads constructor(
    val reencode: Boolean = false,
    val failureThreshold: Int = 10,
) {
    init {
        // Zero is allowed; only a negative threshold throws, including through copy().
        require(failureThreshold >= 0) { "failureThreshold must be non-negative" }
    }
}
