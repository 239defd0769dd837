/*
 * Process-wide singleton that keeps per-user system-message state in a key-value store.
 * Construction registers a config for the store file with KeyValueManager and then looks the store
 * up by that file name; every accessor is null-safe on the result. Keys are a fixed prefix with
 * the user id appended. Reads return "0" or 0 when no store was found.
 */
package sysmessage

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class SystemMessageStore {

    private var kvStore: KeyValueStore?

    init {
        val configFile = "raltara"
        val config = KeyValueConfig(
            AppBuildInfo.application, StorageManager.getKeyValuePath(),
            configFile, null, 2
        )
        KeyValueManager.getInstance().addConfig(config)
        kvStore = KeyValueManager.getInstance().findServiceByFileName(configFile)
    }

    companion object {

        /**
         * A SYNCHRONIZED lazy means that concurrent getInstance calls run the constructor, and so
         * register the config, only once.
         */
        private val lazyInstance: Lazy<SystemMessageStore> = lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            createInstance()
        }

        private fun createInstance(): SystemMessageStore {
            return SystemMessageStore()
        }

        @JvmStatic
        fun getInstance(): SystemMessageStore {
            return lazyInstance.value
        }
    }


    fun saveMsgId(msgID: String, userId: String) {
        kvStore?.put("system_message_center_msgid" + userId, msgID)
    }

    fun getMsgId(userId: String): String {
        return kvStore?.getString("system_message_center_msgid" + userId, "0") ?: "0"
    }

    fun getPermissionMessage(userID: String): Long {
        return kvStore?.getLong("permission_message" + userID, 0) ?: 0
    }

    fun savePermissionMessage(value: Long, userID: String) {
        kvStore?.put("permission_message" + userID, value)
    }
}
