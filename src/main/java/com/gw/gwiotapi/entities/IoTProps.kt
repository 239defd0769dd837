/*
 * Holds a fixed capability set alongside mutable status fields that start at defaults: offline,
 * powered off, one camera, empty firmware version and no SD card. Callers update the vars in
 * place, while toString prints every field.
 */
package com.gw.gwiotapi.entities

class IoTProps(
    val capabilities: Set<Capability>
) {
    enum class Capability {
        POWER_ON_OFF,
    }

    var isOnline: Boolean = false
    var isPowerOn: Boolean = false
    var powerSupplyInfo: PowerSupplyInfo = PowerSupplyInfo()
    var camCount: Int = 1
    var firmwareVer: String = ""
    var displayFirmwareVer: String? = null
    var sdCardInfo = SDCardInfo(total = 0.0, free = 0.0, status = SDCardInfo.Status.NO_CARD)
    var simCardInfo: SimCardInfo? = null

    /**
     * Only the capability sets are compared, so two instances with different status fields can
     * still be equal. This keeps hashCode stable while those vars change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IoTProps) return false

        if (capabilities != other.capabilities) return false

        return true
    }

    override fun hashCode(): Int {
        return capabilities.hashCode()
    }

    override fun toString(): String {
        return "IoTProps(capabilities=$capabilities, isOnline=$isOnline, isPowerOn=$isPowerOn, powerSupplyInfo=$powerSupplyInfo, camCount=$camCount, firmwareVer=$firmwareVer, displayFirmwareVer=$displayFirmwareVer, sdCardInfo=$sdCardInfo, simCardInfo=$simCardInfo)"
    }
}
