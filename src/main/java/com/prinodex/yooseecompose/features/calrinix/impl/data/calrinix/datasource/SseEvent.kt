/*
 * Carries one dispatched SSE event from the parser; data defaults to empty.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

internal data class SseEvent(
    val id: String? = null,
    val event: String? = null,
    val data: String = "",
    val retry: Long? = null,
)
