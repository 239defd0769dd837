package app.callback4

/**
 * Told the device id whose gesture settings the call settings page may have changed.
 */
interface GestureUpdateListener {
    fun onGestureUpdate(deviceId: String)
}
