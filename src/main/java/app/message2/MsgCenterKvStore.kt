package app.message2

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

object MsgCenterKvStore {
    init {
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(), "gw_kv_msg_center", null, 2
        )
        KeyValueManager.getInstance().addConfig(config)
    }

    val store: KeyValueStore? = KeyValueManager.getInstance().getService("gw_kv_msg_center")

    fun getSavePowerMode(userId: String): String? {
        return store?.getString(
            "key_value_device_change_save_power_mode",
            null
        )
    }

    fun setSavePowerMode(userId: String, data: String) {
        store?.putString(
            "key_value_device_change_save_power_mode",
            data
        )
    }
}
