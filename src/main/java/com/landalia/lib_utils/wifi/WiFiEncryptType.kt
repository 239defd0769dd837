package com.landalia.lib_utils.wifi

/**
 * Gives each encryption kind a fixed integer code, with NONE being 0.
 */
enum class WiFiEncryptType(val type: Int) {
    NONE(0), WEP(1), WPA(2), WPA3(3)
}
