package debugconfig

import androidx.compose.runtime.Composable
import app.config3.CommonConfigItem
import app.config3.LogConfigItem
import app.config3.NetConfigItem
import app.config3.PlayerConfigItem
import debug.storage.DebugToolStorageManager
import debugevents.DebugToolsEvent
import kotlinx.coroutines.flow.SharedFlow
import debugtools.config.DebugConfigProvider as ProjectConfig

/**
 * The debug-tools feature as the kmp DI container (PrinodexDi) hands it out: the project's config
 * tree, the settings read from it, change events and the tools screen.
 */
interface DebugConfigProvider {
    val changes: SharedFlow<DebugToolsEvent>

    fun logConfig(): LogConfigItem?
    fun networkConfig(): NetConfigItem?
    fun playerConfig(): PlayerConfigItem?
    fun envVars(): List<CommonConfigItem>?

    fun setProjectConfig(config: ProjectConfig)
    fun requireProjectConfig(): ProjectConfig

    fun setDebugMode(isDebug: Boolean)

    /** What setDebugMode stored last; false before it ran. */
    val isDebugModelEnabled: Boolean
        get() = DebugToolStorageManager.getBoolean("is_debug_mode", false)

    fun isThirdLoginDebugButtonEnabled(): Boolean
    fun isDevModuleEnabled(): Boolean
    fun applyHardwarePriority(priority: Int)

    /** Calls onChange for each event until the returned function is called. */
    fun observeConfigChanges(onChange: (DebugToolsEvent) -> Unit): () -> Unit

    @Composable
    fun DebugToolMainScreenParent(onBack: () -> Unit)
}
