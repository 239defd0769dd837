/*
 * Carries a network-config result with a required status code, so decoding fails without it, and a
 * confirmKey that is null when absent.
 */
package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

@Serializable
data class NetConfigResultResponse(
    val confirmKey: String? = null,
    @Serializable(with = DeviceResponseCodeSerializer::class)
    val code: DeviceResponseCode,
)
