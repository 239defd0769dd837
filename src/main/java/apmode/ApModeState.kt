package apmode

/**
 * Whether the app runs in AP mode (phone joined to a camera's own Wi-Fi), set by the AP-mode
 * screens and read wherever a device list or a connection depends on it.
 */
object ApModeState {
    @JvmField
    var isApMode = false
}
