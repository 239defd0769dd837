/*
 * Shows a debug screen for one network config item, with a grid of preset buttons above the
 * editable config rows. The view model is built on first composition and kept across
 * recompositions, and its initialize runs once for that instance. The selected preset name is
 * collected with lifecycle awareness and passed down as a State. ConfigListScaffold supplies the
 * title, back action and item list; this file fills its header with presets and its content with
 * config controls.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.debugconfig.ConfigViewItem
import app.debugtools.config.NavigationPresetConfigItem

import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigControlItem
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigListScaffold
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.NetworkEnvScreenViewModel

@Composable
fun NetworkEnvScreen(networkConfig: NavigationPresetConfigItem, onBack: () -> Unit) {
    // Nothing is keyed here, so later recompositions keep this first instance even if
    // networkConfig is a different object.
    val viewModel = remember { NetworkEnvScreenViewModel(networkConfig) }
    LaunchedEffect(viewModel) { viewModel.initialize() }
    // The State object is passed rather than its value, so the read of .value happens inside
    // PresetList.
    val selectedPresetName = viewModel.selectedPresetName.collectAsStateWithLifecycle()

    ConfigListScaffold(
        title = networkConfig.itemName,
        viewModel = viewModel,
        onBack = onBack,
        header = { PresetList(viewModel, selectedPresetName) },
        content = { items, onFilePathClick -> ConfigList(viewModel, items, onFilePathClick) },
    )
}

@Composable
private fun PresetList(
    viewModel: NetworkEnvScreenViewModel,
    selectedPresetName: State<String?>,
) {
    val presets = viewModel.presets
    // With no presets the header draws nothing, and the trailing spacer is skipped too.
    if (presets.isEmpty()) return

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Two preset buttons per row
        presets.chunked(2).forEach { rowPresets ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each button has weight 1, so with five presets the rows hold 2, 2 and 1, and the
                // last lone button spans the full width.
                rowPresets.forEach { preset ->
                    val isSelected = preset.name == selectedPresetName.value
                    OutlinedButton(
                        onClick = { viewModel.applyPreset(preset) },
                        modifier = Modifier.weight(1f),
                        border =
                            BorderStroke(
                                width = 1.dp,
                                color = if (isSelected) MaterialTheme.colors.primary else Color.Gray.copy(alpha = 0.5f),
                            ),
                        colors =
                            ButtonDefaults.outlinedButtonColors(
                                backgroundColor = if (isSelected) MaterialTheme.colors.primary else Color.Transparent,
                                contentColor = if (isSelected) Color.White else MaterialTheme.colors.primary,
                            ),
                    ) {
                        Text(preset.name)
                    }
                }
            }
        }
    }
    // This spacer sits after the Column, in whatever layout the scaffold places the header.
    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
private fun ConfigList(
    viewModel: NetworkEnvScreenViewModel,
    items: List<ConfigViewItem>,
    onFilePathClick: (String) -> Unit,
) {
    // Each switch or text change is sent to the view model together with the item it came from.
    items.forEach { item ->
        ConfigControlItem(
            configViewItem = item,
            onSecondaryClick = {},
            onPathSelected = onFilePathClick,
            onSwitchChange = { value -> viewModel.updateConfigItemSwitchValue(item, value) },
            onInputChange = { value -> viewModel.updateConfigItemValue(item, value) },
            onExtraText = {},
        )
    }
}
