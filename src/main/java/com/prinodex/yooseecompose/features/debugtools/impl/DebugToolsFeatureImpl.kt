/*
 * Serves debug configuration and reports its changes. Each storage key change is looked up in a
 * key-to-module map built from the project config and becomes a DebugToolsEvent on a shared flow,
 * which callers collect directly or through observeConfigChanges. The module getters read through
 * lazily built readers and return null while the dev module switch is off. setProjectConfig must
 * run before any getter, key change or module lookup, because each of these resolves the config on
 * first use.
 */
package com.prinodex.yooseecompose.features.debugtools.impl

import androidx.compose.runtime.Composable
import com.prinodex.yooseecompose.features.debugtools.api.listener.ConfigModule
import com.prinodex.yooseecompose.features.debugtools.impl.ui.screen.DebugToolMainScreen
import debugconfig.DebugConfigProvider
import debugtools.config.DebugConfigProvider as ProjectConfig
import app.debugtools.config.GroupConfigItem
import app.debugtools.config.NavigationConfigItem
import app.debugtools.config.SwitchConfigItem
import debugtools.config2.buildModuleMap
import debugtools.config2.EnvVarReader
import debugtools.config2.LogConfigReader
import debugtools.config2.NetworkPresetReader
import debugtools.config2.PlayerConfigReader
import debug.storage.DebugToolStorageManager
import debugevents.DebugToolsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DebugToolsFeatureImpl : DebugConfigProvider {
    private var projectConfig: ProjectConfig? = null

    /**
     * Each reader is built once, from whatever config is set at first use.
     */
    private val networkProvider by lazy { createNetworkProvider() }
    private val playerProvider by lazy { createPlayerProvider() }
    private val logProvider by lazy { createLogProvider() }
    private val envProvider by lazy { createEnvProvider() }

    /**
     * The 16-slot buffer lets tryEmit succeed without suspending while collectors lag; when it is
     * full, tryEmit fails and the event is lost.
     */
    private val changeFlow = MutableSharedFlow<DebugToolsEvent>(extraBufferCapacity = 16)
    override val changes: SharedFlow<DebugToolsEvent> = changeFlow.asSharedFlow()

    init {
        DebugToolStorageManager.addKeyChangedListener(::onSingleKeyChanged)
        DebugToolStorageManager.addKeysChangedListener(::onBatchKeysChanged)
    }

    // ===== 延迟配置映射表 =====
    private val moduleMap by lazy { buildModuleMap() }

    /**
     * Calls the imported top-level buildModuleMap on the root items; the handlers treat unmapped
     * keys as ENV.
     */
    private fun buildModuleMap(): Map<String, ConfigModule> {
        return buildModuleMap(requireProjectConfig().configItems)
    }

    private fun createLogProvider() = LogConfigReader(requireProjectConfig())
    private fun createNetworkProvider() = NetworkPresetReader(requireProjectConfig())
    private fun createPlayerProvider() = PlayerConfigReader(requireProjectConfig())
    private fun createEnvProvider() = EnvVarReader(requireProjectConfig())

    /**
     * Each OTHER key gets its own event, and other keys collapse to one event per distinct module;
     * e.g. a→NETWORK, b→NETWORK, c→OTHER, d unmapped emits OtherItem(c), then NetworkItem, then
     * EnvItem.
     */
    private fun onBatchKeysChanged(keys: Set<String>) {
        val otherKeys = keys.filter { (moduleMap[it] ?: ConfigModule.ENV) == ConfigModule.OTHER }
        val nonOther = keys.map { moduleMap[it] ?: ConfigModule.ENV }.filterNot { it == ConfigModule.OTHER }.distinct()
        otherKeys.forEach { dispatchModule(ConfigModule.OTHER, it) }
        nonOther.forEach { dispatchModule(it) }
    }

    private fun onSingleKeyChanged(key: String) {
        dispatchModule(moduleMap[key] ?: ConfigModule.ENV, key)
    }

    /** 按位写入分组内的开关项（第 index 位对应第 index 个子项）；任一子项已有存储值时不写入 */
    private fun applyPriorityGroup(key: String, priority: Int) {
        // The method does nothing if the group cannot be found.
        val group = findConfigItem(key) ?: return
        if (group.children.any { DebugToolStorageManager.contains(it.itemKey) }) return
        // Bit index equals child index, e.g. priority 5 (binary 101) gives child 0 true, child 1
        // false, child 2 true; non-switch children still use up their bit.
        group.children.forEachIndexed { index, item ->
            when (item) {
                is SwitchConfigItem -> DebugToolStorageManager.putBoolean(item.itemKey, priority shr index and 1 == 1)
                else -> {}
            }
        }
    }

    /** 发射配置项事件 */
    private fun dispatchModule(module: ConfigModule, key: String? = null) {
        // Module events carry a fresh snapshot from the getters, which is null while the dev
        // module is off.
        val event = when (module) {
            ConfigModule.NETWORK -> DebugToolsEvent.NetworkItem(networkConfig())
            ConfigModule.PLAYER -> DebugToolsEvent.PlayerItem(playerConfig())
            ConfigModule.LOG -> DebugToolsEvent.LogItem(logConfig())
            ConfigModule.ENV -> DebugToolsEvent.EnvItem(envVars())
            // Both handlers pass the key for OTHER, and the event reports its stored boolean, or
            // false if unset.
            ConfigModule.OTHER -> DebugToolsEvent.OtherItem(
                key ?: error("OTHER 事件必须传入 key"),
                DebugToolStorageManager.getBoolean(key, false)
            )
        }
        // Non-suspending, so the plain listener callbacks can call it; the success flag is
        // ignored.
        changeFlow.tryEmit(event)
    }

    /**
     * The reader, and with it requireProjectConfig, is touched only when dev_module_enabled is
     * stored true.
     */
    override fun logConfig() = if (!isDevModuleEnabled()) null else logProvider.logSettings()
    override fun networkConfig() = if (!isDevModuleEnabled()) null else networkProvider.networkPreset()
    override fun playerConfig() = if (!isDevModuleEnabled()) null else playerProvider.playerSettings()
    override fun envVars() = if (!isDevModuleEnabled()) null else envProvider.envVarEntries()

    /**
     * This only stores the reference, so readers and moduleMap that are already built keep the
     * earlier config.
     */
    override fun setProjectConfig(config: ProjectConfig) {
        projectConfig = config
    }

    override fun requireProjectConfig() = projectConfig ?: error("projectConfig 未设置，请先调用 setProjectConfig()")
    override fun setDebugMode(isDebug: Boolean) {
        DebugToolStorageManager.putBoolean("is_debug_mode", isDebug)
    }

    override fun isThirdLoginDebugButtonEnabled() =
        DebugToolStorageManager.getBoolean("show_third_login_debug_button", false)

    override fun isDevModuleEnabled() = DebugToolStorageManager.getBoolean("dev_module_enabled", false)
    override fun applyHardwarePriority(priority: Int) {
        applyPriorityGroup("hardware_priority_group", priority)
    }

    /**
     * Each call starts its own collector on Dispatchers.Default, and the returned function cancels
     * only that collector; events emitted before it subscribes are not replayed.
     */
    override fun observeConfigChanges(onChange: (DebugToolsEvent) -> Unit): () -> Unit {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default).apply {
            launch { changes.collect { onChange(it) } }
        }
        return { scope.cancel() }
    }

    @Composable
    override fun DebugToolMainScreenParent(onBack: () -> Unit) {
        DebugToolMainScreen(onBack)
    }

    /** 在配置树中查找 GroupConfigItem */
    private fun findConfigItem(key: String): GroupConfigItem? {
        // The search returns null without throwing when the config is unset, and considers only
        // groups that are direct children of NavigationConfigItem roots.
        val roots = projectConfig?.configItems ?: return null
        val children = roots.filterIsInstance<NavigationConfigItem>()
            .flatMap { it.children }
        return children.filterIsInstance<GroupConfigItem>()
            .firstOrNull { it.itemKey == key }
    }

}
