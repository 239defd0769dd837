/*
 * Automatic gain control modes, each carrying a fixed integer value.
 */
package com.gw.player.constants

enum class AudioAgcMode(  val value: Int) {
    UNCHANGED(0),
    ADAPTIVE_ANALOG(1),
    ADAPTIVE_DIGITAL(2),
    FIXED_DIGITAL(3);
}
