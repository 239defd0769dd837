/*
 * Declares a live link to one GwBleDevice. Its state is watched through a StateFlow and inbound
 * packets arrive as a Flow. Suspending calls return GWResult to connect, disconnect, read device
 * info, send bytes on a numbered channel or open a typed stream.
 */
package com.prinodex.kmpbase.gwble.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.internal.connection.ConnectionState
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo
import com.prinodex.kmpbase.gwble.model.BlePacket
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpbase.gwble.model.StreamType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface GwBleConnection {
    val device: GwBleDevice
    val connectionState: StateFlow<ConnectionState>
    val incomingPackets: Flow<BlePacket>
    /**
     * Nullable, so callers must handle a connection that has no console.
     */
    val console: GwBleConsole?

    suspend fun connect(): GWResult<Unit>
    suspend fun disconnect(): GWResult<Unit>
    suspend fun readDeviceInfo(): GWResult<BleDeviceInfo>
    /**
     * If the caller leaves reliable out, the implementation receives null, which is distinct from
     * passing true or false.
     */
    suspend fun send(data: ByteArray, channel: Int, reliable: Boolean? = null): GWResult<Unit>
    suspend fun openStream(
        streamId: Int,
        type: StreamType,
    ): GWResult<GwBleStream>
}
