package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

/** 设置密码成功结果 */
@Serializable
data class PasswordSettingSuccessResult(
    val settingData: PasswordSettingData,
    val password: String,
)
