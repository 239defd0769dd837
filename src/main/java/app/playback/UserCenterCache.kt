/*
 * Keeps per-user strings in the "user_center" key-value file, with each key prefixed by the user
 * id so that users never share an entry.
 */
package app.playback

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

object UserCenterCache {
    /**
     * Registers the store's config and then finds it by file name. If that lookup yields null,
     * every getter returns null and every setter does nothing.
     */
    private val cache: KeyValueStore? =
        KeyValueManager.getInstance().apply {
            addConfig(KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "user_center", null, 2))
        }.findServiceByFileName("user_center")


    private const val KEY_EQUITY_CENTER = "key_equity_center"
    /**
     * Example: user "42" reads the key "42key_equity_center"; the result is null while no value
     * has been set.
     */
    fun getEquityCenter(userId: String): String? = cache?.getString(userId + KEY_EQUITY_CENTER, null)
    fun setEquityCenter(userId: String, value: String) {
        cache?.putString(userId + KEY_EQUITY_CENTER, value)
    }


    private const val KEY_FEEDBACK_CATEGORY = "key_feedback_category"
    fun getFeedbackCategory(userId: String): String? =
        cache?.getString(userId + KEY_FEEDBACK_CATEGORY, null)
    fun setFeedbackCategory(userId: String, value: String) {
        cache?.putString(userId + KEY_FEEDBACK_CATEGORY, value)
    }

}
