/*
 * Keeps per-account, per-module mute flags and a background timestamp in the shared "raltara"
 * key-value file, reached through one lazily built instance. The store handle is looked up once in
 * init; if that lookup gives null, every setter does nothing and every getter returns its default.
 */
package app.playback

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import com.landalia.compo_api_account.api.sp.AccountSPApi

class AccountMuteStore {
    private var storage: KeyValueStore? = null

    /**
     * Registers the shared "raltara" file before looking it up. ImageSeeCache registers the same
     * file and keys.
     */
    init {
        KeyValueManager.getInstance().addConfig(
            KeyValueConfig(
                appContext = AppBuildInfo.application,
                fileSaveDirect = StorageManager.getKeyValuePath(),
                fileName = "raltara",
                cryptKey = null,
                storageType = 2,
            )
        )
        storage = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun setBackgroundTime(time: Long) {
        storage?.put("key_back_ground_time", time)
    }

    fun setUserMuted(moduleName: String, muted: Boolean) {
        // The key joins the account id and module name, e.g. id 42 and module "live" give
        // "key_user_mute_status_42_live"; with no account id the id part is empty, so such calls
        // share one key per module.
        val accountId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId.orEmpty()
        storage?.put("key_user_mute_status_${accountId}_$moduleName", muted)
    }

    fun isUserMuted(moduleName: String): Boolean {
        val accountId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId.orEmpty()
        return storage?.getBoolean("key_user_mute_status_${accountId}_$moduleName", false) ?: false
    }

    fun getBackgroundTime(): Long {
        // Returns 0L when the time was never set or there is no store.
        return storage?.getLong("key_back_ground_time", 0L) ?: 0L
    }

    /**
     * Lets callers tell an unset flag from one stored as false, which isUserMuted cannot do
     * because it defaults to false.
     */
    fun containsUserMute(moduleName: String): Boolean {
        val accountId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId.orEmpty()
        return storage?.contains("key_user_mute_status_${accountId}_$moduleName") ?: false
    }

    companion object {
        val instance: AccountMuteStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AccountMuteStore()
        }
    }
}
