package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.internal.transport.kcp.KcpTransport

/**
 * Hands one chunk to the KCP transport in a single call, passing the fixed arguments 0 and true.
 */
private suspend fun sendChunk(transport: KcpTransport, bytes: ByteArray) {
    transport.sendWithBackpressure(bytes, 0, true)
}
