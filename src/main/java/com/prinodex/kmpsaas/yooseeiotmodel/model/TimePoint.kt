/*
 * Serializable hour-and-minute pair; both fields default to -2 when left out.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class TimePoint(
    val hour: Int = -2,
    val min: Int = -2,
)
