package com.prinodex.kmpsaas.blebind.model.v.request

import kotlinx.serialization.Serializable

/**
 * V-series device set link type request
 * V系列设备设置连接类型请求
 */
@Serializable
public data class VSetLinkTypeRequest(
    val linkType: Int,                   // Link type / 连接类型
    val type: Int,                       // Type parameter / 类型参数
    val bleLanguage: Int                 // BLE language code / 蓝牙语言代码
)
