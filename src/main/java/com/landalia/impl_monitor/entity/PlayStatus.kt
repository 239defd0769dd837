/*
 * Playback states, each paired with an integer code from 0 to 3.
 */
package com.landalia.impl_monitor.entity

enum class PlayStatus(val status: Int) {
    PLAY_START(0),
    PLAY_PAUSE(1),
    PLAY_COMPLETE(2),
    PLAY_IDLE(3)
}
