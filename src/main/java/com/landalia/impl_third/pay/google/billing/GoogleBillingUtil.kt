/*
 * Drives one Google Play purchase at a time through a single shared BillingClient held in this
 * object. A caller sets the result callback, builds the client with initGoogleBillingClient, then
 * calls googlePay, which connects if needed, fetches the product's details and launches the
 * purchase screen. Outcomes come back through the purchases listener set at init: a completed
 * purchase is reported as success and then consumed or acknowledged, while failures are reported
 * with a code through notifyFailedAndFinish. A flow ends in finishBilling, which ends the
 * connection and clears the client, callback, order and retry count, so both must be set again
 * before the next purchase.
 */
package com.landalia.impl_third.pay.google.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.landalia.impl_third.pay.google.PayResultCallback
import logging.Logger2

object GoogleBillingUtil {
    private const val TAG = "GoogleBillingUtil"
    /**
     * Reconnect attempts allowed after onBillingServiceDisconnected; compared with retryCount in
     * retryBillingServiceConnection.
     */
    private const val MAX_RETRY_COUNT = 3 //重试连接最大次数
    private var mBillingClient: BillingClient? = null
    /**
     * Cleared by finishBilling, so it lives for one purchase flow only.
     */
    private var mPayResultCallback: PayResultCallback? = null
    /**
     * Order id of the flow in progress; sent back with onFailed and reset to empty by
     * finishBilling.
     */
    private var mCpOrder: String = ""

    /**
     * Reset to 0 by both init and finishBilling, so the limit counts per flow.
     */
    private var retryCount = 0 //重试次数

