/*
 * Serializable result of a third-party login, holding a token and an optional avatar URL.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class ThirdLoginResult(
    val token: String,
    val avatarUrl: String? = null,
) {
    /**
     * Prints *** for the token and reports the avatar only as present or absent.
     */
    override fun toString(): String =
        "ThirdLoginResult(token=***, avatarUrlPresent=${!avatarUrl.isNullOrBlank()})"
}
