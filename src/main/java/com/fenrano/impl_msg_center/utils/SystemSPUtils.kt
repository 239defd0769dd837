/*
 * Gives the app one lazily created instance, built under a lock, that opens the "raltara"
 * key-value store and keeps a single long value under "system_center_time". The config is added to
 * the manager before the service is looked up by the same name.
 */
package com.fenrano.impl_msg_center.utils

import app.context.AppContextHolder
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class SystemSPUtils {

    /**
     * When this is null, reads return 0 and writes do nothing.
     */
    private var keyValue: KeyValueStore? = null

    init {
        val keyValueConfig = KeyValueConfig(
            AppContextHolder.getAppContext(),
            StorageManager.getKeyValuePath(),
            "raltara",
            null,
            2
        )
        val instance = KeyValueManager.getInstance()
        instance.addConfig(keyValueConfig)
        keyValue = instance.findServiceByFileName("raltara")
    }

    var systemCenterTime: Long
        set(value) {
            keyValue?.putLong("system_center_time", value)
        }
        get() {
            val time = keyValue?.getLong("system_center_time", 0L)
            return time ?: 0L
        }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SystemSPUtils()
        }

        @JvmStatic
        fun getInstance() = lazyInstance.value
    }

}
