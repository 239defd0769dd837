/*
 * Provides a form for adding one environment variable entry with Name, Key and Value fields.
 * AddEnvVarScreen keeps the three text values in remembered state and passes them, with change
 * callbacks, into AddEnvironmentVariableContent, which owns the error messages and the save logic.
 * The title bar action runs validation. If validation passes, the values become an InputConfigItem
 * wrapped in a ConfigViewItem, which is handed to model.addConfigItem before onBack is called.
 * Editing the Name or Key field clears that field's error, and dragging the form clears focus so
 * the keyboard can close.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ClearFocusBox
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigTextInput
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.EnvVarsScreenViewModel

import app.debugtools.config.ConfigItem
import app.debugtools.config.InputConfigItem
import app.debugconfig.ConfigViewItem

// 在 AddEnvVarScreen 组件中，创建 name/key/value 状态并获取焦点管理器
@Composable
internal fun AddEnvVarScreen(
        viewModel: EnvVarsScreenViewModel,
        onBack: () -> Unit,
) {
    // 输入框内容
    val nameState = remember { mutableStateOf("") }
    // Each field's text is kept separately here, and the content composable only reads these
    // values and reports edits back through the callbacks.
    val keyState = remember { mutableStateOf("") }
    val valueState = remember { mutableStateOf("") }
    // The focus manager is read once here and passed down so that both the save action and the
    // drag handler can clear focus.
    val focusManager = LocalFocusManager.current

    ClearFocusBox() {
        AddEnvironmentVariableContent(
                model = viewModel,
                onBack = onBack,
                name = nameState.value,
                key = keyState.value,
                value = valueState.value,
                onNameChanged = { nameState.value = it },
                onKeyChanged = { keyState.value = it },
                onValueChanged = { valueState.value = it },
                focusManager = focusManager,
        )
    }
}

// KeyInputField 显示 keyError，NameInputField 显示 nameError
@Composable
private fun KeyInputField(value: String, onValueChanged: (String) -> Unit, error: String? = null) {
    // Lays out a label, a 4dp gap, the text input and, when present, an error line, stacked top to
    // bottom at full width.
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
    ) {
        Text(
                text = "Key",
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1.copy(fontSize = 14.sp)
        )
        Spacer(Modifier.height(4.dp))
        ConfigTextInput(
                value = value,
                onValueChange = onValueChanged,
                placeholder = "请输入配置键",
        )
        // The error line appears only while error is non-null. The caller resets it to null on
        // every edit, so the message disappears as soon as the user types.
        if (error != null) {
            Text(
                    text = error,
                    color = Color(0xFFE53935),
                    style = MaterialTheme.typography.caption.copy(fontSize = 12.sp),
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp)
            )
        }
    }
}

@Composable
private fun NameInputField(value: String, onValueChanged: (String) -> Unit, error: String? = null) {
    // Has the same structure as KeyInputField and differs only in its label and placeholder text.
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
    ) {
        Text(
                text = "Name",
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1.copy(fontSize = 14.sp)
        )
        Spacer(Modifier.height(4.dp))
        ConfigTextInput(
                value = value,
                onValueChange = onValueChanged,
                placeholder = "请输入配置名称",
        )
        if (error != null) {
            Text(
                    text = error,
                    color = Color(0xFFE53935),
                    style = MaterialTheme.typography.caption.copy(fontSize = 12.sp),
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp)
            )
        }
    }
}

@Composable
private fun ValueInputField(value: String, onValueChanged: (String) -> Unit) {
    // Takes no error parameter because the value is never validated, so an empty or blank value
    // can be saved.
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
    ) {
        Text(
                text = "Value",
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1.copy(fontSize = 14.sp)
        )
        Spacer(Modifier.height(4.dp))
        ConfigTextInput(
                value = value,
                onValueChange = onValueChanged,
                placeholder = "请输入配置值"
        )
    }
}

// AddEnvironmentVariableContent 负责输入框交互和校验
@Composable
private fun AddEnvironmentVariableContent(
        model: EnvVarsScreenViewModel,
        onBack: () -> Unit,
        name: String,
        key: String,
        value: String,
        onNameChanged: (String) -> Unit,
        onKeyChanged: (String) -> Unit,
        onValueChanged: (String) -> Unit,
        focusManager: FocusManager,
) {
    // 错误状态
    val nameError = remember { mutableStateOf<String?>(null) }
    // These errors are set only by the save action and cleared only by edits to their own field,
    // so a message stays visible until one of those happens.
    val keyError = remember { mutableStateOf<String?>(null) }
    // 订阅ConfigViewItems列表
    val configItems by model.configViewItems.collectAsStateWithLifecycle()

    Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // 保存校验
        val onSaveClick: () -> Unit = {
            focusManager.clearFocus()
            val validName =
                    when {
                        // isBlank treats whitespace-only input such as "   " as empty, so a name
                        // of spaces alone is rejected.
                        name.isBlank() -> "名称不能为空"
                        else -> null
                    }
            nameError.value = validName
            val validKey =
                    when {
                        // The duplicate check compares the trimmed input with each existing key as
                        // it is stored, and the match is case-sensitive. For example, typing " api
                        // " matches an existing "api", but "API" does not match it.
                        key.isBlank() -> "Key 不能为空"
                        else ->
                                if (configItems.any { it.key == key.trim() }) "Key 已存在，请勿重复添加"
                                else null
                    }
            keyError.value = validKey
            if (nameError.value == null && keyError.value == null) {
                // Name and key are trimmed before they are stored, but the value is passed
                // unchanged, so any leading or trailing spaces in the value are kept.
                val newItem =
                        createConfigViewItem(
                                createConfigItem(name.trim(), key.trim(), value),
                                value
                        )
                // The item is added to the view model before navigating back, so the list the user
                // returns to already contains it.
                model.addConfigItem(newItem)
                onBack()
            }
        }

        // The title bar's action runs onSaveClick, while its back button calls onBack directly and
        // discards whatever was typed.
        AppTitle(title = "新增环境变量", onBack = onBack, action = "确认", onActionClick = onSaveClick)

        // 向下拖动滚动时收起键盘
        val nestedScrollConnection =
                remember(focusManager) {
                    // The connection is remembered with focusManager as its key, so it is rebuilt
                    // only if a different focus manager is supplied.
                    object : NestedScrollConnection {
                        override fun onPreScroll(
                                available: Offset,
                                source: NestedScrollSource
                        ): Offset {
                            // Only user drags clear focus here; scrolls from any other source
                            // leave focus, and therefore the keyboard, as they are.
                            if (source == NestedScrollSource.Drag) {
                                focusManager.clearFocus()
                            }
                            // Returning Offset.Zero consumes none of the scroll, so the form
                            // scrolls exactly as it would without this connection.
                            return Offset.Zero
                        }
                    }
                }

        // nestedScroll comes before verticalScroll in the chain, which makes the connection a
        // parent of the scrollable column so that it receives pre-scroll events.
        Column(
                modifier =
                        Modifier.fillMaxSize()
                                .navigationBarsPadding()
                                .nestedScroll(nestedScrollConnection)
                                .verticalScroll(rememberScrollState())
                                .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // name
            NameInputField(
                    value = name,
                    onValueChanged = {
                        onNameChanged(it)
                        nameError.value = null
                    },
                    error = nameError.value,
            )
            Spacer(Modifier.height(8.dp))
            // key
            KeyInputField(
                    value = key,
                    onValueChanged = {
                        onKeyChanged(it)
                        keyError.value = null
                    },
                    error = keyError.value
            )
            Spacer(Modifier.height(8.dp))
            // value
            ValueInputField(value = value, onValueChanged = onValueChanged)
        }
    }
}

// 工厂方法
private fun createConfigItem(name: String, key: String, value: String): ConfigItem {
    // The arguments are passed in the order name, key, value, matching the parameters of this
    // factory.
    return InputConfigItem(name, key, value)
}

private fun createConfigViewItem(configItem: ConfigItem, value: String): ConfigViewItem {
    // The same value string is given both to the wrapped config item and to the view item.
    return ConfigViewItem(
            configItem,
            value,
            true,
    )
}
