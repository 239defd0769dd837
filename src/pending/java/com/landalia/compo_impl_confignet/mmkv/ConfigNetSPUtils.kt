package com.landalia.compo_impl_confignet.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueStore
import kotlin.LazyThreadSafetyMode
import path.PathUtils
import appcontext.AppContext

class ConfigNetSPUtils() {
    var keyValue: KeyValueStore? = null

    /**
     * Registers the "raltara" config before the store is looked up under the same name. The two
     * names must match.
     */
    init {
        KeyValueConfig(
            AppContext.APP,
            PathUtils.getKeyValuePath(),
            "raltara",
            null,
            2
        ).apply { GwKeyValueManager.instance.addConfig(this) }
        keyValue = GwKeyValueManager.instance.getKeyValue("raltara")
    }

    /**
     * Reads false when the flag is unset or no store was obtained.
     */
    var isDefaultPlaySound:Boolean
        get() = keyValue?.getBoolean("default_play_sound",false)?:false
        set(value) {
            keyValue?.put("default_play_sound",value)
        }

    /**
     * One key per SSID, "WIFI_PWD" + ssid. An unknown SSID or a missing store yields "".
     */
    fun getWifiPassword(ssid: String): String = keyValue?.getString("WIFI_PWD" + ssid,"")?:""
    fun saveWifiPassword(ssid: String, ssidPwd: String) {
        keyValue?.put("WIFI_PWD" + ssid, ssidPwd)
    }
    companion object {
        /**
         * Shared instance, so the config is registered once rather than on every construction.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConfigNetSPUtils()
        }
    }
}
