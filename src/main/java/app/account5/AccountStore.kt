/*
 * Keeps one process-wide key-value store for the file name "gw_kv_account", found right after its
 * config is added, and reads and writes one boolean flag in it.
 */
package app.account5

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

object AccountStore {
    val store: KeyValueStore? = KeyValueManager.getInstance().run {
        this.addConfig(KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "gw_kv_account", null, 2))
        this.findServiceByFileName("gw_kv_account")
    }

    /**
     * When the store is null, this reads as false.
     */
    fun isOneKeyLoginShowCom(): Boolean = store?.getBoolean("one_key_login_showcom.prinodex", false) ?: false

    fun setOneKeyLoginShowCom(value: Boolean) {
        store?.put("one_key_login_showcom.prinodex", value)
    }
}
