/*
 * Keeps developer-setting flags, version notes and per-device timestamps in the key-value store
 * named "raltara". The shared instance builds once: it registers the config, then looks up the
 * service. Every getter returns a default, and every setter does nothing, when the lookup yields
 * no service.
 */
package com.landalia.compo_impl_dev_setting.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import gb.KeyValuePathProvider

class DevSettingSPUtils {

    /**
     * Stays null when the manager has no service for "raltara".
     */
    private var keyValueStore: KeyValueService? = null

    /**
     * The "raltara" config is added first so the service lookup by that same name follows its
     * registration.
     */
    init {
        val config =
            KeyValueConfig(AppContextHolder.getAppContext(), KeyValuePathProvider.getKeyValuePath(), "raltara", null, 2)
        GwKeyValueManager.instance.addConfig(config)

        keyValueStore =
            GwKeyValueManager.instance.getService("raltara")
    }

    companion object {
        /**
         * The first access to instance builds the object under a lock, and later accesses return
         * that same object.
         */
        private val instanceLazy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DevSettingSPUtils()
        }

        @JvmStatic
        val instance: DevSettingSPUtils
            get() = instanceLazy
    }

    /**
     * 是否上传云防区到了设备
     */
    fun isUploadCloudDefenceOpen(): Boolean {
        // With no store, the feature counts as off.
        if (keyValueStore == null) {
            return false
        }
        return keyValueStore!!.getBoolean("open_upload_cloud_defence", false)
    }

    /**
     * 设置上传云防区到设备
     */
    fun setUploadCloudDefenceOpen(isOpen: Boolean) {
        keyValueStore?.putBoolean("open_upload_cloud_defence", isOpen)
    }

    fun getDeviceVersionUpdateInfo(version: String): String {
        // The version is joined directly onto the prefix, so version "1.2" reads the key
        // "device_version_update_info1.2". A missing key or a missing store gives "".
        return keyValueStore?.getString("device_version_update_info$version", "") ?: ""
    }

    fun setDeviceVersionUpdateInfo(version: String, versionInfo: String) {
        keyValueStore?.putString("device_version_update_info$version", versionInfo)
    }

    fun getChange4gNetworkOperator(deviceId: String): Long {
        // The key is built by joining deviceId directly onto the prefix. A missing entry or a
        // missing store gives 0L.
        return keyValueStore?.getLong("change_4g_network_operator$deviceId", 0L) ?: 0L
    }

    fun setChange4gNetworkOperator(deviceId: String, time: Long) {
        keyValueStore?.putLong("change_4g_network_operator$deviceId", time)
    }
}
