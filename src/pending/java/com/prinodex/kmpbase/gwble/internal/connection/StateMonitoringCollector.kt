package com.prinodex.kmpbase.gwble.internal.connection

import com.juul.kable.State
import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.flow.FlowCollector

private class StateMonitoringCollector(private val connection: GwBleConnectionImpl) : FlowCollector<State> {
    override suspend fun emit(state: State) {
        GWLog.i(TAG, "peripheral connection state changed: ${state::class.simpleName}")
        // Every Connecting substate maps to the same single Connecting value.
        when (state) {
            is State.Connecting.Bluetooth,
            is State.Connecting.Services,
            is State.Connecting.Observes -> {
                connection._connectionState.value = ConnectionState.Connecting
            }
            is State.Connected -> {
                // State becomes Connected before service logging and onGattConnected run, so
                // observers already see Connected during GATT setup.
                connection._connectionState.value = ConnectionState.Connected
                connection.logDiscoveredServices()
                connection.onGattConnected()
            }
            is State.Disconnected -> {
                // Only emit Disconnected once per connection cycle:
                // ignore it while already idle or disconnected.
                if (connection._connectionState.value !is ConnectionState.Idle &&
                    connection._connectionState.value !is ConnectionState.Disconnected
                ) {
                    // The guard means transports are stopped at most once per cycle, and an Idle
                    // state is never overwritten with an error.
                    connection._connectionState.value = ConnectionState.Disconnected(
                        BleError.ConnectionError("Device disconnected with status: ${state.status}, ${connection.device.identifier}")
                    )
                    connection.stopAllTransports()
                }
            }
            is State.Disconnecting -> {
                // Disconnection in progress (intermediate state)
                connection._connectionState.value = ConnectionState.Disconnecting
            }
        }
    }
}
