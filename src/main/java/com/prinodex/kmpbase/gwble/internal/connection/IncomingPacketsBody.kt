package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.BlePacket
import kotlinx.coroutines.flow.FlowCollector

/**
 * Always throws TransportNotReady, so a flow using this body fails on first collection.
 */
private suspend fun FlowCollector<BlePacket>.incomingPacketsBody(): Nothing = throw BleError.TransportNotReady("Transport not initialized")
