/*
 * Switches a device's frame mode and posts the open state only when the switch reports success.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

suspend fun MonitorFunctionBarVM.changeFrameModeAndNotify(
    deviceId: String,
    open: Boolean
) {
    if (DevShowFrameUtils.changeFrameMode(deviceId, open)) frameModeChangedLD.postValue(open)
}
