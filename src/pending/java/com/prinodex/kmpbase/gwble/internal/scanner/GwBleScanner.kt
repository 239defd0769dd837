package com.prinodex.kmpbase.gwble.internal.scanner

import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import kotlinx.coroutines.flow.h1_2

/**
 * Internal scanner surface (shared KMP).
 */
interface GwBleScanner {
    /**
     * Scanner-level failures.
     */
    val scanError: h1_2<BleError>

    val scanResults: h1_2<List<GwBleDevice>>

    /**
     * Neither call returns results: devices arrive via scanResults and failures via scanError.
     */
    fun startScan()

    fun stopScan()
}
