package com.landalia.monitor.tdevice

/**
 * T (IoT) device operations of the multi-view screen.
 */
object TDeviceHelper {
    /**
     * Result of an operation sent to a T device; errorCode 0 is success.
     */
    fun interface TDeviceCallback {
        fun onResult(errorCode: Int)
    }
}
