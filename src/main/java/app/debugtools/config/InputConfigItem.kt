package app.debugtools.config

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType

/**
 * 输入型配置项。
 */

class InputConfigItem(
    name: String,
    itemKey: String,
    val placeholder: String? = null,
    val initialValue: String? = null,
    description: String? = null
) : ConfigItem(name, ConfigType.INPUT, itemKey, description)
