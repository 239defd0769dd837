/*
 * Enumerates the two payment channels a payment can use: Alipay and WeChat Pay.
 */
package com.landalia.impl_third.pay.entity

enum class PayMethod {
    /**
     * 支付宝支付
     */
    PAY_ALI,

    /**
     * 微信支付
     */
    PAY_WECHAT
}
