/*
 * Converts a serializable navigation argument to and from a string for Compose Navigation. put and
 * serializeAsValue turn the value into JSON, then into unpadded URL-safe Base64, and get and
 * parseValue reverse those steps. A null value is written as a null bundle entry or as the literal
 * "null", and both read back as null.
 */
package com.prinodex.kmpbase.route.nav_types

import android.os.Bundle
import androidx.navigation.NavType
import androidx.savedstate.read
import androidx.savedstate.write
import kotlin.io.encoding.Base64
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * base64编码复合类型
 */
@PublishedApi
internal class EncodeNavType<T>(
    val serializer: KSerializer<T>,
) :
    NavType<T?>(isNullableAllowed = true) {
    companion object {
        /**
         * No padding is added, so the encoded text has no '=' characters.
         */
        private val URLSAFE_BASE64 = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT)

        @Deprecated("Use createPair")
        inline fun <reified T> create(
            serializer: KSerializer<T> = serializer<T>(),
        ) = EncodeNavType(serializer)

        inline fun <reified T> createPair(
            serializer: KSerializer<T> = serializer<T>(),
        ): Pair<KType, NavType<*>> {
            // The pair is keyed by the reified type, for use as a type map entry for typed routes.
            return typeOf<T>() to EncodeNavType(serializer = serializer)
        }
    }

    override fun get(bundle: Bundle, key: String): T? {
        return bundle.read { getStringOrNull(key) }?.takeIf { it.isNotEmpty() }
            ?.let { parseValue(value = it) }
    }

    override fun parseValue(value: String): T? {
        // Matches the "null" token that serializeAsValue writes for a null value.
        if (value.isEmpty() || value == "null") return null
        return try {
            val bytes = URLSAFE_BASE64.decode(value)
            Json.decodeFromString(
                deserializer = serializer,
                string = bytes.decodeToString(),
            )
        } catch (e: Exception) {
            // Any Base64 or JSON failure reads back as null instead of throwing.
            null
        }
    }

    override fun put(bundle: Bundle, key: String, value: T?) {
        if (value == null) {
            bundle.write { putNull(key) }
        } else {
            bundle.write { putString(key, serializeAsValue(value)) }
        }
    }

    override fun serializeAsValue(value: T?): String {
        if (value == null) {
            return "null"
        }
        val jsonStr = Json.encodeToString(serializer, value)
        // Example: the string a becomes the quoted JSON "a", three bytes, which encode to ImEi.
        return URLSAFE_BASE64.encode(jsonStr.encodeToByteArray())
    }
}
