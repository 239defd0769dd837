/*
 * Keeps one JSON document per device in MMKV under a prefixed key and reads or patches it by
 * dotted path. get returns the whole string, or parses it and walks the path segments through
 * nested objects, re-encoding the subtree found. updateProperty replaces the whole document when
 * the path is empty. Otherwise it parses the stored and new values, skips equal values, builds a
 * new tree with setAtPath, confirms the value is reachable and writes the result back. Only
 * updateProperty takes the lock; get, cache and clear do not.
 */
package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpbase.iotmodel.log.makeTag
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.mmkv.MMKV
import com.prinodex.kmpbase.mmkv.MMKVStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 基于 MMKV 的 [IThingModelCache] 实现。
 *
 * 持久化存储物模型 JSON。
 * Key 格式: [KEY_PREFIX] + deviceId
 */
class ThingModelCacheImpl(
    private val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    },
    private val store: MMKVStore = MMKV.default(MMAP_ID),
) : IThingModelCache {

    private val lock = Any()

    override fun get(deviceId: String, path: String?): String? {
        // A null or empty path returns the raw document, and an empty stored string counts as no
        // cache.
        if (path.isNullOrEmpty()) {
            return store.decodeString(cacheKey(deviceId))
                .takeIf { it.isNotEmpty() }
        }
        val cached = store.decodeString(cacheKey(deviceId)).takeIf { it.isNotEmpty() } ?: return null
        // Malformed stored JSON throws here rather than yielding null.
        val root = json.parseToJsonElement(cached)
        // For example, stored {"a":{"b":1}} with path "a.b" gives "1", while "a.x" gives null.
        val subtree = getAtPath(root, path.split("."))
        return subtree?.let { json.encodeToString(JsonElement.serializer(), it) }
    }

    override fun updateProperty(deviceId: String, path: String, jsonValue: String): Boolean {
        synchronized(lock) {
            // An empty path skips parsing and comparing, overwrites the document and always
            // reports true.
            if (path.isEmpty()) {
                GWLog.d(TAG, "[updateProperty] deviceId=$deviceId, full replace")
                cache(deviceId, jsonValue)
                return true
            }
            GWLog.d(TAG, "[updateProperty] deviceId=$deviceId, path=$path")
            // A partial update needs an existing document, so with nothing stored it returns false
            // and writes nothing.
            val cached = get(deviceId, null) ?: return false
            return try {
                val root = json.parseToJsonElement(cached)
                val value = json.parseToJsonElement(jsonValue)
                val segments = path.split(".")

                // 值未变 → 不需要写入
                val currentValue = getAtPath(root, segments)
                // JsonElement equality is structural, so stored {"a":1} updated at "a" with "1"
                // returns false without writing.
                if (currentValue != null && currentValue == value) {
                    GWLog.d(TAG, "[updateProperty] path=$path unchanged, skip")
                    return false
                }

                val newRoot = setAtPath(root, segments, value)
                // setAtPath leaves a non-object root unchanged, so this re-read catches cases such
                // as a stored array, which return false.
                if (getAtPath(newRoot, segments) != value) {
                    GWLog.e(TAG, "[updateProperty] path=$path not reachable in stored model")
                    return false
                }
                cache(deviceId, json.encodeToString(JsonElement.serializer(), newRoot))
                true
            } catch (e: Exception) {
                GWLog.e(TAG, "updateProperty failed with exception: ${e.message}")
                false
            }
        }
    }

    // This checks only the key, so an empty stored string still counts here even though get
    // returns null for it.
    override fun hasCache(deviceId: String): Boolean =
        store.containsKey(cacheKey(deviceId))

    override fun cache(deviceId: String, json: String) {
        GWLog.d(TAG, "[cache] deviceId=$deviceId, len=${json.length}")
        store.encodeString(cacheKey(deviceId), json)
    }

    override fun clear(deviceId: String) {
        GWLog.d(TAG, "[clear] deviceId=$deviceId")
        store.removeValueForKey(cacheKey(deviceId))
    }

    // ==================== 私有 ====================

    private fun cacheKey(deviceId: String) = "$KEY_PREFIX$deviceId"

    // Returns null at the first missing key or non-object step, and returns root for an empty
    // path.
    private fun getAtPath(root: JsonElement, path: List<String>): JsonElement? {
        var current = root
        for (segment in path) {
            current = (current as? JsonObject)?.get(segment) ?: return null
        }
        return current
    }

    // Returns a new tree. For example, {"a":{"b":1}} with path [a,c] and value 2 gives
    // {"a":{"b":1,"c":2}}. A missing branch, or one that is null or not an object, is created by
    // buildNested.
    private fun setAtPath(root: JsonElement, path: List<String>, value: JsonElement): JsonElement {
        if (path.isEmpty()) return value
        return when (root) {
            is JsonObject -> {
                val key = path.first()
                val child = root[key]
                val newChild = if (path.size == 1) {
                    value
                } else {
                    if (child is JsonObject)
                        setAtPath(child, path.drop(1), value)
                    else
                        buildNested(path.drop(1), value)
                }
                // The map is copied, so the caller's tree is not modified and an existing key
                // keeps its position.
                JsonObject(root.toMutableMap().apply { put(key, newChild) })
            }
            else -> root // non-object: cannot navigate, return unchanged
        }
    }

    // For example, path [x,y] with value 5 gives {"x":{"y":5}}.
    private fun buildNested(path: List<String>, value: JsonElement): JsonElement {
        if (path.isEmpty()) return value
        return JsonObject(mapOf(path.first() to buildNested(path.drop(1), value)))
    }

    // For device "d1", the key is "thing_model_d1" inside the "thing_model_cache" store.
    private companion object {
        val TAG = makeTag("ThingModelCache")

        /** MMKV mmap id */
        @Deprecated("Exposed for testing")
        const val MMAP_ID = "thing_model_cache"

        /** Key prefix */
        @Deprecated("Exposed for testing")
        const val KEY_PREFIX = "thing_model_"
    }
}
