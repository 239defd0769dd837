/*
 * Adds optional file begin and end callbacks to the IoT listener.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.entity.ErrorInfo

interface SDPlaybackPlayerListener : IoTPlayerListener {

    fun onBeginOfFile(pts: Long) {}
    fun onEndOfFile(pts: Long, info: ErrorInfo?) {}

}
