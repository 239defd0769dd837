package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

/**
 * 4G状态 key=4g 字段列表
 */
@Serializable
data class FourGStatus(
    /**
     * 4G 模块状态 uint32
     * 0：未知
     * 1：故障
     * 2：正常
     */
    val moduleState: Int? = null,
    /**
     * SIM 卡状态  0：未知 1：故障 2：没有卡 3：正常
     */
    val simcardState: Int? = null,
    /**
     * ICCID str[32]
     */
    val iccid: String? = null,
    /**
     * 是否首放（0是默认值，还没上电；1首次上电；2已经连续上电过）uint32
     */
    val firstDetection: Int? = null,

    /**
     * 网络状态（0 表示未知，1表示未注册，2 表示未连接未拨号，3表示未连接已拨号，4已连接已拨号） uint32
     */
    val netState: Int? = null,
    /**
     * 4G 信号强度 int32
     */
    val rssi: Int? = null,

    /**
     * #define DEVICE_SUPPORT_APN_NONE                 0x00 不需要支持APN
     * #define DEVICE_SUPPORT_APN_COMMON              0X01 通用APN
     * #define DEVICE_SUPPORT_APN_BANLV               0x02 伴侣物联网APN
     * #define DEVICE_SUPPORT_APN_OTHER               0xFF 其他
     */
    val supportApn: Int? = null,
) {
    /**
     * netState 有值时视为已完成
     */
    fun isFinish(): Boolean = netState != null
}
