/*
 * Extends GMonitorPlayer so that createPlayer builds a GwCallPlayer, keeps it in callPlayer and
 * returns it, and the camera methods forward to that instance. Until createPlayer has run,
 * callPlayer is null and each camera call does nothing.
 */
package com.landalia.impl_monitor.player.gplayer

import android.content.Context
import android.view.Surface
import com.gw.player.IGwPlayer
import com.landalia.p2p.videoplayer.player.GwCallPlayer
import com.landalia.p2p.videoplayer.player.GwMonitorPlayer

class CallMonitorPlayer(
    context: Context, deviceType: Int,
    streamMode: Int
) : GMonitorPlayer(
    context,
    deviceType,
    streamMode
) {

    var callPlayer: GwCallPlayer? = null

    override fun createPlayer(deviceType: Int): GwMonitorPlayer {
        // The instance is kept as a field so the camera methods can reach the call-specific API,
        // and its capture AV header is set to null before it is returned.
        callPlayer = GwCallPlayer()
        callPlayer!!.setCaptureAVHeader(null)
        return callPlayer!!
    }

    fun openCameraAndPreview(
        context: Context,
        surface: Surface,
        cameraId: String?
    ) {
        callPlayer?.openCameraAndPreview(context, surface, cameraId)
    }

    override fun closeCamera() {
        callPlayer?.closeCamera()
    }

    override val player: IGwPlayer? = null

    override fun stopPreview() {
        callPlayer?.stopPreview()
    }

    override fun switchCamera(context: Context) {
        callPlayer?.switchCamera(context)
    }



}
