/*
 * Keeps app update state in the "raltara" key-value file, shared through one lazily created
 * instance. Construction registers the file's config and only then looks the store up by the same
 * name, so every getter and setter relies on that init. All calls go through the nullable store,
 * and getters fall back to 0 when it is absent.
 */
package app.store

import android.text.TextUtils
import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import kotlin.LazyThreadSafetyMode

/**
 * 应用版本/升级相关 KV 存储，文件名为 raltara
 */
class AppUpdateStore {
    var store: KeyValueStore?

    init {
        val config = KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "raltara", null, 2)
        KeyValueManager.getInstance().addConfig(config)
        store = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun getVersionCode(deviceId: String, newVer: String): Int {
        // The key is the device ID and version joined by a colon, e.g. "d1" and "2.0" give
        // "d1:2.0".
        return store?.getInt("$deviceId:$newVer", 0) ?: 0
    }

    fun isNeedUpdate(deviceId: String): Boolean {
        if (TextUtils.isEmpty(deviceId)) return false
        val version = store?.getInt("app_is_need_update$deviceId", 0) ?: 0
        // setNeedUpdate stores the current build's versionCode, so with 120 stored this stays true
        // until the app runs a build above 120.
        return version != 0 && version >= AppBuildInfo.versionCode
    }

    fun getLastAutoCheckUpdateTime(userId: String): Long {
        return store?.getLong("${userId}last_auto_check_update_time", 0L) ?: 0L
    }

    fun getLastBackgroundCheckTime(): Long {
        return store?.getLong("last_background_check_device_info_time", 0L) ?: 0L
    }

    fun setVersionCode(deviceId: String, newVer: String, code: Int) {
        store?.putInt("$deviceId:$newVer", code)
    }

    fun setNeedUpdate(deviceId: String) {
        store?.putInt("app_is_need_update$deviceId", AppBuildInfo.versionCode)
    }

    fun setLastAutoCheckUpdateTime(userId: String, time: Long) {
        store?.putLong("${userId}last_auto_check_update_time", time)
    }

    fun setLastBackgroundCheckTime(time: Long) {
        store?.putLong("last_background_check_device_info_time", time)
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppUpdateStore()
        }
    }
}
