/*
 * Builds the environment variable list from two sources. First come the children of the top-level
 * "env_vars" navigation item, each read through the base reader's value and enabled helpers. Then
 * come the entries of a JSON array stored under the same "env_vars" key, and these replace config
 * entries that have the same itemKey.
 */
package debugtools.config2

import app.config3.CommonConfigItem
import app.debugtools.config.NavigationConfigItem
import debug.storage.DebugToolStorageManager
import debugtools.config.DebugConfigProvider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 环境变量读取器
 */
class EnvVarReader(
    projectConfig: DebugConfigProvider,
) : ProjectConfigReader(projectConfig) {
    /**
     * 获取环境变量
     */
    fun envVarEntries(): List<CommonConfigItem> {
        val envContainer = findItemByKey("env_vars") as? NavigationConfigItem
        val configNodes = envContainer?.children ?: emptyList()
        // Keying by itemKey lets stored entries overwrite config entries. The map keeps insertion
        // order, so a replaced key keeps its original position in the result.
        val items = mutableMapOf<String, CommonConfigItem>()

        configNodes.forEach { node ->
            items[node.itemKey] = CommonConfigItem(
                key = node.itemKey,
                name = node.itemName,
                value = valueText(node),
                enable = isItemEnabled(node),
            )
        }

        val legacyRaw = DebugToolStorageManager.getStringOrNull("env_vars")
        if (legacyRaw != null) {
            // Malformed JSON, a non-array root or a non-object element stops the rest of the
            // stored list. Entries merged before the failure stay in the result.
            try {
                val arr = Json.parseToJsonElement(legacyRaw)
                arr.jsonArray.forEach { el ->
                    val obj = el.jsonObject
                    // Entries without an itemKey are skipped. A missing name falls back to the
                    // key, and a missing enable counts as true.
                    val key = obj["itemKey"]?.jsonPrimitive?.content ?: return@forEach
                    val name = obj["name"]?.jsonPrimitive?.content ?: key
                    val value = obj["value"]?.jsonPrimitive?.content
                    val enable = obj["enable"]?.jsonPrimitive?.boolean ?: true
                    items[key] = CommonConfigItem(key = key, name = name, value = value, enable = enable)
                }
            } catch (_: Exception) {
                // 解析失败时忽略存储的数据
            }
        }

        return items.values.toList()
    }
}
