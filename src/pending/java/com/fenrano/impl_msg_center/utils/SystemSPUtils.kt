package com.fenrano.impl_msg_center.utils

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import storage.KeyValuePathProvider

class SystemSPUtils {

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
        // The service name must match the one in the config added just above.
        keyValue = instance.getService("raltara")
    }

    var systemCenterTime: Long
        set(value) {
            keyValue?.putLong("system_center_time", value)
        }
        get() {
            // Reads 0 when nothing is stored yet or the service is missing.
            val time = keyValue?.getLong("system_center_time", 0L)
            return time ?: 0L
        }

    companion object {
        /**
         * SYNCHRONIZED, so concurrent first calls build and register only one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SystemSPUtils()
        }

        @JvmStatic
        fun getInstance() = lazyInstance.value
    }

}
