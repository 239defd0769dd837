/*
 * Turns long presses on a direction control into shake-head commands for the fragment's device. A
 * press maps the control direction and starts a coroutine in the fragment's lifecycle scope that
 * resends the DOWN command every 300 ms. A release cancels that coroutine and, 300 ms later, sends
 * one UP command with direction -1. The shared job field links the two callbacks, so a press must
 * be followed by a release to stop sending.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import androidx.lifecycle.lifecycleScope
import com.landalia.direction_control.DirectionControlView
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import kotlin.time.Duration.Companion.milliseconds

class LongPressDirectionListener(private val fragment: VerticalFullScreenFragment): DirectionControlView.DirectionPressListener {
    /**
     * The repeating sender started by the latest press, or null when idle; both callbacks read it
     * to stop sending.
     */
    var job: Job? = null
    override fun onLongPressedDown(camId: Int, direction: Int, px: Int, py: Int) {
        Logger2.info("VerticalFullScreenFragm", "onLongPressedDown($direction)")
        val touch = PenetrateShakeHead.TouchType.DOWN.type
        // map the control view's direction to the device's shake-head direction
        val dir = when(direction){
            0 -> {
                2
            }
            1 -> {
                1
            }
            2 -> {
                3
            }
            3 -> {
                0
            }
            else -> {
                return
            }
        }
        // Cancelling first means a second press replaces the running sender instead of adding
        // another one beside it.
        job?.cancel()
        job = null
        job = fragment.lifecycleScope.launch {
            //使用循环，让指令每300毫秒发一次，持续发送
            repeat(Int.MAX_VALUE) {
                Logger2.info("VerticalFullScreenFragm","onLongPressedDown($direction)")
                fragment.monitorViewVM?.shakeHead(fragment.deviceId, dir,
                    camId, touch, true)
                delay(300.milliseconds)
            }
        }
    }

    override fun onLongPressedUp(camId: Int, direction: Int, px: Int, py: Int) {
        Logger2.info("VerticalFullScreenFragm","onLongPressedUp($direction)")
        val touch = PenetrateShakeHead.TouchType.UP.type
        // Cancelling inside this coroutine and then waiting 300 ms puts the UP command one send
        // interval after the repeater stops.
        fragment.lifecycleScope.launch {
            job?.cancel()
            job = null
            delay(300.milliseconds)
            fragment.monitorViewVM?.shakeHead(fragment.deviceId, -1,
                camId, touch, true)
        }
    }
}
