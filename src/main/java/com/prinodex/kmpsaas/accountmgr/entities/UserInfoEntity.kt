/*
 * Models a user's account profile as a kotlinx-serializable value.
 */
package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that omits a key yields null rather than
 * failing.
 */
@Serializable
data class UserInfoEntity(
    val email: String? = null,
    val emailValided: Int? = null,
    val headUrl: String? = null,
    val mobile: String? = null,
    val mobileArea: String? = null,
    val nick: String? = null,
    val showId: String? = null,
    val state: Int? = null,
)
