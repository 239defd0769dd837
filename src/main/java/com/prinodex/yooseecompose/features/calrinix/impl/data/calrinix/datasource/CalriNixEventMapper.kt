/*
 * Converts protocol events from the account manager into chat stream events, turning each message
 * component into a content block. Session, message, done and error events map one to one, while
 * unknown events yield null so callers can drop them. Component payloads are loose JSON objects,
 * read through small helpers that return null or an empty list when a key is absent.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

import ai.butler.chat.CalriNixActionData
import ai.butler.chat.ContentBlock
import ai.butler.chat.StreamEvent2
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixComponent
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixProtocolEvent
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * A blank payload session id falls back to the event-level one, and a missing device id becomes
 * empty. An error message takes the first usable value of message, error or msg, then a fixed
 * default; retryable stays true unless the payload gives a boolean false.
 */
internal fun CalriNixProtocolEvent.toDataEvent(): StreamEvent2? = when (val event = this) {
    is CalriNixProtocolEvent.Session -> StreamEvent2.Session(
        sessionId = event.payload.sessionId.ifBlank { event.sessionId },
        sessionExpireAt = event.payload.sessionExpireAt,
        deviceId = event.payload.deviceId.orEmpty(),
        accessId = event.payload.accessId,
        traceId = event.traceId,
        createdAt = event.createdAt,
    )

    is CalriNixProtocolEvent.Message -> StreamEvent2.Message(
        text = event.payload.text,
        components = event.payload.components.map { it.toDataComponent() },
        traceId = event.traceId,
        index = event.index,
        rawPayloadJson = event.rawPayloadJson
    )

    is CalriNixProtocolEvent.Done -> StreamEvent2.Completed(traceId = event.traceId)
    is CalriNixProtocolEvent.Error -> StreamEvent2.Error(
        message = event.payload.parseFirstString("message", "error", "msg") ?: "AI 管家服务返回错误",
        retryable = event.payload.parseBoolean("retryable") ?: true,
        traceId = event.traceId,
        rawData = event.rawData,
    )

    is CalriNixProtocolEvent.Unknown -> null
}

/**
 * The type is matched case-insensitively, so "Button" and "button" map alike; unknown types become
 * Unsupported, keeping the raw data as text.
 */
private fun CalriNixComponent.toDataComponent(): ContentBlock =
    when (type.lowercase()) {
        "notice" -> ContentBlock.Notice(
            text = text,
        )

        "keyword" -> ContentBlock.Keyword(
            text = text,
            appearance = style?.appearance.orEmpty(),
            action = action?.let {
                // Copies the action's type, value and event id as they are; the field is null when
                // the component has no action.
                CalriNixActionData(
                    type = it.type,
                    value = it.value,
                    eventId = it.eventId
                )
            },
            deviceId = data.parseFirstString("deviceId").orEmpty(),
            online = data.parseBoolean("online"),
            backgroundColor = style?.backgroundColor.orEmpty(),
            contentColor = style?.contentColor.orEmpty(),
            tag = style?.tag.orEmpty()
        )

        "button" -> {
            val button = ContentBlock.Button(
                text = text,
                action = action?.let {
                    CalriNixActionData(
                        type = it.type,
                        value = it.value,
                        eventId = it.eventId
                    )
                },
                backgroundColor = style?.backgroundColor.orEmpty(),
                contentColor = style?.contentColor.orEmpty(),
                fontSize = style?.fontSize.orEmpty(),
                tag = style?.tag.orEmpty()
            )
            // Logs every parsed button at debug level under the AccountMgrCalriNixDataSource tag.
            GWLog.d(
                "AccountMgrCalriNixDataSource",
                "toDataComponent: button parsed: text=${button.text} action=${button.action} bg=${button.backgroundColor} fg=${button.contentColor} fontSize=${button.fontSize} tag=${button.tag}"
            )
            button
        }

        "text" -> ContentBlock.Text(
            text = text,
            fontSize = style?.fontSize.orEmpty(),
            color = style?.color.orEmpty()
        )

        "card" -> {
            // Only the smart_guard_event card type, in any case, becomes an event card; other
            // cards become Unsupported, tagged type:cardType, for example "card:other".
            if (cardType.equals("smart_guard_event", ignoreCase = true)) {
                // Whitespace around alarmId is trimmed, so an id made only of spaces counts as
                // missing.
                val eventId = data.parseFirstString("alarmId")?.trim().orEmpty()
                if (eventId.isBlank()) {
                    GWLog.w(
                        "AccountMgrCalriNixDataSource",
                        "toDataComponent: smart_guard_event missing alarmId, drop card"
                    )
                    ContentBlock.Unsupported(
                        type = "$type:$cardType",
                        rawData = data.toString()
                    )
                } else {
                    // The alarm id fills both eventId and alarmId. Each text field tries its keys
                    // in order; for example, title uses summary, then title, then empty.
                    // videoExpired defaults to false, and metadataJson defaults to "{}" when data
                    // is absent.
                    ContentBlock.QuateMexEventCard(
                        eventId = eventId,
                        alarmId = eventId,
                        title = data.parseFirstString("summary", "title").orEmpty(),
                        details = data.parseFirstString("details", "content").orEmpty(),
                        imageUrl = data.parseFirstString("imgUrl", "coverUrl").orEmpty(),
                        startTime = data.parseLong("startTime"),
                        endTime = data.parseLong("endTime"),
                        durationSeconds = data.parseLong("duration"),
                        labels = data.parseStringList("labels"),
                        videoExpired = data.parseBoolean("videoExpired") ?: false,
                        backgroundColor = style?.backgroundColor.orEmpty(),
                        metadataJson = data?.toString() ?: "{}",
                        matchScore = data.parseFirstString("matchScore").orEmpty(),
                    )
                }
            } else {
                ContentBlock.Unsupported(
                    type = "$type:$cardType",
                    rawData = data.toString()
                )
            }
        }

        else -> ContentBlock.Unsupported(
            type = type,
            rawData = data.toString()
        )
    }

/**
 * Tries the keys in order and returns the first usable value; a key holding JSON null or a
 * non-primitive is skipped, so {"message":null,"error":"x"} gives "x".
 */
private fun JsonObject?.parseFirstString(vararg keys: String): String? =
    keys.firstNotNullOfOrNull { key ->
        this?.get(key)?.let { element ->
            runCatching { element.jsonPrimitive.contentOrNull }.getOrNull()
        }
    }

/**
 * Null when the key is absent or holds a primitive that is not a boolean, which lets callers pick
 * the default.
 */
private fun JsonObject?.parseBoolean(key: String): Boolean? = this?.get(key)?.let { element ->
    element.jsonPrimitive.booleanOrNull
}

/**
 * Null when the key is absent or the value is not a whole number.
 */
private fun JsonObject?.parseLong(key: String): Long? = this?.get(key)?.let { element ->
    element.jsonPrimitive.longOrNull
}

/**
 * A missing or non-array value gives an empty list, and null or nested items are dropped, so
 * ["a",null,{}] gives ["a"].
 */
private fun JsonObject?.parseStringList(key: String): List<String> = this?.get(key)
    .let { element -> (element as? JsonArray).orEmpty() }
    .mapNotNull { item ->
        runCatching { item.jsonPrimitive.contentOrNull }.getOrNull()
    }
