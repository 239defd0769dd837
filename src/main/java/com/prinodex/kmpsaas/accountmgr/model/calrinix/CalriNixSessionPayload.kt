/*
 * Serializable session record; every field has a default, so decoding accepts missing keys, and a
 * missing expiry becomes zero.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.serialization.Serializable

@Serializable
data class CalriNixSessionPayload(
    val sessionId: String = "",
    val deviceId: String? = null,
    val accessId: Long? = null,
    val sessionExpireAt: Long = 0,
)
