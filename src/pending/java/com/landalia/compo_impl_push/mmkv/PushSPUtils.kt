/*
 * Stores push-related state in the shared "raltara" key-value store: a per-user ignore-alarm time,
 * a notice-shown flag, the last push data time, push content and a notice type. A single lazily
 * created instance registers the config and fetches the service handle once. Each getter and
 * setter pair only match through the same key literal, so a key change must be made in both. If
 * the handle is null, reads return their defaults and writes do nothing.
 */
package com.landalia.compo_impl_push.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import gb.KeyValuePathProvider
import kotlin.LazyThreadSafetyMode

class PushSPUtils {

    private var keyValue: KeyValueService? = null

    /**
     * Uses the same "raltara" service id as the other SPUtils classes, so they share one store and
     * their keys must not overlap.
     */
    init {
        GwKeyValueManager.getInstance().addConfig(
            KeyValueConfig(
                app = AppContextHolder.getAppContext(),
                kvPath = KeyValuePathProvider.getKeyValuePath(),
                serviceId = "raltara"
            )
        )
        keyValue = GwKeyValueManager.getInstance().getService("raltara")
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushSPUtils() }

        @JvmStatic
        val instance: PushSPUtils
            get() = instanceLazy.value
    }

    fun getIgnoreAlarmTime(userId: String): Long {
        // Only this value is per user, with the id placed before the suffix: user "u7" gives
        // "u7ignore_alarm_time". A result of 0 means nothing was stored.
        return keyValue?.getLong("${userId}ignore_alarm_time",0) ?: 0
    }

    fun isNoticeShown(): Boolean {
        return keyValue?.getBoolean("show_notice",false) ?: false
    }

    fun setIgnoreAlarmTime(userId: String, l: Long) {
        keyValue?.put("${userId}ignore_alarm_time",l)
    }

    fun getPushDataTime(): String {
        return keyValue?.getString("key_save_push_data_time","") ?: ""
    }

    fun getContent(): String {
        return keyValue?.getString("content","") ?: ""
    }

    fun getNoticeType(): Int {
        return keyValue?.getInt("noticeType", 0) ?: 0
    }

    fun setNoticeShown(boolean: Boolean) {
        keyValue?.put("show_notice",boolean)
    }

    /**
     * The timestamp is kept as a String and read back by getPushDataTime with an empty-string
     * default.
     */
    fun setPushDataTime(timestamp: String) {
        keyValue?.put("key_save_push_data_time",timestamp)
    }

    fun setContent(content: String) {
        keyValue?.put("content",content)
    }

    fun setNoticeType(noticeType: Int) {
        keyValue?.put("noticeType",noticeType)
    }
}
