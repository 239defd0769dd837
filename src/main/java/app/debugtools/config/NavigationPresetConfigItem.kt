package app.debugtools.config

/**
 * 带环境预设的导航配置项。
 */

class NavigationPresetConfigItem(
    name: String,
    itemKey: String,
    children: List<ConfigItem> = emptyList(),
    val presets: List<EnvPreset> = emptyList(),
    description: String? = null
) : NavigationConfigItem(
    name = name,
    itemKey = itemKey,
    children = children,
    pathType = null,
    description = description
)
