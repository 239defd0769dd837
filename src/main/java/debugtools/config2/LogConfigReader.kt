/*
 * Reads log settings from the children of the top-level "log_config" navigation item: the stored
 * level string and two stored integer limits. A missing item keeps its starting value, which is
 * "debug" for the level and -1 for each limit.
 */
package debugtools.config2

import app.config3.LogConfigItem
import app.debugtools.config.EnumConfigItem
import app.debugtools.config.NavigationConfigItem
import com.prinodex.yooseecompose.features.debugtools.api.model.output.DebugLogLevel
import debug.storage.DebugToolStorageManager
import debugtools.config.DebugConfigProvider

class LogConfigReader(
    projectConfig: DebugConfigProvider,
) : ProjectConfigReader(projectConfig) {
    /**
     * 获取日志配置。
     */
    fun logSettings(): LogConfigItem {
        val logContainer = findItemByKey("log_config") as? NavigationConfigItem
        val configNodes = logContainer?.children ?: emptyList()
        var logLevel = "debug"
        // A limit is also -1 when its stored value is blank or not numeric, because parseIntValue
        // returns -1 in those cases.
        var maxCount = -1
        var maxSize = -1

        configNodes.forEach { node ->
            when (node.itemKey) {
                "log_level" -> {
                    // This default is used only when nothing is stored under log_level. It is the
                    // enum's default value, or "debug" when the node is not an enum or has no
                    // default.
                    val default = (node as? EnumConfigItem)?.defaultValue ?: "debug"
                    logLevel = DebugToolStorageManager.getString(node.itemKey, default)
                }

                "log_max_count" -> maxCount = parseIntValue(node.itemKey)
                "log_max_size" -> maxSize = parseIntValue(node.itemKey)
            }
        }

        return LogConfigItem(
            logLevel = DebugLogLevel.parse(logLevel),
            maxLogFileCount = maxCount,
            maxFileSize = maxSize,
        )
    }
}
