/*
 * Shows a modal single-choice list for picking one string value, and its visibility is controlled
 * entirely by the caller through selectedValue. The composable holds no state of its own, so the
 * dialog stays on screen until the caller sets selectedValue back to null. Picking an option calls
 * onSelect and then onDismiss. Closing any other way calls only onDismiss, because the confirm
 * slot is empty.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.logger.GWLog

/**
 * Composable 枚举选项选择器，会显示一个带有单选列表的对话框。
 *
 * **关键逻辑：**
 * - 当 `selectedValue` 不为 null 时才显示对话框
 * - 对话框包含标题和可滚动的选项列表
 * - 每个选项都有单选按钮和文本标签
 * - 点击选项会触发选择并关闭对话框
 * - 使用 GWLog.d 记录选择器参数以供调试
 *
 * @param title 对话框顶部要显示的标题文本。
 * @param options 可选的字符串选项列表。
 * @param selectedValue 当前选择的值，可为空。如果不为 null 则显示对话框。
 * @param onSelect 用户选择选项时调用的回调。
 * @param onDismiss 用户关闭对话框时调用的回调。
 */
@Composable
fun ConfigEnumSelector(
    title: String,
    options: List<String>,
    selectedValue: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // This runs on every recomposition, even while the dialog is hidden, because it comes before
    // the null check.
    GWLog.d("ConfigEnumSelector", "ConfigEnumSelector 被调用，title: $title, options: $options, selectedValue: $selectedValue")
    // A null value hides the dialog, so it cannot open with nothing pre-selected; an empty string
    // still shows it.
    if (selectedValue != null) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            dismissButton = {
                Button(onClick = onDismiss) {
                    // This shares onDismiss with an outside tap, so closing without a pick never
                    // reaches onSelect.
                    Text("Dismiss")
                }
            },
            title = { Text(text = title, fontSize = 18.sp) },
            text = {
                // 可滚动的选项列表，每项为一个可点击的单选行
                LazyColumn {
                    // An empty options list leaves only the title and the Dismiss button;
                    // duplicate strings would both render as checked.
                    items(options) { option ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // onSelect fires before onDismiss, so the caller receives the
                                    // choice before its close handling runs.
                                    onSelect(option)
                                    onDismiss()
                                }
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The radio repeats the row's click action, so tapping the button
                            // itself behaves like tapping the label.
                            RadioButton(
                                selected = selectedValue == option,
                                onClick = {
                                    onSelect(option)
                                    onDismiss()
                                }
                            )
                            Text(text = option, modifier = Modifier.padding(start = 8.dp), fontSize = 16.sp)
                        }
                    }
                }
            }
        )
    }
}
