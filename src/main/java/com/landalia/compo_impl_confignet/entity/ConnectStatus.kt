/*
 * Maps device Wi-Fi connection outcomes to integer codes: zero means connected, and negative
 * values are failures.
 */
package com.landalia.compo_impl_confignet.entity

enum class ConnectStatus(val value: Int) {
    CONNECTED(0),
    WIFI_CONNECT_TIME_OUT(-1),
    WIFI_NOT_FOUND(-2),
    WIFI_PASSWORD_ERROR(-3),
    WIFI_SIGNAL_WEAK(-4),
    WIFI_UN_SUPPORT_5G(-5),
    DEV_NEED_RESET(-6);
}
