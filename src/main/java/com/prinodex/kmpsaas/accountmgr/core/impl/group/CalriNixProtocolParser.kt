/*
 * Turns one raw text frame into a CalriNixProtocolEvent. parse decodes the frame into an envelope,
 * turns away any protocol version other than "1.0", then dispatches on the upper-cased type to
 * session handling, message handling, a Done event or an Error event. A frame that fails to
 * decode, and a message payload that fails to decode, become Unknown with the raw text kept,
 * rather than raising an exception. The one Json instance is shared by the envelope decoding and
 * the payload decoding.
 */
package com.prinodex.kmpsaas.accountmgr.core.impl.group

import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixEnvelope
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixMessagePayload
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixProtocolEvent
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixSessionPayload

import java.util.Locale

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

internal class CalriNixProtocolParser(
    json: Json = Json {
        /**
         * Extra fields in frames are skipped instead of making decoding fail.
         */
        ignoreUnknownKeys = true
        encodeDefaults = false
    },
) {

    private val protocolJson: Json = json

    // Example: {"protocolVersion":"1.0","type":"done","sessionId":"s1"} is upper-cased to "DONE"
    // and yields Done("s1"). The same frame with version "1.1" yields Unknown("done", "1.1").
    fun parse(rawData: String): CalriNixProtocolEvent {
        // Text that is not a valid envelope gives Unknown with an empty type and version, since
        // neither field could be read.
        val envelope = runCatching {
            protocolJson.decodeFromString(CalriNixEnvelope.serializer(), rawData)
        }.getOrNull() ?: return CalriNixProtocolEvent.Unknown(
            type = "",
            protocolVersion = "",
            rawData = rawData,
        )

        // The version is compared as an exact string, so "1" or "1.0.0" also count as unsupported.
        if (envelope.protocolVersion != SUPPORTED_PROTOCOL_VERSION) {
            return toUnknown(envelope, rawData)
        }
        // Locale.ROOT keeps case mapping independent of the device locale, so "message" always
        // matches MESSAGE.
        return when (envelope.type.uppercase(Locale.ROOT)) {
            TYPE_SESSION -> parseSession(envelope, rawData)
            TYPE_MESSAGE -> parseMessage(envelope, rawData)
            TYPE_DONE -> CalriNixProtocolEvent.Done(
                sessionId = envelope.sessionId,
                traceId = envelope.traceId,
            )
            // The error payload is passed on as an undecoded JSON element, together with the raw
            // text.
            TYPE_ERROR -> CalriNixProtocolEvent.Error(
                sessionId = envelope.sessionId,
                traceId = envelope.traceId,
                payload = envelope.payload,
                rawData = rawData,
            )
            else -> toUnknown(envelope, rawData)
        }
    }

    private fun parseSession(
        envelope: CalriNixEnvelope,
        rawData: String,
    ): CalriNixProtocolEvent {
        // A missing or undecodable payload falls back to a default CalriNixSessionPayload instead
        // of rejecting the frame.
        val payload = runCatching {
            envelope.payload?.let { protocolJson.decodeFromJsonElement(CalriNixSessionPayload.serializer(), it) }
        }.getOrNull() ?: CalriNixSessionPayload()
        // The envelope's id wins. Example: an envelope id of "" with a payload id of "s7" gives
        // "s7".
        val sessionId = envelope.sessionId.ifBlank { payload.sessionId }
        // A session frame with no id from either source is treated as Unknown.
        if (sessionId.isBlank()) {
            return toUnknown(envelope, rawData)
        }
        // The payload is copied with the chosen id, so its id always matches the event's
        // sessionId.
        return CalriNixProtocolEvent.Session(
            sessionId = sessionId,
            traceId = envelope.traceId,
            payload = payload.copy(sessionId = sessionId),
            createdAt = envelope.createdAt,
        )
    }

    private fun parseMessage(
        envelope: CalriNixEnvelope,
        rawData: String,
    ): CalriNixProtocolEvent {
        // A MESSAGE frame without a payload is treated as Unknown, unlike SESSION, which tolerates
        // a missing payload.
        val messageElement = envelope.payload ?: return toUnknown(envelope, rawData)
        val message = runCatching {
            protocolJson.decodeFromJsonElement(CalriNixMessagePayload.serializer(), messageElement)
        }.getOrNull() ?: return toUnknown(envelope, rawData)
        // rawPayloadJson re-serialises the payload element. index comes from meta["index"] and is
        // null when meta, the key or an integer value is missing.
        return CalriNixProtocolEvent.Message(
            sessionId = envelope.sessionId,
            traceId = envelope.traceId,
            payload = message,
            rawPayloadJson = messageElement.toString(),
            index = envelope.meta?.get(META_INDEX)?.jsonPrimitive?.intOrNull,
            createdAt = envelope.createdAt,
            envelope = envelope,
        )
    }

    // Keeps the envelope's type exactly as received, not upper-cased.
    private fun toUnknown(
        envelope: CalriNixEnvelope,
        rawData: String,
    ): CalriNixProtocolEvent.Unknown =
        CalriNixProtocolEvent.Unknown(
            type = envelope.type,
            protocolVersion = envelope.protocolVersion,
            rawData = rawData,
        )

    private companion object {
        const val SUPPORTED_PROTOCOL_VERSION = "1.0"
        const val TYPE_SESSION = "SESSION"
        const val TYPE_MESSAGE = "MESSAGE"
        const val TYPE_DONE = "DONE"
        const val TYPE_ERROR = "ERROR"
        const val META_INDEX = "index"
    }
}
