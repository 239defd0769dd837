/*
 * Reports status changes for one device id: online state, power state, or an updated IoTProps set.
 * Being sealed, a when over DeviceStatusEvent can cover all three kinds without an else branch,
 * and each kind is equal to another of the same kind with equal fields.
 */
package com.gw.gwiotapi.entities

/**
 * @description:设备状态事件
 */
sealed class DeviceStatusEvent {
    class OnlineStatusChanged(val deviceId:String,val isOnline:Boolean):DeviceStatusEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnlineStatusChanged) return false
            if (deviceId != other.deviceId) return false
            // Both id and flag must match, so an online and an offline event for one device are
            // unequal.
            return isOnline == other.isOnline
        }

        override fun hashCode(): Int {
            return deviceId.hashCode() * 31 + isOnline.hashCode()
        }

        override fun toString(): String {
            return "OnlineStatusChanged(deviceId=$deviceId, isOnline=$isOnline)"
        }
    }

    class PowerStatusChanged(val deviceId:String,val isPowerOn:Boolean):DeviceStatusEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PowerStatusChanged) return false
            if (deviceId != other.deviceId) return false
            return isPowerOn == other.isPowerOn
        }

        override fun hashCode(): Int {
            return deviceId.hashCode() * 31 + isPowerOn.hashCode()
        }

        override fun toString(): String {
            return "PowerStatusChanged(deviceId=$deviceId, isPowerOn=$isPowerOn)"
        }
    }

    class PropsUpdated(val deviceId:String,val props:IoTProps):DeviceStatusEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PropsUpdated) return false
            if (deviceId != other.deviceId) return false
            // Equality delegates to IoTProps.equals, so two updates with matching content are
            // equal only if IoTProps compares by value.
            if (props != other.props) return false
            return true
        }

        override fun hashCode(): Int {
            // Relies on props.hashCode agreeing with IoTProps.equals for these events to behave as
            // set or map keys.
            return deviceId.hashCode() * 31 + props.hashCode()
        }

        override fun toString(): String {
            return "PropsUpdated(deviceId=$deviceId, props=$props)"
        }
    }
}
