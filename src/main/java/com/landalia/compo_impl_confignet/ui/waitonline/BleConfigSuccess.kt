/*
 * Tells BleBindManager that binding of the given BLE device succeeded, then logs the outcome,
 * including the failure's message, under the WaitDeviceOnlineActivity tag.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import logging.Logger2

internal suspend fun bleConfigSuccess(device: GwBleDevice) {
    val result = BleBindManager.notifyBindSuccess(device)
    when {
        result.isSuccess -> Logger2.info("WaitDeviceOnlineActivity", "bleConfigSuccess success")
        else -> Logger2.error("WaitDeviceOnlineActivity", "bleConfigSuccess failed: ${result.exceptionOrNull()?.message}")
    }
}
