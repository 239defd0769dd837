/*
 * Sorts cloud event list entries newest first: compareValues gets the second entry's alarmTime
 * before the first's, so later times lead.
 */
package com.landalia.smart_guard

import com.cydara.entity.CloudEventListResult

internal class AlarmTimeDescComparator : Comparator<CloudEventListResult.ListBean> {
    override fun compare(
        object1: CloudEventListResult.ListBean,
        object2: CloudEventListResult.ListBean
    ): Int {
        return compareValues(
            object2.alarmTime, object1.alarmTime
        )
    }
}
