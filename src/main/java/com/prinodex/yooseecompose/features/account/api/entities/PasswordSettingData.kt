/*
 * Holds the input passed to a password-setting step, with one variant for each route there:
 * registration, password recovery, one-key login and third-party flows. Most variants default
 * their strings to blank and accountType to MAIL_ID, so they can be built from partial input.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
sealed interface PasswordSettingData {
    /**
     * 注册
     */
    @Serializable
    data class Register(
        val district: District,
        val accountType: AccountType = AccountType.MAIL_ID,
        val account: String = "",
        val verificationCode: String = ""
    ) : PasswordSettingData

    /**
     * 找回密码
     */

    @Serializable
    data class FindPassword(
        val accountType: AccountType = AccountType.MAIL_ID,
        val account: String = "",
        val mobileArea:String = "",
        val verificationCode: String = "",
        val source: FindPasswordSource
    ) : PasswordSettingData

    /**
     * 一键登录
     */

    @Serializable
    data class OneKeyData(
        val oneKeyResult: OneKeyLoginResult,
        val oneKeyType: OneKeyPageType
    ) : PasswordSettingData

    /**
     * 第三方注册
     */

    @Serializable
    data class ThirdPartyRegister(
        val district: District,
        val accountType: AccountType = AccountType.MAIL_ID,
        val account: String = "",
        val verificationCode: String = "",
        val flowId: String = ""
    ) : PasswordSettingData

    /**
     * Neither field has a default, so decoding fails when flowId or district is absent.
     */
    @Serializable
    data class ThirdPartyRegionRegister(val flowId: String, val district: District) :
        PasswordSettingData

    /**
     * This has the same fields as ThirdPartyRegionRegister but is a separate type, so a when over
     * the interface can tell the two flows apart.
     */
    @Serializable
    data class ThirdPartyOneKeyBind(val flowId:String, val district: District) :
        PasswordSettingData
}
