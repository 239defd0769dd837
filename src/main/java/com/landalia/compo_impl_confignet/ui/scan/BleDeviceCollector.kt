/*
 * Reacts to each list of scanned BLE devices by opening the scan dialog once, via a click on the
 * title view. It only does this when all permissions are granted and at least one device has a
 * deviceId.
 */
package com.landalia.compo_impl_confignet.ui.scan

import com.prinodex.kmpbase.gwble.model.GwBleDevice
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * 蓝牙设备收集器
 */
class BleDeviceCollector(
    private val activity: ScanQRCodeActivity
) : FlowCollector<List<GwBleDevice>> {

    override suspend fun emit(value: List<GwBleDevice>) {
        val viewModel = activity.mViewModel
        // 没有权限不进行处理
        if (!viewModel.hasAllPermission()) return

        // 空数据或者没有 deviceId 不处理
        if (value.isEmpty()) return
        if (value.none { bean -> bean.deviceId != null }) return

        // 已经自动弹了一次就不自动弹了
        if (viewModel.hasAutoShowDialog) return

        // Set before the click, so any later emission returns early and the dialog never opens a
        // second time.
        viewModel.hasAutoShowDialog = true
        val resultIds = value.map { it.deviceId }
        Logger2.info("ScanQRCodeActivity", "自动显示扫描弹窗: $resultIds")
        activity.dataBinding.ivScanBleTitle.performClick()
    }
}
