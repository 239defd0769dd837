package com.prinodex.kmpsaas.blebind.model.unified

import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode

/**
 * Unified set link type response
 * 统一的设置连接类型响应
 */
public data class BleSetLinkTypeResponse(
    val code: DeviceResponseCode,
    val resetCode: String? = null,
    val version: Int? = null,
    val wifiEncType: Int? = null
)
