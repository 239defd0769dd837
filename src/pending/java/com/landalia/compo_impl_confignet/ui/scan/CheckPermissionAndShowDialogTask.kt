/*
 * Wrapper that calls the activity's permission check and dialog.
 */
package com.landalia.compo_impl_confignet.ui.scan

/**
 * 权限检查和显示对话框任务
 */
class CheckPermissionAndShowDialogTask(private val activity: ScanQRCodeActivity) {
    fun run() {
        activity.checkPermissionAndShowDialog()
    }
}
