/*
 * Base class for the module readers. It finds top-level items in the provider's configItems and
 * reads their current values from DebugToolStorageManager, falling back to each item type's own
 * default when nothing is stored. Subclasses call findItemByKey first to get a container, then
 * pass its children to these helpers.
 */
package debugtools.config2

import app.debugtools.config.ConfigItem
import app.debugtools.config.EnumConfigItem
import app.debugtools.config.GroupConfigItem
import app.debugtools.config.InputConfigItem
import app.debugtools.config.SwitchConfigItem
import app.debugtools.config.SwitchInputConfigItem
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType
import debug.storage.DebugToolStorageManager
import debugtools.config.DebugConfigProvider

/**
 * Debug 配置项读取基类。
 * 提供从项目配置中查找节点、判断开关、读取值等通用能力。
 */
abstract class ProjectConfigReader(
    val projectConfig: DebugConfigProvider,
) {

    /**
     * 获取开关分组的位掩码
     */
    fun groupSwitchMask(group: GroupConfigItem): Int {
        var mask = 0
        // Bit positions follow the child's index, not a count of switches, so non-switch children
        // leave gaps. For example, children [switch on, input, switch on] give 1 or 4 = 5.
        group.children.forEachIndexed { index, item ->
            if (item.configType == ConfigType.SWITCH) {
                // A child typed SWITCH that is not a SwitchConfigItem defaults to off.
                val default = (item as? SwitchConfigItem)?.enabled ?: false
                if (DebugToolStorageManager.getBoolean(item.itemKey, default)) {
                    mask = mask or (1 shl index)
                }
            }
        }
        return mask
    }

    /** 根据 itemKey 在一级配置项中查找节点 */
    fun findItemByKey(key: String): ConfigItem? {
        return projectConfig.configItems.firstOrNull { it.itemKey == key }
    }

    /**
     * 判断开关分组中是否有已存储值的开关。
     */
    fun hasEnabledSwitch(group: GroupConfigItem): Boolean {
        // Only presence in storage counts, not the stored value. A switch stored as false still
        // makes this true.
        return group.children.any { child ->
            child.configType == ConfigType.SWITCH && DebugToolStorageManager.contains(child.itemKey)
        }
    }

    /**
     * 判断某项配置当前是否启用
     */
    fun isItemEnabled(item: ConfigItem): Boolean {
        return when (item) {
            is SwitchConfigItem -> DebugToolStorageManager.getBoolean(item.itemKey, item.enabled)
            is SwitchInputConfigItem -> DebugToolStorageManager.getBoolean("${item.itemKey}_enable", item.enabled)
            else -> DebugToolStorageManager.contains(item.itemKey)
        }
    }

    /**
     * 解析数字型输入项的当前值，无法解析时返回 -1
     */
    fun parseIntValue(itemKey: String): Int {
        val raw = DebugToolStorageManager.getStringOrNull(itemKey)
        // A missing or blank value gives -1, and so does text that is not an integer. For example,
        // "12a" gives -1, and " 8" also gives -1 because toIntOrNull does not trim.
        return if (raw.isNullOrBlank()) -1 else raw.toIntOrNull() ?: -1
    }

    /**
     * 根据配置项类型读取其当前关键值文本。
     * - InputConfigItem: 优先读存储值，无存储时回落 placeholder
     * - SwitchInputConfigItem: 同上，回落 inputValue
     * - EnumConfigItem: 读存储值，回落 defaultValue
     * - SwitchConfigItem: 返回存储的开关状态（默认 enabled）的布尔文本
     * - 其他: 读取原始字符串存储
     */
    fun describeItem(item: ConfigItem): String {
        return when (item) {
            is InputConfigItem -> DebugToolStorageManager.getString(item.itemKey, item.placeholder ?: "")
            is SwitchInputConfigItem -> DebugToolStorageManager.getString(item.itemKey, item.inputValue ?: "")
            is EnumConfigItem -> DebugToolStorageManager.getString(item.itemKey, item.defaultValue ?: "")
            is SwitchConfigItem -> {
                val enabled = DebugToolStorageManager.getBoolean(item.itemKey, item.enabled)
                enabled.toString()
            }
            else -> DebugToolStorageManager.getString(item.itemKey)
        }
    }

    /**
     * 读取配置项的当前存储值；开关项无存储时使用默认值
     */
    fun valueText(item: ConfigItem): String? {
        // Unlike describeItem, a non-switch item with no stored value yields null rather than a
        // placeholder or default.
        return when (item) {
            is SwitchConfigItem -> DebugToolStorageManager.getBoolean(item.itemKey, item.enabled).toString()
            else -> DebugToolStorageManager.getStringOrNull(item.itemKey)
        }
    }
}
