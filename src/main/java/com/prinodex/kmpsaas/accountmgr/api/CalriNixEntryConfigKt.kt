/*
 * Reads the CalriNix entry settings from a successful result by re-parsing its raw body rather
 * than using its json field, looking each field up in a nested "data" object before the top level.
 */
@file:JvmName("CalriNixEntryConfigKt")

package com.prinodex.kmpsaas.accountmgr.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// region code

fun ApiResult.calriNixEntryConfigOrNull(): CalriNixEntryConfig? {
    val rawBody = (this as? ApiResult.Success)?.body ?: return null
    // A body that is not valid JSON, or not a JSON object, yields null rather than throwing.
    val root = kotlin.runCatching { Json.parseToJsonElement(rawBody).jsonObject }.getOrNull() ?: return null
    // Fields may sit inside a "data" object or at the top level.
    val data = root.objectOrNull("data")
    val enabledElement = data?.get(FIELD_ENABLED) ?: root[FIELD_ENABLED]
    val iconElement = data?.get(FIELD_ICON_URL) ?: root[FIELD_ICON_URL]

    // Null only when neither field exists; if only the icon is present, enabled falls back to
    // false.
    if (enabledElement == null && iconElement == null) return null

    // A non-boolean enabled value becomes false, and a blank icon URL becomes null.
    return CalriNixEntryConfig(
        enabled = enabledElement?.jsonPrimitive?.booleanOrNull ?: false,
        iconUrl = iconElement
            ?.let { element -> kotlin.runCatching { element.jsonPrimitive.contentOrNull }.getOrNull() }
            ?.takeIf { it.isNotBlank() },
    )
}

// endregion code

// region internal

private const val FIELD_ENABLED = "calriNixEnabled"

private const val FIELD_ICON_URL = "calriNixIconUrl"

private fun JsonObject.objectOrNull(key: String): JsonObject? =
    get(key)?.let { kotlin.runCatching { it.jsonObject }.getOrNull() }

// endregion internal
