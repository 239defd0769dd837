package com.prinodex.kmpbase.common.entity.tracking

/**
 * 发送验证码埋点
 */
object SendVcode: TrackingGroup("Send_Vcode", "发送验证码") {
    /**
     * 发送结果
     */
    data object SendResult: TrackingKey("Send_Result", "发送结果") {
        /**
         * 发送成功
         */
        data object Success: TrackingValue("1")
        /**
         * 重发
         */
        data object Resend: TrackingValue("2")
    }
}
