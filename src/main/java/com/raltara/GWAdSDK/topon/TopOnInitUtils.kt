package com.raltara.GWAdSDK.topon

import logger.AppLogger

/**
 * TopOn start-up settings of the ad layer. The SDK on the class path is a stand-in (stubs/com/anythink)
 * that registers no app-install listener, so there is none to close (README).
 */
object TopOnInitUtils {
    private const val TAG = "TopOnInitUtils"

    fun closeBackgroundAppInstallListener() {
        AppLogger.d(TAG, "closeBackgroundAppInstallListener: no install listener registered")
    }
}
