/*
 * Enumerates the setup methods, each paired with its reported string value.
 */
package com.landalia.compo_impl_confignet.status

enum class ConfigNetAddMode(val value: String) {
    QRCODE("QRCode"), BLUETOOTH("Ble"), FOURG("4G"), AP("Ap"), LINE("Line"), APN("Apn")
}
