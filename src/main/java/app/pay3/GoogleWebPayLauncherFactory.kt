/*
 * Creates a WebPayLauncher backed by the static GoogleBillingUtil and also releases that billing.
 * startBilling first initialises the billing client, then registers a callback adapter, then
 * starts the purchase, so the adapter is set before the purchase begins. The adapter maps the
 * util's success and failure reports into GooglePayResult values for the caller's lambda.
 */
package app.pay3

import android.app.Activity
import com.landalia.impl_third.pay.google.PayResultCallback
import com.landalia.impl_third.pay.google.billing.GoogleBillingUtil
import logging.Logger2

/**
 * Google支付启动工厂类
 */
object GoogleWebPayLauncherFactory {

    /**
     * Returns a new launcher on each call, and the launcher holds no state of its own.
     */
    fun getWebPayLauncher(): WebPayLauncher = GoogleWebPayLauncher()

    /**
     * 释放谷歌支付
     */
    fun releaseBilling() {
        Logger2.info("GoogleWebPayLauncherFactory","releaseBilling")
        GoogleBillingUtil.releaseBilling()
    }

    private class GoogleWebPayLauncher: WebPayLauncher{

        override fun startBilling(activity: Activity, googlePayEntity: GooglePayEntity, callback: (GooglePayResult) -> Unit) {
            Logger2.info("GoogleWebPayLauncherFactory","startBilling GooglePayEntity:$googlePayEntity")
            val productId = googlePayEntity.getProductId()
            val internalTransactionId = googlePayEntity.getInternalTransactionId()
            // If either id is null, billing does not start and the callback is never called.
            if (productId != null && internalTransactionId != null) {
                GoogleBillingUtil.initGoogleBillingClient(activity, googlePayEntity.isSubscription())
                GoogleBillingUtil.setPayResultCallback(GooglePayResultCallback(callback))
                GoogleBillingUtil.googlePay(activity, internalTransactionId, productId, googlePayEntity.isSubscription())
            }
        }

        private class GooglePayResultCallback(private val callback: (GooglePayResult) -> Unit) : PayResultCallback {
            override fun onFailed(orderId: String?, errorCode: Int, errorMsg: String?) {
                Logger2.debug("GoogleWebPayLauncherFactory","googlePay fail orderId:$orderId errorCode:$errorCode errorMsg:$errorMsg")
                callback(GooglePayResult(result = 1, resultMessage = errorMsg))
            }

            override fun onSuccess(orderId: String?, purchaseToken: String?) {
                Logger2.info("GoogleWebPayLauncherFactory","googlePay success orderId:$orderId")
                // A success gives result 0 with an empty message and the order id as
                // paymentTransactionId.
                callback(GooglePayResult(result = 0, resultMessage = "",paymentTransactionId = orderId))
            }
        }
    }
}
