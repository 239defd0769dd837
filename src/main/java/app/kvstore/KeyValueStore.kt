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

    fun getString(key: String): String? = getString(key, "")

    fun putString(key: String, value: String?): Boolean = put(key, value)

    fun putBoolean(key: String, value: Boolean): Boolean = put(key, value)

    fun putInt(key: String, value: Int): Boolean = put(key, value)

    fun putLong(key: String, value: Long): Boolean = put(key, value)
}
