/*
 * Wraps the named key-value store used for network configuration. The shared instance registers
 * the store's config and then looks the store up. Through that store it reads and writes a
 * default-play-sound flag and Wi-Fi passwords saved per SSID.
 */
package com.landalia.compo_impl_confignet.mmkv

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import kotlin.LazyThreadSafetyMode

class ConfigNetSPUtils() {
    /**
     * If the store lookup yields null, every getter returns its default (false or "") and every
     * write is dropped.
     */
    var keyValue: KeyValueStore? = null

    /**
     * Registers the "raltara" config before the store is looked up under the same name. The two
     * names must match.
     */
    init {
        KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara",
            null,
            2
        ).apply { KeyValueManager.getInstance().addConfig(this) }
        keyValue = KeyValueManager.getInstance().getService("raltara")
    }

    var isDefaultPlaySound:Boolean
        get() = keyValue?.getBoolean("default_play_sound",false)?:false
        set(value) {
            keyValue?.put("default_play_sound",value)
        }

    /**
     * The key is the prefix joined to the SSID, so SSID "Home" uses "WIFI_PWDHome"; an SSID that
     * was never saved reads as "".
     */
    fun getWifiPassword(ssid: String): String = keyValue?.getString("WIFI_PWD" + ssid,"")?:""
    fun saveWifiPassword(ssid: String, ssidPwd: String) {
        keyValue?.put("WIFI_PWD" + ssid, ssidPwd)
    }
    companion object {
        /**
         * The shared instance is built on first access under a lock, so the config registration
         * runs once for it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConfigNetSPUtils()
        }
    }
}
