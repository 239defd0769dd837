/*
 * Implements KeyValueStore on a private SharedPreferences file, and writes each put or remove
 * through its own editor and a synchronous commit.
 */
package app.kvstore

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import logging.Logger2

/**
 * 采用SharePreferences的方式实现
 */
class SpKeyValue(val appContext: Application, val fileName: String) : KeyValueStore {
    companion object {

    }

    /**
     * Opened once at construction, in private mode under fileName.
     */
    var sharedPrefs: SharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    override fun put(key: String, value: Any?): Boolean {
        val editor = sharedPrefs.edit()
        val result = when (value) {
            // null is stored as an empty string and Byte is widened to Int, the same as in
            // MmkvStore, so both back ends read the same values.
            null -> editor.putString(key, "")
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Byte -> editor.putInt(key, value.toInt())
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> null
        }
        // Unsupported types such as Double return false before commit, so nothing is written.
        if (result == null && value != null) {
            Logger2.error(
                "SPKeyValueImpl",
                "writeData failure:don't support write type:${value::class.simpleName}"
            )
            return false
        }
        // commit blocks until the write is done and returns whether it succeeded, which becomes
        // the result of put.
        return editor.commit()
    }

    override fun contains(key: String): Boolean {
        return sharedPrefs.contains(key)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return sharedPrefs.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return sharedPrefs.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return sharedPrefs.getString(key, defValue)
    }

    override fun remove(key: String) {
        // remove also commits synchronously, but its result is discarded.
        sharedPrefs.edit().remove(key).commit()
    }
}
