/*
 * Serializable width and height pair; either field missing from decoded input becomes -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class Resolution(
    val width: Int = -2,
    val height: Int = -2,
)
