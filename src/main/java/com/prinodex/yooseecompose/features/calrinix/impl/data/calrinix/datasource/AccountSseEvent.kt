/*
 * Holds one server-sent event: optional id, name and retry, with data defaulting to empty.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

internal data class AccountSseEvent(
    val id: String? = null,
    val event: String? = null,
    val data: String = "",
    val retry: Long? = null,
)
