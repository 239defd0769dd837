/*
 * Generic serializable API envelope holding a status code, an optional payload, a message and a
 * request id.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
data class HttpResponse<T>(
    val code: Int,
    val data: T?,
    val msg: String,
    val requestId: String,
)
