/*
 * Holds the device info and connected device for one provisioning session in process-wide fields
 * that can be read but only changed through the setters. The flow sets them as it learns about the
 * device, getDeviceId reads from both, and clear ends the session by releasing the SDK, resetting
 * both fields and clearing GwBleDeviceHolder.
 */
package com.landalia.compo_impl_confignet.status

import com.landalia.compo_impl_confignet.utils.GwBleDeviceHolder
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import logging.Logger2

/**
 * 配网流程中当前 BLE 设备状态的单例。
 */
internal object GwBleDeviceManager {

    private const val TAG = "GwBleDeviceManager"

    private var _deviceInfo: BleDeviceInfo? = null

    val deviceInfo: BleDeviceInfo?
        get() = _deviceInfo

    private var _connectedDevice: GwBleDevice? = null

    val connectedDevice: GwBleDevice?
        get() = _connectedDevice

    /** 配网会话结束：释放底层 SDK 连接，清空共享状态及 GwBleDeviceHolder 中的设备。 */
    fun clear() {
        GwBleManager.release()
        clearState()
        GwBleDeviceHolder.clearGwDevices()
    }

    /** 清空当前设备信息 */
    fun clearState() {
        _deviceInfo = null
        _connectedDevice = null
        Logger2.info(TAG, "配网结束，清空设备信息")
    }

    /** 安全获取当前 BLE 设备 ID，connectedDevice 优先，其次 deviceInfo */
    fun getDeviceId(): String? {
        // An empty id on connectedDevice falls through to deviceInfo; null when neither has a
        // non-empty id.
        return connectedDevice?.deviceId?.takeIf { it.isNotEmpty() }
            ?: deviceInfo?.deviceId?.takeIf { it.isNotEmpty() }
    }

    /**
     * Passing null clears only the info and leaves connectedDevice as it is.
     */
    fun setDeviceInfo(info: BleDeviceInfo?) {
        _deviceInfo = info
        Logger2.info(TAG, "update _bleDeviceInfo $info")
    }

    fun setConnectedDevice(device: GwBleDevice) {
        _connectedDevice = device
        Logger2.info(TAG, "设置当前配网设备：$device")
    }
}
