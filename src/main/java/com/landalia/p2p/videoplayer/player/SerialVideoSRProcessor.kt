package com.landalia.p2p.videoplayer.player

import java.nio.ByteBuffer

/**
 * Serializes calls to [backend] and returns tightly packed copies of its I420 output planes,
 * or null when the output is too large or has no valid I420 layout.
 */
internal class SerialVideoSRProcessor(private val backend: IVideoSRProcessor) : IVideoSRProcessor {
    /**
     * Locks on the backend itself, so every wrapper sharing one backend is serialized too.
     */
    override fun process(frame: VideoSRFrame): VideoSRFrame? = synchronized(backend) {
        val result = backend.process(frame) ?: return null
        // The 16384 cap keeps width * height within Int, at most 268435456 bytes per plane.
        if (
            result.width > 16384 ||
            result.height > 16384 ||
            !result.hasValidI420Layout()
        ) {
            return null
        }
        return result.copy(
            y = result.y.copyPlane(result.width, result.height),
            u = result.u.copyPlane(result.width / 2, result.height / 2),
            v = result.v.copyPlane(result.width / 2, result.height / 2),
        )
    }

    private fun VideoFramePlane.copyPlane(width: Int, height: Int): VideoFramePlane {
        val source = buffer.duplicate()
        source.clear()
        val copy = ByteBuffer.allocateDirect(width * height)
        for (row in 0 until height) {
            // Limit is set before position so position never exceeds the old limit. Only visible
            // bytes are copied: width 1280, stride 1344 reads 1344*row to 1344*row+1280.
            source.limit(row * stride + width).position(row * stride)
            copy.put(source)
        }
        copy.flip()
        return VideoFramePlane(buffer = copy, stride = width)
    }
}
