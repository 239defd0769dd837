/*
 * Converts a LocalDevice into the two shapes the rest of the app consumes: a Contact for the
 * contact list and a DeviceSyncHolder wrapping a DeviceSync. Both conversions carry over the
 * device id and name and give permission 3, once as a Long and once as the string "3".
 */
package app.mapper

import app.device2.Uint32Checker
import com.landalia.contact.Contact
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.t_saas.bean.DeviceSyncHolder
import com.cydara.entity.DeviceSync

object DeviceMapper {
    // The id range check does not change the result: local devices always get permission 3.
    fun getDefaultPermission(isOutOfUint32Range: Boolean): Long = 3L

    /**
     * Copies id, name, encrypt type and address from the device and fixes every other field to a
     * constant, so the password is always "0" and the Wi-Fi password is empty.
     */
    fun toContact(localDev: LocalDevice, userId: String): Contact = Contact().apply {
        contactId = localDev.contactId
        contactPassword = "0"
        contactName = localDev.name
        wifiPassword = ""
        activeUser = userId
        contactType = 7
        messageCount = 0
        isConnectApWifi = true
        setConfigFunction(localDev.encryptType)
        ipadressAddress = localDev.address
        mode = 1
        setPermission(getDefaultPermission(Uint32Checker.isOutOfUint32Range(localDev.contactId)))
    }

    /**
     * Takes the id, the tencentId and the name from the device, sets the permission as a string,
     * and wraps the result in a DeviceSyncHolder.
     */
    fun toDeviceSync(localDevice: LocalDevice): DeviceSyncHolder {
        return DeviceSyncHolder(DeviceSync().apply {
            deviceID = localDevice.contactId
            tid = localDevice.tencentId
            remarkName = localDevice.name
            permission = "3"
        })
    }
}
