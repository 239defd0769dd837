/*
 * Video codec identifiers with no explicit values; NONE has ordinal 0.
 */
package com.landalia.iotvideo.player.constant

enum class VideoCodecId {
    // no video
    NONE,

    H264,

    MPEG4,

    JPEG,

    MJPEG,

    H265
}
