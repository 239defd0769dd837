/*
 * Asks what to do with pending edits and sends each of three outcomes to one caller callback. It
 * holds no visibility state, so the caller must stop composing it.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.common

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/**
 * Composable 函数在屏幕上显示一个对话框，
 * 提示用户处理未保存的更改。
 *
 * **关键逻辑：**
 * - 确认按钮为“保存并退出”，取消按钮为“放弃”。
 * - 关闭对话框时视为取消。
 * - 根据用户的选择调用相应的回调。
 *
 * @param onSaveAndExit 用户选择保存更改并退出时执行的回调。
 * @param onDiscard 用户选择放弃更改时执行的回调。
 * @param onCancel 用户关闭对话框时执行的回调。
 */
@Composable
fun UnsavedChangesDialog(
    onSaveAndExit: () -> Unit,
    onDiscard: () -> Unit,
    onCancel: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onSaveAndExit) {
                // Each button fires only its own callback and never onCancel, so the caller closes
                // the dialog there.
                Text("Save & Exit")
            }
        },
        dismissButton = {
            TextButton(onClick = onDiscard) {
                Text("Discard")
            }
        },
        title = { Text("Unsaved Changes") },
        text = { Text("You have unsaved changes.") }
    )
}
