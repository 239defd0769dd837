/*
 * Renders a debug screen for editing environment-variable config items, backed by an
 * EnvVarsScreenViewModel that is built once per composition from the given navigation config. The
 * top-level composable initializes the view model in an effect and collects its item list and
 * initialized flag with lifecycle awareness. A local flag switches between the list content and
 * AddEnvVarScreen. The content composable keeps its dialog state locally (delete target, error
 * message, unsaved-changes prompt) and sends the back and save actions through the view model's
 * pending-change checks before calling onBack. Each row edits one item's value and enable switch,
 * and a long press on a row requests its deletion.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ClearFocusBox
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigTextInput
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.UnsavedChangesDialog
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.EnvVarsScreenViewModel

import app.debugtools.config.InputConfigItem
import app.debugtools.config.NavigationConfigItem

import app.debugconfig.ConfigViewItem

/**
 * 环境变量配置页面
 */
@Composable
fun EnvVarsScreen(
    navigationConfig: NavigationConfigItem,
    onBack: () -> Unit
) {
    GWLog.d("EnvVarsScreen", "EnvVarsScreen 正在渲染, navigationConfig: $navigationConfig")
    // remember has no keys, so the view model is built only from the first navigationConfig; a
    // different navigationConfig passed later to the same composition does not replace it.
    val viewModel = remember { EnvVarsScreenViewModel(navigationConfig) }
    
    // 初始化 ViewModel
    LaunchedEffect(viewModel) {
        GWLog.d("EnvVarsScreen", "正在初始化 ViewModel...")
        // Keyed on the remembered viewModel, so initialize runs once when the screen enters
        // composition, not on every recomposition; while isInitialized is false the list shows
        // only the loading row.
        viewModel.initialize()
        GWLog.d("EnvVarsScreen", "ViewModel 初始化完成")
    }
    
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates made in the background show up when the screen is visible again.
    val configViewItems by viewModel.configViewItems.collectAsStateWithLifecycle()
    val isInitialized by viewModel.isInitialized.collectAsStateWithLifecycle()
    
    // 监听状态变化
    LaunchedEffect(configViewItems) {
        // The effect relaunches whenever configViewItems changes by equality, logging the new size
        // and keys.
        GWLog.d("EnvVarsScreen", "configViewItems 状态更新: size=${configViewItems.size}, items=${configViewItems.map { it.key }}")
    }
    
    // While this is true the content composable leaves composition, so its remembered dialog state
    // (delete target, error message, unsaved prompt) starts fresh when the add screen closes.
    var showAddDialog by remember { mutableStateOf(false) }
    
    if (showAddDialog) {
        // Shares the same view model instance; its onBack only clears the flag and returns to the
        // list without calling the outer onBack.
        AddEnvVarScreen(
            viewModel = viewModel,
            onBack = { showAddDialog = false }
        )
    } else {
        EnvVarsScreenContent(
            viewModel = viewModel,
            configViewItems = configViewItems,
            isInitialized = isInitialized,
            onBack = onBack,
            onAddClick = { showAddDialog = true }
        )
    }
}

