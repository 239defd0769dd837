/*
 * Holds one scanned BLE device as a list item: the optional platform scan result, display settings
 * (background, divider, top margin) and the device's name, id and 4G flag. The scan result is
 * marked @Transient, so Java serialization skips it. equals and hashCode use the same seven
 * properties. toString prints only the name, MAC and RSSI of the scan result rather than the whole
 * object.
 */
package com.prinodex.cmp.api_compose.net_config

import android.bluetooth.le.ScanResult
import com.landalia.lib_json_kit.IJsonEntity
import java.io.Serializable

data class ScanBleEntity(
    @Transient var scanResult: ScanResult? = null,
    var itemBg: Int? = null,
    var needDivider: Boolean = false,
    var deviceName: String,
    var topMargin: Int = 0,
    var deviceId: String,
    var wifi4GDev: Boolean = false
) : IJsonEntity, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanBleEntity) return false
        val entity = other
        // Properties are compared in declaration order, and the first mismatch returns false.
        return if (scanResult != entity.scanResult) false
        else if (itemBg != entity.itemBg) false
        else if (needDivider != entity.needDivider) false
        else if (deviceName != entity.deviceName) false
        else if (topMargin != entity.topMargin) false
        else if (deviceId != entity.deviceId) false
        else wifi4GDev == entity.wifi4GDev
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing scanResult or
        // itemBg still hashes.
        var result = scanResult.hashCode()
        result = 31 * result + itemBg.hashCode()
        result = 31 * result + needDivider.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + topMargin.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + wifi4GDev.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // This uses a plain let, not ?.let, so with no scan result each part still prints, as in
        // "deviceName:null, devMac:null, rssi:null".
        scanResult?.scanRecord?.deviceName .let { sb.append("deviceName:$it, ") }
        scanResult?.device?.address.let { sb.append("devMac:$it, ") }
        scanResult?.rssi.let { sb.append("rssi:$it") }
        return "ScanBleEntity(scanResult=$sb, " +
                "itemBg=$itemBg, " +
                "needDivider=$needDivider, " +
                "deviceName='$deviceName', " +
                "topMargin=$topMargin, " +
                "deviceId='$deviceId', " +
                "wifi4GDev=$wifi4GDev)"
    }
}
