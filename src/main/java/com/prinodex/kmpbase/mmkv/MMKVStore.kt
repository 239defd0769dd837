/*
 * Declares a typed key-value store contract in which each encode call writes one value under a key
 * and each decode call reads it back, falling back to the caller's default. Every method also
 * takes an optional group or key selector.
 */
package com.prinodex.kmpbase.mmkv

interface MMKVStore {
    fun encodeString(key: String, value: String, group: String? = null)
    fun encodeBool(key: String, value: Boolean, group: String? = null)
    fun encodeLong(key: String, value: Long, group: String? = null)
    fun encodeInt(key: String, value: Int, group: String? = null)
    fun encodeFloat(key: String, value: Float, group: String? = null)
    fun encodeDouble(key: String, value: Double, group: String? = null)
    /**
     * Bytes are passed as Base64 text rather than a byte array, so callers encode them before the
     * call.
     */
    fun encodeBytes(key: String, base64Value: String, group: String? = null)

    fun decodeString(key: String, defaultValue: String = "", group: String? = null): String
    fun decodeBool(key: String, defaultValue: Boolean = false, group: String? = null): Boolean
    fun decodeLong(key: String, defaultValue: Long = 0L, group: String? = null): Long
    fun decodeInt(key: String, defaultValue: Int = 0, group: String? = null): Int
    fun decodeFloat(key: String, defaultValue: Float = 0f, group: String? = null): Float
    fun decodeDouble(key: String, defaultValue: Double = 0.0, group: String? = null): Double
    fun containsKey(key: String, group: String? = null): Boolean

    fun removeValueForKey(key: String, group: String? = null)
    fun removeValuesForKeys(keys: List<String>, group: String? = null)
    fun clearAll(key: String? = null)

    /**
     * Returns all keys as one string rather than a list.
     */
    fun allKeysSync(key: String? = null): String?
    fun count(key: String? = null): Long
    fun totalSize(key: String? = null): Long
    fun actualSize(key: String? = null): Long
    fun trim(key: String? = null)

    // 批量写入
    fun batchEncode(entries: List<MMKVEntry>, group: String? = null)
}
