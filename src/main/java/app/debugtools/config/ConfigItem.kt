package app.debugtools.config

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType

/**
 * 基础配置项实体，不同 ConfigType 由子类实现。
 */
open class ConfigItem(
    val itemName: String,
    val configType: ConfigType,
    val itemKey: String,
    val description: String?
)
