/*
 * Serializable pair of integer settings, each set to -2 when absent from input.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ScreenSwitch(
    val switchEn: Int = -2,
    val screenOffT: Int = -2,
)
