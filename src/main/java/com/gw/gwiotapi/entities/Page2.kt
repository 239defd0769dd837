/*
 * Sealed page type whose only case is a device home, keyed by device id.
 */
package com.gw.gwiotapi.entities

sealed class Page2(
) {

    data class DeviceHome(val deviceId: String) : Page2()
}
