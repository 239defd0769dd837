/*
 * Key prefixes for per-coord PTZ entries in MediaData: a coord id is appended, as in "x_3", and
 * ptzCoords parses them back.
 */
package com.gw.player.entity

object PtzMediaDataKeys {
    const val X = "x_"
    const val Y = "y_"
    const val ELECTRONIC_ZOOM = "electronic_zoom_"
    const val SHOW_KEY_ZONE = "show_key_zone_"
    const val PTZ_MOVE = "ptz_move_"
    const val WITH_PTZ = "with_ptz_"
    const val KEY_V_ONLY = "v_only_"
    const val KEY_H_ONLY = "h_only_"
    const val KEY_PTZ_SOURCE_ID = "ptz_source_id_"
}
