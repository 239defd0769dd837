/*
 * Gets file name and size first, then data chunks, then an end status.
 */
package com.landalia.iotvideo.player.playback

interface PlaybackDownloadCallback {
    fun onBegin(fileName: String, fileSize: Long)

    fun onData(data: ByteArray)

    fun onEnd(errorCode: Int, errorMessage: String)
}
