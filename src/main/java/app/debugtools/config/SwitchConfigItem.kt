package app.debugtools.config

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType

/**
 * 基础开关配置项。
 */
class SwitchConfigItem(
    name: String,
    itemKey: String,
    val enabled: Boolean = false,
    description: String? = null
) : ConfigItem(name, ConfigType.SWITCH, itemKey, description)
