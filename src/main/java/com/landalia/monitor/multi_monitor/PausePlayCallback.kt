/*
 * Stops the player of the given map entry, but only after its render pause has succeeded.
 */
package com.landalia.monitor.multi_monitor

import com.landalia.p2p.videoplayer.player.GwMonitorPlayer
import com.landalia.p2p.videoplayer.player.IPauseVideoRenderCallback

class PausePlayCallback(private val entry: Map.Entry<String, GwMonitorPlayer>) :
    IPauseVideoRenderCallback {
    override fun onPauseSuccess() {
        entry.value.stopPlay()
    }
}
