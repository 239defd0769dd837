/*
 * Turns a fling on a video view into a call on the fragment: flings the fragment filters out are
 * dropped, and the rest reach it one second later on the main thread, with the view's tag as
 * camera id and the direction mapped by the view model.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

class VideoViewFlingListener(
    private val ioTVideoView: GwVideoView,
    private val fragment: MonitorViewFragment
) : IGwVideoViewGesture.OnFlingListener {

    override fun onFling(direction: Int) {
        Logger2.info(
            "MonitorViewFragment",
            "iotVideoViewFiling direction:$direction camId:${ioTVideoView.tag}"
        )
        if (!fragment.filterCanScrollPtz(view = ioTVideoView, direction = direction)) {
            return
        }

        MainScope().launch(Dispatchers.IO) {
            delay(1000)
            launch(Dispatchers.Main) {
                // The view's tag must hold an Int, or this cast throws.
                fragment.onVideoViewFilling(
                    ioTVideoView.tag as Int,
                    fragment.mFgViewModel.getSaasDir(direction)
                )
            }
        }
    }
}
