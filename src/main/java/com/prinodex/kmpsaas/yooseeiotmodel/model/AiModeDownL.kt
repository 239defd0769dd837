/*
 * Serializable AI model download state; both fields fall back to -2 when missing from the input.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class AiModeDownL(
    val modelStatus: Int = -2,
    val resv: Int = -2,
)
