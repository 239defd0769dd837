/*
 * Converts raw integers from callers into provisioning mode enums and merges numeric flag strings
 * into one hex string.
 */
package com.landalia.compo_impl_confignet.status

internal object ConfigNetMappers {

    /**
     * Parts are parsed as decimal and ORed, e.g. ["1","4"] gives 5, "5", and ["8","2"] gives 10,
     * "a"; returns null for a null or empty list or a zero result.
     */
    fun combineHexFlags(parts: List<String>?): String? {
        if (parts.isNullOrEmpty()) return null
        var acc = 0
        for (p in parts) {
            // 非数字项忽略
            val v = p.toIntOrNull() ?: continue
            acc = acc or v
        }
        return if (acc == 0) null else Integer.toHexString(acc)
    }

    /**
     * Unknown values give null; 5 and 6 both map to BLUETOOTH.
     */
    fun toAddMode(value: Int): ConfigNetAddMode? = when (value) {
        0 -> ConfigNetAddMode.QRCODE
        1 -> ConfigNetAddMode.AP
        2 -> ConfigNetAddMode.LINE
        3 -> ConfigNetAddMode.FOURG
        5,
        6 -> ConfigNetAddMode.BLUETOOTH

        10 -> ConfigNetAddMode.APN
        else -> null
    }

    /**
     * Unknown values fall back to ScanQRCode, so the result is never null.
     */
    fun toInMode(value: Int): ConfigNetInMode = when (value) {
        101 -> ConfigNetInMode.ScanQRCode
        102 -> ConfigNetInMode.AlbumQRCode
        103 -> ConfigNetInMode.ChooseWiFi
        104 -> ConfigNetInMode.Choose4G
        105 -> ConfigNetInMode.ChangeLinkType
        106 -> ConfigNetInMode.BlePopup
        else -> ConfigNetInMode.ScanQRCode
    }
}
