/*
 * Wraps one private SharedPreferences file for storing and reading String, Int, Boolean, Float and
 * Long values by key. init must run first: until then remove, put and clearAll do nothing and get
 * returns the given default.
 */
package com.landalia.iotvideo.kits

import android.content.Context
import android.content.SharedPreferences

object PreferenceKits {
    private const val PREF_NAME = "IoTPrefs"
    private var prefs: SharedPreferences? = null
    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun remove(key: String): Unit {
        prefs?.edit()?.remove(key)?.apply()
    }

    /**
     * An unsupported value type throws IllegalArgumentException, but only once init has run;
     * before that the call returns silently.
     */
    fun put(key: String, value: Any): Unit {
        if (prefs == null) return
        val editor = prefs!!.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw IllegalArgumentException("Unsupported type")
        }.apply()
    }

    /**
     * 方便调用: val v = PreferenceKits.get<type>(key,Object extra)
     * i: 最后的extra默认给null，后续强转可能会报错，所以这里自动把null转为类型对应的默认值
     */
    internal inline fun <reified T> get(key: String, o: T? = null): T? {
        val sharePreferences = prefs ?: return o
        return when (T::class.java) {
            String::class.java -> sharePreferences.getString(key, o as? String) as T?
            Int::class.javaObjectType -> sharePreferences.getInt(key, o as? Int ?: 0) as T
            Boolean::class.javaObjectType -> sharePreferences.getBoolean(key, o as? Boolean ?: false) as T
            Float::class.javaObjectType -> sharePreferences.getFloat(key, o as? Float ?: 0f) as T
            Long::class.javaObjectType -> sharePreferences.getLong(key, o as? Long ?: 0L) as T
            else -> throw IllegalArgumentException("Unsupported type ${T::class.java.name}")
        } ?: o
    }

    fun clearAll() {
        prefs?.edit()?.clear()?.apply()
    }
}
