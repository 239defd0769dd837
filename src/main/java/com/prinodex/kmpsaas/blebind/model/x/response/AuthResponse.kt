package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

/**
 * 认证响应 (设备 -> APP)
 */
@Serializable
data class AuthResponse(
    /** 设备响应码 */
    val code: DeviceResponseCode,
)
