/*
 * Orders EventInfo items newest first by comparing startTime with the two items swapped.
 */
package com.landalia.smart_guard

import com.landalia.alarm_adapter.entity.EventInfo

internal class StartTimeDescComparator : Comparator<EventInfo> {
    override fun compare(o1: EventInfo, o2: EventInfo): Int {
        return compareValues(o2.startTime, o1.startTime)
    }
}
