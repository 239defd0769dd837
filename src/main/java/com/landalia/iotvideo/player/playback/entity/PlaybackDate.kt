/*
 * Wraps a microsecond timestamp; dateTimeMS truncates it to milliseconds once, at construction.
 */
package com.landalia.iotvideo.player.playback.entity

data class PlaybackDate(val dateTimeUS: Long) {
    val dateTimeMS: Long = dateTimeUS / 1000
}
