/*
 * Decodes a reset-code reply whose status code is required, while missing resetCode and
 * wifiEncType fields become null and a missing version becomes 0.
 */
package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

@Serializable
data class ResetCodeResponse(
    @Serializable(with = DeviceResponseCodeSerializer::class)
    val code: DeviceResponseCode,
    val resetCode: String? = null,
    val version: Int = 0,
    val wifiEncType: Int? = null,
)
