/*
 * Connection modes keyed by int; transform returns UNKNOWN for unmatched values such as 7.
 */
package com.landalia.iotvideo.player.constant

enum class ConnectionMode(val mode: Int) {
    UNKNOWN(-1),

    RELAY(0),

    P2P(1),

    LAN(2);

    companion object {
        fun transform(value: Int): ConnectionMode {
            return ConnectionMode.entries.find { it.mode == value } ?: UNKNOWN
        }
    }
}
