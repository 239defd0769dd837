/*
 * Keeps notice settings (a show flag, content text, notice type, a push-data time string and a
 * per-user ignore-alarm time) in one key-value store opened on first use by a lazily built single
 * instance. When no store was found, each getter returns its default and each setter does nothing.
 */
package app.cache2

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class NoticeCache {

    private var store: KeyValueStore? = null


    init {
        val appContext = AppBuildInfo.application
        val keyValuePath = StorageManager.getKeyValuePath()

        val config = KeyValueConfig(
            appContext,
            keyValuePath,
            "raltara",
            null,
            2
        )

        val keyValueManager = KeyValueManager.getInstance()
        // The lookup below uses the same name that this config was just registered under.
        keyValueManager.addConfig(config)
        // Stays null if no service is registered under "raltara"; every getter then returns its
        // default and every setter does nothing.
        store = keyValueManager.findServiceByFileName("raltara")
    }

    companion object {

        /**
         * SYNCHRONIZED limits the constructor, and with it the config registration, to one run
         * even when obtain is first called from several threads at once.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NoticeCache() }

        private val instance by lazyInstance

        @JvmStatic
        fun obtain(): NoticeCache {
            return instance
        }
    }

    fun getIgnoreAlarmTime(userId: String): Long {
        // The user id is joined to the suffix with no separator, so user "42" reads key
        // "42ignore_alarm_time" and each user gets a separate entry.
        return store?.getLong(userId + "ignore_alarm_time", 0) ?: 0
    }

    fun isShowNotice(): Boolean {
        return store?.getBoolean("show_notice", false) ?: false
    }

    fun getPushDataTime(): String {
        return store?.getString("key_save_push_data_time", "") ?: ""
    }

    fun getContent(): String {
        return store?.getString("content", "") ?: ""
    }

    fun getNoticeType(): Int {
        return store?.getInt("noticeType", 0) ?: 0
    }

    fun setIgnoreAlarmTime(userId: String, time: Long) {
        store?.put(userId + "ignore_alarm_time", time)
    }

    fun setShowNotice(isShow: Boolean) {
        store?.put("show_notice", isShow)
    }

    fun setPushDataTime(timestamp: String) {
        store?.put("key_save_push_data_time", timestamp)
    }

    fun setContent(content: String) {
        store?.put("content", content)
    }

    fun setNoticeType(type: Int) {
        store?.put("noticeType", type)
    }

}
