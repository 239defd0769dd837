package app.message2

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class SystemTimeStore {
    private val store: KeyValueStore?

    init {
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara", null, 2
        )
        KeyValueManager.getInstance().addConfig(config)
        store = KeyValueManager.getInstance().getService("raltara")
    }

    fun getSystemCenterTime(): Long {
        return store?.getLong("system_center_time", 0L) ?: 0L
    }

    fun setSystemCenterTime(time: Long) {
        store?.putLong("system_center_time", time)
    }

    companion object {
        @JvmStatic
        val instance: SystemTimeStore by lazy { SystemTimeStore() }
    }
}
