package app.debugtools.config

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType

/**
 * 开关 + 输入值组合配置项。
 */
class SwitchInputConfigItem(
    name: String,
    itemKey: String,
    val enabled: Boolean = false,
    val inputValue: String? = null,
    val hint: String? = null,
    description: String? = null
) : ConfigItem(name, ConfigType.SWITCH_INPUT, itemKey, description)
