/*
 * Records which screen opened password recovery: the login page or the link-existing-account page.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
enum class FindPasswordSource {
    /**
     * 登录页面找回密码
     */
    LOGIN_PAGE,// 登录页面找回密码

    /**
     * 绑定已存在账号页面找回密码
     */
    LINK_EXIST_ACCOUNT_PAGE // 绑定已存在账号页面找回密码
}
