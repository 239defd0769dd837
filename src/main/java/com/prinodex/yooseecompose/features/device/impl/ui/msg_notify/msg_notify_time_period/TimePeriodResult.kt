/*
 * Holds the chosen period and its repeat days. It is serializable so it can be passed back between
 * screens as JSON.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

@Serializable
data class TimePeriodResult(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val repeatDays: List<Int>
)
