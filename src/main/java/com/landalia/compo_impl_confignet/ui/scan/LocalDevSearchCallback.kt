/*
 * Gathers devices found by a LAN search into a caller-supplied list, keeping only unclaimed
 * candidates. After each successful search result it reports the whole list to the listener.
 */
package com.landalia.compo_impl_confignet.ui.scan

import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import logging.Logger2

/**
 * The caller owns the list and it is never cleared here. Each onSuccess call appends to it, so the
 * listener receives everything accumulated so far.
 */
class LocalDevSearchCallback(private val list: ArrayList<DeviceInfo>, private val listener: (List<DeviceInfo>) -> Unit) :
    IIoTCallback<Array<DeviceInfo>> {

    override fun onSuccess(result: Array<DeviceInfo>) {
        if (result != null) {
            for (deviceInfo in result) {
                Logger2.info(
                    "ScanQRCodeVM",
                    "receive local dev:$deviceInfo"
                )
                val hadOwner = deviceInfo.hadOwner
                val devListApi =
                    ServiceLocator.getInstance().getApi(IDevListApi::class.java)
                // A device is kept only when three things hold. It is absent from the device list
                // or only shared with this user. Its id's high 32 bits equal 1 (0x1_0000_002A shr
                // 32 = 1). It reports no owner.
                val contact = devListApi?.obtainDevInfoWithDevId(
                    deviceInfo.deviceID.toString()
                )

                // 只保留设备ID高32位为1且没有主人的设备
                if ((null == contact || DevicePermissionUtils.isSharedDevice(contact))
                    && ((deviceInfo.deviceID shr 32) == 1L)
                    && !hadOwner
                ) {
                    list.add(deviceInfo)
                }
            }
            listener(list)
        }
    }
}
