/*
 * Scanning is driven by startScan and stopScan, while results and failures are observed through
 * StateFlows rather than returned.
 */
package com.prinodex.kmpbase.gwble.internal.scanner

import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import kotlinx.coroutines.flow.StateFlow

/**
 * Internal scanner surface (shared KMP).
 */
interface GwBleScanner {
    /**
     * Scanner-level failures.
     */
    val scanError: StateFlow<BleError?>

    val scanResults: StateFlow<List<GwBleDevice>>

    fun startScan()

    fun stopScan()
}
