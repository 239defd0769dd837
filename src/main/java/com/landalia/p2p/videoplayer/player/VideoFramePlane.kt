package com.landalia.p2p.videoplayer.player

import java.nio.ByteBuffer

/** One plane of a YUV frame. */
data class VideoFramePlane(
    val buffer: ByteBuffer,
    val stride: Int,
    val capacity: Int = buffer.capacity(),
)
