/*
 * Extensions on b_2 that read UUIDs from Android GATT objects, convert them to Kotlin Uuid (hence
 * the experimental opt-in) and pass them on: service and characteristic UUIDs to g, service,
 * characteristic and descriptor UUIDs to h, and a GattStatus name to f.
 */
@file:OptIn(ExperimentalUuidApi::class)

package ble.log

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import ble.gatt.GattStatus
import com.norlenex.kable.logs.b_2
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.toKotlinUuid

internal val defaultTag: String? = null

internal fun b_2.logCharacteristic(characteristic: BluetoothGattCharacteristic) = g(
    characteristic.service.uuid.toKotlinUuid(),
    characteristic.uuid.toKotlinUuid(),
)

internal fun b_2.logDescriptor(descriptor: BluetoothGattDescriptor) = h(
    descriptor.characteristic.service.uuid.toKotlinUuid(),
    descriptor.characteristic.uuid.toKotlinUuid(),
    descriptor.uuid.toKotlinUuid(),
)

@Suppress("NOTHING_TO_INLINE")
internal inline fun b_2.logStatus(status: Int) = f("status", GattStatus.toName(status))
