package com.prinodex.kmpbase.common.entity.tracking

object LoginThirdAccountButtonClick : TrackingGroup(
    "Login_ThirdAccountButtonClick",
    "登录_点击第三方账号登录",
) {

    /**
     * Holds only one-key and third-party methods, without the Phone, Email and PrinodexId values of
     * the account login group.
     */
    data object LoginMethod : TrackingKey("login_method", "登录方式") {

        data object OneKey : TrackingValue("一键登录")

        data object Google : TrackingValue("Google")

        data object Line : TrackingValue("LINE")

        data object WeChat : TrackingValue("微信")

        data object Facebook : TrackingValue("Facebook")

        data object AppleId : TrackingValue("AppleID")
    }

}
