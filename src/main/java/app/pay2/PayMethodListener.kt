package app.pay2

import com.landalia.impl_third.pay.entity.PayMethod

/**
 * Notified when a payment method is chosen, with order and link, or cancelled.
 */
interface PayMethodListener {
    /**
     * 订单选中回调
     * @param payMethod 支付方式
     * @param orderNumber 订单编号
     * @param payUrl 支付链接
     */
    fun onPayMethodSelected(payMethod: PayMethod, orderNumber: String, payUrl: String)

    /**
     * 用户取消支付回调
     * @param payMethod 支付方式
     */
    fun onPayMethodCancelled(payMethod: PayMethod)
}
