/*
 * Serializable text and component list; missing keys decode as an empty string and an empty list.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.serialization.Serializable

@Serializable
data class CalriNixMessagePayload(
    val text: String = "",
    val components: List<CalriNixComponent> = emptyList(),
)
