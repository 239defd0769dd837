/*
 * Walks Gson trees to pick values by key path, test them against ig1 criteria, and flatten them
 * into strings. matchesPathCriteria uses findJsonAtPath and hands the found value to
 * matchesCriteria, which can recurse through array items. formatJsonElement and joinObjectEntries
 * call each other to flatten nested objects and arrays, using ry0 for separators, length filters
 * and item limits.
 */
package app.util

import dramerex.bo_2
import dramerex.ig1
import dramerex.ry0
import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import numeric.toWhole
import java.util.Locale
import kotlin.math.pow

/**
 * Fields are set only when the string has exactly three dot-separated parts. "1.2.x" gives 1, 2, 0
 * because a non-numeric part becomes 0, while "1.2" or null leaves all three unset.
 */
fun parseVersion(versionString: String?): bo_2 {
    val builder = bo_2.newBuilder()
    val parts = versionString?.split(".") ?: emptyList()
    if (parts.size == 3) {
        builder.setMajor(parts[0].toLongOrNull() ?: 0L)
        builder.setMinor(parts[1].toLongOrNull() ?: 0L)
        builder.setPatch(parts[2].toLongOrNull() ?: 0L)
    }
    return builder.build() as bo_2
}

fun resolveJsonPath(json: JsonObject, path: PathList): JsonElement? {
    return findJsonAtPath(json, path)
}
/**
 * Returns whether the parsed truth value equals default, not the value itself, or null when it
 * can't be read. Numbers above zero count as true, strings match without regard to case, and
 * non-primitives go through toString, so an array gives null. Example: "F" with default true gives
 * false.
 */
fun parseBoolean(element: JsonElement, default: Boolean): Boolean? {
    if (element.isJsonPrimitive && element.asJsonPrimitive.isBoolean) {
        return element.asBoolean == default
    }
    if (element.isJsonPrimitive && element.asJsonPrimitive.isNumber) {
        return default == (element.asNumber.toLong() > 0)
    }

    val stringValue =
        if (element.isJsonPrimitive && element.asJsonPrimitive.isString) element.asString else element.toString()
    return when (stringValue.lowercase()) {
        "1", "t", "true" -> default == true
        "0", "f", "false" -> default == false
        else -> null
    }
}

private fun formatNumber(num: Double, options: ry0): String {
    // When H() is set, the value is first multiplied by y(). With I() set and A() = 2, 3.14159
    // becomes 314 / 100 = 3.14 and prints as "3.14". With D() set, 17 and p() = 5 give 3 * 5 = 15.
    var value = num * if (options.H()) options.y() else 1.0
    var decimalPlaces = 5

    val converted = if (options.I()) {
        if (options.A() >= 0) decimalPlaces = options.A()
        val power = 10.0.pow(options.A())
        ((value * power).toLong() / power)
    } else if (options.D()) {
        (value / options.p()).toLong() * options.p()
    } else if (value == kotlin.math.floor(value)) {
        value.toWhole()
    } else {
        value
    }

    var formatted = when (converted) {
        is Float, is Double -> String.format(Locale.US, "%." + decimalPlaces + "f", converted)
        else -> String.format(Locale.US, "%d", converted)
    }

    // Only decimal output is trimmed: first trailing zeros, then a dangling point, so "2.50000"
    // becomes "2.5" and "3.00000" becomes "3".
    if (formatted.contains(".")) {
        formatted = formatted.replace("0*$".toRegex(), "").replace("\\.$".toRegex(), "")
    }
    return formatted
}
private fun matchesNumericCriteria(criteria: ig1, value: Double): Boolean {
    val inclusive = criteria.r()
    val threshold = criteria.s()
    return when {
        criteria.y() -> if (inclusive) value >= threshold else value > threshold
        criteria.z() -> if (inclusive) value <= threshold else value < threshold
        // A bit test on the truncated longs. Value 6 with threshold 4 gives 6 and 4 = 4, so true;
        // value 3 gives 0, so false.
        criteria.w() -> ((value.toLong() and threshold.toLong()) > 0)
        else -> threshold == value
    }
}

fun formatBooleanValue(element: JsonElement, options: ry0): String? {
    val b = parseBoolean(element, true)
    // With default true, b is the parsed value itself. "1" or "0" comes back only while t() is
    // false for true, or s() is false for false; otherwise the result is null.
    if (b != null && (b && !options.t() || !b && !options.s())) {
        return if (b) "1" else "0"
    }
    return null
}

fun joinObjectEntries(obj: JsonObject, options: ry0): String {
    // An entry whose value is longer than a positive r() is dropped whole. When G() is clear, the
    // limit is -1 and joinToString keeps every entry.
    val effectiveLimit = if (options.G()) options.x() else -1
    val entries = obj.keySet().mapNotNull { key ->
        val element = obj.get(key)
        val valueStr = formatJsonElement(element, options)
        if (options.r() > 0 && valueStr.length > options.r()) null
        else "$key${options.v()}$valueStr"
    }
    // joinToString writes a separator before stopping at the limit, so three entries with limit 2
    // give "a,b,". trimEnd removes that trailing separator character, and also strips it from a
    // last value that ends with it.
    return entries.joinToString(
        separator = options.itemSeparator,
        limit = effectiveLimit,
        truncated = ""
    ).trimEnd { it == options.itemSeparator.firstOrNull() }
}

