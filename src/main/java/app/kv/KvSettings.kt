/*
 * Registers a key-value file configuration the first time this object is used, then caches the
 * store found under that file name. Two boolean flags are read and written through that store, and
 * each falls back to its default when the store is null.
 */
package app.kv

import android.os.Build
import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

object KvSettings {
    private val kvStore: KeyValueStore?

    init {
        val application = AppBuildInfo.application
        val path = StorageManager.getKeyValuePath()
        val config = KeyValueConfig(application, path, "gw_kv_debug", null, 2)
        KeyValueManager.getInstance().addConfig(config)
        // If the lookup returns null, every setter does nothing and every getter returns its
        // default.
        kvStore = KeyValueManager.getInstance().findServiceByFileName("gw_kv_debug")
    }

    fun setHwDecoderEnabled(enabled: Boolean) {
        kvStore?.putBoolean("enable_hw_decodercom.prinodex", enabled)
    }

    fun setPlayerEnabled(enabled: Boolean) {
        kvStore?.putBoolean("enable_q_playercom.prinodex", enabled)
    }

    fun isHwDecoderEnabled(): Boolean {
        // Hardware decoding defaults to off only on devices that support 32-bit ABIs alone
        val defaultValue = !(Build.SUPPORTED_32_BIT_ABIS.isNotEmpty() && Build.SUPPORTED_64_BIT_ABIS.isEmpty())
        // Example: a device listing 32-bit ABIs and no 64-bit ABIs gets false, and any device with
        // a 64-bit ABI gets true, unless a value was stored.
        return kvStore?.getBoolean("enable_hw_decodercom.prinodex", defaultValue) ?: defaultValue
    }

    fun isPlayerEnabled(): Boolean {
        return kvStore?.getBoolean("enable_q_playercom.prinodex", false) ?: false
    }
}
