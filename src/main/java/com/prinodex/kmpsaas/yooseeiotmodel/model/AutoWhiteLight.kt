/*
 * Serializable white-light settings: a missing enable decodes as -2, and brightness and timePeriod
 * may stay null.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class AutoWhiteLight(
    val enable: Int = -2,
    val brightness: Int? = null,
    val timePeriod: TimePeriod? = null,
)
