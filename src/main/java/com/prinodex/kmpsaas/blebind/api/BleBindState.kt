package com.prinodex.kmpsaas.blebind.api

/**
 * 蓝牙绑定流程状态
 */
enum class BleBindState {
    /** 闲置状态，准备开始扫描和绑定 */
    IDLE,
    /** 正在连接设备 */
    CONNECTING,
    /** 正在进行平台鉴权 (X/V 平台通用) */
    AUTHENTICATING,
    /** 正在扫描设备可用的 Wi-Fi 网络列表 */
    SCANNING_WIFI,
    /** 正在向设备下发配网指令 */
    CONFIGURING,
    /** 配网结束，正在执行最终的绑定确认 (Bind Success Ack) */
    BINDING,
    /** 整个流程成功完成 */
    SUCCESS,
    /** 流程执行过程中出现错误 */
    FAILED
}
