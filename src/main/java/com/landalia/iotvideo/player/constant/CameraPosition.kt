/*
 * Two camera positions; BACK has ordinal 0 and FRONT ordinal 1.
 */
package com.landalia.iotvideo.player.constant

enum class CameraPosition {
    BACK,

    FRONT
}
