package com.landalia.impl_monitor.vm

import kotlinx.coroutines.delay

/**
 * Waits one second, then asks again for device setting info. This is suspending, so it must run
 * inside a coroutine.
 */
private suspend fun MonitorMoreFunctionVM.requestDeviceSettingInfoAfterDelay() {
    delay(1000)
    requestGetDeviceSettingInfo()
}
