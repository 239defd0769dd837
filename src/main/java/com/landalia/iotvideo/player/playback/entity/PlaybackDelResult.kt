/*
 * Pairs a start time with an integer error code; both fields are mutable.
 */
package com.landalia.iotvideo.player.playback.entity

data class PlaybackDelResult(var startTime: Long, var errCode: Int)
