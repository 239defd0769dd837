/*
 * Serializable holder of onTime, offTime and weekdayEn integers; any field missing from input
 * decodes as -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTime(
    val onTime: Int = -2,
    val offTime: Int = -2,
    val weekdayEn: Int = -2,
)
