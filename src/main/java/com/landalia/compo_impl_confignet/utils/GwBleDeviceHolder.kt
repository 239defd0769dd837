/*
 * Keeps one shared GwBleDevice list. setGwDevices copies into it, but getGwDevices returns the
 * live list, so callers' edits change the holder.
 */
package com.landalia.compo_impl_confignet.utils

import com.prinodex.kmpbase.gwble.model.GwBleDevice

/**
 * 保存GwBleDevice列表的单例
 */
object GwBleDeviceHolder {
    private val gwDevices = mutableListOf<GwBleDevice>()

    fun clearGwDevices() {
        gwDevices.clear()
    }

    fun setGwDevices(gwDeviceList: List<GwBleDevice>) {
        gwDevices.run {
            clear()
            addAll(gwDeviceList)
        }
    }

    fun getGwDevices() = gwDevices
}
