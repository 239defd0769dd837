/*
 * Registers the "gw_key_value_shell" file config when the object is first used, then looks its
 * store up right away. storage always returns that one handle, or null if the lookup failed.
 */
package app.playback

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

object SettingsStoreHolder {
    private val shellStorage: KeyValueStore? = KeyValueManager.getInstance().apply {
        addConfig(
            KeyValueConfig(
                AppBuildInfo.application,
                StorageManager.getKeyValuePath(),
                "gw_key_value_shell",
                null,
                2,
            )
        )
    }.findServiceByFileName("gw_key_value_shell")

    val storage: KeyValueStore?
        get() = shellStorage
}
