/*
 * Declares the login result event with three keys: the login method, a coded result and a
 * free-text failure reason.
 */
package com.prinodex.kmpbase.common.entity.tracking

object LoginResult : TrackingGroup(
    "Login_Result",
    "登录_结果",
) {

    data object LoginMethod : TrackingKey("login_method", "登录方式") {

        data object Phone : TrackingValue("手机号")

        data object Email : TrackingValue("邮箱")

        data object PrinodexId : TrackingValue("有看头ID")

        data object OneKey : TrackingValue("一键登录")

        data object Google : TrackingValue("Google")

        data object Facebook : TrackingValue("Facebook")

        data object Line : TrackingValue("LINE")

        data object WeChat : TrackingValue("微信")

        data object AppleId : TrackingValue("AppleID")
    }

    /**
     * Outcomes are coded as the strings "1" to "4", so Cancelled records "3"; renumbering changes
     * the recorded codes.
     */
    data object Result : TrackingKey("result", "结果") {

        data object Success : TrackingValue("1")

        data object AuthFailed : TrackingValue("2")

        data object Cancelled : TrackingValue("3")

        data object RequestFailed : TrackingValue("4")

    }

    data object FailReason : TrackingKey("fail_reason", "失败原因") {

        /**
         * Unlike the fixed objects above, reasons are open text, so each one is a new Value built
         * from any string.
         */
        class Value(v: String) : TrackingValue(v)
    }
}
