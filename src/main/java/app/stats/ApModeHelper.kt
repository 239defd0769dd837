package app.stats

import logging.Logger2

/**
 * The live view's AP-mode (direct Wi-Fi to the camera) hooks. The tree holds no tracker event
 * names for them, so they only log (README).
 */
object ApModeHelper {
    private const val TAG = "ApModeHelper"

    fun reportApMonitor(deviceId: String) {
        Logger2.info(TAG, "reportApMonitor deviceId:$deviceId")
    }

    fun handleApMode(deviceId: String?) {
        Logger2.info(TAG, "handleApMode deviceId:$deviceId")
    }
}
