/*
 * Renders the log configuration screen: a remembered view model, initialized in an effect, feeds a
 * shared list scaffold whose rows ConfigItemsContent draws. Clicking an ENUM row stores it in
 * pendingConfigItem and raises isUnsavedDialogShown, which shows ConfigEnumSelector over the list.
 * Switch and text callbacks write straight into the view model, and a chosen enum option does the
 * same before the flag drops.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import app.debugconfig.ConfigViewItem
import app.debugtools.config.EnumConfigItem
import app.debugtools.config.NavigationConfigItem

import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigControlItem
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigListScaffold
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigEnumSelector
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.LogConfigScreenViewModel

@Composable
fun LogConfigScreen(
    navigationConfig: NavigationConfigItem,
    onBack: () -> Unit
) {
    // 创建ViewModel
    val viewModel = remember { LogConfigScreenViewModel(navigationConfig) }

    // 初始化ViewModel
    LaunchedEffect(viewModel) {
        // Keyed on the remembered instance, so it runs once when the screen enters composition,
        // not on every recomposition.
        viewModel.initialize()
    }

    // 枚举选择对话框的显示状态和待选择的配置项
    val isUnsavedDialogShown = remember { mutableStateOf(false) }
    // Never cleared after select or dismiss; the flag alone hides the dialog, and the next ENUM
    // click overwrites it.
    val pendingConfigItem = remember { mutableStateOf<ConfigViewItem?>(null) }
    
    // 使用公共组件模板
    ConfigListScaffold(
        title = viewModel.navigationConfig.itemName,
        viewModel = viewModel,
        onBack = onBack
    ) { configViewItems, onFilePathClick ->
        ConfigItemsContent(
            viewModel = viewModel,
            pendingItem = pendingConfigItem,
            isDialogShown = isUnsavedDialogShown,
            configViewItems = configViewItems,
            onFilePathClick = onFilePathClick
        )
    }

    // 显示枚举选择对话框
    if (isUnsavedDialogShown.value && pendingConfigItem.value != null) {
        // The !! holds because the enclosing condition just checked this value for null in the
        // same composition.
        val item = pendingConfigItem.value!!
        // If the item's config is not an EnumConfigItem, the selector gets an empty option list.
        // Selecting writes the value and closes; dismissing only closes, leaving the stored value
        // unchanged.
        ConfigEnumSelector(
            title = item.description,
            options = (item.configItem as? EnumConfigItem)?.options ?: emptyList(),
            selectedValue = item.value,
            onSelect = { selectedValue ->
                viewModel.updateConfigItemValue(pendingConfigItem.value!!, selectedValue)
                isUnsavedDialogShown.value = false
            },
            onDismiss = {
                isUnsavedDialogShown.value = false
            }
        )
    }
}

/**
 * 配置项列表内容
 */
@Composable
private fun ConfigItemsContent(
    viewModel: LogConfigScreenViewModel,
    pendingItem: MutableState<ConfigViewItem?>,
    isDialogShown: MutableState<Boolean>,
    configViewItems: List<ConfigViewItem>,
    onFilePathClick: (String) -> Unit
) {
    // Each row sends switch toggles to updateConfigItemSwitchValue, while both live typing and the
    // final text go through updateConfigItemValue.
    configViewItems.forEach { configViewItem ->
        ConfigControlItem(
            configViewItem = configViewItem,
            onItemClick = { 
                when (configViewItem.type) {
                    // Only ENUM rows react to a click; every other type ignores it here.
                    ConfigType.ENUM -> {
                        // 点击枚举配置项，显示选择对话框
                        pendingItem.value = configViewItem
                        isDialogShown.value = true
                    }
                    else -> {}
                }
            },
            onPathSelected = onFilePathClick,
            onSwitchChange = { isChecked ->
                viewModel.updateConfigItemSwitchValue(configViewItem, isChecked)
            },
            onInputChange = { newValue ->
                // 实时更新ViewModel中的值
                viewModel.updateConfigItemValue(configViewItem, newValue)
            },
            onExtraText = { finalValue ->
                // 输入完成时更新ViewModel中的值
                viewModel.updateConfigItemValue(configViewItem, finalValue)
            }
        )
    }
}
