/*
 * Serializable record of four non-null strings; with no defaults, decoding fails if any field is
 * missing.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class OneKeyLoginResult(
    val securityPhone: String,
    val opToken: String,
    val token: String,
    val operator: String,
)
