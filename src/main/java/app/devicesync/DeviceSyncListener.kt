package app.devicesync

import com.cydara.entity.DeviceSync

/** Answer of a read of the devices stored on the phone (devlist.banner.LocalDeviceManager). */
fun interface DeviceSyncListener {
    fun onDevicesSynced(list: List<DeviceSync>)
}
