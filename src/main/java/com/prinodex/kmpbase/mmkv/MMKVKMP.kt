/*
 * Declares the platform-neutral key-value store contract, which AndroidMMKV fulfils over Tencent
 * MMKV. Writes go through overloaded set functions returning a Boolean, and reads go through typed
 * getters that take a fallback value. The remaining members cover sizes, key listing and removal,
 * flushing, trimming, clearing, encryption key changes and closing.
 */
package com.prinodex.kmpbase.mmkv

interface MMKVKMP {

    /**
     * The argument's static type picks the overload, so set(k, 1) stores an Int while set(k, 1L)
     * stores a Long.
     */
    fun set(key: String, value: String): Boolean
    fun set(key: String, value: Int):Boolean
    fun set(key: String, value: Long):Boolean
    fun set(key: String, value: Float):Boolean
    fun set(key: String, value: Double):Boolean
    fun set(key: String, value: UInt): Boolean
    fun set(key: String, value: ULong): Boolean
    fun set(key: String, value: Boolean): Boolean
    fun set(key: String, value: ByteArray): Boolean
    fun set(key: String, value: Set<String>?): Boolean

    fun getInt(key: String, defaultValue: Int = 0): Int
    fun getLong(key: String, defaultValue: Long = 0): Long
    fun getString(key: String,defaultValue: String = ""): String
    fun getStringSet(key: String,defaultValue: Set<String>? = null): Set<String>?
    fun getFloat(key: String, defaultValue: Float = 0.0f): Float
    fun getDouble(key: String, defaultValue: Double = 0.0): Double
    fun getUInt(key: String, defaultValue: UInt = 0u): UInt
    fun getULong(key: String, defaultValue: ULong = 0uL): ULong
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
    fun getByteArray(key: String, defaultValue: ByteArray? = null): ByteArray?
    val count: Long
    val totalSize: Long
    val actualSize: Long

    fun allKeys(): List<String>
    fun containsKey(key: String): Boolean
    fun removeValueForKey(key: String)
    fun removeValuesForKeys(keys: List<String>)
    fun async()
    fun sync()
    fun trim()
    fun clearAll()
    fun clearMemoryCache()
    fun checkReSetCryptKey(cryptKey: String?)
    fun close()

    fun mmapID():String

}
