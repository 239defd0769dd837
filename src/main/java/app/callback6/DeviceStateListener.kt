package app.callback6

/**
 * State that a device reports in its model: online state (with its time) and versions.
 */
interface DeviceStateListener {
    fun onOnlineStateChanged(deviceId: String, online: Int, time: Long)

    fun onMcuVersion(deviceId: String, version: String)

    fun onSwVersion(deviceId: String, version: String)
}
