/*
 * Serializable action whose four fields all have defaults, so kotlinx decoding accepts JSON
 * missing any key; traceId alone may be null.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.serialization.Serializable

@Serializable
data class CalriNixAction(
    val type: String = "",
    val value: String = "",
    val eventId: String = "",
    val traceId: String? = null,
)
