/*
 * Downloads recordings through native code. Construction creates the native downloader for one
 * device and channel, start and stop pass straight to native, and close stops the download and
 * then releases the native binding.
 */
package com.landalia.iotvideo.player.playback

import com.landalia.iotvideo.kits.NativeBindAbility

class NativePlaybackDownloadBackend(deviceId: String, serverChannelId: Int) : NativeBindAbility(), PlaybackDownloadBackend {
    init {
        // check throws IllegalStateException when native creation reports failure.
        check(nCreate(deviceId, serverChannelId)) { "Cannot create playback file downloader" }
    }

    private external fun nCreate(deviceId: String, serverChannelId: Int): Boolean

    override fun start(startTime: Long, endTime: Long, callback: PlaybackDownloadCallback) {
        nStart(startTime, endTime, callback)
    }

    private external fun nStart(startTime: Long, endTime: Long, callback: PlaybackDownloadCallback)

    override fun stop() {
        nStop()
    }

    private external fun nStop()

    override fun close() {
        try {
            nStop()
        } finally {
            manualRelease()
        }
    }
}
