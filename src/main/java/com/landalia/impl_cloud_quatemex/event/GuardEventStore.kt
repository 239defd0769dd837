/*
 * A single process-wide list of guard events that callers can clear or replace as a whole.
 */
package com.landalia.impl_cloud_quatemex.event

import eventlist.EventListItem

object GuardEventStore {
    val events = mutableListOf<EventListItem>()
    fun clearEvents() {
        events.clear()
    }

    fun replaceEvents(guardEventList: List<EventListItem>) {
        clearEvents()
        events.addAll(guardEventList)
    }

}
