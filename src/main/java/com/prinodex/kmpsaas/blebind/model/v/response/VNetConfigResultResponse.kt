/*
 * Decoded result holding an optional confirmKey and a connectStatus, each defaulted when the field
 * is missing.
 */
package com.prinodex.kmpsaas.blebind.model.v.response

import kotlinx.serialization.Serializable

@Serializable
data class VNetConfigResultResponse(
    val confirmKey: String? = null,
    val connectStatus: Int = 0
)
