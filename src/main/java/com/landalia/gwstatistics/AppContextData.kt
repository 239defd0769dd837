/*
 * Serializable snapshot of app and device context for statistics. Every field has a default, so
 * decoding tolerates missing fields.
 */
package com.landalia.gwstatistics

import com.landalia.gwstatistics.constant.NetType
import kotlinx.serialization.Serializable

/**
 * With Json, fields equal to their defaults are left out of the output unless encodeDefaults is
 * enabled.
 */
@Serializable
data class AppContextData(
    /**
     *应用版本
     */
    val ver: String = "",
    /**
     *语言管理
     */
    val lang: String = "",
    /**
     *厂商
     */
    val mfr: String = "",
    /**
     *型号名
     */
    val model: String = "",
    /**
     *网络类型
     */
    val net: NetType = NetType.UNKNOWN,

    /**
     *os
     */
    val osVer: String = "",


    /**
     *当前时区
     */
    val tZone: Int = 28800
)
