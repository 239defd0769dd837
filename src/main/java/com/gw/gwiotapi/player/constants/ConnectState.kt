/*
 * Lists the stages a device connection moves through, ending in Disconnected.
 */
package com.gw.gwiotapi.player.constants

enum class ConnectState {
    Preparing,
    AssignChn,
    WakeUpDev,
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
