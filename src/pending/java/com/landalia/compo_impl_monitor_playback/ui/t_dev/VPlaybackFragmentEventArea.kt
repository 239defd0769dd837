package com.landalia.compo_impl_monitor_playback.ui.t_dev

internal fun VPlaybackFragment<*>.updateEventArea(
    eventEntities: List<EventEntity>,
    loadDate: String,
) {
    alarmAdapter?.updateData(eventEntities)
    // Replaced alongside the adapter data so span sizes are computed against the same list.
    layoutManager?.spanSizeLookup = EventSpanSizeLookup(
        fragment = this@updateEventArea,
        eventEntities = eventEntities,
    )
    if (eventEntities.isEmpty()) {
        renderEventArea(DateState.EmptyState(date = loadDate))
    } else {
        renderEventArea(DateState.ContentState(date = loadDate))
    }
}
