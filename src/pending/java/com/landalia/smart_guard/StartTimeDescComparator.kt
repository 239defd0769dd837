package com.landalia.smart_guard

import app.comparison.ComparisonUtils
import com.landalia.alarm_adapter.entity.EventInfo

/**
 * The arguments are swapped so the newest startTime comes first.
 */
internal class StartTimeDescComparator : Comparator<EventInfo> {
    override fun compare(o1: EventInfo, o2: EventInfo): Int {
        return ComparisonUtils.compareValues(o2.startTime, o1.startTime)
    }
}
