/*
 * Converts arbitrary Kotlin values into kotlinx.serialization JSON trees and strings through one
 * shared Json configuration. It also coerces a primitive's content to a requested primitive kind.
 * toJsonString builds the tree with toJsonElement, which recurses into maps, collections,
 * sequences and arrays, and then encodes that tree with the shared instance, which getJson also
 * returns. coercePrimitive works on a primitive's text content and not on its JSON type.
 */
package app.util3

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Parsing is lenient and ignores unknown keys, and output is compact. With explicitNulls off, null
 * properties are left out when encoding and missing nullable ones decode as null. Default values
 * are always written.
 */
private val json: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    prettyPrint = false
    explicitNulls = false
    encodeDefaults = true
}


fun getJson(): Json {
    return json
}

/**
 * Branches are tested in order, so an existing JsonElement is returned unchanged, and any type not
 * listed falls back to its toString() as a JSON string.
 */
fun Any?.toJsonElement(): JsonElement {
    return when (this) {
        null -> JsonNull
        is JsonElement -> this
        is String -> JsonPrimitive(this)
        is Char -> JsonPrimitive(this.toString())
        is Boolean -> JsonPrimitive(this)
        is Byte -> JsonPrimitive(this)
        is Short -> JsonPrimitive(this)
        is Int -> JsonPrimitive(this)
        is Long -> JsonPrimitive(this)
        is Float -> if (!this.isNaN() && !isInfinite()) JsonPrimitive(this) else JsonNull
        is Double -> if (!this.isNaN() && !isInfinite()) JsonPrimitive(this) else JsonNull
        is Enum<*> -> JsonPrimitive(this.name)
        is Map<*, *> -> buildJsonObject {
            for ((key, value) in this@toJsonElement) {
                // A null key is written as the string "null". A null key and a real "null" key
                // therefore land on the same entry, and the one iterated later replaces the
                // earlier one.
                val k = key?.toString() ?: "null"
                put(k, value.toJsonElement())
            }
        }

        is Iterable<*> -> buildJsonArray {
            for (elem in this@toJsonElement) {
                add(elem.toJsonElement())
            }
        }

        is Sequence<*> -> buildJsonArray {
            // Iterating consumes the sequence, so a sequence that can only be iterated once is
            // used up by this conversion.
            for (e in this@toJsonElement) {
                add(e.toJsonElement())
            }
        }

        is Array<*> -> buildJsonArray {
            for (e in this@toJsonElement) {
                add(e.toJsonElement())
            }
        }

        is BooleanArray -> buildJsonArray {
            // Elements of primitive arrays can be neither null nor nested, so each becomes a
            // JsonPrimitive directly without recursion.
            for (e in this@toJsonElement) {
                add(JsonPrimitive(e))
            }
        }

        is ByteArray -> buildJsonArray {
            for (e in this@toJsonElement) {
                add(JsonPrimitive(e))
            }
        }

        is ShortArray -> buildJsonArray {
            for (e in this@toJsonElement) {
                add(JsonPrimitive(e))
            }
        }

        is IntArray -> buildJsonArray {
            for (e in this@toJsonElement) {
                add(JsonPrimitive(e))
            }
        }

        is LongArray -> buildJsonArray {
            for (e in this@toJsonElement) {
                add(JsonPrimitive(e))
            }
        }

        is FloatArray -> buildJsonArray {
            for (e in this@toJsonElement) {
                // Same rule as for a single Float: a non-finite element becomes null in place, so
                // the array keeps its length.
                if (!e.isNaN() && !e.isInfinite()) {
                    add(JsonPrimitive(e))
                } else {
                    add(JsonNull)
                }
            }
        }

        is DoubleArray -> buildJsonArray {
            for (e in this@toJsonElement) {
                if (!e.isNaN() && !e.isInfinite()) {
                    add(JsonPrimitive(e))
                } else {
                    add(JsonNull)
                }
            }
        }

        else -> JsonPrimitive(this.toString())
    }
}

fun Any?.toJsonString(): String {
    // The explicit JsonElement serializer encodes the tree built by toJsonElement, so any input
    // value works, including ones with no serializer.
    return json.encodeToString(
        JsonElement.serializer(),
        this.toJsonElement(),
    )
}

/**
 * Converts the content of this primitive to the given primitive [kind];
 * returns null when the content cannot be parsed or the kind is not supported.
 */
@OptIn(ExperimentalSerializationApi::class)
fun JsonPrimitive.coercePrimitive(kind: SerialKind): JsonPrimitive? {
    // The content is the text without quotes, so both the string "12" and the number 12 coerce to
    // INT 12.
    val s = this.jsonPrimitive.content
    if(kind == PrimitiveKind.STRING) {
        return JsonPrimitive(s)
    } else if (kind == PrimitiveKind.BOOLEAN) {
        // Strict parsing accepts only "true" and "false"; "TRUE" or "1" falls through and returns
        // null.
        s.toBooleanStrictOrNull()?.let {
            return  JsonPrimitive(it)
        }
    } else if (kind == PrimitiveKind.BYTE) {
        s.toByteOrNull()?.let {
            return JsonPrimitive(it)
        }
    } else if (kind == PrimitiveKind.SHORT) {
        s.toShortOrNull()?.let {
            return JsonPrimitive(it)
        }
    } else if (kind == PrimitiveKind.INT) {
        // Out-of-range text fails to parse; for example, "3000000000" gives null for INT but
        // parses for LONG.
        s.toIntOrNull()?.let {
            return JsonPrimitive(it)
        }
    } else if (kind == PrimitiveKind.LONG) {
        s.toLongOrNull()?.let {
            return JsonPrimitive(it)
        }
    } else if (kind == PrimitiveKind.FLOAT) {
        s.toFloatOrNull()?.let {
            return JsonPrimitive(it)
        }
    } else if(kind == PrimitiveKind.DOUBLE) {
        s.toDoubleOrNull()?.let {
            return JsonPrimitive(it)
        }
    } else {
        // Any other kind, such as CHAR, is treated as unsupported.
        return null
    }
    // Reached only when the chosen parse failed.
    return null
}
