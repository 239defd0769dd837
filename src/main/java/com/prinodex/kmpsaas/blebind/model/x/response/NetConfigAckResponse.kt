/*
 * Holds the device's status code for a network-config request, read by
 * DeviceResponseCodeSerializer; a missing code field decodes as Success.
 */
package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

@Serializable
data class NetConfigAckResponse(
    @Serializable(with = DeviceResponseCodeSerializer::class)
    val code: DeviceResponseCode = DeviceResponseCode.Success,
)
