package com.prinodex.kmpbase.gwble.internal.transport

import com.prinodex.kmpbase.gwble.model.BlePacket
import kotlinx.coroutines.flow.Flow

/**
 * BLE 抽象传输管道。
 */
internal interface BleTransport {
    /** 是否启用数据加解密。 */
    var encryptable: Boolean

    /** 接收解包后的 BLE 数据包流。 */
    val incomingPackets: Flow<BlePacket>

    /**
     * 发送数据。
     *
     * @param data 待发送数据
     * @param cmdType 命令类型
     * @param encrypted 是否加密
     */
    suspend fun send(
        data: ByteArray,
        cmdType: Int,
        encrypted: Boolean = false,
    )

    /** 启动接收链路。 */
    fun start()

    /** 停止并清理资源。 */
    fun stop()

    /** 将 GATT 收到的原始数据喂入解析主链路。 */
    suspend fun onGattDataReceived(data: ByteArray)
}
