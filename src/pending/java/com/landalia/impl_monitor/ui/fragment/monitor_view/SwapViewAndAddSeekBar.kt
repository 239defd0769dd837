package com.landalia.impl_monitor.ui.fragment.monitor_view

/**
 * 交换顶部摄像机和本地摄像机位置，并添加SeekBar
 */
private suspend fun MonitorViewFragment.swapViewAndAddSeekBar(deviceId: String) {
    // Swaps the views first, so addSeekBar sees the swapped layout.
    swapViewWithLocalTopCamId()
    addSeekBar(deviceId)
}
