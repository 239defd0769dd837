/*
 * Carries device changes keyed by deviceId: a new name, a new permission value, or deletion. Being
 * sealed, a when over DeviceEvent can cover all three kinds without an else branch, and each kind
 * is equal to another of the same kind with equal fields.
 */
package com.gw.gwiotapi.entities

/**
 * @description:设备事件
 */
sealed class DeviceEvent {
    class NameChanged(val deviceId:String,val name:String):DeviceEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NameChanged) return false
            if (deviceId != other.deviceId) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            // Multiplying the id hash by 31 before adding the name hash keeps the result
            // consistent with equals, which checks both.
            return deviceId.hashCode() * 31 + name.hashCode()
        }

        override fun toString(): String {
            return "NameChanged(deviceId=$deviceId, name=$name)"
        }
    }

    /**
     * permissions is kept as a plain Int and compared by value; no bit meaning is read from it
     * here.
     */
    class DevicePermissionChange(val deviceId:String, val permissions:@JvmSuppressWildcards Int):DeviceEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DevicePermissionChange) return false
            if (deviceId != other.deviceId) return false
            return permissions == other.permissions
        }

        override fun hashCode(): Int {
            return deviceId.hashCode() * 31 + permissions.hashCode()
        }

        override fun toString(): String {
            return "DevicePermissionChange(deviceId=$deviceId, permissions=$permissions)"
        }
    }

    /**
     * Holds only the id, so any two deletion events for the same device are equal.
     */
    class DeviceDeleted(val deviceId:String):DeviceEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceDeleted) return false
            if (deviceId != other.deviceId) return false
            return true
        }

        override fun hashCode(): Int {
            return deviceId.hashCode()
        }

        override fun toString(): String {
            return "DeviceDeleted(deviceId=$deviceId)"
        }
    }
}
