/*
 * Pairs a required DeviceResponseCode with optional fields that stay null unless a value is
 * passed.
 */
package com.prinodex.kmpsaas.blebind.model.unified

import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode

data class BleAuthResponse(
    val code: DeviceResponseCode,
    val randval: String? = null,
    val wifiEncType: Int? = null,
    val wifiBand: Int? = null,
    val version: Int? = null,
    val netModePriority: Int? = null,
)
