/*
 * Same stages as ConnectionState, matched by ordinal; transform(0) gives PREPARING, unmatched
 * values give DISCONNECTED.
 */
package com.landalia.iotvideo.player.constant

enum class IoTConnectState {
    PREPARING,

    ASSIGN_CHN,

    WAKE_UP_DEV,

    CONNECTING,

    CONNECTED,

    DISCONNECTING,

    DISCONNECTED;

    companion object {
        fun transform(value: Int): IoTConnectState {
            return entries.find { it.ordinal == value } ?: DISCONNECTED
        }
    }
}
