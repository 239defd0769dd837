package app.debugtools.config

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType

/**
 * 枚举型配置项，用于在有限的选项中选择。
 */

class EnumConfigItem(
    name: String,
    itemKey: String,
    val options: List<String>,
    val defaultValue: String? = null,
    description: String? = null
) : ConfigItem(name, ConfigType.ENUM, itemKey, description)
