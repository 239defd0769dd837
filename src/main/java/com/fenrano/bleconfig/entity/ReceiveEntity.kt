/*
 * Holds one unpacked BLE packet's header fields and payload, as returned by
 * BleConfigNative.nativeComposeData. toString shows the payload as hex.
 */
package com.fenrano.bleconfig.entity

import com.fenrano.bleconfig.BleUtil

/**
 * BLE接收数据包
 */
class ReceiveEntity {
    var version = 0     //版本
    var encrypt = 0     //加密性
    var msgId = 0       //数据包序号
    var cmd = 0         //数据指令
    var dataLength = 0  //数据长度
    /**
     * Null until the payload is filled in; the numeric fields start at 0.
     */
    var data :ByteArray? = null

    override fun toString(): String {
        return "ReceiveEntity(version=$version, encrypt=$encrypt, msgId=$msgId, cmd=$cmd, dataLength=$dataLength, data=${BleUtil.bytesToHex(data)})"
    }

}
