/*
 * Adds the two playback file-boundary callbacks and posts them through the same handler. The
 * SDPlaybackPlayerListener is also passed to the base proxy, so every callback reaches that one
 * object.
 */
package com.landalia.iotvideo.player.kits

import com.gw.player.IGwPlayer
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.api.SDPlaybackPlayerListener
import java.lang.ref.WeakReference

internal class SDPlayerListenerJniProxy(
    private val listener: SDPlaybackPlayerListener,
    listenerHook: WeakReference<IGwPlayer.IListener>
) : IoTPlayerListenerJniProxy(listener, listenerHook) {

    @Suppress("unused")
    fun onBeginOfFile(time: Long) {
        mMainHandler.post {
            listener.onBeginOfFile(time)
        }
    }

    @Suppress("unused")
    fun onEndOfFile(time: Long, errorInfo: ErrorInfo?) {
        mMainHandler.post {
            listener.onEndOfFile(time, errorInfo)
        }
    }
}
