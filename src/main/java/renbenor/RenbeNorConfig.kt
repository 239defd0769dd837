/*
 * Keeps the boot-crash switch in a key-value file named log_system, which is registered and looked
 * up when the object is first used.
 */
package renbenor

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

object RenbeNorConfig {
    private const val BOOT_CRASH_ENABLED = "autoCrashIn5sFromAppStart"

    @JvmField
    var storage: KeyValueStore? = null

    /**
     * If the lookup returns null, isAutoCrashEnabled reports false and setAutoCrashEnabled does
     * nothing.
     */
    init {
        KeyValueManager.getInstance().addConfig(
            KeyValueConfig(
                AppBuildInfo.application,
                StorageManager.getKeyValuePath(),
                "log_system",
                null,
                2,
            ),
        )
        storage = KeyValueManager.getInstance().findServiceByFileName("log_system")
    }

    fun isAutoCrashEnabled(): Boolean {
        val store = storage ?: return false
        return store.getBoolean(BOOT_CRASH_ENABLED, false)
    }

    fun setAutoCrashEnabled(enabled: Boolean) {
        storage?.put(BOOT_CRASH_ENABLED, enabled)
    }
}
