package app.eventfilter

import com.landalia.api_dev_list.entity.EventFilterLockType

/**
 * One event type of a device's event filter: whether it is locked and, when locked, by what.
 */
data class EventFilterEntity(
    val isLocked: Boolean,
    val lockType: EventFilterLockType = EventFilterLockType.VAS_LOCK
)
