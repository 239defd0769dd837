/*
 * Playback lifecycle that runs from preparation through playing and pausing to completion.
 */
package com.landalia.impl_monitor.entity

enum class PlaybackStatus {
    PREPARE,
    START_PLAY,
    PLAYING,
    PAUSE,
    COMPLETE
}
