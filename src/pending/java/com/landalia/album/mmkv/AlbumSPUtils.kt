/*
 * Keeps album dialog and permission flags and per-device speed-test numbers in the key-value store
 * named "raltara", which is registered and fetched once when the lazy singleton is first built.
 * Each setter writes one key and each getter reads it back with a false or zero default, so
 * callers share this state only through these keys.
 */
package com.landalia.album.mmkv

import app.context.AppContextHolder
import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import kvpath.KeyValuePathProvider

class AlbumSPUtils {
    /**
     * Stays null if getService finds nothing, in which case every setter does nothing and every
     * getter returns its default.
     */
    private var store: KeyValueService? = null

    companion object {
        @JvmStatic
        val instance: AlbumSPUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AlbumSPUtils()
        }
    }

    fun setAndroid11DialogShown(b: Boolean) {
        store?.put("key_album_android_11_dialog", b)
    }

    fun hasShownAndroid11Dialog(): Boolean {
        return store?.getBoolean("key_album_android_11_dialog", false) ?: false
    }

    fun setPermissionRequested(b: Boolean) {
        store?.put("key_have_request_permission", b)
    }

    fun hasRequestedPermission(): Boolean {
        return store?.getBoolean("key_have_request_permission", false) ?: false
    }

    fun setImageSeeClickTestSpeed(deviceId: String, value: Long) {
        // The device id is appended with no separator: id "42" gives the key
        // "key_image_see_click_test_speed42".
        store?.put("key_image_see_click_test_speed$deviceId", value)
    }

    fun getImageSeeClickTestSpeed(deviceId: String): Long {
        return store?.getLong("key_image_see_click_test_speed$deviceId", 0L) ?: 0L
    }

    fun setStoragePermissionRequested(b: Boolean) {
        store?.put("key_image_see_request_storage_permission", b)
    }

    fun isStoragePermissionRequested(): Boolean {
        return store?.getBoolean("key_image_see_request_storage_permission", false) ?: false
    }

    fun setImageSeeTestSpeedResult(deviceId: String, speed: Int) {
        store?.put("key_image_see_test_speed_result$deviceId", speed)
    }

    fun getImageSeeTestSpeedResult(deviceId: String): Int {
        return store?.getInt("key_image_see_test_speed_result$deviceId", 0) ?: 0
    }

    init {
        val config = KeyValueConfig(AppContextHolder.getAppContext(), KeyValuePathProvider.getKeyValuePath(), "raltara", null, 2)
        val unionKv = GwKeyValueManager.getInstance()
        unionKv.addConfig(config)
        store = unionKv.getService("raltara")
    }
}
