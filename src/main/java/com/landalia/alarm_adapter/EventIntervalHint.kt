/*
 * Holds a list entry between two events of one device, carrying the gap in seconds and display
 * strings, and reports the interval-hint item type.
 */
package com.landalia.alarm_adapter

import eventlist.EventListItem
import com.landalia.alarm_adapter.entity.EventItemType
import com.landalia.lib_json_kit.IJsonEntity

data class EventIntervalHint(
    val deviceId: String,
    val newerEventId: String,
    val olderEventId: String,
    val intervalSeconds: Int,
    val title: String,
    val text: String
) : EventListItem, IJsonEntity {
    override val itemType: Int
        get() = EventItemType.EventIntervalHint.type

    /**
     * Compares only the device and the two event ids; interval, title and text may differ.
     */
    fun hasSameId(other: EventIntervalHint): Boolean {
        return deviceId == other.deviceId &&
                newerEventId == other.newerEventId &&
                olderEventId == other.olderEventId
    }
}
