package app.kvstore

/**
 * One key-value file (SharedPreferences or MMKV). put takes Int, Long, Boolean, Byte, Float or
 * String and stores null as "".
 */
interface KeyValueStore {
    fun put(key: String, value: Any?): Boolean

    fun contains(key: String): Boolean

    fun getBoolean(key: String, defValue: Boolean): Boolean

    fun getInt(key: String, defValue: Int): Int

    fun getLong(key: String, defValue: Long): Long

    fun getString(key: String, defValue: String?): String?

    fun remove(key: String)
}
