package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.flow.FlowCollector

private class CommChannelLoggingCollector(private val connection: GwBleConnectionImpl) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        GWLog.d(TAG, "notify received: ${value.size} bytes")
        // Same forwarding as CommChannelCollector, but logs each chunk's size first; a null
        // transport still drops the chunk.
        connection.commTransport?.onGattDataReceived(value)
    }
}
