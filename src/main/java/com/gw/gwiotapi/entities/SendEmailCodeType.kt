/*
 * Gives each email-code purpose a distinct apiValue from 0 to 4.
 */
package com.gw.gwiotapi.entities

enum class SendEmailCodeType(val apiValue: Int) {
    /** 注册或绑定用途 */
    REGISTER_OR_BIND(0),

    /** 重置密码用途 */
    RESET_PASSWORD(1),

    /** 只请求一次 */
    Once(2),

    /** 注册/一键绑定 */
    REGISTER_OR_BIND_BY_CODE(3),

    /** 重置密码 */
    RESET_PASSWORD_BY_CODE(4)
}
