package com.landalia.lib_utils.wifi

/**
 * Assigns each WEP, PSK or EAP sub-variant a code; the codes are not in declaration order.
 */
enum class WiFiSubEncryptType(val subType: Int) {
    SUB_TYPE_WIFI_WEP(0x00),
    SUB_TYPE_WIFI_WPA_WPA2_PSK(0x09),
    SUB_TYPE_WIFI_WPA2_PSK(0x07),
    SUB_TYPE_WIFI_WPA_PSK(0x04),
    SUB_TYPE_WIFI_WPA_WPA2_EAP(0x08),
    SUB_TYPE_WIFI_WPA2_EAP(0x06),
    SUB_TYPE_WIFI_WPA_EAP(0x03),
}
