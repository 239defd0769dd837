/*
 * Turns a fling on a video view into a short pan-tilt turn. A fling is acted on only when the
 * container's camera info supports PTZ and the fragment accepts the direction for that view. The
 * direction is then remapped and a coroutine in the fragment's lifecycle scope sends a DOWN
 * shake-head command, waits 300 ms and sends UP. The job field holds that coroutine so each new
 * fling cancels the one before.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import androidx.lifecycle.lifecycleScope
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * @Description :视频画面滑动时控制云台转动的监听
 */
class VideoViewFlingListener(
    private val container: VerticalMonitorVideoViewContainer,
    private val fragment: VerticalFullScreenFragment,
    private val view: GwVideoView
) : IGwVideoViewGesture.OnFlingListener {

    /**
     * The pending down/up sequence, replaced on every accepted fling.
     */
    var job: Job? = null

    override fun onFling(direction: Int) {
        container.info?.let { info: VideoViewInfo ->
            if (info.supportPtz) {
                //过滤掉对于上下左右对应的模式
                if (fragment.filterCanScrollPtz(view, direction)) {

                    //滑动方向转换为云台方向
                    val dir = when(direction) {
                        // Directions 0 and 1 swap, 2 stays 2 and any other value becomes 3; for
                        // example, a fling of 1 sends direction 0.
                        0 -> 1
                        1 -> 0
                        2 -> 2
                        else -> 3
                    }
                    Logger2.info("VerticalFullScreenFragm", "videoView.onFling($direction)")
                    // An earlier sequence cancelled during its delay never sends its UP; the new
                    // sequence sends one itself.
                    job?.cancel()
                    job = null
                    job = fragment.lifecycleScope.launch {
                        //先发送down事件，后发送up事件
                        fragment.monitorViewVM?.shakeHead(fragment.deviceId, dir, info.camId, PenetrateShakeHead.TouchType.DOWN.type, true)
                        delay(300)
                        fragment.monitorViewVM?.shakeHead(fragment.deviceId, -1, info.camId, PenetrateShakeHead.TouchType.UP.type, true)
                    }
                }
            }
        }

    }

}
