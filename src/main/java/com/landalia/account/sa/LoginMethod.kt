/*
 * Pairs each login method with the display label in method.
 */
package com.landalia.account.sa

enum class LoginMethod(val method: String) {

    WECHAT("微信"),
    FACE_BOOK("Facebook"),
    LINE("LINE"),
    ONEKEY_LOGIN("一键登录"),
    PHONE("手机号"),
    EMAIL("邮箱"),
    PRINODEX_ID("有看头ID")
}
