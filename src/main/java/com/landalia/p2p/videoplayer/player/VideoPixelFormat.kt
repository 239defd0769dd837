package com.landalia.p2p.videoplayer.player

/** Pixel formats of [VideoSRFrame]. */
enum class VideoPixelFormat {
    /** Planar YUV 4:2:0 with three separate frame planes. */
    I420,
}
