package app.debugtools.config

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.FilePathType

/**
 * 导航配置项（DebugTools 树结构）。
 */

open class NavigationConfigItem(
    name: String,
    itemKey: String,
    val children: List<ConfigItem> = emptyList(),
    val pathType: FilePathType? = null,
    description: String? = null
) : ConfigItem(name, ConfigType.NAVIGATION, itemKey, description)
