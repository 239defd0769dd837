/*
 * Holds one composable lambda that shows PrinodexCommDialog with visible forced to true and a
 * fixed message, leaving every other dialog parameter at its default.
 */
package com.prinodex.kmpbase.uiwidget.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsPrinodexAlertDialogKt {

    // 删除录像确认弹窗示例
    internal val deleteRecordingDialog: @Composable () -> Unit = {
        PrinodexCommDialog(
            visible = true,
            message = "确定要删除这条录像吗？删除后将无法恢复。"
        )
    }
}
