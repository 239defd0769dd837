/*
 * Lenient JsonObject lookups: each tries the given keys in order and returns the first usable
 * value, or null when none fits. JsonParser uses them to read envelope fields stored under
 * differing backend names.
 */
package com.prinodex.kmpsaas.accountmgr.util.parser

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun JsonObject.stringOrNull(vararg keys: String): String? {
    for (k in keys) {
        // runCatching absorbs the exception jsonPrimitive throws on objects or arrays; blank
        // strings are skipped too, so {"msg":"","message":"ok"} yields "ok".
        val v = this[k]?.let { elem -> runCatching { elem.jsonPrimitive.contentOrNull }.getOrNull() }
        if (!v.isNullOrBlank()) return v
    }
    return null
}

/**
 * Null when the key is absent or holds a non-object, because jsonObject throws and runCatching
 * absorbs it.
 */
internal fun JsonObject.objectOrNull(key: String): JsonObject? =
    runCatching { this[key]?.jsonObject }.getOrNull()

internal fun JsonObject.booleanOrNull(vararg keys: String): Boolean? {
    for (k in keys) {
        // Only the content is read, so a quoted "true" counts, while "1" does not and the next key
        // is tried.
        val v = this[k]?.jsonPrimitive?.booleanOrNull
        if (v != null) return v
    }
    return null
}

internal fun JsonObject.intOrNull(vararg keys: String): Int? {
    for (k in keys) {
        // Non-integer content such as 1.5 gives null here, moving on to the next key.
        val v = this[k]?.jsonPrimitive?.intOrNull
        if (v != null) return v
    }
    return null
}
