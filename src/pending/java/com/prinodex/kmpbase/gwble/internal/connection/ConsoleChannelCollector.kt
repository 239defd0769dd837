package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.internal.transport.kcp.KcpTransport
import kotlinx.coroutines.flow.FlowCollector

/**
 * Feeds every raw console-channel chunk straight into this fixed transport.
 */
private class ConsoleChannelCollector(private val kcpTransport: KcpTransport) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        kcpTransport.onGattDataReceived(value)
    }
}
