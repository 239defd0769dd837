/*
 * Noise suppression levels, with CLOSED set apart as -1.
 */
package com.gw.player.constants

enum class AudioNSMode(val value: Int) {
    CLOSED(-1),
    LOW(0),
    MEDIUM(1),
    HIGH(2);

}
