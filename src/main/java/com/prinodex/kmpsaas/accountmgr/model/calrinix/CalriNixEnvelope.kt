/*
 * Serializable record whose fields all default to empty or null, so JSON missing keys still
 * decodes.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * content takes any JSON value; payload and meta must be JSON objects.
 */
@Serializable
data class CalriNixEnvelope(
    val sessionId: String = "",
    val traceId: String = "",
    val role: String = "",
    val type: String = "",
    val content: JsonElement? = null,
    val protocolVersion: String = "",
    val payload: JsonObject? = null,
    val meta: JsonObject? = null,
    val createdAt: String = "",
)
