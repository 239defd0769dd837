package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

/**
 * 设备功能码
 */
@Serializable
data class DevFunCode(
    val devfunc: Int = -2,
    val resv: Int = -2
)
