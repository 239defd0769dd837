/*
 * Serializable record whose three numeric fields default to -2 when absent.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class SmartService(
    val status: Int = -2,
    val utcExpire: Long = -2,
    val limitSec: Int = -2,
)
