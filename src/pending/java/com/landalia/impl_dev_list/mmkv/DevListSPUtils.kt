/*
 * A process-wide singleton over the key-value store named "raltara". It keeps a 4G purchase URL,
 * the last time device-list ads were shown, and a smart-defence tab time. Each getter returns a
 * default when the key is missing.
 */
package com.landalia.impl_dev_list.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import gb.KeyValuePathProvider

class DevListSPUtils {

    /**
     * The "raltara" config has to be added before getService looks it up by that name. A null store
     * makes every getter return its default.
     */
    private var store: KeyValueService? = run {
        val keyValueConfig = KeyValueConfig(
            AppContextHolder.getAppContext(),
            KeyValuePathProvider.getKeyValuePath(),
            "raltara",
        )
        GwKeyValueManager.getInstance().addConfig(keyValueConfig)
        GwKeyValueManager.getInstance()
            .getService("raltara")
    }

    companion object {

        /**
         * The store is opened when getInstance is first called, and the SYNCHRONIZED lazy creates
         * only one instance even with concurrent callers.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DevListSPUtils()
        }

        fun getInstance() = instance

    }


    fun setCharge4gUrl(purchaseUrl: String) {
        store?.put("key_charge_4g_url", purchaseUrl)
    }

    fun getCharge4gUrl(): String {
        // Returns an empty string when nothing is stored.
        return store?.getString("key_charge_4g_url", "") ?: ""
    }

    fun setLastShowDeviceListAdsTime(time: Long) {
        store?.put("last_show_device_list_ads_time", time)
    }

    fun getLastShowDeviceListAdsTime(): Long {
        // A result of 0 means no ad time has been recorded yet.
        return store?.getLong("last_show_device_list_ads_time", 0L) ?: 0L

    }

    fun setEnterSmartdefenceTab(lastTime: Long) {
        store?.put("key_enter_smartdefence_tab", lastTime)
    }

    /**
     * Reads the same key that setEnterSmartdefenceTab writes.
     */
    fun getEnterSmartdefenceTap(): Long {
        return store?.getLong("key_enter_smartdefence_tab", 0L) ?: 0L
    }
}
