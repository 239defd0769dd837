/*
 * Deserializable device reply pairing a custom-decoded response code with a list of WiFiInfo
 * entries.
 */
package com.prinodex.kmpsaas.blebind.model.x.response

import com.prinodex.kmpsaas.blebind.model.common.WiFiInfo
import kotlinx.serialization.Serializable

@Serializable
data class WiFiListResponse(
    @Serializable(with = DeviceResponseCodeSerializer::class)
    val code: DeviceResponseCode,
    val list: List<WiFiInfo>
)
