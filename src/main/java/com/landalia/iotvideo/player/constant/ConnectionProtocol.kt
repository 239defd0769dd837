/*
 * Transport protocols keyed by int; transform maps unmatched values, for example 5, to UNKNOWN.
 */
package com.landalia.iotvideo.player.constant

enum class ConnectionProtocol(val protocol: Int) {
    UNKNOWN(-1),

    UDP(0),

    TCP(1);

    companion object {
        fun transform(value: Int): ConnectionProtocol {
            return ConnectionProtocol.entries.find { it.protocol == value } ?: UNKNOWN
        }
    }
}
