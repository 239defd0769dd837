/*
 * Stores album and speed-test state in the shared "raltara" key-value file through one lazily
 * built instance; AccountMuteStore uses the same file. Speed-test keys append the device id
 * directly to a fixed prefix, so those values are kept per device, while the permission and
 * Android 11 dialog flags are global. When the store lookup yields null, setters do nothing and
 * getters return 0 or false.
 */
package app.playback

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class ImageSeeCache {
    private var storage: KeyValueStore? = null

    /**
     * Shares the "raltara" file with AccountMuteStore; each construction registers the config again.
     */
    init {
        KeyValueManager.getInstance().addConfig(
            KeyValueConfig(
                appContext = AppBuildInfo.application,
                fileSaveDirect = StorageManager.getKeyValuePath(),
                fileName = "raltara",
                cryptKey = null,
                storageType = 2,
            )
        )
        storage = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun getClickTestSpeed(deviceId: String): Long {
        // The device id is appended with no separator, e.g. "cam1" reads
        // "key_image_see_click_test_speedcam1"; an unset value returns 0.
        return storage?.getLong("key_image_see_click_test_speed$deviceId", 0L) ?: 0L
    }

    fun setTestSpeedResult(deviceId: String, result: Int) {
        storage?.put("key_image_see_test_speed_result$deviceId", result)
    }

    fun setClickTestSpeed(deviceId: String, speed: Long) {
        storage?.put("key_image_see_click_test_speed$deviceId", speed)
    }

    fun setAndroid11DialogShown(shown: Boolean) {
        storage?.put("key_album_android_11_dialog", shown)
    }

    fun getTestSpeedResult(deviceId: String): Int {
        return storage?.getInt("key_image_see_test_speed_result$deviceId", 0) ?: 0
    }

    fun setPermissionRequested(requested: Boolean) {
        storage?.put("key_have_request_permission", requested)
    }

    fun isAndroid11DialogShown(): Boolean {
        return storage?.getBoolean("key_album_android_11_dialog", false) ?: false
    }

    fun isPermissionRequested(): Boolean {
        return storage?.getBoolean("key_have_request_permission", false) ?: false
    }

    companion object {
        @JvmStatic
        val instance: ImageSeeCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImageSeeCache()
        }
    }
}
