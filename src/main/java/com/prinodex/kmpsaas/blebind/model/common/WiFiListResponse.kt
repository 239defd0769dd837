/*
 * Serializable wrapper holding Wi-Fi network entries under the "list" key.
 */
package com.prinodex.kmpsaas.blebind.model.common

import kotlinx.serialization.Serializable

@Serializable
data class WiFiListResponse(
    val list: List<WiFiInfo>,
)
