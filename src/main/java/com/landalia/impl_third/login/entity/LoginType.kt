/*
 * The third-party sign-in providers a login can use.
 */
package com.landalia.impl_third.login.entity

enum class LoginType {
    TYPE_WECHAT,
    TYPE_LINE,
    TYPE_FACEBOOK,
    TYPE_WHATSAPP,
    TYPE_GOOGLE,
}
