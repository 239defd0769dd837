package com.landalia.impl_third.pay.google

/**
 * 内购流程回调
 */
interface PayResultCallback {
    /**
     * 内购成功回调
     * @param orderId 业务订单号
     * @param paymentTransactionId 交易订单流水号
     */
    fun onSuccess(orderId: String?, paymentTransactionId:String?)

    /**
     * 内购失败回调
     * @param orderId 业务订单号
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    fun onFailed(orderId: String?, errorCode: Int, errorMessage: String?)
}
