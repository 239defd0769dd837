/*
 * Stores a per-user "no remind" flag for the third-party points page in a key-value store named
 * "raltara". The store is registered and opened once, in the constructor of the single shared
 * instance. The getter and setter build the key by appending the user id to a fixed prefix, so
 * each user gets a separate flag.
 */
package com.landalia.impl_operation.mmkv

import app.context.AppContextHolder
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class OperationSPUtils {

    companion object {
        /**
         * One shared instance, created on the first getInstance call; the synchronized lazy means
         * the "raltara" store config is registered only once, even when first calls race.
         */
        private val instanceLazy: Lazy<OperationSPUtils> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OperationSPUtils() }
        fun getInstance(): OperationSPUtils {
            return instanceLazy.value
        }
    }


    /**
     * Nullable store handle: if getService returns null, reads fall back to false and writes are
     * silently skipped.
     */
    private val keyValue: KeyValueStore?

    init {
        val keyValuePath = StorageManager.getKeyValuePath()
        val keyValueConfig = KeyValueConfig(
            appContext = AppContextHolder.getAppContext(),
            fileSaveDirect = keyValuePath,
            fileName = "raltara"
        )
        // The config must be added before getService is called with the same file name, or the
        // lookup would not find the store.
        KeyValueManager.getInstance().addConfig(keyValueConfig)
        keyValue = KeyValueManager.getInstance().getService("raltara")
    }


    /**
     * The user id is concatenated directly, so user "42" maps to key "goThirdPointsNoRemind42".
     */
    private val KEY_GO_THIRD_POINTS_NO_REMIND_PREFIX = "goThirdPointsNoRemind"
    fun isThirdPointsNoRemind(userId: String): Boolean {
        // Defaults to false both when the key is absent and when the store is null.
        return keyValue?.getBoolean(KEY_GO_THIRD_POINTS_NO_REMIND_PREFIX + userId, false)?: false
    }

    fun setThirdPointsNoRemind(userId: String ,noRemind: Boolean) {
        keyValue?.putBoolean(KEY_GO_THIRD_POINTS_NO_REMIND_PREFIX + userId, noRemind)
    }
}