/**
 * An empty path returns null, as does a step into a non-object. ["a","b"] on {"a":{"b":5}} gives
 * 5, but on {"a":3} gives null.
 */
fun findJsonAtPath(json: JsonObject, path: PathList): JsonElement? {
    var current: JsonElement? = null

    for (key in path) {
        if (current != null && !current.isJsonObject) return null
        // A key missing at the current level ends the walk with null
        current = if (current == null) json.get(key) else current.asJsonObject.get(key)
        if (current == null) return null
    }
    return current
}
/**
 * Numeric strings such as "7.5" are formatted like numbers and other strings give null. Booleans
 * give "1" or "0", and objects, arrays and JSON null give null.
 */
fun formatPrimitiveValue(element: JsonElement, formatOptions: ry0): String? {
    return when {
        element.isJsonPrimitive && element.asJsonPrimitive.isNumber -> {
            formatNumber(element.asJsonPrimitive.asDouble, formatOptions)
        }
        element.isJsonPrimitive && element.asJsonPrimitive.isString -> {
            val num = element.asJsonPrimitive.asString.toDoubleOrNull()
            if (num != null) formatNumber(num, formatOptions) else null
        }
        element.isJsonPrimitive && element.asJsonPrimitive.isBoolean -> {
            if (element.asJsonPrimitive.asBoolean) "1" else "0"
        }
        else -> null
    }
}



fun formatJsonValue(element: JsonElement, formatOptions: ry0): String {
    return formatJsonElement(element, formatOptions)
}

private fun formatJsonElement(element: JsonElement, options: ry0): String {
    if (element.isJsonObject) {
        return joinObjectEntries(element.asJsonObject, options)
    }
    if (element.isJsonArray) {
        val effectiveLimit = if (options.G()) options.x() else -1
        // Items are flattened recursively, and items longer than a positive r() are dropped. The
        // same limit and trailing-separator trimming as in joinObjectEntries then apply, using
        // arraySeparator.
        return element.asJsonArray.mapNotNull { item ->
            formatJsonElement(item, options)
                .takeUnless { options.r() > 0 && it.length > options.r() }
        }.joinToString(
            separator = options.arraySeparator,
            limit = effectiveLimit,
            truncated = ""
        ).trimEnd { it == options.arraySeparator.firstOrNull() }
    }
    if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
        return element.asString
    }
    if (element.isJsonPrimitive && element.asJsonPrimitive.isBoolean) {
        return if (element.asJsonPrimitive.asBoolean) "1" else "0"
    }
    // Numbers and JSON null fall through to toString, so numbers here skip formatNumber.
    return element.toString()
}


fun appendQueryParameterIfPresent(builder: Uri.Builder, key: String?, value: String?) {
    // A null or empty value adds nothing to the query.
    if (!value.isNullOrEmpty()) {
        builder.appendQueryParameter(key, value)
    }
}


fun matchesCriteria(jsonValue: JsonElement, criteria: ig1): Boolean {
    // The checks run in a fixed order and the first flag that is set decides the result; with none
    // set, any value matches. The regex must match the whole string, with booleans rendered as "1"
    // or "0".
    if (criteria.B()) {
        val regex = criteria.stringValue
        val jsonStr =
            if (jsonValue.isJsonPrimitive && jsonValue.asJsonPrimitive.isString) jsonValue.asString
            else if (jsonValue.isJsonPrimitive && jsonValue.asJsonPrimitive.isBoolean) if (jsonValue.asBoolean) "1" else "0"
            else jsonValue.toString()
        return Regex(regex).matches(jsonStr)
    }

    if (criteria.x()) {
        return parseBoolean(jsonValue, criteria.p()) ?: false
    }

    if (criteria.A()) {
        return when {
            jsonValue.isJsonPrimitive && jsonValue.asJsonPrimitive.isNumber ->
                matchesNumericCriteria(criteria, jsonValue.asNumber.toDouble())
            jsonValue.isJsonPrimitive && jsonValue.asJsonPrimitive.isBoolean ->
                matchesNumericCriteria(criteria, if (jsonValue.asBoolean) 1.0 else 0.0)
            else -> {
                val str =
                    if (jsonValue.isJsonPrimitive && jsonValue.asJsonPrimitive.isString) jsonValue.asString
                    else jsonValue.toString()
                val num = str.lowercase().toDoubleOrNull()
                if (num != null) matchesNumericCriteria(criteria, num) else false
            }
        }
    }

    if (criteria.v()) {
        val subCriteria = criteria.arrayContains
        // Sub-criteria without a path test each item directly. With a path, only object items are
        // searched, and one hit is enough. A non-array value fails.
        if (jsonValue is JsonArray) {
            return jsonValue.any { item ->
                if (subCriteria.pathList.isEmpty()) {
                    matchesCriteria(item, subCriteria)
                } else if (item.isJsonObject) {
                    matchesPathCriteria(item.asJsonObject, subCriteria)
                } else {
                    false
                }
            }
        } else {
            return false
        }
    }

    return true
}

fun matchesPathCriteria(json: JsonObject, criteria: ig1): Boolean {
    // An empty path or a value that isn't found fails rather than matches.
    if (criteria.pathList.isEmpty()) return false
    val value = findJsonAtPath(json, criteria.pathList)
    return if (value != null) matchesCriteria(value, criteria) else false
}
