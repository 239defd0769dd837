/*
 * Represents an account API outcome as either Success, holding the raw body with optional parsed
 * JSON, code and message, or Failure, holding a message with optional code, body and throwable.
 * The typed getters on Success return null when json, the key or a parsable value is missing.
 */
package com.prinodex.kmpsaas.accountmgr.api

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

// region code

sealed class ApiResult {

    data class Success(
        val body: String,
        val json: JsonObject? = null,
        val code: Int? = null,
        val message: String? = null,
    ) : ApiResult() {
        /**
         * Throws IllegalArgumentException with this message when no JSON was attached.
         */
        fun requireJson(): JsonObject = requireNotNull(json) { "Response json is null." }

        fun containsKey(key: String): Boolean = json?.containsKey(key) == true

        /**
         * runCatching turns a non-primitive value, such as an object or array, into null instead
         * of an exception.
         */
        fun jsonString(key: String): String? =
            json?.get(key)?.let { kotlin.runCatching { it.jsonPrimitive.content }.getOrNull() }

        fun jsonLong(key: String): Long? =
            json?.get(key)?.jsonPrimitive?.longOrNull

        fun jsonInt(key: String): Int? =
            json?.get(key)?.jsonPrimitive?.intOrNull

        fun jsonDouble(key: String): Double? =
            json?.get(key)?.jsonPrimitive?.doubleOrNull

        fun jsonBoolean(key: String): Boolean? =
            json?.get(key)?.jsonPrimitive?.booleanOrNull
    }

    data class Failure(
        val code: Int? = null,
        val message: String,
        val body: String? = null,
        val throwable: Throwable? = null,
    ) : ApiResult()
}

// endregion code
