/*
 * Turns the DeviceInfo array from a LAN device search into LocalDevice entries and appends them to
 * the list it was built with. MultiViewModel.getLocalDevices passes in its device list so that
 * found devices land in the list it returns.
 */
package com.landalia.monitor.multi_monitor

import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_saas.entity.LocalDevice
import logging.Logger2

class LocalDeviceCallback(private val list: MutableList<LocalDevice>) :
    IIoTCallback<Array<DeviceInfo>> {
    override fun onSuccess(deviceInfo: Array<DeviceInfo>) {
        // If a Java caller passes a null array, nothing is appended.
        deviceInfo?.let {
            for (info in deviceInfo) {
                Logger2.info(MultiViewModel.TAG, "iot video local device = $info")
                val device = LocalDevice()
                device.contactId = info.deviceID.toString()
                // The tencentID fills both name and tencentId.
                device.name = info.tencentID
                device.type = 7
                device.tencentId = info.tencentID
                device.mac = info.macAddr
                device.hasOwner = info.hadOwner
                list.add(device)
            }
        }
    }
}
