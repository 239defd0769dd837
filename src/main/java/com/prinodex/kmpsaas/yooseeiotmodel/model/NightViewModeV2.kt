/*
 * Serializable night view settings with two integer fields, each defaulting to -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class NightViewModeV2(
    val enable: Int = -2,
    val resv: Int = -2
)
