/*
 * Declares the register-confirm event with one key, register_method, listing each registration
 * method as a nested data object holding a fixed string. Its strings repeat those of the login
 * method keys, but the objects are distinct.
 */
package com.prinodex.kmpbase.common.entity.tracking

object RegisterResultClick : TrackingGroup(
    "Register_ResultClick",
    "注册_确定注册",
) {

    /**
     * No PrinodexId or OneKey objects exist here, unlike the login method keys.
     */
    data object RegisterMethod : TrackingKey("register_method", "注册方式") {

        data object Phone : TrackingValue("手机号")

        data object Email : TrackingValue("邮箱")

        data object Google : TrackingValue("Google")

        data object Line : TrackingValue("LINE")

        data object WeChat : TrackingValue("微信")

        data object Facebook : TrackingValue("Facebook")

        data object AppleId : TrackingValue("AppleID")
    }
}
