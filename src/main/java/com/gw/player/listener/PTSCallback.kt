/*
 * Pairs an optional player listener with a Handler bound to the main looper, for reporting
 * position and duration.
 */
package com.gw.player.listener

import android.os.Handler
import android.os.Looper

import com.gw.player.IGwPlayer

class PTSCallback(private var listener: IGwPlayer.IListener? = null) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun onPtsChange(pts: Long, duration: Long) {
    }
}
