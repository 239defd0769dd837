/*
 * Implements the store on one MMKV instance named by mmapID, kept in a GW_MMKV folder under the
 * platform cache directory. Each typed write becomes a single set call. Each read checks
 * containsKey first, so an absent key yields the caller's default. batchEncode parses string
 * entries and routes them through the same encode methods.
 */
package com.prinodex.kmpbase.mmkv

import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpbase.platform.filesystem.PlatformPaths

class MMKVStoreImpl(
    private val mmapID: String
) : MMKVStore {
    companion object {
        const val MMKV_DIR_NAME = "GW_MMKV"
    }

    /**
     * Opened on first use, so constructing the store does no disk work. It always uses
     * single-process mode with no encryption key.
     */
    private val kv: MMKVKMP by lazy {
        val rootPath = PlatformPaths.cacheDirectory() + "/${MMKV_DIR_NAME}"
        // 确保目录存在，避免首次创建因为父目录缺失失败
        val fs = PlatformFileSystem
        if (!fs.exists(rootPath)) fs.mkdirs(rootPath)
        return@lazy createMMKV(
            mmapId = mmapID,
            mode = MMKVMode.SINGLE_PROCESS,
            cryptKey = null,
            rootPath = rootPath
        )
    }

    override fun encodeString(key: String, value: String, group: String?) {
        kv.set(key, value)
    }

    override fun encodeBool(key: String, value: Boolean, group: String?) {
        kv.set(key, value)
    }

    override fun encodeLong(key: String, value: Long, group: String?) {
        kv.set(key, value)
    }

    override fun encodeInt(key: String, value: Int, group: String?) {
        kv.set(key, value)
    }

    override fun encodeFloat(key: String, value: Float, group: String?) {
        kv.set(key, value)
    }

    override fun encodeDouble(key: String, value: Double, group: String?) {
        kv.set(key, value)
    }

    /**
     * Stored as a plain string, so the value reads back through decodeString.
     */
    override fun encodeBytes(key: String, base64Value: String, group: String?) {
        kv.set(key, base64Value)
    }

    /**
     * The getters are called without a default, so the containsKey check supplies it:
     * decodeString("name", "x") returns "x" when "name" was never written.
     */
    override fun decodeString(key: String, defaultValue: String, group: String?): String =
        if (kv.containsKey(key)) kv.getString(key) else defaultValue

    override fun decodeBool(key: String, defaultValue: Boolean, group: String?): Boolean =
        if (kv.containsKey(key)) kv.getBoolean(key) else defaultValue

    override fun decodeLong(key: String, defaultValue: Long, group: String?): Long =
        if (kv.containsKey(key)) kv.getLong(key) else defaultValue

    override fun decodeInt(key: String, defaultValue: Int, group: String?): Int =
        if (kv.containsKey(key)) kv.getInt(key) else defaultValue

    override fun decodeFloat(key: String, defaultValue: Float, group: String?): Float =
        if (kv.containsKey(key)) kv.getFloat(key) else defaultValue

    override fun decodeDouble(key: String, defaultValue: Double, group: String?): Double =
        if (kv.containsKey(key)) kv.getDouble(key) else defaultValue

    override fun containsKey(key: String, group: String?): Boolean = kv.containsKey(key)

    override fun removeValueForKey(key: String, group: String?) {
        kv.removeValueForKey(key)
    }

    override fun removeValuesForKeys(keys: List<String>, group: String?) {
        kv.removeValuesForKeys(keys)
    }

    override fun clearAll(key: String?) {
        kv.clearAll()
    }

    /**
     * Joins keys with commas, so an empty store gives an empty string rather than null.
     */
    override fun allKeysSync(key: String?): String? = kv.allKeys().joinToString(",")

    override fun count(key: String?): Long = kv.allKeys().size.toLong()

    override fun totalSize(key: String?): Long = 0L

    override fun actualSize(key: String?): Long = 0L

    override fun trim(key: String?) {
        kv.trim()
    }

    /**
     * Entries are written one by one in list order, so a later duplicate key overwrites an earlier
     * one, and a failure midway leaves earlier entries already written.
     */
    override fun batchEncode(entries: List<MMKVEntry>, group: String?) {
        entries.forEach { e ->
            when (e.type) {
                MMKVEntryType.STRING -> encodeString(e.key, e.value, group)
                // Unparseable text becomes zero instead of failing: "abc" stores 0, and so does
                // "12.5", since toIntOrNull rejects decimals.
                MMKVEntryType.INT -> encodeInt(e.key, e.value.toIntOrNull() ?: 0, group)
                MMKVEntryType.LONG -> encodeLong(e.key, e.value.toLongOrNull() ?: 0L, group)
                MMKVEntryType.FLOAT -> encodeFloat(e.key, e.value.toFloatOrNull() ?: 0f, group)
                MMKVEntryType.DOUBLE -> encodeDouble(e.key, e.value.toDoubleOrNull() ?: 0.0, group)
                // Any text other than true, false, 1 or 0 stores false.
                MMKVEntryType.BOOL -> encodeBool(
                    e.key,
                    parseBool(e.value) ?: false,
                    group
                )

                MMKVEntryType.BYTES -> encodeBytes(e.key, e.value, group)
            }
        }
    }

    /**
     * Matching ignores case, so "TRUE" gives true, but spaces are not trimmed, so " 1" gives null.
     */
    private fun parseBool(s: String): Boolean? = when (s.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
    }
}
