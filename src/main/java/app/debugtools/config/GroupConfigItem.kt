package app.debugtools.config

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType

/**
 * 组合配置项，聚合多个子项。
 */

class GroupConfigItem(
    name: String,
    itemKey: String,
    val children: List<ConfigItem> = emptyList(),
    description: String? = null
) : ConfigItem(name, ConfigType.GROUP, itemKey, description)
