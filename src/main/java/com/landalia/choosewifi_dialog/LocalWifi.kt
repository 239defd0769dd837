/*
 * Holds a saved network's SSID, password, frequency and level, and toString prints the SSID and
 * password.
 */
package com.landalia.choosewifi_dialog

data class LocalWifi(
    val ssid: String?,
    val password: String?,
    val frequency: Int,
    val level: Int,
) {
    override fun toString(): String {
        return "SSID: " + this.ssid + ", Password: " + this.password
    }
}
