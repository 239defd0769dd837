/*
 * Serializable record pairing an enable flag and action with a TimePoint.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take their defaults: -2, or an empty TimePoint().
 */
@Serializable
data class WhiteLightTimePlan(
    val enable: Int = -2,
    val time: TimePoint = TimePoint(),
    val action: Int = -2
)
