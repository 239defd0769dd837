/*
 * Shows the player configuration list for one navigation entry. A view model is created,
 * initialized once and given to the shared config scaffold, which supplies the items and a
 * file-path handler. Each item becomes a control whose switch and text changes are written back
 * through the view model, while plain and secondary clicks are ignored.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.debugconfig.ConfigViewItem
import app.debugtools.config.NavigationConfigItem
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigControlItem
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigListScaffold
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.PlayerConfigScreenViewModel

@Composable
fun PlayerConfigScreen(
    navigationConfig: NavigationConfigItem,
    onBack: () -> Unit
) {
    // remember has no keys, so one view model lives as long as this composable stays in
    // composition, and a different navigationConfig does not replace it.
    val viewModel = remember { PlayerConfigScreenViewModel(navigationConfig) }

    // Because the effect is keyed on the view model, initialize runs once per instance, in a
    // coroutine that is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.initialize()
    }

    ConfigListScaffold(
        title = navigationConfig.itemName,
        viewModel = viewModel,
        onBack = onBack
    ) { configViewItems, onFilePathClick ->
        ConfigItems(
            viewModel = viewModel,
            configViewItems = configViewItems,
            onFilePathClick = onFilePathClick
        )
    }
}

@Composable
private fun ConfigItems(
    viewModel: PlayerConfigScreenViewModel,
    configViewItems: List<ConfigViewItem>,
    onFilePathClick: (String) -> Unit
) {
    // Each control gets lambdas that capture its own configViewItem, so a change updates that
    // entry only.
    configViewItems.forEach { configViewItem ->
        ConfigControlItem(
            configViewItem = configViewItem,
            onItemClick = ::ignoreClick,
            onPathSelected = onFilePathClick,
            onSwitchChange = { checked ->
                onSwitchChanged(
                    viewModel = viewModel,
                    configViewItem = configViewItem,
                    checked = checked
                )
            },
            onInputChange = { value ->
                onValueChanged(
                    viewModel = viewModel,
                    configViewItem = configViewItem,
                    value = value
                )
            },
            onSecondaryClick = ::ignoreAction
        )
    }
}

/**
 * Named no-op functions passed by reference for row clicks and secondary actions, which this
 * screen does not handle.
 */
private fun ignoreClick() = Unit

private fun onSwitchChanged(
    viewModel: PlayerConfigScreenViewModel,
    configViewItem: ConfigViewItem,
    checked: Boolean
) {
    viewModel.updateConfigItemSwitchValue(configViewItem, checked)
}

private fun onValueChanged(
    viewModel: PlayerConfigScreenViewModel,
    configViewItem: ConfigViewItem,
    value: String
) {
    viewModel.updateConfigItemValue(configViewItem, value)
}

private fun ignoreAction() = Unit
