package com.fenrano.bleconfig

import androidx.annotation.IntRange
import com.fenrano.bleconfig.entity.ReceiveEntity
import java.util.ArrayList

object BleConfigNative {

    /**
     * Runs on first access to this object. Every external call below needs the loaded library, and
     * a failed load throws UnsatisfiedLinkError. nativeSpiltData expects packetSize in 1..15.
     */
    init {
        System.loadLibrary("bleconfig")
    }

    /**
     * 数据分包
     * @return byte集合
     */
    external fun nativeSpiltData(version: Int, needRes: Int, cmd: Int, @IntRange(from = 1, to = 15) packetSize: Int, data: ByteArray): ArrayList<ByteArray>

    /**
     * 检查数据包是否符合BLE协议格式
     */
    external fun nativeCheckGWDevice(data :ByteArray) :Int

    /**
     * 数据解包
     * @param data GWDevice格式数据
     * @return 解包后的ReceiveEntity
     */
    external fun nativeComposeData(data :ByteArray) :ReceiveEntity

    /**
     * 获取配网CMD
     * @param cmd 数据指令
     */
    external fun nativeGetBaseCMD(cmd: Int):Int

    /**
     * 获取配网所需的CID
     * @return cid
     */
    external fun nativeGetGwCID() :Int

    /**
     * 初始化会话
     */
    external fun initSession(sessionId: Int)
}
