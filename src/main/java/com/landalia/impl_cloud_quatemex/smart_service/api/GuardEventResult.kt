package com.landalia.impl_cloud_quatemex.smart_service.api

import eventlist.EventListItem

/**
 * What a guard-event load hands on: the events it loaded, or, when the request failed, the
 * events stored on the phone.
 */
sealed class GuardEventResult {
    class GuardEventsLoaded(val events: MutableList<EventListItem>) : GuardEventResult()

    class Local(val events: MutableList<EventListItem>) : GuardEventResult()
}
