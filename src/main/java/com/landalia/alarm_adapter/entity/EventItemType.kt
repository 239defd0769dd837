/*
 * Row type numbers for the event list; EventInfo reports EventItem, which is 1.
 */
package com.landalia.alarm_adapter.entity

enum class EventItemType(val type: Int) {
    EventTitle(0),
    EventItem(1),
    EventFooter(2),
    EventBanner(3),
    EventIntervalHint(4)
}
