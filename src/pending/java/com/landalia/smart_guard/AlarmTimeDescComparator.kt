package com.landalia.smart_guard

import app.comparison.ComparisonUtils
import com.cydara.entity.CloudEventListResult

/**
 * The arguments are swapped so the latest alarmTime sorts first.
 */
internal class AlarmTimeDescComparator : Comparator<CloudEventListResult.ListBean> {
    override fun compare(
        object1: CloudEventListResult.ListBean,
        object2: CloudEventListResult.ListBean
    ): Int {
        return ComparisonUtils.compareValues(
            object2.alarmTime, object1.alarmTime
        )
    }
}
