/*
 * Four scaling options for video display, with None as the first.
 */
package com.gw.gwiotapi.player.constants

enum class VideoScalingMode {
    None,
    AspectFit,
    AspectFill,
    Fill
}
