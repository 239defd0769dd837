/*
 * Serializable pair of a platform number and a pram string; fields missing from input decode to
 * their defaults.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class SoftPS(
    val platform: Int = -2,
    val pram: String = "",
)
