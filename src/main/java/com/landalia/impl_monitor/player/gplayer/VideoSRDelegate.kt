/*
 * Turns video SR on or off on a GwVideoPlayer and keeps the owning BaseMonitorPlayer's persisted
 * flag in step. Enabling installs a statistics listener that shows a slow-device toast once per
 * player and passes slow reports to onSlow. If the player refuses, the listener is removed and
 * nothing is persisted.
 */
package com.landalia.impl_monitor.player.gplayer

import app.player2.BaseMonitorPlayer
import app.toast.Toaster
import com.landalia.p2p.videoplayer.player.GwVideoPlayer
import com.landalia.p2p.videoplayer.player.IVideoSRStatisticsListener
import com.landalia.res_shared.R
import logging.Logger2

class VideoSRDelegate(
    private val videoPlayer: GwVideoPlayer,
    private val player: BaseMonitorPlayer
) {

    companion object {
        private const val TAG = "GVideoSRDelegate"
    }

    /**
     * Clears the listener and persists false, but does not touch the player's SR switch.
     */
    fun release() {
        videoPlayer.setVideoSRStatisticsListener(null)
        player.persistVideoSrEnable(false)
    }


    fun setVideoSREnable(enable: Boolean, onSlow: (Boolean, Long) -> Unit): Boolean {
        Logger2.info(TAG,"setVideoSREnable enable:$enable")
        // Always turn SR off first before applying the requested state
        videoPlayer.setVideoSREnable(false)

        if(!enable) {
            player.persistVideoSrEnable(false)
            videoPlayer.setVideoSRStatisticsListener(null)
            return true
        }
        // The listener is installed before SR is switched on. Reports with isSlow false are
        // dropped, so onSlow only ever receives true.
        videoPlayer.setVideoSRStatisticsListener(object : IVideoSRStatisticsListener {
            override fun onVideoSRStatistics(isSlow: Boolean, averageCostUs: Long) {
                if(!isSlow) return
                Logger2.info(TAG,"onVideoSRStatistics isSlow:$isSlow averageCostUs:$averageCostUs")
                if (!player.isSlowTipShown()) {
                    Toaster.showShortResAlt(R.string.vj)
                    player.setSlowTipShown(true)
                }
                onSlow.invoke(isSlow, averageCostUs)
            }
        })
        // If the player refuses, the listener is removed again and the persisted flag is left as
        // it was.
        val accepted = videoPlayer.setVideoSREnable(true)
        Logger2.info(TAG,"setVideoSREnable accepted:$accepted")
        accepted.let {
            if (it) {
                player.persistVideoSrEnable(true)
            } else {
                videoPlayer.setVideoSRStatisticsListener(null)
            }
        }
        return accepted
    }
}
