package com.landalia.compo_impl_confignet.status

import com.landalia.base_statistics.sa.kits.SA
import com.prinodex.kmpbase.gwble.model.GwBleDevice

/**
 * Reports the scan page's taps on a found BLE camera, once per camera in a scan session; the scan
 * page starts a new session with reset().
 */
object BleSaReporter {
    private val reportedDevices = mutableSetOf<String>()

    fun reportDeviceClick(device: GwBleDevice) {
        synchronized(reportedDevices) {
            if (!reportedDevices.add(device.identifier)) return
        }
        val properties = HashMap<String, Any>()
        properties["deviceid"] = device.deviceId ?: ""
        properties["devBleMac"] = device.identifier
        SA.trackWithProperties("AddDev_BleDeviceClick", properties)
    }

    fun reset() {
        synchronized(reportedDevices) { reportedDevices.clear() }
    }
}
