package com.prinodex.kmpbase.gwble.model

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * The opt-in is required because kotlin.uuid.Uuid is an experimental API.
 */
@OptIn(ExperimentalUuidApi::class)
object BleConstants {
    /**
     * GIS 服务 UUID
     * 用于鉴权、网络配置、WiFi 扫描等
     */
    val GIS_SERVICE_UUID: Uuid = Uuid.parse("8922a5c3-1e44-403e-a587-bcf972e398b4")

    /**
     * 广播 manufacturer data 中 GATT 相关的 subtype。
     */
    const val GATT_SUBTYPE: Int = 0x0B

    /**
     * These must stay equal to the cid values in BleCompany, or from() will report a known company
     * as OTHER.
     */
    const val RALTARA_COMPANY_ID: Int = 0x0C76
    const val REOQOO_COMPANY_ID: Int = 0x0CD4

    /**
     * KCP 会话 ID（COMM 通道）
     */
    const val KCP_CONV_COMM: Int = 0x01

    /**
     * KCP 会话 ID（CONSOLE 通道）
     */
    const val KCP_CONV_CONSOLE: Int = 0x02

    /**
     * KCP 会话 ID（STP 通道）
     */
    const val KCP_CONV_STP: Int = 0x03

    /**
     * Security/ECDH command codes
     */
    const val SEC_MSG_SEND_ECDH_PUBKEY: Int = 0xE0

    /**
     * Sent with 0xE0 and received with 0xE1, one code per direction of the ECDH public key
     * exchange.
     */
    const val SEC_MSG_RECV_ECDH_PUBKEY: Int = 0xE1
    /**
     * Standard BLE Device Information Service (0x180A) characteristic UUIDs.
     */
    val DEVICE_INFO_SERVICE_UUID: Uuid = Uuid.parse("0000180a-0000-1000-8000-00805f9b34fb")
    /**
     * Puts a 16-bit characteristic id into the standard Bluetooth base UUID. For example, 0x2a24
     * gives "00002A24-0000-1000-8000-00805f9b34fb".
     */
    val DEVICE_INFO_MODEL_CHARACTERISTIC: Uuid = Uuid.parse("0000${0x2a24.toString(16).padStart(4, '0').uppercase()}-0000-1000-8000-00805f9b34fb")
    val DEVICE_INFO_DEVICE_ID_CHARACTERISTIC: Uuid = Uuid.parse("0000${0x2a25.toString(16).padStart(4, '0').uppercase()}-0000-1000-8000-00805f9b34fb")
    val DEVICE_INFO_FIRMWARE_CHARACTERISTIC: Uuid = Uuid.parse("0000${0x2a26.toString(16).padStart(4, '0').uppercase()}-0000-1000-8000-00805f9b34fb")
    val DEVICE_INFO_MANUFACTURER_CHARACTERISTIC: Uuid = Uuid.parse("0000${0x2a29.toString(16).padStart(4, '0').uppercase()}-0000-1000-8000-00805f9b34fb")

    /**
     * GIS 服务 - 写特征（App 发送到设备）
     */
    val GIS_WRITE_CHARACTERISTIC: Uuid = Uuid.parse("0000FED7-0000-1000-8000-00805f9b34fb")

    /**
     * GIS 服务 - 指示特征（设备发送到 App）
     */
    val GIS_INDICATE_NOTIFY_CHARACTERISTIC: Uuid = Uuid.parse("0000FED8-0000-1000-8000-00805f9b34fb")

    /**
     * Console - 写特征（App 发送到设备）
     */
    val CONSOLE_WRITE_CHARACTERISTIC: Uuid = Uuid.parse("0000FED9-0000-1000-8000-00805f9b34fb")

    /**
     * Console - 通知特征（设备发送到 App）
     */
    val CONSOLE_NOTIFY_CHARACTERISTIC: Uuid = Uuid.parse("0000FEDA-0000-1000-8000-00805f9b34fb")

    /**
     * STP - 写特征（App 发送到设备）
     */
    val STP_WRITE_CHARACTERISTIC: Uuid = Uuid.parse("0000FEDB-0000-1000-8000-00805f9b34fb")

    /**
     * STP - 通知特征（设备发送到 App）
     */
    val STP_NOTIFY_CHARACTERISTIC: Uuid = Uuid.parse("0000FEDC-0000-1000-8000-00805f9b34fb")
}
