/*
 * Serializable threshold and interval integers; each falls back to -2 when not decoded.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class SentinelMode(
    val threshold: Int = -2,
    val interval: Int = -2,
)