    fun setPayResultCallback(payResultCallback: PayResultCallback?) {
        this.mPayResultCallback = payResultCallback
    }
    /**
     * Replaces any earlier client, ending the old one's connection first. The client is only built
     * here; connecting happens later in googlePay. isSubscription is captured by the listener, so
     * whether a purchase is acknowledged or consumed is fixed at init, not per googlePay call.
     */
    @Synchronized
    fun initGoogleBillingClient(activity: Activity, isSubscription: Boolean) {
        Logger2.info(TAG, "initGoogleBillingClient start")
        retryCount = 0
        this.cancelBillingListener()

        // Pending one-time purchases are enabled; such purchases arrive in a state other than
        // PURCHASED and are skipped by the listener below.
        val pendingParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        //创建BillingClient
        mBillingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases(pendingParams)
            .setListener { BillingResult, List ->
                if (List?.isNotEmpty() == true) {
                    val responseCode = BillingResult.responseCode
                    // 0 is BillingResponseCode.OK; any other code with a non-empty list is
                    // forwarded raw to notifyFailedAndFinish.
                    if (responseCode == 0) {
                        // Only the first purchase in PURCHASED state is handled; the return after
                        // it leaves any later ones in the list untouched. Success is reported
                        // before consume or acknowledge runs, and those calls then end the flow
                        // via finishBilling.
                        for (purchase in List) {
                            Logger2.info(TAG, "initPay purchaseState == ${purchase.purchaseState}")
                            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) { // 未购买完成
                                continue
                            }
                            Logger2.info(TAG, "initPay consumePurchase")
                            mPayResultCallback?.onSuccess(purchase.orderId ?: "", purchase.purchaseToken)
                            if (isSubscription) {
                                acknowledgePurchase(purchase) // 确认订阅购买
                            } else {
                                consumePurchase(purchase) // 消耗商品
                            }
                            return@setListener
                        }
                        // Reached when every purchase in the list was not PURCHASED; the
                        // connection is released without any callback.
                        Logger2.info(TAG, "call onPurchasesUpdated 无已完成交易，释放连接")
                        finishBilling()
                    } else {
                        Logger2.debug(TAG, "call onPurchasesUpdated 结果码非 OK: ${BillingResult.responseCode}")
                        notifyFailedAndFinish(BillingResult.responseCode)
                    }
                } else {
                    val responseCode = BillingResult.responseCode
                    // An empty or null list is treated as failure. Each literal passed equals the
                    // library's value for the matched constant (for example USER_CANCELED is 1),
                    // so getBillingErrorMsg gives the matching text.
                    when (responseCode) {
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == FEATURE_NOT_SUPPORTED")
                            notifyFailedAndFinish(-2)
                        }

                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == SERVICE_DISCONNECTED")
                            notifyFailedAndFinish(-1)
                        }

                        BillingClient.BillingResponseCode.USER_CANCELED -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == USER_CANCELED")
                            notifyFailedAndFinish(1)
                        }

                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == SERVICE_UNAVAILABLE")
                            notifyFailedAndFinish(2)
                        }

                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == BILLING_UNAVAILABLE")
                            notifyFailedAndFinish(3)
                        }

                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == ITEM_UNAVAILABLE")
                            notifyFailedAndFinish(4)
                        }

                        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == DEVELOPER_ERROR")
                            notifyFailedAndFinish(5)
                        }

                        BillingClient.BillingResponseCode.ERROR -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == ERROR")
                            notifyFailedAndFinish(6)
                        }

                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == ITEM_ALREADY_OWNED")
                            // For a subscription the owned purchase is looked up and reported as
                            // success. The lookup is asynchronous, so the early return skips the
                            // finishBilling below and the lookup callback calls it instead.
                            if (isSubscription) {
                                Logger2.info(TAG, "用户已订阅该商品")
                                queryActiveSubscriptions { existingPurchases ->
                                    val purchase = existingPurchases.firstOrNull()
                                    if (purchase != null) {
                                        // When the callback is null the elvis branch runs
                                        // notifyFailedAndFinish(7), which then only clears state.
                                        mPayResultCallback?.onSuccess(purchase.orderId ?: "", purchase.purchaseToken)
                                            ?: notifyFailedAndFinish(7)
                                    }else{
                                        notifyFailedAndFinish(7)
                                    }
                                    finishBilling()
                                }
                                return@setListener
                            } else {
                                // In-app items fail with 7 and then fall through to the
                                // finishBilling below.
                                notifyFailedAndFinish(7)
                            }
                        }

                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode == ITEM_NOT_OWNED")
                            notifyFailedAndFinish(8)
                        }

                        BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                            Logger2.info(TAG, "call onPurchasesUpdated responseCode == NETWORK_ERROR")
                            notifyFailedAndFinish(12)
                        }

                        else -> {
                            notifyFailedAndFinish(BillingResult.responseCode)
                            Logger2.info(TAG, "call onPurchasesUpdated  responseCode else == ${BillingResult.responseCode}")
                        }
                    }
                    // Runs after every branch of the when except the subscription
                    // ITEM_ALREADY_OWNED one.
                    finishBilling()
                }
            }
            .build()
    }

    /**
     * After this, googlePay sees a null client and fails with -1 until initGoogleBillingClient
     * runs again.
     */
    private fun cancelBillingListener() {
        mBillingClient?.endConnection()
        mBillingClient = null
    }

    fun googlePay(
        activity: Activity,
        cpOrder: String,
        productId: String, isSubscription: Boolean
    ) {
        // Stored before the null check so even the not-initialized failure carries this order id
        // to onFailed.
        mCpOrder = cpOrder
        if (mBillingClient == null) {
            Logger2.info(TAG, "googlePay 未初始化")
            notifyFailedAndFinish(-1)
            return
        }
        Logger2.info(TAG, "googlePay cpOrder == $cpOrder productId == $productId isSubscription == $isSubscription")
        // A ready client skips straight to the product query; otherwise connectBillPay connects
        // first and queries on success.
        if (mBillingClient?.isReady == true) {
            queryPurchasesAsync(activity, cpOrder, productId, isSubscription)
        } else {
            connectBillPay(activity, cpOrder, productId, isSubscription)
        }
    }

    private fun connectBillPay(
        activity: Activity,
        cpOrder: String,
        productId: String, isSubscription: Boolean
    ) {
        Logger2.info(TAG, "connectBillPay")
        // Setup failure reports the raw response code. A later disconnect goes through
        // retryBillingServiceConnection, which calls back into this method.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(BillingResult: BillingResult) {
                if (BillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchasesAsync(activity, cpOrder, productId, isSubscription)
                } else {
                    Logger2.debug(TAG, "onBillingSetupFinished failed: ${BillingResult.debugMessage}")
                    notifyFailedAndFinish(BillingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                retryBillingServiceConnection(activity, cpOrder, productId, isSubscription)
            }
        })
    }

    /**
     * Queries product details rather than purchases: one product of type SUBS or INAPP, and on a
     * matching id launches the purchase screen.
     */
    internal fun queryPurchasesAsync(
        activity: Activity,
        cpOrder: String,
        productId: String,
        isSubscription: Boolean
    ) {
        Logger2.info(TAG, "queryPurchasesAsync cpOrder == $cpOrder productId == $productId isSubscription == $isSubscription")
        val productType = if (isSubscription) {
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                )

            )
            .build()
        mBillingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
            val size1 = productDetailsResult.productDetailsList.size
            val size2 = productDetailsResult.unfetchedProductList.size
            Logger2.info(TAG, "queryProductDetailsAsync billingResult==$billingResult productDetailsResult=$size1, unfetchedProductList=$size2")
            val detailsList = productDetailsResult.productDetailsList
            // Both a non-empty list and OK are needed. An OK result with an empty list falls to
            // the else branch and, through its default case, reports code 0 with the text Success.
            if (detailsList.isNotEmpty() && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The return on the first entry whose id matches stops the scan; no match reports
                // ITEM_UNAVAILABLE (4).
                detailsList.forEach { details ->
                    if (productId == details.productId) {
                        Logger2.info(TAG, "queryProductDetailsAsync 发起支付")
                        launchBillingFlow(activity, cpOrder, details)
                        return@queryProductDetailsAsync
                    }
                }
                Logger2.debug(TAG, "queryProductDetailsAsync 未找到商品: $productId")
                notifyFailedAndFinish(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
            } else {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                        Logger2.info(TAG, "不支持该功能")
                        notifyFailedAndFinish(-2)
                    }

                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                        Logger2.info(TAG, "开发者错误，可能是商品 ID 错误")
                        notifyFailedAndFinish(5)
                    }

                    BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                        Logger2.info(TAG, "查询商品详情时网络错误")
                        notifyFailedAndFinish(BillingClient.BillingResponseCode.NETWORK_ERROR)
                    }

                    else -> {
                        Logger2.info(TAG, "查询商品详情失败，错误码: ${billingResult.responseCode}")
                        notifyFailedAndFinish(billingResult.responseCode)
                    }
                }
            }
        }
    }

    fun retryBillingServiceConnection(
        activity: Activity,
        cpOrder: String,
        productId: String,
        isSubscription: Boolean
    ) {
        // Worked: disconnects one to three reconnect with retryCount 1, 2, 3; the fourth sees 3 >=
        // 3 and fails with -1, whose finishBilling also resets the count.
        if (retryCount >= MAX_RETRY_COUNT) {
            Logger2.info(TAG, "retryBillingServiceConnection 重试次数大于3次，退出支付流程")
            notifyFailedAndFinish(-1)
            return
        }
        // The catch covers an exception thrown synchronously while starting the connection; it
        // reports -1.
        try {
            retryCount++
            connectBillPay(activity, cpOrder, productId, isSubscription)
        } catch (e: Exception) {
            Logger2.debug(TAG, "retryBillingServiceConnection 重试启动连接失败 ${e.message}")
            e.printStackTrace()
            notifyFailedAndFinish(-1)
        }
    }

    /**
     * Only a non-OK launch result is handled here; the purchase outcome arrives later through the
     * listener set in initGoogleBillingClient.
     */
    private fun launchBillingFlow(activity: Activity, cpOrder: String, details: ProductDetails) {
        var offerToken: String? = null
        // Subscriptions take the first offer's token; when there are no subscription offers, as
        // for in-app products, no token is set.
        details.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }?.let {
            offerToken = it[0].offerToken
        }
        val productDetailsList = arrayListOf<ProductDetailsParams>()
        val productDetailsParams = ProductDetailsParams.newBuilder()
            .setProductDetails(details)
        offerToken?.let { token ->
            productDetailsParams.setOfferToken(token)
        }
        productDetailsList.add(productDetailsParams.build())

        val launchBillingFlow = mBillingClient?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsList)
                .setObfuscatedAccountId(cpOrder).build())
        // A null result (no client) and an OK result both do nothing here.
        launchBillingFlow?.takeIf { it.responseCode != BillingClient.BillingResponseCode.OK }
            ?.let { failResult ->
                Logger2.debug(TAG, "launchBillingFlow failed: ${failResult.responseCode} ${failResult.debugMessage}")
                notifyFailedAndFinish(failResult.responseCode)
            }
    }

    /**
     * Finishes the flow in every case: immediately when the purchase isn't PURCHASED or is already
     * acknowledged, or in the async callback after acknowledging. A failed acknowledge is only
     * logged, since success was already reported to the caller.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient?.acknowledgePurchase(acknowledgeParams) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Logger2.info(TAG, "acknowledgePurchase subscription success: ${purchase.products}")
                    } else {
                        Logger2.debug(TAG, "acknowledgePurchase subscription failed: ${billingResult.debugMessage}")
                    }
                    finishBilling()
                }
                // Returning here keeps the flow alive until the acknowledge callback runs
                // finishBilling.
                return
            }
        }
        finishBilling()
    }

    private fun consumePurchase(purchase: Purchase?) {
        // With no client this returns without calling finishBilling, so callback and order stay
        // set.
        mBillingClient ?: return
        if (purchase == null || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Logger2.info(TAG, "consumePurchase 非已完成交易，释放连接")
            finishBilling()
            return
        }
        Logger2.info(
            TAG,
            ("消耗商品： \n商品id：" +
                    purchase.products + " ").trimIndent() +
                    "\n商品OrderId：" + purchase.orderId + "\ntoken:" + purchase.purchaseToken
        )
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        mBillingClient?.consumeAsync(consumeParams, object : ConsumeResponseListener {
            override fun onConsumeResponse(
                billingResult: BillingResult,
                purchaseToken: String
            ) {
                // Only ERROR is logged as a failure; every other code takes the success log.
                // Either way the flow ends.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
                    Logger2.debug(TAG, "消费失败: ${billingResult.debugMessage}")
                } else {
                    Logger2.info(TAG, "消费成功: ")
                }
                finishBilling()
            }
        })
    }

    /**
     * Maps a response code to fixed English text; the literals used elsewhere resolve here too, so
     * -1 gives the SERVICE_DISCONNECTED text and 7 the already-owned text. A code with no case,
     * such as 99, gives Unknown billing error: 99.
     */
    private fun getBillingErrorMsg(errorCode: Int): String {
        val errorMsg = when (errorCode) {
            BillingClient.BillingResponseCode.ERROR -> {
                "Fatal error during the API action"
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                "Transaction was canceled by the user"
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                "The service is currently unavailable"
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                "The purchase failed because the item is already owned"
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                "A user billing error occurred during processing"
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                "Error resulting from incorrect usage of the API"
            }
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                "Requested action on the item failed since it is not owned by the user"
            }
            BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                "A network error occurred during the operation"
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                "The requested feature is not supported by the Play Store on the current device"
            }
            BillingClient.BillingResponseCode.OK -> {
                "Success"
            }
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                "The requested product is not available for purchase"
            }
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                "The request has reached the maximum timeout before Google Play responds"
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                "The app is not connected to the Play Store service via the Google Play Billing Library"
            }
            else -> {
                "Unknown billing error: $errorCode"
            }
        }
        return errorMsg
    }

    /**
     * Answers through the callback: an empty list when the client isn't ready or the query isn't
     * OK, else only purchases that are PURCHASED and auto-renewing.
     */
    private fun queryActiveSubscriptions(callback: (List<Purchase>) -> Unit) {
        if (mBillingClient?.isReady != true) {
            callback(emptyList())
            return
        }

        mBillingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { result, purchases ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                callback(emptyList())
                return@queryPurchasesAsync
            }
            val activeSubscriptions = purchases.filter { purchase ->
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.isAutoRenewing
            }
            callback(activeSubscriptions)
        }
    }

    /**
     * Reports before clearing, since finishBilling nulls the callback and empties mCpOrder; any
     * later call in the same flow notifies nobody.
     */
    internal fun notifyFailedAndFinish(code: Int) {
        mPayResultCallback?.onFailed(mCpOrder, code, getBillingErrorMsg(code))
        finishBilling()
    }

    /**
     * Leaves the object as if never initialized, so the next purchase needs setPayResultCallback
     * and initGoogleBillingClient again.
     */
    internal fun finishBilling() {
        cancelBillingListener()
        mPayResultCallback = null
        mCpOrder = ""
        retryCount = 0
    }

    /**
     * Public counterpart of finishBilling; it ends any flow in progress without reporting to the
     * callback.
     */
    fun releaseBilling() {
        Logger2.info(TAG, "releaseBilling 释放支付连接与监听")
        this@GoogleBillingUtil.finishBilling()
    }
}
