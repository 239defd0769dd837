/*
 * Carries an optional network setup payload for kotlinx.serialization, where every field defaults
 * to null. One secondary constructor fills only ssid, pwd and token. The other fills the APN
 * fields and token, and stores the APN mode enum as its integer under the serial name apnMode.
 */
package com.prinodex.kmpsaas.blebind.model.x.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 网络配置请求
 * 字段全部可选（只传需要的）
 */
@Serializable
data class NetConfigRequest(
    val ssid: String? = null,
    val pwd: String? = null,
    val enc: Int? = null,
    val apnName: String? = null,
    val apnUserName: String? = null,
    val apnPassword: String? = null,

    @SerialName("apnMode")
    val apnModeInt: Int? = null,

    val token: String? = null
) {
    /**
     * Each mode's rawValue is the integer written into apnModeInt.
     */
    enum class APNMode(val rawValue: Int) {
        NONE(0),
        PAP(1),
        CHAP(2),
        EAP(3);

        companion object {
            /**
             * Unknown integers fall back to NONE rather than throwing, so fromInt(7) returns NONE.
             */
            fun fromInt(value: Int): APNMode = entries.find { it.rawValue == value } ?: NONE
        }
    }

    // 便捷构造
    constructor(ssid: String, pwd: String, token: String) : this(
        ssid,
        pwd,
        null,
        null,
        null,
        null,
        null,
        token
    )

    // 便捷构造（自动把枚举转成 Int 存储）
    constructor(
        apnName: String? = null,
        apnUserName: String? = null,
        apnPassword: String? = null,
        apnMode: APNMode? = null,
        token: String
    ) : this(
        apnName = apnName,
        apnUserName = apnUserName,
        apnPassword = apnPassword,
        apnModeInt = apnMode?.rawValue,
        token = token
    )
}
