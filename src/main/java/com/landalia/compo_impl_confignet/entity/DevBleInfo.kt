/*
 * Holds device Bluetooth parameters read from JSON under the annotated keys. Because it is a plain
 * class rather than a data class, it supplies its own equality, hashing and string form.
 */
package com.landalia.compo_impl_confignet.entity

import com.google.gson.annotations.SerializedName as JsonName

class DevBleInfo(
    @JsonName("randval") private val randVal: String,
    @JsonName("wifiEncType") private val wifiEncType: Int,
    @JsonName("wifiBand") private val wifiBand: Int,
    @JsonName("version") private val bleVersion: Int?,
    @JsonName("netmode_priority") private val netModePriority: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DevBleInfo) return false

        if (randVal != other.randVal) return false
        if (wifiEncType != other.wifiEncType) return false
        if (wifiBand != other.wifiBand) return false
        if (bleVersion != other.bleVersion) return false
        if (netModePriority != other.netModePriority) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with multiplier 31. A null bleVersion adds 0,
        // which stays consistent with equals, where two null versions compare equal.
        var result = randVal.hashCode()
        result = 31 * result + wifiEncType.hashCode()
        result = 31 * result + wifiBand.hashCode()
        result = 31 * result + (bleVersion?.hashCode() ?: 0)
        result = 31 * result + netModePriority.hashCode()
        return result
    }

    override fun toString(): String {
        return "DevBleInfo(randVal=$randVal, wifiEncType=$wifiEncType, wifiBand=$wifiBand, bleVersion=$bleVersion, netModePriority=$netModePriority)"
    }
}
