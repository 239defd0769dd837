package com.prinodex.kmpbase.gwble.internal.connection

import kotlinx.coroutines.flow.FlowCollector

private class CommChannelCollector(private val connection: GwBleConnectionImpl) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // If commTransport is null, the chunk is dropped without any log.
        connection.commTransport?.onGattDataReceived(value)
    }
}
