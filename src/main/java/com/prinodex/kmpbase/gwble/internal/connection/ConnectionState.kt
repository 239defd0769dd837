/*
 * Values of GwBleConnection.connectionState; every state is a singleton except Disconnected, which
 * may carry a BleError.
 */
package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.model.BleError

sealed class ConnectionState {
    object Idle : ConnectionState()
    object Connecting : ConnectionState()
    object Handshaking : ConnectionState()
    object Ready : ConnectionState()
    object Connected : ConnectionState()
    object Disconnecting : ConnectionState()
    /**
     * Data class equality means every Disconnected() without a reason equals every other one.
     */
    data class Disconnected(val reason: BleError? = null) : ConnectionState()
}
