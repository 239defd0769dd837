package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.model.BlePacket
import com.prinodex.kmpbase.gwble.model.StreamFrame
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private class StpFrameCollector(
    private val scope: CoroutineScope,
    private val connection: GwBleConnectionImpl
) : FlowCollector<BlePacket> {
    override suspend fun emit(packet: BlePacket) {
        val frame = StreamFrame.decode(packet.payload)
        // An undecodable payload is logged with its size and full hex, then dropped; collection
        // carries on.
        if (frame == null) {
            GWLog.w(
                TAG,
                "STP frame decode failed, raw=${packet.payload.size} B, " +
                    "hex=${packet.payload.toHexString()}",
            )
            return
        }

        // Frames whose streamId has no active stream are dropped silently.
        val stream = connection.activeStreams[frame.streamId]
        if (stream != null) {
            stream.onFrameReceived(frame)
        }
    }
}
