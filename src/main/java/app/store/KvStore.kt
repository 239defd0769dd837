/*
 * Holds background business values in the "gw_kv_backstage" key-value file through a single object
 * whose init registers the config before looking the store up by that name. Each setter writes
 * under the same literal key its paired getter reads. When the store is missing, writes do nothing
 * and reads return "" for strings and true for the two flags.
 */
package app.store

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

/**
 * 后台业务 KV 存储，文件名为 gw_kv_backstage
 */
object KvStore {
    /**
     * Null when the manager has no service for the file name after registration.
     */
    val kv: KeyValueStore?

    init {
        val config = KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "gw_kv_backstage", null, 2)
        KeyValueManager.getInstance().addConfig(config)
        kv = KeyValueManager.getInstance().findServiceByFileName("gw_kv_backstage")
    }

    fun getBuglyCrashInfo(): String {
        return kv?.getString("key_bugly_crash_infocom.prinodex") ?: ""
    }

    fun getLastBuglyCrashInfo(): String {
        return kv?.getString("key_last_bugly_crash_infocom.prinodex") ?: ""
    }

    fun getLastLanguage(): String {
        return kv?.getString("key_last_language") ?: ""
    }

    fun getLastRefreshTime(): String {
        return kv?.getString("last_refresh_timecom.prinodex") ?: ""
    }

    fun getUpdateInfo(deviceId: String): String {
        // The device ID is appended to the prefix with no separator, e.g. "123" gives
        // "key_update_device123".
        return kv?.getString("key_update_device$deviceId") ?: ""
    }

    fun isWaterLogoUpdate(): Boolean {
        // Defaults to true until setWaterLogoUpdate(false) is stored; isBrandUpdate follows the
        // same rule with its own key.
        return kv?.getBoolean("key_update_prinodex_water_logo", true) ?: true
    }

    fun isBrandUpdate(): Boolean {
        return kv?.getBoolean("key_prinodex_brand_update", true) ?: true
    }

    fun setBuglyCrashInfo(crashInfo: String) {
        kv?.putString("key_bugly_crash_infocom.prinodex", crashInfo)
    }

    fun setLastBuglyCrashInfo(crashInfo: String) {
        kv?.putString("key_last_bugly_crash_infocom.prinodex", crashInfo)
    }

    fun setLastLanguage(language: String) {
        kv?.putString("key_last_language", language)
    }

    fun setLastRefreshTime(time: String) {
        kv?.putString("last_refresh_timecom.prinodex", time)
    }

    fun setUpdateInfo(deviceId: String, updateInfo: String) {
        kv?.putString("key_update_device$deviceId", updateInfo)
    }

    fun setWaterLogoUpdate(value: Boolean) {
        kv?.putBoolean("key_update_prinodex_water_logo", value)
    }

    fun setBrandUpdate(value: Boolean) {
        kv?.putBoolean("key_prinodex_brand_update", value)
    }
}
