/*
 * Declares one numbered, typed stream with an mss. Its state, inbound bytes and events are
 * observed through flows. connect, sendMeta, sendData and finish are suspending GWResult calls,
 * while reset aborts the stream with an RstErrorCode and returns nothing.
 */
package com.prinodex.kmpbase.gwble.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.internal.stream.StreamState
import com.prinodex.kmpbase.gwble.model.RstErrorCode
import com.prinodex.kmpbase.gwble.model.StreamType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface GwBleStream {
    val streamId: Int
    val streamType: StreamType
    val mss: Int
    val state: StateFlow<StreamState>
    val incomingData: Flow<ByteArray>
    val streamEvents: Flow<StreamEvent>

    suspend fun connect(): GWResult<Unit>
    suspend fun sendMeta(meta: ByteArray): GWResult<Unit>
    suspend fun sendData(data: ByteArray): GWResult<Unit>
    suspend fun finish(): GWResult<Unit>
    suspend fun reset(errorCode: RstErrorCode)
}
