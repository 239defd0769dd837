/*
 * Process-wide access to one key-value file holding the system message index and a mall URL. The
 * singleton's constructor registers that file's config and then looks up its store. Every accessor
 * tolerates a missing store: the save does nothing and the getters return an empty string.
 */
package app.playback

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class SystemMessageStore {

    /**
     * Null when the lookup finds no store under the registered name.
     */
    private var store: KeyValueStore? = null

    companion object {

        /**
         * Synchronized lazy creation, so concurrent first calls build and register only one
         * instance.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SystemMessageStore()
        }
    }

    /**
     * The config must be registered before the lookup by the same "raltara" file name.
     */
    init {
        val keyValueConfig = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara"
        )
        KeyValueManager.getInstance().addConfig(keyValueConfig)
        store = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun saveSystemMessageIndex(index: String) {
        store?.apply {
            put("system_message_index", index)
        }
    }

    fun getMallUrl(): String {
        return store?.getString("mall_url", "") ?: ""
    }

    fun getSystemMessageIndex(): String {
        return store?.getString("system_message_index", "") ?: ""
    }

}
