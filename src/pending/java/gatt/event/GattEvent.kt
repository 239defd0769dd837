/*
 * Models Android GATT callback results as a sealed set of events, each carrying a GattStatus, so a
 * when over GattEvent can cover every case. The subclasses override toString to print UUIDs and
 * byte counts rather than whole objects and arrays.
 */
package gatt.event

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import gatt.GattStatus

/**
 *
 * GATT Callback的简单封装
 */
sealed class GattEvent {
    /**
     * Each subclass takes this in its constructor, so status is part of its equals and hashCode.
     */
    abstract val status: GattStatus

    /**
     * Generated equals compares the ByteArray value by reference, not by contents.
     */
    data class CharacteristicRead(
        val characteristic: BluetoothGattCharacteristic,
        val value: ByteArray?,
        override val status: GattStatus
    ) : GattEvent() {
        override fun toString(): String {
            // A null value prints as 0 bytes, the same as an empty array.
            return "OnCharacteristicRead(characteristic=${characteristic.uuid}, value=${value?.size ?: 0} bytes, status=$status)"
        }
    }

    data class CharacteristicWrite(
        val characteristic: BluetoothGattCharacteristic,
        override val status: GattStatus
    ) : GattEvent() {
        override fun toString(): String =
            "OnCharacteristicWrite(characteristic=${characteristic.uuid}, status=$status)"
    }

    data class DescriptorRead(
        val descriptor: BluetoothGattDescriptor,
        val value: ByteArray?,
        override val status: GattStatus
    ) : GattEvent() {
        override fun toString(): String =
            "OnDescriptorRead(descriptor=${descriptor.uuid}, value=${value?.size ?: 0} bytes, status=$status)"
    }

    data class DescriptorWrite(
        val descriptor: BluetoothGattDescriptor,
        override val status: GattStatus
    ) : GattEvent() {
        override fun toString(): String =
            "OnDescriptorWrite(descriptor=${descriptor.uuid}, status=$status)"
    }

    data class ReadRemoteRssi(
        val rssi: Int,
        override val status: GattStatus
    ) : GattEvent() {
        override fun toString(): String =
            "OnReadRemoteRssi(rssi=$rssi, status=$status)"
    }

    data class ServicesDiscovered(
        override val status: GattStatus,
        val services: List<BluetoothGattService>
    ) : GattEvent() {
        /**
         * Unlike the other events, this prints the whole services list through the list's own
         * toString.
         */
        override fun toString(): String =
            "OnServicesDiscovered(status=$status, services=$services)"
    }
}
