/*
 * Builds the log-settings screen from the given navigation item's children, skipping file-path
 * items reported empty.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import app.debugconfig.ConfigViewItem
import app.debugtools.config.NavigationConfigItem

/**
 * 日志配置页面的 ViewModel。
 *
 * 继承自 [DebugToolBaseViewModel]，在加载配置时额外隐藏空白的日志文件路径项。
 */
class LogConfigScreenViewModel(val navigationConfig: NavigationConfigItem) : DebugToolBaseViewModel() {

    /**
     * Empty-path items are dropped before conversion, so they never produce a view item.
     */
    override fun loadConfigViewItems(): List<ConfigViewItem> {
        return navigationConfig.children
            .filterNot { isEmptyFilePathItem(it) }
            .map { createConfigViewItemFromConfigItem(it) }
    }
}
