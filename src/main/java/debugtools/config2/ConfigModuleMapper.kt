/*
 * Maps each leaf config key to a module. Each top-level item's key picks the module, and every
 * leaf under that item, at any depth, inherits it through recursive descent into navigation and
 * group children. If the same leaf key appears under two top-level items, the later item's module
 * wins.
 */
package debugtools.config2

import app.debugtools.config.ConfigItem
import app.debugtools.config.GroupConfigItem
import app.debugtools.config.NavigationConfigItem
import com.prinodex.yooseecompose.features.debugtools.api.listener.ConfigModule

// Debug configuration 模块映射：将配置项按照模块分类 (env / network / player / log / other)

/**
 * 构建叶子 itemKey -> 所属模块的映射
 */
fun buildModuleMap(configItems: List<ConfigItem>): Map<String, ConfigModule> {
    val moduleMap = mutableMapOf<String, ConfigModule>()

    configItems.forEach { item ->
        val module = when (item.itemKey) {
            "env_vars" -> ConfigModule.ENV
            "network_env" -> ConfigModule.NETWORK
            "player" -> ConfigModule.PLAYER
            "log_config" -> ConfigModule.LOG
            else -> ConfigModule.OTHER
        }
        collectModule(item, module, moduleMap)
    }

    return moduleMap
}

/**
 * 递归收集某个配置节点下所有叶子 itemKey
 */
fun collectModule(item: ConfigItem, module: ConfigModule, moduleMap: MutableMap<String, ConfigModule>) {
    val children = when (item) {
        is NavigationConfigItem -> item.children
        is GroupConfigItem -> item.children
        else -> emptyList()
    }

    // A node with no children is recorded as a leaf. This includes a navigation or group node
    // whose list is empty: an empty "player" item maps "player" itself to PLAYER.
    if (children.isEmpty()) {
        moduleMap[item.itemKey] = module
    } else {
        children.forEach { child ->
            collectModule(child, module, moduleMap)
        }
    }
}
