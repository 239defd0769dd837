/*
 * Serializable value that pairs a phone string and its Carrier with a privacy link's URL and
 * display name.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class OneKeyPreviewResult(
    val securityPhone: String,
    val carrier: Carrier,
    val privacyUrl: String,
    val privacyName: String,
)
