/*
 * Immutable record pairing a camera id with its view slot, stream index, PTZ and zoom flags, and
 * player view.
 */
package com.landalia.impl_monitor.entity

import com.gw.player.render.GwVideoView

data class VideoViewInfo(
    val camId: Int,
    val viewIndex: Int,
    val streamIndex: Int,
    val useInCenter: Boolean,
    val supportPtz: Boolean,
    val ptzInFocus: Boolean,
    val supportZoom: Boolean,
    val originalView: GwVideoView,
)
