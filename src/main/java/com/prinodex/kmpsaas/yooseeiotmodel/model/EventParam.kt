/*
 * Holds three serializable Int values; any field missing from decoded input becomes -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class EventParam(
    val eventParamEn: Int = -2,
    val intervalTime: Int = -2,
    val recordTime: Int = -2
)
