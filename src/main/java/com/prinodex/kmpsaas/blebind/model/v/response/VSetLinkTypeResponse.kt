/*
 * Carries a single reply code that is decoded through DeviceResponseCodeSerializer rather than the
 * default enum handling.
 */
package com.prinodex.kmpsaas.blebind.model.v.response

import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCodeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class VSetLinkTypeResponse(
    @Serializable(with = DeviceResponseCodeSerializer::class)
    val code: DeviceResponseCode = DeviceResponseCode.Success,
)
