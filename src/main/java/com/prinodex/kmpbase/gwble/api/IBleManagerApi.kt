/*
 * Declares the entry point for scanning and per-device links. Scan results, scanning status and
 * errors are StateFlows changed through startScan and stopScan. A GwBleDevice is then passed to
 * connect, getConnection, disconnect or readDeviceInfo.
 */
package com.prinodex.kmpbase.gwble.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo
import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import kotlinx.coroutines.flow.StateFlow

interface IBleManagerApi {
    val scanResults: StateFlow<List<GwBleDevice>>
    val isScanning: StateFlow<Boolean>
    val scanError: StateFlow<BleError?>
    fun startScan()
    fun stopScan()
    suspend fun connect(device: GwBleDevice): GWResult<GwBleConnection>
    /**
     * Unlike connect, this call is not suspending, so it cannot wait for a link to be set up.
     */
    fun getConnection(device: GwBleDevice): GWResult<GwBleConnection>
    suspend fun disconnect(device: GwBleDevice): GWResult<Unit>
    suspend fun setAesKeyForVPlatform(device: GwBleDevice, aesKey: String)
    suspend fun readDeviceInfo(device: GwBleDevice): GWResult<BleDeviceInfo>
}
