/*
 * Registers a key-value config for the device-list store on first access of the object and exposes
 * the store that the config creates.
 */
package devlist.banner

import app.app.AppBuildInfo
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import app.keyvalue.StorageManager

object DevListKvHolder {
    val kvStore: KeyValueStore

    init {
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "gw_kv_dev_list",
            null,
            2
        )
        KeyValueManager.getInstance().addConfig(config)

        // The lookup uses the same file name as the config; if it returns null, !! throws during
        // object initialization.
        kvStore = KeyValueManager.getInstance().findServiceByFileName("gw_kv_dev_list")!!
    }
}
