/*
 * Connection stages matched by ordinal, so entry order matters: transform(4) gives CONNECTED,
 * unknown values give DISCONNECTED.
 */
package com.landalia.iotvideo.player.constant

enum class ConnectionState {
    PREPARING,

    ASSIGN_CHN,

    WAKE_UP_DEV,

    CONNECTING,

    CONNECTED,

    DISCONNECTING,

    DISCONNECTED;

    companion object {
        fun transform(value: Int): ConnectionState {
            return entries.find { it.ordinal == value } ?: DISCONNECTED
        }
    }

}
