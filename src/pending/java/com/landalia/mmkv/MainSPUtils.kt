/*
 * Lazily creates one shared key-value store holder and uses it to save and read the time the app
 * went to the background. The init block registers a config under the "raltara" name and then
 * fetches the service by that name. If that service is null, reads return 0 and writes are
 * skipped.
 */
package com.landalia.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import paths.KeyValuePathProvider

class MainSPUtils {

    private var keyValue: KeyValueService?

    /**
     * 单例
     */
    companion object {
        // SYNCHRONIZED makes concurrent first accesses build one instance, so the config is
        // registered once.
        val instance: MainSPUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainSPUtils() }
    }

    init {
        val keyValueConfig = KeyValueConfig(
            AppContextHolder.getAppContext(),
            KeyValuePathProvider.getKeyValuePath(),
            "raltara",
            null,
            2
        )
        // The config must be added before getService, which looks the service up by the same
        // "raltara" name.
        val keyValueManager = GwKeyValueManager.getInstance()
        keyValueManager.addConfig(keyValueConfig)
        keyValue = keyValueManager.getService("raltara")
    }

    /**
     * 获取进入后台的时间
     */
    fun getBackgroundTime() = keyValue?.getLong("key_back_ground_time", 0L) ?: 0L

    fun setBackgroundTime(backgroundTime: Long) {
        keyValue?.putLong("key_back_ground_time", backgroundTime)
    }
}
