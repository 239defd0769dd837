/*
 * Gives each SMS-code purpose an apiValue from 0 to 3. Values 0 to 2 share names with
 * SendEmailCodeType.
 */
package com.gw.gwiotapi.entities

enum class SendSmsCodeType(val apiValue: Int) {
    /** 注册或绑定用途 */
    REGISTER_OR_BIND(0),

    /** 重置密码用途 */
    RESET_PASSWORD(1),

    /** 只请求一次 */
    Once(2),

    /** 注册/一键绑定 */
    REGISTER_OR_BIND_SECURE(3)
}
