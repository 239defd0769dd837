/*
 * Requests the largest MTU on an Android peripheral, then returns the byte length that a
 * with-response write may carry.
 */
package com.prinodex.kmpbase.gwble.internal.platform

import com.juul.kable.AndroidPeripheral
import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.prinodex.kmpbase.logger.GWLog

internal suspend fun negotiateBluetoothMtu(peripheral: Peripheral): Int {
    val androidPeripheral = peripheral as AndroidPeripheral
    try {
        // 517 is the largest ATT MTU a central can request.
        androidPeripheral.requestMtu(517)
    } catch (e: Exception) {
        // A failure is only logged; the write length is still returned.
        GWLog.e("GWBLE", "requestMtu failed: $e")
    }
    return androidPeripheral.maximumWriteValueLengthForType(WriteType.WithResponse)
}
