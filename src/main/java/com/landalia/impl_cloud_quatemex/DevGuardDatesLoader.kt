/*
 * Loads a device's guard dates only when the device's first reported load status is NORMAL; any
 * other status is logged and the load stops. The dates flow is collected with
 * DevGuardDatesCollector, which updates the daily data used for highlighting.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory.LoadStatus
import kotlinx.coroutines.flow.first
import logging.Logger2

/** 加载设备守护日期列表，用来标记日期高亮 */
suspend fun QuateMexVM.loadDevGuardDates(deviceId: String) {
    val deviceLoadStatus = GuardServiceFactory.observeLoadStatus(deviceId).first()
    if (deviceLoadStatus != LoadStatus.NORMAL) {
        Logger2.info("QuateMexVM", "queryDevGuardDates deviceLoadStatus != LoadStatus.NORMAL")
        return
    }

    val dateFlow = GuardServiceFactory.loadGuardDates2(deviceId)
    dateFlow.collect(DevGuardDatesCollector(this, deviceId))
}
