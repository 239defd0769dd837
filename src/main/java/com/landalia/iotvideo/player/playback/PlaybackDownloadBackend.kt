/*
 * Downloads recordings for a time range to a callback; close ends all use.
 */
package com.landalia.iotvideo.player.playback

interface PlaybackDownloadBackend {
    fun start(startTime: Long, endTime: Long, callback: PlaybackDownloadCallback)

    fun stop()

    fun close()
}
