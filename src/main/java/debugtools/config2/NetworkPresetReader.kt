/*
 * Returns a network preset only when a non-blank preset name is stored, and otherwise uses that
 * name for nothing else. The three server children of "network_env" fill the fixed server fields
 * from their raw stored strings. Every other child becomes a custom service through describeItem
 * and isItemEnabled.
 */
package debugtools.config2

import app.config3.CommonConfigItem
import app.config3.NetConfigItem
import app.debugtools.config.NavigationConfigItem
import debug.storage.DebugToolStorageManager
import debugtools.config.DebugConfigProvider

class NetworkPresetReader(
    projectConfig: DebugConfigProvider,
) : ProjectConfigReader(projectConfig) {

    /**
     * 获取当前选中的网络预设。未选中任何预设时返回 null。
     */
    fun networkPreset(): NetConfigItem? {
        val selectedName = DebugToolStorageManager.getStringOrNull("selected_network_preset")
        if (selectedName.isNullOrBlank()) return null

        val networkContainer = findItemByKey("network_env") as? NavigationConfigItem
        val allNodes = networkContainer?.children ?: emptyList()

        val presetKeys = setOf("p2p_server", "saas_server", "vas_server")
        val presetValues = allNodes
            .filter { it.itemKey in presetKeys }
            .associate { it.itemKey to DebugToolStorageManager.getString(it.itemKey) }

        val customServices = allNodes
            .filter { it.itemKey !in presetKeys }
            .map { CommonConfigItem(
                key = it.itemKey,
                name = it.itemName,
                value = describeItem(it),
                enable = isItemEnabled(it)
            ) }

        // A server key missing from the config children gives an empty string. For example, a
        // config with only p2p_server yields empty saas and vas servers.
        return NetConfigItem(
            p2pServer = presetValues["p2p_server"] ?: "",
            saasServer = presetValues["saas_server"] ?: "",
            vasServer = presetValues["vas_server"] ?: "",
            customServices = customServices,
        )
    }
}
