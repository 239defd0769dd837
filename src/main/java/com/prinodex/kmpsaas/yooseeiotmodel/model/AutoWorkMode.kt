/*
 * Serializable integer mode settings plus a nested SentinelMode stored under the capitalised JSON
 * key "SentinelMode".
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode; each Int falls back to -2.
 */
@Serializable
data class AutoWorkMode(
    val enable: Int = -2,
    val userWorkMode: Int = -2,
    @SerialName("SentinelMode")
    val sentinelMode: SentinelMode = SentinelMode(),
    val powerSaving: Int = -2,
    val standby: Int = -2
)
