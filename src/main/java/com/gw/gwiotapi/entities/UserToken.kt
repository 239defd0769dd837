/*
 * Holds an access token and its expiry as decoded from JSON.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
data class UserToken(
    val accessToken: String,
    val expireTime: String
)
