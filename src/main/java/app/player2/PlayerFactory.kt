/*
 * Builds the MonitorPlayer implementation that matches numeric device and call types. Device types
 * 2, 3 and 4 get a remote player chosen by call type, type 1 gets LocalPlayer, and any other type
 * is logged and rejected with an exception.
 */
package app.player2

import android.content.Context
import com.landalia.impl_monitor.player.gplayer.CallMonitorPlayer
import com.landalia.impl_monitor.player.gplayer.GMonitorPlayer
import com.landalia.impl_monitor.player.gplayer.GPlaybackPlayer
import com.landalia.p2p.videoplayer.codec.AVHeader
import logging.Logger2
import monitor.LocalPlayer

object PlayerFactory {
    /**
     * Creates the player for [deviceType] and [callType]; [header] is only applied to a [GMonitorPlayer].
     */
    fun createPlayer(
        context: Context,
        deviceType: Int,
        callType: Int,
        header: AVHeader?
    ): MonitorPlayer {
        Logger2.info(
            "PlayerFactory",
            "createPlayer deviceType:$deviceType callType:$callType"
        )

        return if (isMonitorType(deviceType))
            // Call type 4 gives CallMonitorPlayer and 2 gives GPlaybackPlayer, which is not passed
            // the call type. Every other call type gives GMonitorPlayer.
            when (callType) {
                4 -> CallMonitorPlayer(context, deviceType, callType)
                2 -> GPlaybackPlayer(context, deviceType)
                else -> GMonitorPlayer(context, deviceType, callType)
                    .apply {
                        // A null header leaves the GMonitorPlayer's capture header unset.
                        header?.let { setCaptureAVHeader(it) }
                    }
            }
        else if (isLocalType(deviceType))
            LocalPlayer(context)
        else {
            Logger2.error("PlayerFactory", "unknown monitorType")
            // Device types outside 1 to 4, such as 0 or 5, reach this branch, so callers must
            // expect IllegalArgumentException.
            throw IllegalArgumentException("unknown monitorType")
        }
    }


    /**
     * The monitor and local sets do not overlap, so a device type can match only one branch in
     * createPlayer.
     */
    fun isMonitorType(deviceType: Int) = listOf(
        2,
        4,
        3
    ).contains(deviceType)

    fun isLocalType(deviceType: Int) = listOf(
        1,
    ).contains(deviceType)
}
