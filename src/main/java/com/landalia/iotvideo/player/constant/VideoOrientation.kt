/*
 * Four video orientations with no explicit values, identified only by name and ordinal.
 */
package com.landalia.iotvideo.player.constant

enum class VideoOrientation {
    PORTRAIT,

    PORTRAIT_UPSIDE_DOWN,

    LANDSCAPE_RIGHT,

    LANDSCAPE_LEFT
}
