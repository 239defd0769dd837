/*
 * Wraps an Int scan failure code without boxing and prints it as a constant name with the code in
 * brackets.
 */
package app.ble.scan

@JvmInline
value class ScanErrorCodes(val code: Int) {

    /**
     * Codes 1 to 6 get names; any other code, such as 9, prints as UNKNOWN(9).
     */
    override fun toString() = when (code) {
        1 -> "SCAN_FAILED_ALREADY_STARTED" + "(${code})"
        2 -> "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED" + "(${code})"
        3 -> "SCAN_FAILED_INTERNAL_ERROR" + "(${code})"
        4 -> "SCAN_FAILED_FEATURE_UNSUPPORTED" + "(${code})"
        5 -> "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES" + "(${code})"
        6 -> "SCAN_FAILED_SCANNING_TOO_FREQUENTLY" + "(${code})"
        else -> "UNKNOWN"+ "(${code})"
    }

}
