package com.prinodex.kmpsaas.blebind.model.x.request

import kotlinx.serialization.Serializable

/**
 * 绑定成功通知的请求负载, 仅含一个占位字段。
 */
@Serializable
data class BindSuccessRequest(
    val placeholder: Int = 0,
)
