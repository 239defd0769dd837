package com.landalia.impl_third.pay;

/**
 * Each constant names one payment channel, as its trailing comment says.
 */
public enum PayType {
    ALIPAY,     // 支付宝
    WXPAY,      // 微信
}
