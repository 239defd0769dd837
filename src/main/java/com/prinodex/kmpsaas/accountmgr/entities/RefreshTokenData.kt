/*
 * Serializable record pairing an access token with its identifiers and expiry value.
 */
package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

/**
 * Kotlinx.serialization generates a serializer from the four constructor properties.
 */
@Serializable
data class RefreshTokenData(
    val accessId: String,
    val accessToken: String,
    val expireTime: Long,
    val terminalId: String,
)
