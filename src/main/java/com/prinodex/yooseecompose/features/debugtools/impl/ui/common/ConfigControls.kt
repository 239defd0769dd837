/*
 * Renders one row of a debug configuration list in Compose, choosing the layout from the item's
 * ConfigType. Group items become a divider-and-title header. Switch, input, switch-input and enum
 * items get their own trailing or stacked widgets, and every other type shows a chevron.
 * ConfigControlItem is the entry point and uses the two smaller controls as trailing widgets.
 * resolveFilePath turns a navigation item's path type into a directory string for the row's click
 * handler. Values leave through callbacks, and the only state kept here is the switch's local
 * checked flag.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.gwplayer.GwPlayerPaths
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.logger.PlatformLog
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.FilePathType

import app.debugconfig.ConfigViewItem
import app.debugtools.config.InputConfigItem
import app.debugtools.config.NavigationConfigItem
import app.debugtools.config.SwitchInputConfigItem

/**
 * 分组配置项头部装饰（分割线 + 描述）。
 */
@Composable
private fun ConfigGroupHeader(configViewItem: ConfigViewItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider sits above the description so each group is visually cut off from the rows
        // before it.
        Divider(
            color = Color(0xFFE0E0E0),
            thickness = 0.5.dp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = configViewItem.description,
            style = MaterialTheme.typography.subtitle1.copy(
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Purely visual trailing chevron. It has no click handling of its own, so taps land on the
 * enclosing row's clickable and go through its navigation-or-item-click logic.
 */
@Composable
internal fun ConfigNavigationControl() {
    Text(
        text = "›",
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        fontSize = 24.sp,
        style = MaterialTheme.typography.h6
    )
}

/**
 * The switch only reports changes through onValueChange; it never writes back to configViewItem.
 */
@Composable
internal fun ConfigSwitchControl(
    configViewItem: ConfigViewItem?,
    onValueChange: (Boolean) -> Unit = {}
) {
    // A null item shows the switch as on.
    val isEnabled = configViewItem?.enable ?: true
    // Keyed on isEnabled, so the remembered flag resets whenever the item's enable value changes
    // upstream. Between such changes, the local flag lets the switch flip at once, even if the
    // caller ignores the callback.
    val switchState = remember(isEnabled) { mutableStateOf(isEnabled) }
    Switch(
        checked = switchState.value,
        onCheckedChange = { value ->
            switchState.value = value
            onValueChange(value)
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color(0xFF6200EE),
            checkedTrackColor = Color(0xFFBB86FC),
            uncheckedThumbColor = Color.Gray,
            uncheckedTrackColor = Color(0xFFCCCCCC)
        )
    )
}

/**
 * Each callback fires for a specific case. onItemClick and onPathSelected come from tapping the
 * row, onSwitchChange from SWITCH and SWITCH_INPUT, and onInputChange from INPUT and SWITCH_INPUT.
 * onSecondaryClick and onExtraText are accepted but not called in this body.
 */
@Composable
fun ConfigControlItem(
    configViewItem: ConfigViewItem?,
    onItemClick: () -> Unit = {},
    onPathSelected: (String) -> Unit = {},
    onSwitchChange: (Boolean) -> Unit = {},
    onInputChange: (String) -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onExtraText: (String) -> Unit = {}
) {
    // Read during composition because the clickable lambda runs later, outside composition, where
    // CompositionLocals cannot be read.
    val focusManager = LocalFocusManager.current

    // Runs on every recomposition of the row, not only on first display.
    GWLog.d("ConfigControlItem", "Rendering: ${configViewItem?.key}, configItem=${configViewItem?.configItem?.itemName}, placeholder=${(configViewItem?.configItem as? InputConfigItem)?.initialValue}")

    // Group items return before the Row is built, so they get no click handling and no row
    // padding. A null item has a null type and falls through to the placeholder row.
    if (configViewItem?.type == ConfigType.GROUP) {
        ConfigGroupHeader(configViewItem)
        return
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Focus is released first, so a text field in this or another row loses focus
                // before the row's action runs.
                focusManager.clearFocus()
                val navigationConfigItem = configViewItem?.configItem as? NavigationConfigItem
                // The elvis applies to the let result. That result is Unit whenever pathType is
                // non-null, so onItemClick runs only for non-navigation items or a null pathType.
                // Trace: a LOG_DIR item whose directory resolves to an empty string calls neither
                // onPathSelected nor onItemClick.
                navigationConfigItem?.pathType?.let { pathType ->
                    val resolvedPath = resolveFilePath(pathType)
                    if (resolvedPath.isNotEmpty()) {
                        onPathSelected(resolvedPath)
                    }
                } ?: onItemClick()
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null item still gets a tappable row. The cast above yields null, so tapping it calls
        // onItemClick.
        if (configViewItem == null) {
            Text(
                text = "未知配置",
                style = MaterialTheme.typography.body1.copy(fontSize = 14.sp)
            )
            ConfigNavigationControl()
        } else {
            // INPUT 与 SWITCH_INPUT 类型需要自定义布局，因此这里仅负责普通类型的标题渲染。
            if (configViewItem.type != ConfigType.INPUT && configViewItem.type != ConfigType.SWITCH_INPUT) {
                Text(
                    text = configViewItem.description,
                    style = MaterialTheme.typography.body1.copy(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 14.sp
                    )
                )
            }

            when (configViewItem.type) {
                ConfigType.SWITCH -> {
                    ConfigSwitchControl(
                        configViewItem = configViewItem,
                        onValueChange = onSwitchChange
                    )
                }
                ConfigType.INPUT -> {
                    // initialValue is only the hint shown in an empty field, never the field's
                    // content. A null value renders as an empty field.
                    val inputConfigItem = configViewItem.configItem as? InputConfigItem
                    GWLog.d("ConfigControlItem", "INPUT type: ${configViewItem.key}, placeholder=${inputConfigItem?.initialValue}, value=${configViewItem.value}")
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = configViewItem.description,
                            style = MaterialTheme.typography.body1.copy(
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 14.sp
                            )
                        )
                        // Edits are forwarded without being stored here, so the field only shows
                        // new text once the caller updates configViewItem.value.
                        ConfigTextInput(
                            value = configViewItem.value ?: "",
                            onValueChange = { newValue ->
                                onInputChange(newValue)
                            },
                            placeholder = inputConfigItem?.initialValue ?: ""
                        )
                    }
                }
                ConfigType.SWITCH_INPUT -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // In SWITCH_INPUT, the switch state comes from enable and the text from
                        // value. The two are independent, so the field stays editable while the
                        // switch is off.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the title take the leftover width, which keeps the
                            // switch at the right edge even with a long description.
                            Text(
                                text = configViewItem.description,
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.body1.copy(
                                    color = MaterialTheme.colors.onSurface,
                                    fontSize = 14.sp
                                )
                            )
                            ConfigSwitchControl(
                                configViewItem = configViewItem,
                                onValueChange = onSwitchChange
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        ConfigTextInput(
                            value = configViewItem.value ?: "",
                            onValueChange = onInputChange,
                            placeholder = (configViewItem.configItem as? SwitchInputConfigItem)?.hint ?: ""
                        )
                    }
                }
                // Only the current value and an arrow are drawn. Choosing a value has no handler
                // here beyond the row's click, which for a non-navigation item calls onItemClick.
                ConfigType.ENUM -> {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null value shows the "please choose" placeholder text instead.
                        Text(
                            text = configViewItem.value ?: "请选择",
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                            fontSize = 14.sp
                        )
                        Text(
                            text = "▾",
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                            fontSize = 20.sp,
                            style = MaterialTheme.typography.h6
                        )
                    }
                }
                ConfigType.NAVIGATION -> {
                    ConfigNavigationControl()
                }
                else -> {
                    // Every type not matched above, besides GROUP which returned earlier, gets the
                    // same chevron as NAVIGATION.
                    ConfigNavigationControl()
                }
            }
        }
    }
}

/**
 * 根据 FilePathType 获取对应的目录路径，委托给 PlatformLog 和 GwPlayerPaths；路径为空时返回空字符串。
 */
internal fun resolveFilePath(pathType: FilePathType): String {
    // There is no else branch, so this when expression covers every FilePathType case. Adding a
    // new case stops compiling until it is mapped here.
    val rawPath = when (pathType) {
        FilePathType.LOG_DIR -> PlatformLog.logDirectory
        FilePathType.CRASH_LOG_DIR -> PlatformLog.crashLogDirectory
        FilePathType.AD_LOG_DIR -> PlatformLog.adLogDirectory
        FilePathType.AV_CACHE_DIR -> GwPlayerPaths.avCacheDirectory()
    }
    // An empty directory comes back as an empty string. The click handler reads that as nothing to
    // open and fires no callback.
    return rawPath.takeIf { it.isNotEmpty() } ?: ""
}
