/*
 * Wraps the Google Pay client for card payments. initGooglePayClient creates a production client
 * and stores it in paymentsClient; isReadyToPay and requestPayment need that client, and
 * releaseGooglePayClient clears it. requestPayment builds a final-price request and lets
 * AutoResolveHelper show the payment sheet. The outcome comes back to the activity's
 * onActivityResult under the given requestCode, and its result code and intent are then handed to
 * getPaymentToken to pull out the token.
 */
package com.landalia.impl_third.pay.google.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.landalia.impl_third.pay.google.billing.GooglePayConstants
import logging.Logger2

internal object GooglePayUtil {

    private const val TAG = "GooglePayUtil"

    /**
     * Shared by every call. It is null until initGooglePayClient runs, and null again after
     * releaseGooglePayClient.
     */
    private var paymentsClient: PaymentsClient? = null

    /**
     * Every client built by initGooglePayClient uses this environment, so requests go to the live
     * Google Pay environment.
     */
    private const val PAYMENT_ENVIRONMENT = WalletConstants.ENVIRONMENT_PRODUCTION

    /**
     * 获取支付的返回结果 token (requestCode==0: 取消支付， requestCode==-1：支付成功，requestCode == 1: 支付失败
     * @return 返回支付的 token， 如果支付失败或者取消返回 ""
     */
    fun getPaymentToken(requestCode: Int, intent: Intent): String {
        // The requestCode argument is matched against activity result codes. Any value other than
        // the three below yields "". RESULT_OK also yields "" when the intent carries no
        // PaymentData or no token.
        var payToken = ""

        when (requestCode) {
            Activity.RESULT_OK -> {
                PaymentData.getFromIntent(intent)?.let { paymentData ->
                    payToken = paymentData.paymentMethodToken?.token ?: ""
                }
                Logger2.info(TAG, "getPaymentToken: OK")
                return payToken
            }

            Activity.RESULT_CANCELED -> {
                // Nothing to do here normally - the user simply cancelled without selecting a
                // payment method.
                Logger2.info(TAG, "getPaymentToken: Activity.RESULT_CANCELED")
            }

            AutoResolveHelper.RESULT_ERROR -> {
                // The status is only logged, so callers get the same "" as for a cancel.
                val status: Status? = AutoResolveHelper.getStatusFromIntent(intent)
                Logger2.error(TAG, "getPaymentToken: AutoResolveHelper.RESULT_ERROR, status=$status")
            }

        }
        return ""
    }

    /**
     * 初始化 google pay 客户端
     */
    fun initGooglePayClient(context: Context) {
        val walletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(PAYMENT_ENVIRONMENT).build()

        // Calling this again replaces the stored client.
        paymentsClient = Wallet.getPaymentsClient(context, walletOptions)

        Logger2.info(TAG, "initGooglePayClient: start")
    }

    /**
     * 查询 google pay 是否可用
     * @return true 表示 google pay 可用
     */
    fun isReadyToPay(): Boolean {
        var tmpIsReadyToPay = false

        // Asks only about the card payment method, without the network limits that
        // buildPaymentDataRequest sets.
        val request = IsReadyToPayRequest.newBuilder()
            .addAllowedPaymentMethod(
                WalletConstants.PAYMENT_METHOD_CARD
            )
            .build()

        // Without a client the method returns false at once.
        if (paymentsClient == null) {
            Logger2.error(TAG, "isReadyToPay: paymentsClient is null")
            return tmpIsReadyToPay
        }

        // The listener runs asynchronously, so the value returned below may not reflect its result yet
        paymentsClient?.isReadyToPay(request)?.addOnCompleteListener { task ->
            if (task.isSuccessful && task.result == true) {
                Logger2.info(TAG, "isReadyToPay: The device supports Google Pay")
                tmpIsReadyToPay = true
                return@addOnCompleteListener
            }
            Logger2.error(TAG, "isReadyToPay: The device does not support Google Pay")
            tmpIsReadyToPay = false
        }

        return tmpIsReadyToPay
    }

    /**
     * 释放
     */
    fun releaseGooglePayClient() {
        // After this, isReadyToPay returns false and requestPayment does nothing until
        // initGooglePayClient runs again.
        paymentsClient = null
    }


    /**
     * 构建支付请求
     */
    private fun buildPaymentDataRequest(
        price: String,
        currencyCode: String = GooglePayConstants.CURRENCY_CODE
    ): PaymentDataRequest {

        // The price string is passed through unchanged: for example, "9.99" with "USD" gives a
        // final total of 9.99 USD. Both plain and tokenized cards are allowed.
        val request = PaymentDataRequest.newBuilder()
            // Set the transaction info for the payment
            .setTransactionInfo(
                TransactionInfo.newBuilder()
                    .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                    .setTotalPrice(price)
                    .setCurrencyCode(currencyCode)
                    .build()
            )
            .addAllowedPaymentMethods(
                listOf<Int?>(
                    WalletConstants.PAYMENT_METHOD_CARD,
                    WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD
                )
            )
            // Set cardRequirements
            .setCardRequirements(
                CardRequirements.newBuilder()
                    .addAllowedCardNetworks(
                        listOf(
                            WalletConstants.CARD_NETWORK_AMEX,
                            WalletConstants.CARD_NETWORK_DISCOVER,
                            WalletConstants.CARD_NETWORK_MASTERCARD,
                            WalletConstants.CARD_NETWORK_VISA
                        )
                    )
                    .build()
            )

        // The card networks are listed here directly rather than read from
        // GooglePayConstants.SUPPORTED_NETWORKS, so edits there do not change this request.
        return request.build()
    }


    fun requestPayment(
        activity: Activity,
        price: String,
        currencyCode: String = GooglePayConstants.CURRENCY_CODE,
        requestCode: Int
    ) {
        Logger2.info(TAG, "requestPayment: price=$price, currencyCode=$currencyCode")

        // With no client the call only logs and returns, so no activity result arrives for
        // requestCode.
        if (paymentsClient == null) {
            Logger2.error(TAG, "requestPayment: paymentsClient is null")
            return
        }
        val request: PaymentDataRequest = buildPaymentDataRequest(price, currencyCode)

        paymentsClient?.let {
            // resolveTask starts the payment sheet in the given activity and delivers the result
            // to that activity's onActivityResult with requestCode.
            AutoResolveHelper.resolveTask(it.loadPaymentData(request), activity, requestCode)
        }
    }
}
