/*
 * Holds one login result as an immutable value that kotlinx.serialization can encode and decode.
 */
package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

/**
 * Decoding fails if accessId, accessToken or userId is missing, while absent optional fields fall
 * back to null.
 */
@Serializable
data class LoginEntity(
    val accessId:String,
    val accessToken:String,
    val area:String? = null,
    val expireTime:Long? = null,
    val nick:String? = null,
    val regRegion:String? = null,
    val sessionId:String? = null,
    val sessionId2:String? = null,
    val terminalId:String? = null,
    val userId:String,
    val vcode1:String? = null,
    val vcode2:String? = null,
)
