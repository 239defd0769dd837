package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.internal.transport.kcp.KcpTransport

/**
 * Suspends until the KCP transport's awaitAllAcknowledged call returns.
 */
private suspend fun awaitAcks(transport: KcpTransport) {
    transport.awaitAllAcknowledged()
}
