/*
 * Cuts a packet's data into numbered frames of at most frameSize bytes, copying the packet's
 * msgId, encryption flag, version and cmdType into every header.
 */
package com.prinodex.kmpbase.gwble.internal.transport.fragment

import kotlin.math.ceil

object FragmentSplitter {

    fun split(packet: FragmentPacket, frameSize: Int): List<FragmentFrame> {
        val payload = packet.data
        // A frameSize of zero or less is treated as 1, which avoids dividing by zero.
        val effectiveFrameSize = maxOf(frameSize, 1)
        // Empty data still produces one frame with an empty payload. Otherwise, 45 bytes at frame
        // size 20 give ceil(2.25) = 3 frames.
        val totalFrames = if (payload.isEmpty()) 1
            else ceil(payload.size.toDouble() / effectiveFrameSize).toInt()
        // The header stores the frame count in 4 bits, with 16 written as 0.
        require(totalFrames <= 16) { "Payload of ${payload.size} bytes needs more than 16 frames of $effectiveFrameSize bytes" }

        val frames = mutableListOf<FragmentFrame>()
        var offset = 0

        for (i in 0 until totalFrames) {
            val remaining = payload.size - offset
            // The last frame takes only what remains, which is 5 bytes in the example above.
            val chunkSize = if (payload.isEmpty()) 0 else minOf(remaining, effectiveFrameSize)
            val chunk = if (chunkSize > 0) payload.copyOfRange(offset, offset + chunkSize) else ByteArray(0)

            val header = FragmentFrameHeader(
                msgId = packet.msgId,
                isEncrypted = packet.isEncrypted,
                version = packet.version,
                cmdType = packet.cmdType,
                frameSeq = i,
                totalFrames = totalFrames,
                payloadLen = chunkSize
            )
            frames.add(FragmentFrame(header, chunk))
            offset += chunkSize
        }

        return frames
    }
}
