/*
 * Holds optional device description strings; any field may be null.
 */
package com.prinodex.kmpbase.gwble.model

data class BleDeviceInfo(
    val model: String? = null,
    val deviceId: String? = null,
    val firmwareVersion: String? = null,
    val manufacturer: String? = null,
)
