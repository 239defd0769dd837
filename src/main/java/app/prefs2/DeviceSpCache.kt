/*
 * Stores per-device and per-user settings in a key-value file named "raltara", reached through one
 * shared instance. The constructor first registers that file's config with KeyValueManager and
 * then looks the store up by the same name, so the lookup finds the config just added. Each key is
 * built by joining a fixed prefix with a version, device id or user id, so every value is kept
 * apart per entity. When no store is found, getters return their defaults and setters do nothing.
 */
package app.prefs2

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import com.landalia.compo_api_account.api.sp.AccountSPApi

class DeviceSpCache {
    companion object {
        @JvmStatic
        fun getInstance(): DeviceSpCache {
            return INSTANCE.value
        }

        /**
         * Created on the first getInstance call and guarded by a lock, so the config is registered
         * only once per process.
         */
        private val INSTANCE: Lazy<DeviceSpCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceSpCache()
        }

        private const val KEY_LAST_SDCARD_FORMAT_TIME = "KEY_LAST_SDCARD_FORMAT_TIME_%s"
        private const val KEY_OPEN_UPLOAD_CLOUD_DEFENCE = "open_upload_cloud_defence"
    }

    /**
     * Stays null if the lookup finds nothing, which is why every access uses a safe call.
     */
    private var store: KeyValueStore? = null

    init {
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara",
            null,
            2
        )
        KeyValueManager.getInstance().addConfig(config)
        store = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    /**
     * Key is prefix plus version, e.g. version "1.2" gives "device_version_update_info1.2";
     * returns "" when unset.
     */
    fun getVersionUpdateInfo(version: String): String {
        val value = store ?.getString("device_version_update_info" + version, "")
        return value ?: ""
    }

    fun setVersionUpdateInfo(version: String, versionInfo: String) {
        store ?.put("device_version_update_info" + version, versionInfo)
    }

    fun setUploadCloudDefenceEnabled(enable: Boolean) {
        store ?.put(KEY_OPEN_UPLOAD_CLOUD_DEFENCE, enable)
    }

    val isUploadCloudDefenceEnabled: Boolean
        get() = store ?.getBoolean(KEY_OPEN_UPLOAD_CLOUD_DEFENCE, false) ?: false

    /**
     * Fills %s with the id, e.g. "123" gives "KEY_LAST_SDCARD_FORMAT_TIME_123"; the value is
     * stored as an Int.
     */
    fun setLastSdcardFormatTime(deviceId: String, currentTimeMillis: Int) {
        val key = java.lang.String.format(
            KEY_LAST_SDCARD_FORMAT_TIME,
            deviceId
        )
        store ?.put(key, currentTimeMillis)
    }

    /**
     * The id is appended with no separator, e.g. "change_4g_network_operator123".
     */
    fun setChange4gOperator(deviceId: String, simState: Long) {
        store ?.put("change_4g_network_operator$deviceId", simState)
    }

    fun getChange4gOperator(deviceId: String): Long {
        return store ?.getLong(
            "change_4g_network_operator$deviceId",
            0
        ) ?: 0
    }

    /**
     * Keyed by the current user; if AccountSPApi is not found or has no userId, the key is plain
     * "smart_voice_language", so it is shared.
     */
    fun getSmartVoiceLanguage(): String {
        val spApi = ServiceLocator.getInstance().get(AccountSPApi::class.java)
        val id = spApi?.userId ?: ""
        return store ?.getString("smart_voice_language$id", "") ?: ""
    }

    fun setSmartVoiceLanguage(language: String) {
        val spApi = ServiceLocator.getInstance().get(AccountSPApi::class.java)
        val id = spApi?.userId ?: ""
        store ?.put("smart_voice_language$id", language)
    }

    /**
     * Reads the same formatted key as the setter and returns 0 if it was never written.
     */
    fun getLastSdcardFormatTime(deviceId: String): Int {
        val key = java.lang.String.format(
            KEY_LAST_SDCARD_FORMAT_TIME,
            deviceId
        )
        return store ?.getInt(key, 0) ?: 0
    }
}
