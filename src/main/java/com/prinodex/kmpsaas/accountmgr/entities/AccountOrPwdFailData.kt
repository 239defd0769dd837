/*
 * Serializable lockout result; each field defaults to null when absent from input.
 */
package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

@Serializable
data class AccountOrPwdFailData(
    val disableTimespan: Int? = null,   //封禁时间跨度
    val surplusTimes: Int? = null,      //剩余输入次数
)
