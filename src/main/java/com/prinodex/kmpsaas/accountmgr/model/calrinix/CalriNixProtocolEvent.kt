/*
 * Models the closed set of events in a session-based protocol: a session start, an indexed
 * message, completion, an error and an unrecognised type. Callers can match on it exhaustively
 * with `when`.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.serialization.json.JsonObject

sealed interface CalriNixProtocolEvent {

    data class Session(
        val sessionId: String,
        val traceId: String,
        val payload: CalriNixSessionPayload,
        val createdAt: String,
    ) : CalriNixProtocolEvent

    /**
     * Unless one is passed, `envelope` is built from this message's own sessionId, traceId and
     * createdAt, with type "MESSAGE" and version "1.0".
     */
    data class Message(
        val sessionId: String,
        val traceId: String,
        val payload: CalriNixMessagePayload,
        val rawPayloadJson: String = "",
        val index: Int?,
        val createdAt: String,
        val envelope: CalriNixEnvelope = CalriNixEnvelope(
            sessionId = sessionId,
            traceId = traceId,
            type = "MESSAGE",
            protocolVersion = "1.0",
            createdAt = createdAt,
        ),
    ) : CalriNixProtocolEvent

    data class Done(
        val sessionId: String,
        val traceId: String,
    ) : CalriNixProtocolEvent

    data class Error(
        val sessionId: String,
        val traceId: String,
        val payload: JsonObject?,
        val rawData: String,
    ) : CalriNixProtocolEvent

    /**
     * Has no session or trace ids. It keeps only the type, version and raw text.
     */
    data class Unknown(
        val type: String,
        val protocolVersion: String,
        val rawData: String,
    ) : CalriNixProtocolEvent
}
