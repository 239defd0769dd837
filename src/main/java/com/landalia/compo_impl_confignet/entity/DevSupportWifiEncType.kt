/*
 * Maps supported Wi-Fi encryption types to codes, where UNKNOWN and WEP/WPA share value 0.
 */
package com.landalia.compo_impl_confignet.entity

enum class DevSupportWifiEncType(val value: Int) {
    UNKNOWN(0),
    SUPPORT_WEP_WPA(0), //支持wep/wpa加密认证
    SUPPORT_WEP_WPA_WPA3(1), //支持wep/wpa/wpa3加密认证
}
