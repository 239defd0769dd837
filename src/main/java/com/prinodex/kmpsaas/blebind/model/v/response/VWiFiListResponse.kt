/*
 * Decodes a list of WiFiInfo entries from the response payload.
 */
package com.prinodex.kmpsaas.blebind.model.v.response

import com.prinodex.kmpsaas.blebind.model.common.WiFiInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VWiFiListResponse(
    @SerialName("data")
    val list: List<WiFiInfo> = emptyList()
)
