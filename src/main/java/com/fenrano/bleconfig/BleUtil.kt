package com.fenrano.bleconfig

/**
 * Byte helpers of the BLE config-net packets.
 */
object BleUtil {
    /** Upper-case hex, two digits a byte; null gives "null". */
    fun bytesToHex(bytes: ByteArray?): String = bytes?.joinToString("") { "%02X".format(it) } ?: "null"
}
