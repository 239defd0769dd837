/*
 * Converts a device ID between its string form and a Long decimal value in native code. Each
 * public function only forwards to its external counterpart.
 */
package com.landalia.iotvideo.kits

object IoTNativeKits {

    private external fun nTransformDecimalToDevId(decimal: Long): String

    fun transformDecimalToDevId(decimal: Long): String {
        return nTransformDecimalToDevId(decimal)
    }

    private external fun nTransformDevIdToDecimal(devId: String): Long

    fun transformDevIdToDecimal(devId: String): Long {
        return nTransformDevIdToDecimal(devId)
    }
}
