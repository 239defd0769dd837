/*
 * Lists the four playback speeds, each holding its multiplier as a Float.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget.rate_view

enum class PlaybackRate(val rate: Float) {
    RATE_1(1f),
    RATE_2(2f),
    RATE_4(4f),
    RATE_8(8f)
}
