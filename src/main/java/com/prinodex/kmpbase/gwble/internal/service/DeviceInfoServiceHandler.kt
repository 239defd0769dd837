/*
 * Reads four text fields of the device information GATT service from one connected peripheral and
 * returns them together as a BleDeviceInfo. Each characteristic reference is built once, when the
 * handler is created, and readDeviceInfo then reads them in turn.
 */
package com.prinodex.kmpbase.gwble.internal.service

import com.juul.kable.Characteristic
import com.juul.kable.Peripheral
import com.juul.kable.characteristicOf
import com.prinodex.kmpbase.gwble.model.BleConstants
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo

/**
 * 标准 Device Information Service 读取封装。
 */
class DeviceInfoServiceHandler(
    private val peripheral: Peripheral,
) {
    /**
     * All four characteristics share one service UUID and differ only in their characteristic
     * UUID.
     */
    private val modelCharacteristic: Characteristic =
        characteristicOf(
            BleConstants.DEVICE_INFO_SERVICE_UUID,
            BleConstants.DEVICE_INFO_MODEL_CHARACTERISTIC,
        )
    private val deviceIdCharacteristic: Characteristic =
        characteristicOf(
            BleConstants.DEVICE_INFO_SERVICE_UUID,
            BleConstants.DEVICE_INFO_DEVICE_ID_CHARACTERISTIC,
        )
    private val firmwareCharacteristic: Characteristic =
        characteristicOf(
            BleConstants.DEVICE_INFO_SERVICE_UUID,
            BleConstants.DEVICE_INFO_FIRMWARE_CHARACTERISTIC,
        )
    private val manufacturerCharacteristic: Characteristic =
        characteristicOf(
            BleConstants.DEVICE_INFO_SERVICE_UUID,
            BleConstants.DEVICE_INFO_MANUFACTURER_CHARACTERISTIC,
        )

    /**
     * The reads run one after another, in the order model, device ID, firmware, manufacturer. If
     * any read throws, the exception propagates and no BleDeviceInfo is built. Bytes are decoded
     * as UTF-8, and malformed sequences are replaced instead of rejected.
     */
    suspend fun readDeviceInfo(): BleDeviceInfo =
        BleDeviceInfo(
            model = peripheral.read(modelCharacteristic).decodeToString(),
            deviceId = peripheral.read(deviceIdCharacteristic).decodeToString(),
            firmwareVersion = peripheral.read(firmwareCharacteristic).decodeToString(),
            manufacturer = peripheral.read(manufacturerCharacteristic).decodeToString(),
        )
}
