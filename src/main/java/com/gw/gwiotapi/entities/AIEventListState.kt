/*
 * Snapshot of one device's AI events for one day, plus paging, loading and error state.
 */
package com.gw.gwiotapi.entities

data class AIEventListState(
    val deviceId: String,
    val day: Long,
    val events: List<AIEvent>,
    val hasMore: Boolean,
    val isLoading: Boolean,
    val error: GWError?,
    val updatedAt: Long?
)
