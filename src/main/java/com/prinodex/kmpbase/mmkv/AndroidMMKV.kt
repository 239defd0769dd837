/*
 * Adapts a Tencent MMKV instance to the MMKVKMP interface by forwarding each call to native. Typed
 * reads are wrapped in runCatching, so any thrown exception yields the caller's default. Writes
 * report success only as whether the put call finished without throwing. Double, UInt and ULong
 * have no native slot of their own and are mapped onto float, int and long storage. Size, key and
 * maintenance members forward without catching, so their exceptions reach the caller.
 */
package com.prinodex.kmpbase.mmkv

class AndroidMMKV(val native: com.tencent.mmkv.MMKV): MMKVKMP {
    override fun getInt(
        key: String,
        defaultValue: Int
    ): Int = runCatching {
        native.getInt(key, defaultValue)
    }.getOrDefault(defaultValue)

    override fun getFloat(
        key: String,
        defaultValue: Float
    ): Float = runCatching {
        native.getFloat(key, defaultValue)
    }.getOrDefault(defaultValue)

    override fun getBoolean(
        key: String,
        defaultValue: Boolean
    ): Boolean = runCatching { native.getBoolean(key, defaultValue) }.getOrDefault(defaultValue)

    // Doubles are kept as floats in the store, so precision beyond float is lost
    override fun getDouble(
        key: String,
        defaultValue: Double
    ): Double = runCatching { native.getFloat(key, defaultValue.toFloat()).toDouble() }
        .getOrDefault(defaultValue)

    /**
     * Reads the stored Int and reinterprets its bits, so a stored -1 comes back as 4294967295u.
     * The default goes through the same round trip unchanged.
     */
    override fun getUInt(
        key: String,
        defaultValue: UInt
    ): UInt = runCatching { native.getInt(key, defaultValue.toInt()).toUInt() }
        .getOrDefault(defaultValue)

    /**
     * Same bit reinterpretation on long: a stored -1L reads back as 18446744073709551615uL.
     */
    override fun getULong(
        key: String,
        defaultValue: ULong
    ): ULong = runCatching { native.getLong(key, defaultValue.toLong()).toULong() }
        .getOrDefault(defaultValue)

    override fun getLong(
        key: String,
        defaultValue: Long
    ): Long = runCatching {
        native.getLong(key, defaultValue)
    }.getOrDefault(defaultValue)

    override fun getString(
        key: String,
        default: String
    ): String = runCatching {
        // A null from native getString is also mapped to default by the elvis.
        native.getString(key, default) ?: default
    }.getOrDefault(default)

    override fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>? = runCatching {
        native.getStringSet(key, defaultValue)
    }.getOrDefault(defaultValue)

    override fun getByteArray(key: String, defaultValue: ByteArray?): ByteArray? = runCatching {
        native.getBytes(key, defaultValue)
    }.getOrDefault(defaultValue)

    /**
     * The value returned by putInt is ignored; only an exception makes this false.
     */
    override fun set(key: String, value: Int): Boolean = runCatching {
        native.putInt(key, value)
    }.isSuccess


    /**
     * Narrowed to float before storing, so 0.1 is read back by getDouble as 0.10000000149011612.
     */
    override fun set(key: String, value: Double): Boolean = runCatching {
        native.putFloat(key, value.toFloat())
    }.isSuccess

    override fun set(key: String, value: Boolean): Boolean = runCatching {
        native.putBoolean(key, value)
    }.isSuccess

    override fun set(key: String, value: ULong): Boolean = runCatching {
        native.putLong(key, value.toLong())
    }.isSuccess

    override fun set(key: String, value: UInt): Boolean = runCatching {
        // Bits are kept: 4294967295u is stored as the Int -1, which getUInt turns back into
        // 4294967295u.
        native.putInt(key, value.toInt())
    }.isSuccess

    override fun set(key: String, value: Long): Boolean = runCatching {
        native.putLong(key, value)
    }.isSuccess

    override fun set(key: String, value: String): Boolean = runCatching {
        native.putString(key, value)
    }.isSuccess

    override fun set(key: String, value: Float): Boolean = runCatching {
        native.putFloat(key, value)
    }.isSuccess

    override fun set(key: String, value: ByteArray): Boolean = runCatching {
        native.putBytes(key, value)
    }.isSuccess

    /**
     * A null set is passed straight through to putStringSet.
     */
    override fun set(key: String, value: Set<String>?): Boolean = runCatching {
        native.putStringSet(key, value)
    }.isSuccess

    override val count: Long
        get() = native.count()
    override val totalSize: Long
        get() = native.totalSize()
    override val actualSize: Long
        get() = native.actualSize()

    override fun trim() {
        native.trim()
    }

    override fun allKeys(): List<String> {
        // A null key array from native becomes an empty list.
        return native.allKeys()?.toList() ?: emptyList()
    }

    override fun containsKey(key: String): Boolean {
        return native.containsKey(key)
    }

    override fun removeValueForKey(key: String) {
       native.removeValueForKey(key)
    }

    override fun removeValuesForKeys(keys: List<String>) {
        native.removeValuesForKeys(keys.toTypedArray())
    }

    override fun async() {
        native.async()
    }

    override fun sync() {
        native.sync()
    }

    override fun clearAll() {
        native.clearAll()
    }

    override fun mmapID(): String {
        return native.mmapID()
    }

    override fun checkReSetCryptKey(cryptKey: String?) {
        native.checkReSetCryptKey(cryptKey)
    }

    override fun clearMemoryCache() {
        native.clearMemoryCache()
    }

    override fun close() {
        native.close()
    }

}
