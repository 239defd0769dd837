package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

/**
 * 绑定成功 ACK 响应 (设备 -> APP)
 */
@Serializable
data class BindSuccessAckResponse(
    /** 设备响应码，默认为 Success */
    val code: DeviceResponseCode = DeviceResponseCode.Success,
)
