/*
 * Builds a flat list for the player config screen from a navigation item's children, leaving out
 * every entry that isEmptyFilePathItem reports as having an empty resolved path. A group becomes
 * one header item followed by its direct children, and each child is checked on its own.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import app.debugtools.config.GroupConfigItem
import app.debugtools.config.NavigationConfigItem
import app.debugconfig.ConfigViewItem

/**
 * Player Config 屏幕 ViewModel
 *
 * 过滤掉文件路径解析为空的项目（包括分组内的子项）。
 */
class PlayerConfigScreenViewModel(
    private val navigationConfig: NavigationConfigItem
) : DebugToolBaseViewModel() {

    override fun loadConfigViewItems(): List<ConfigViewItem> {
        val result = mutableListOf<ConfigViewItem>()

        navigationConfig.children.forEach { configItem ->
            // 跳过文件路径解析为空的项目
            if (isEmptyFilePathItem(configItem)) return@forEach

            when (configItem) {
                is GroupConfigItem -> {
                    // The group header is added even if every child is later filtered out.
                    result.add(createConfigViewItemFromConfigItem(configItem))
                    // Only one level is flattened, so children of a nested group are not added
                    // here.
                    configItem.children.forEach { child ->
                        if (!isEmptyFilePathItem(child)) {
                            result.add(createConfigViewItemFromConfigItem(child))
                        }
                    }
                }

                else -> {
                    result.add(createConfigViewItemFromConfigItem(configItem))
                }
            }
        }

        return result
    }
}
