/*
 * Logs the device and call types, then builds a MonitorPlayer through PlayerFactory and exposes it
 * as player.
 */
package app.player2

import android.content.Context
import logging.Logger2
import com.landalia.p2p.videoplayer.codec.AVHeader

/**
 * 创建并托管一个监视播放器实例。
 */
class PlayerOwner(
    context: Context,
    deviceType: Int,
    callType: Int,
    header: AVHeader?
) {
    /**
     * The init block runs before the player initializer below, so the log line comes before
     * creation.
     */
    init {
        Logger2.info(TAG, "create player deviceType:$deviceType callType:$callType")
    }

    val player: MonitorPlayer = PlayerFactory.createPlayer(context, deviceType, callType, header)

    companion object {
        private const val TAG = "MonitorPlayerOwner"
    }

}
