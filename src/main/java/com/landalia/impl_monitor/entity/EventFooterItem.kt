/*
 * Footer row for the event list that carries only the EventFooter item type.
 */
package com.landalia.impl_monitor.entity

import eventlist.EventListItem
import com.landalia.alarm_adapter.entity.EventItemType

class EventFooterItem : EventListItem {
    override val itemType: Int
        get() = EventItemType.EventFooter.type

}
