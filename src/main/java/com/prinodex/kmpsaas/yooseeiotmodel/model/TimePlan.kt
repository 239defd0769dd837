/*
 * Serializable schedule from a start TimePoint to an end TimePoint, with weekdayEn kept as a
 * WeekMask through WeekMaskSerializer.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class TimePlan(
    val start: TimePoint = TimePoint(),
    val end: TimePoint = TimePoint(),
    @Serializable(with = WeekMaskSerializer::class)
    val weekdayEn: WeekMask = WeekMask(-2),
)
