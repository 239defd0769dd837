/*
 * After a fixed delay, shows the permission dialog only if permissions are still missing at that
 * moment.
 */
package com.landalia.compo_impl_confignet.ui.scan

import kotlinx.coroutines.delay

/**
 * 自动显示权限对话框任务
 */
class AutoShowPermissionDialogJob(
    private val viewModel: ScanQRCodeVM,
    private val activity: ScanQRCodeActivity
) {
    suspend fun run() {
        // 延迟自动显示权限请求弹窗
        delay(ScanQRCodeActivity.AUTO_SHOW_PERMISSION_DIALOG_DURATION)
        if (!viewModel.hasAllPermission()) {
            activity.checkPermissionAndShowDialog()
        }
    }
}
