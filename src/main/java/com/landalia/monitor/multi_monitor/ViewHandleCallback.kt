/*
 * Adapts the two lambdas that configureTPlayer receives into a MonitorPlayer.VideoViewProvider.
 * The player asks the UI for a new GwVideoView through addCallback and gets a yes or no on
 * removing one through removeCallback.
 */
package com.landalia.monitor.multi_monitor

import com.gw.player.render.GwVideoView
import logging.Logger2
import app.player2.MonitorPlayer

class ViewHandleCallback(
    private val addCallback: (Int, Int, Int) -> GwVideoView,
    private val removeCallback: (GwVideoView, Int) -> Boolean
) : MonitorPlayer.VideoViewProvider {


    override fun canAttach(removeView: GwVideoView, viewHandle: Int): Boolean {
        Logger2.info(MultiViewModel.TAG, "onRemoveView viewHandle:$viewHandle")
        return removeCallback.invoke(removeView, viewHandle)
    }

    /**
     * The interface allows a null view, but addCallback's type never returns one.
     */
    override fun onAddView(width: Int, height: Int, viewHandle: Int): GwVideoView? {
        Logger2.info(MultiViewModel.TAG, "onAddView width:$width height:$height viewHandle:$viewHandle")
        return addCallback.invoke(width, height, viewHandle)
    }
}
