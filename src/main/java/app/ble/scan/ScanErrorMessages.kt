/*
 * Maps the same scan failure codes that ScanErrorCodes names to readable sentences.
 */
package app.ble.scan

object ScanErrorMessages {

    /**
     * JvmStatic lets Java call value(code) without INSTANCE; an unknown code such as 0 yields a
     * message quoting that number.
     */
    @JvmStatic
    fun value(code: Int) = when (code) {
        1 -> "Failed to start scan as BLE scan with the same settings is already started by the app"
        2 -> "Failed to start scan as app cannot be registered"
        3 -> "Failed to start scan due to an internal error"
        4 -> "Failed to start power optimized scan as this feature is not supported"
        5 -> "Failed to start scan as it is out of hardware resources"
        6 -> "Failed to start scan as application tries to scan too frequently"
        else -> "Unknown scan error code: $code"
    }

}
