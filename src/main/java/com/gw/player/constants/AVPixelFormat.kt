/*
 * Maps decoder pixel-format codes to this enum. transform turns any unlisted code, e.g. 3, into
 * AV_PIX_FMT_NONE.
 */
package com.gw.player.constants

/** 像素格式，取值与解码器（FFmpeg）的 AVPixelFormat 相同 */
enum class AVPixelFormat(val value: Int) {
    AV_PIX_FMT_NONE(-1),
    AV_PIX_FMT_YUV420P(0);

    companion object {
        fun transform(value: Int): AVPixelFormat = values().firstOrNull { it.value == value } ?: AV_PIX_FMT_NONE
    }
}
