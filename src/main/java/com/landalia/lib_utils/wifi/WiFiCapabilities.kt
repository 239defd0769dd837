package com.landalia.lib_utils.wifi

/**
 * Maps security kinds to marker strings; NONE carries an empty marker.
 */
enum class WiFiCapabilities(val capabilities: String) {
    WEP("WEP"), WPA2("PSK"), WPA2_EAP("EAP"), WPA3("SAE"), NONE("")
}
