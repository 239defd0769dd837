package app.devicereq

import com.cydara.entity.DeviceSync

/**
 * What a device bind or password update sends besides the device itself: the guest key (the
 * encoded password group), the custom id and MAC address, and the config bits the device
 * reported, when any.
 */
class DeviceUpdateRequest(
    val guestKey: String?,
    val deviceSync: DeviceSync,
    val customId: Int,
    val macAddr: String?,
) {
    var configBit0Ret: String? = null
    var configBit1Ret: String? = null
}
