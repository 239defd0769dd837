/*
 * Serializable account kinds that separate email or user ID login from phone number login.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
enum class AccountType {
    /**
     * 邮箱/用户ID登录
     */
    MAIL_ID, // 邮箱/用户ID登录
    /**
     * 手机号登录
     */
    PHONE // 手机号登录
}
