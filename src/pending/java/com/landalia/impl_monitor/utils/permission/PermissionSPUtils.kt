/*
 * Keeps one lazily created key-value service, opened under the name "raltara" at the path from
 * KeyValuePathProvider. The constructor registers the config with the GwKeyValueManager singleton
 * and then fetches the service by that same name.
 */
package com.landalia.impl_monitor.utils.permission

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder.getAppContext
import gb.KeyValuePathProvider

class PermissionSPUtils {
    private var keyValue: KeyValueService
    init {
        val config = KeyValueConfig(
            getAppContext(),
            KeyValuePathProvider.getKeyValuePath(), "raltara", null, 2
        )

        // The config must be added before getService, which looks it up by the same name "raltara".
        GwKeyValueManager.getInstance().addConfig(config)
        keyValue = GwKeyValueManager.getInstance().getService("raltara")

    }

    companion object {
        /**
         * SYNCHRONIZED makes the constructor run at most once through instance, even when several
         * threads access it first at the same time.
         */
        val instance: PermissionSPUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PermissionSPUtils()
        }
    }
}
