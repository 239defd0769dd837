/*
 * Gives the app one lazily created instance, built under a lock, that opens the "raltara"
 * key-value store and holds two strings: a mall URL and a system message index. The config is
 * added to the manager before the service is looked up. Reads pass an empty default and also
 * return empty when the service reference is null.
 */
package com.ixvatix

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import storage.KeyValuePathProvider

class IxvatixSPUtils {

    private var keyValue: KeyValueService? = null

    init {
        val keyValueConfig = KeyValueConfig(
            AppContextHolder.getAppContext(),
            KeyValuePathProvider.getKeyValuePath(),
            "raltara",
            null,
            2
        )
        val instance = GwKeyValueManager.getInstance()
        instance.addConfig(keyValueConfig)
        // Shares the "raltara" store with SystemSPUtils, so key names must not collide.
        keyValue = instance.getService("raltara")
    }

    /**
     * Only read here; nothing in this class writes mall_url.
     */
    fun getMallUrl() = keyValue?.getString("mall_url", "") ?: ""


    var systemMessageIndex: String
        set(index) {
            keyValue?.putString("system_message_index", index)
        }
        get() = keyValue?.getString("system_message_index", "") ?: ""

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IxvatixSPUtils()
        }

        @JvmStatic
        fun getInstance() = lazyInstance.value
    }

}
