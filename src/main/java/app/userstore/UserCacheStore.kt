/*
 * Persists small per-user values in one key-value store that is registered when the instance is
 * built, such as guide flags, guide timestamps and a charge token. Most keys add the user id to a
 * fixed prefix, so each user gets separate entries. The more-guide flag instead keeps a single
 * user id under one key. One lazily created instance is shared through getInstance.
 */
package app.userstore

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

/**
 * Every value lives in the "raltara" key-value file. If that store isn't found, writes do nothing
 * and reads return defaults.
 */
class UserCacheStore {
    @JvmField
    var cache: KeyValueStore? = null

    init {
        // The config is registered first so that the lookup below, by the same file name, can find
        // the store.
        KeyValueManager.getInstance().addConfig(
            KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "raltara", null, 2)
        )
        cache = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    /**
     * Returns true only for the user id saved last by saveMoreGuideUser, because saving another
     * user replaces it.
     */
    fun isMoreGuideShown(userId: String): Boolean =
        cache?.getString("key_web_more_guide", "") == userId

    /**
     * Returns null when no store was found and 0 when no time was saved for this user; for user 42
     * the key is key_web_new_guide_time42.
     */
    fun getNewGuideTime(userId: String): Long? =
        cache?.getLong("key_web_new_guide_time$userId", 0L)

    /**
     * The Elvis operator turns a missing store into an empty string, which matches the default for
     * a token that was never saved.
     */
    fun getChargeToken(userId: String): String =
        cache?.getString("key_charge_4g_user_token$userId", "") ?: ""

    fun saveMoreGuideUser(userId: String) {
        cache?.put("key_web_more_guide", userId)
    }

    fun saveNewGuideTime(userId: String, value: Long) {
        cache?.put("key_web_new_guide_time$userId", value)
    }

    fun saveMallTicket(userId: String, ticket: String) {
        cache?.put("key_query_mall_ticket$userId", ticket)
    }

    fun saveSupportTime(userId: String, value: Long) {
        cache?.put("key_query_support_time$userId", value)
    }

    fun saveMallResult(userId: String, result: String) {
        cache?.put("key_shopping_mall_result$userId", result)
    }

    fun saveChargeToken(userId: String, token: String) {
        cache?.put("key_charge_4g_user_token$userId", token)
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance build only one instance, so the
         * config is registered once.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserCacheStore() }

        fun getInstance(): UserCacheStore = lazyInstance.value
    }
}
