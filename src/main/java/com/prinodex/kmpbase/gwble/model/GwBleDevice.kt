package com.prinodex.kmpbase.gwble.model

import com.juul.kable.Advertisement
import com.prinodex.kmpbase.common.entity.NetConfigMask

/**
 * Represents a scanned GW BLE device.
 */
data class GwBleDevice(
    /** BLE Company */
    val company: BleCompany,
    
    /** BLE Identifier */
    val identifier: String,
    
    /** Device name from advertisement */
    val name: String?,
    
    /** Signal Strength */
    val rssi: Int,
    
    /** Parsed advertisement data */
    val advertisementData: GwBleAdvertisementData,
    
    /** Original Kable advertisement (internal) */
    internal val rawAdvertisement: Advertisement? = null
) {
    /**
     * Get device ID as a String.
     * Parsed from advertisement data or name.
     */
    val deviceId: String?
        get() {
            // ID parsed from advertisement data
            val id = advertisementData.deviceId
            // Zero means the advertisement carried no ID, so the name is tried instead.
            if (id != 0L) {
                return id.toString()
            }
            // Fallback: try to extract from name "GW_BLE_$id"
            if (name?.startsWith("GW_BLE_") == true) {
                val idStr = name.removePrefix("GW_BLE_")
                // Suffixes of four characters or fewer are rejected, e.g. "GW_BLE_12345" gives
                // "12345" but "GW_BLE_1234" gives null.
                if (idStr.length > 4) return idStr
            }
            // Reached when neither source yields an ID, including when name is null.
            return null
        }
    
    /** MID */
    val mid: Int
        get() = advertisementData.mid
    
    /** Network Config Type */
    val netConfig: Set<NetConfigMask>
        get() = advertisementData.netConfigSet
    
    /** Product ID (PID) */
    val pid: Int
        get() = advertisementData.pid
    
    /** Protocol Version (Advertisement ver) */
    val protocolVersion: Int
        get() = advertisementData.version
    
    /** ECDH Support */
    val isEcdhEnabled: Boolean
        get() = advertisementData.isEcdhEnabled
    
    /** KCP Support */
    val isKcpEnabled: Boolean
        get() = advertisementData.isKcpEnabled
    
    /** Whether device supports KCP protocol (semantic synonym for isKcpEnabled) */
    val isX: Boolean get() = isKcpEnabled
}
