package com.prinodex.kmpbase.gwble.model

import com.prinodex.kmpbase.common.entity.NetConfigMask

/**
 * 广播段
 * @param cid 控制ID
 * @param version 广播版本
 * @param subtype 子类型
 * @param fmsk 功能掩码
 * @param mid 模块id
 * @param pid 设备id
 * @param netConfig 配网方式掩码
 * @param deviceId 设备唯一id
 * @param bleVersion bleVersion
 * @param isDualModule 是否双模
 * @param isKcpEnabled 是否可使用kcp层
 * @param isEcdhEnabled 是否可使用ecdh协议进行加密通信
 */
data class GwBleAdvertisementData(
    val cid: Int,
    val version: Int,
    val subtype: Int,
    val fmsk: Int,
    val mid: Int,
    val pid: Int,
    val netConfig: Int,
    val deviceId: Long,

    val bleVersion: BleVersion,
    val isDualModule: Boolean,
    val isKcpEnabled: Boolean,
    val isEcdhEnabled: Boolean,
) {

    /**
     * 由 netConfig 解析出的配网方式集合
     */
    val netConfigSet = NetConfigMask.from(netConfig)
}
