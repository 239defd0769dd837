/*
 * Serializable console toggle sent as an integer enable field, with a Boolean view and constructor
 * that map true/false to 1/0.
 */
package com.prinodex.kmpsaas.blebind.model.x.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 控制台控制请求。
 * 通过 enable=1/0 启用或禁用控制台。
 */
@Serializable
data class ConsoleControlRequest(
    @SerialName("enable") val enableInt: Int,
) {
    /**
     * Any nonzero value, such as 2, counts as enabled.
     */
    val enabled: Boolean get() = enableInt != 0

    constructor(enabled: Boolean) : this(
        enableInt = if (enabled) 1 else 0,
    )
}
