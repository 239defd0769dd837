/*
 * Shared interface for live monitoring and playback: it exposes the player and the status view,
 * takes a data resource and a gesture listener, starts and stops play, and forwards definition,
 * PTZ and zoom commands.
 */
package com.landalia.impl_monitor.ui.fragment

import app.player2.GestureListener
import app.player2.MonitorPlayer
import app.player2.PlayerErrorListener
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.impl_monitor.player.MonitorDataResource

/**
 * 回放和监听统一操作接口
 */
interface MonitorPlayerView {

    fun isPlaying() : Boolean

    var statusViewVisibility: Int


    fun setMonitorStatusViewStatus(status: MonitorStatus, showCode: Int, desc: String)

    /**
     * Nullable, so callers must handle the case where no player is present.
     */
    val player: MonitorPlayer?

    fun addPlayerErrorListener(playerErrorListener: PlayerErrorListener): Boolean

    fun setDefinition(definition: Int)

    fun onPTZControl(command: Int, data: ByteArray?)

    fun onZoomAdd()

    fun onZoomReduce()

    fun startPlay()

    fun stopPlay()

    fun setDataResource(dataResource: MonitorDataResource)

    fun setVideoViewClickListener(listener: GestureListener?)
}
