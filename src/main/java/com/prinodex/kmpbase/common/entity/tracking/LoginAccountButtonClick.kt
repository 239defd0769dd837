/*
 * Declares the login-confirm tracking event with one key, login_method, whose allowed values are
 * nested data objects, each holding a fixed string for that method. Other groups declare their own
 * login_method keys as separate objects.
 */
package com.prinodex.kmpbase.common.entity.tracking

object LoginAccountButtonClick : TrackingGroup(
    "Login_AccountButtonClick",
    "登录_确认登录",
) {

    data object LoginMethod : TrackingKey("login_method", "登录方式") {

        data object Phone : TrackingValue("手机号")

        data object Email : TrackingValue("邮箱")

        data object PrinodexId : TrackingValue("有看头ID")

        data object OneKey : TrackingValue("一键登录")

        data object Google : TrackingValue("Google")

        data object Line : TrackingValue("LINE")

        data object WeChat : TrackingValue("微信")

        data object FaceBook : TrackingValue("FaceBook")

        data object AppleId : TrackingValue("AppleID")
    }
}
