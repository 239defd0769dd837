/*
 * Pairs a trace id with the Flow of protocol events for one chat stream.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.coroutines.flow.Flow

data class CalriNixChatStream(
    val traceId: String,
    val events: Flow<CalriNixProtocolEvent>,
)
