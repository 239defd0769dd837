/*
 * Collects the permission state flow. It stops the scan when permissions are lost and starts it
 * again after a short delay when they are granted.
 */
package com.landalia.compo_impl_confignet.ui.scan

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.time.Duration.Companion.milliseconds

/**
 * 权限流监听任务
 */
class PermissionFlowJob(
    private val viewModel: ScanQRCodeVM,
    private val activity: ScanQRCodeActivity
) {
    suspend fun run() {
        // distinctUntilChanged stops repeated equal values from restarting or stopping the scan
        // again.
        viewModel.getHasAllPermission().distinctUntilChanged().collect {
            if (!it) {
                activity.mViewModel.stopScan()
            } else {
                // 没权限到有权限，开始扫描
                delay(300.milliseconds)
                activity.mViewModel.startScan(activity)
            }
        }
    }
}