@Composable
private fun EnvVarsScreenContent(
    viewModel: EnvVarsScreenViewModel,
    configViewItems: List<ConfigViewItem>,
    isInitialized: Boolean,
    onBack: () -> Unit,
    onAddClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // A non-null target shows the delete confirmation; only items that pass the isStaticItem check
    // are ever assigned here.
    var deleteTarget by remember { mutableStateOf<ConfigViewItem?>(null) }
    var showErrorMessage by remember { mutableStateOf<String?>(null) }
    var showUnsavedDialog by remember { mutableStateOf(false) }
    
    // 拦截返回操作
    val handleBackRequest: () -> Unit = remember(viewModel, onBack) {
        {
            // Remembered on viewModel and onBack so the lambda uses the current ones. It is wired
            // only to the title bar's back action: with pending changes it opens the prompt,
            // otherwise it leaves at once.
            if (viewModel.hasUnsavedChanges()) {
                showUnsavedDialog = true
            } else {
                onBack()
            }
        }
    }
    
    // 拦截返回操作的未保存更改确认对话框
    if (showUnsavedDialog) {
        val onSaveAndBack = remember(focusManager, viewModel, onBack) {
            {
                // The dialog is hidden first, and focus is cleared so the keyboard closes. onBack
                // runs only inside the save callback, so the screen stays open until the view
                // model invokes it.
                showUnsavedDialog = false
                focusManager.clearFocus()
                viewModel.saveAllPendingChanges {
                    GWLog.d("EnvVarsScreen", "所有配置项已保存")
                    onBack()
                }
            }
        }
        val onQuit = remember(onBack) {
            {
                // The discard path leaves without saving; nothing here clears the view model's
                // pending changes.
                showUnsavedDialog = false
                onBack()
            }
        }
        // Cancel only hides the dialog, so pending edits stay and the user remains on the screen.
        UnsavedChangesDialog(
            onSaveAndExit = onSaveAndBack,
            onDiscard = onQuit,
            onCancel = {
                showUnsavedDialog = false
            }
        )
    }
    
    // 删除确认对话框
    deleteTarget?.let { target ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.removeConfigItem(target)
                        deleteTarget = null
                    },
                    content = {
                        Text("删除")
                    }
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { deleteTarget = null },
                    content = {
                        Text("取消")
                    }
                )
            },
            title = {
                Text("确认删除")
            },
            text = {
                Text(text = "确定要删除「${target.description}」吗？")
            }
        )
    }
    
    // Holds a message rather than an item; it is set only when a long press hits a static item,
    // and either button or dismissal clears it.
    showErrorMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { showErrorMessage = null },
            confirmButton = {
                TextButton(
                    onClick = { showErrorMessage = null },
                    content = {
                        Text("知道了")
                    }
                )
            },
            title = { Text("提示") },
            text = { Text(text = message) }
        )
    }
    // The Save action runs the same steps as onSaveAndBack: clear focus, save through the view
    // model, then leave inside the callback. It does not check hasUnsavedChanges first.
    Scaffold(
        topBar = {
            // 顶部导航栏
            AppTitle(
                title = "环境变量", // 固定标题
                onBack = { handleBackRequest() },
                action = "保存",
                onActionClick = {
                    focusManager.clearFocus()
                    viewModel.saveAllPendingChanges {
                        GWLog.d("EnvVarsScreen", "所有配置项已保存")
                        onBack()
                    }
                }
            )

        },
        content = {
            ClearFocusBox {
                // 拖动列表时收起键盘
                val scrollDismissKeyboard = remember(focusManager) {
                    object : NestedScrollConnection {
                        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                            // Returns Offset.Zero so nothing is consumed and the list scrolls
                            // normally; only drag input clears focus, so flings and programmatic
                            // scrolls leave the keyboard open.
                            if (source == NestedScrollSource.Drag) focusManager.clearFocus()
                            return Offset.Zero
                        }
                    }
                }
                // 配置项列表
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .nestedScroll(scrollDismissKeyboard)
                        .padding(it),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // There are three states: not initialized shows only the loading row;
                    // initialized but empty shows the empty message plus the add button; otherwise
                    // there is one row per item followed by the add button.
                    if (!isInitialized) {
                        item {
                            LoadingIndicator()
                        }
                    } else if (configViewItems.isEmpty()) {
                        item {
                            EmptyStateIndicator()
                        }
                        item {
                            AddButton(
                                onClick = { onAddClick() }
                            )
                        }
                    } else {
                        // No key lambda is given, so rows are identified by their position in the
                        // list.
                        items(configViewItems) { configViewItem ->
                            EnvVarItem(
                                configViewItem = configViewItem,
                                onValueChange = { newValue ->
                                    viewModel.updateConfigItemValue(configViewItem, newValue)
                                },
                                onSwitchChange = { newValue ->
                                    viewModel.updateConfigItemSwitchValue(configViewItem, newValue)
                                },
                                onDelete = {
                                    if (viewModel.isStaticItem(configViewItem.key)) {
                                        // Items that isStaticItem reports by key get this
                                        // explanation instead of the delete confirmation, so the
                                        // view model's removeConfigItem is never reached for them.
                                        showErrorMessage =
                                            "「${configViewItem.description}」是预置配置项，不允许删除"
                                    } else {
                                        // Deletion is deferred to the confirm dialog, which calls
                                        // removeConfigItem and then clears the target.
                                        deleteTarget = configViewItem
                                    }
                                }
                            )
                        }
                        item {
                            AddButton(
                                onClick = { onAddClick() }
                            )
                        }
                    }
                }
            }
        })
}

/**
 * A full-width button with 16dp padding, shown in both the empty and non-empty branches so items
 * can always be added once loading is done.
 */
@Composable
private fun AddButton(onClick: () -> Unit) {
    // 添加配置按钮
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        content = {
            Text("添加配置")
        }
    )
}

/**
 * A centered placeholder row, shown only while the view model is not initialized.
 */
@Composable
private fun LoadingIndicator() {
    Text(
        text = "正在加载配置...",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center
    )
}

/**
 * Shown only after initialization when the list is empty, followed by the add button.
 */
@Composable
private fun EmptyStateIndicator() {
    Text(
        text = "没有找到配置项",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center
    )
}

/**
 * 环境变量配置项显示
 */
@Composable
fun EnvVarItem(
    configViewItem: ConfigViewItem,
    onValueChange: (String) -> Unit,
    onSwitchChange: (Boolean) -> Unit,
    onDelete: () -> Unit = {}
) {
    // A tap on the card clears focus to close the keyboard. A long press calls onDelete, which
    // defaults to a no-op, so callers that pass nothing get a card that cannot be deleted.
    val focusManager = LocalFocusManager.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .combinedClickable(
                onClick = {
                    focusManager.clearFocus()
                },
                onLongClick = onDelete
            ),
        elevation = 4.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the text column take all width left over after the switch column, so
            // long descriptions wrap instead of pushing the switch off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 配置项名称（中文描述）
                Text(
                    text = configViewItem.description,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1.copy(
                        fontSize = 14.sp,
                    )
                )

                Spacer(modifier = Modifier.height(4.dp))

                // 配置项显示名称
                Text(
                    text = configViewItem.configItem.itemKey,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.caption.copy(
                        fontSize = 12.sp
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))

                // A null value shows as empty text. The placeholder uses initialValue only when
                // configItem is an InputConfigItem with a non-null initialValue; otherwise it uses
                // the fixed hint.
                ConfigTextInput(
                    value = configViewItem.value ?: "",
                    onValueChange = onValueChange,
                    placeholder = (configViewItem.configItem as? InputConfigItem)?.initialValue ?: "请输入值"
                )
            }

            // checked is read straight from configViewItem.enable, so a toggle shows up only after
            // onSwitchChange leads to an updated item in configViewItems.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.End
            ) {
                // 配置项开关
                Switch(
                    checked = configViewItem.enable,
                    onCheckedChange = onSwitchChange,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(0xFF6200EE), // 选中状态的滑块颜色
                        checkedTrackColor = Color(0xFFBB86FC), // 选中状态的滑轨颜色
                        uncheckedThumbColor = Color.Gray,      // 未选中状态的滑块颜色
                        uncheckedTrackColor = Color(0xFFCCCCCC) // 未选中状态的滑轨颜色
                    )
                )
            }
        }
    }
}
