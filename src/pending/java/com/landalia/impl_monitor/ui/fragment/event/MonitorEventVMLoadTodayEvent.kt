/*
 * Waits 2 seconds, then on the IO dispatcher looks up the device's contact and reloads its event
 * types, logging an error when the device is not found.
 */
package com.landalia.impl_monitor.ui.fragment.event

import com.landalia.impl_monitor.utils.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * reload 逻辑：延迟后重新加载设备事件类型。
 */
internal suspend fun CoroutineScope.loadTodayEventAfterDelay(
    vm: MonitorEventVM,
    deviceId: String
) {
    delay(2000)
    // The reload is launched in the receiver scope.
    launch(Dispatchers.IO) {
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact != null) {
            vm.loadEventForTypes(contact = contact)
        } else {
            Logger2.error("MonitorEventVM", "reload device not exist, doNothing")
        }
    }
}
