package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.resolveFilePath
import app.debugtools.config.ConfigItem
import app.debugtools.config.NavigationConfigItem

/**
 * 判断配置项是否应被过滤掉。
 *
 * 规则：
 * - 若配置项为 [NavigationConfigItem] 且有 pathType，
 *   通过 [resolveFilePath] 取得实际路径，路径为空则过滤。
 * - 若配置项为 [NavigationConfigItem] 但 pathType 为 null，不做过滤。
 * - 其他类型的配置项不受此规则影响，始终保留。
 *
 * @param item 待检查的配置项
 * @return true 表示该项应被过滤掉（路径为空的项）
 */
fun isEmptyFilePathItem(item: ConfigItem): Boolean {
    if (item !is NavigationConfigItem) return false
    // With no pathType there is nothing to resolve, so the item is kept.
    val pathType = item.pathType ?: return false
    val resolvedPath = resolveFilePath(pathType)
    // Only an empty string filters. Whitespace counts as a path.
    return resolvedPath.isEmpty()
}
