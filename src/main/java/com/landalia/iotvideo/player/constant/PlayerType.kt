/*
 * Player kinds, each numbered by the fixed int in type, from 0 to 3.
 */
package com.landalia.iotvideo.player.constant

enum class PlayerType(val type: Int) {
    CLOUD_PLAYBACK_PLAYER(0),

    LIVE_PLAYER(1),

    SD_PLAYBACK_PLAYER(2),

    NAS_PLAYBACK_PLAYER(3)
}
