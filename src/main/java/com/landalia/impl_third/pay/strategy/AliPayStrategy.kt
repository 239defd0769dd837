/*
 * Runs an Alipay payment for a signed order string and reports the outcome to a PayMethodListener.
 * payOrder stores the listener and calls the callback's onStart. It then launches a coroutine that
 * calls the Alipay SDK off the main thread and maps the returned status codes onto the callback,
 * which passes them on to the stored listener.
 */
package com.landalia.impl_third.pay.strategy

import android.app.Activity
import app.pay2.PayMethodListener
import app.pay2.ResultCallback
import com.alipay.sdk.app.PayTask
import com.landalia.impl_third.pay.entity.PayMethod
import payresult.PayResult2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class AliPayStrategy : PayStrategy<String> {

    companion object {
        const val TAG = "AliPayStrategy"
    }

    /**
     * Replaced on each payOrder call, so an earlier payment that is still running reports to the
     * latest listener.
     */
    private var listener: PayMethodListener? = null

    private var callback = object : ResultCallback<String> {
        override fun onStart() {
            Logger2.info(TAG, "aliPay onStart")
        }

        // Success reaches the listener through onPayMethodCancelled, while onCancel below goes
        // through onPayMethodSelected with code "1001".
        override fun onSuccess() {
            Logger2.info(TAG, "aliPay onSuccess")
            listener?.onPayMethodCancelled(PayMethod.PAY_ALI)
        }

        override fun onCancel() {
            Logger2.info(TAG, "aliPay onCancel")
            listener?.onPayMethodSelected(PayMethod.PAY_ALI, "1001", "")
        }

        override fun onError(errCode: String, errString: String) {
            Logger2.error(
                TAG,
                "aliPay onError: errorCode = $errCode, errString = $errString"
            )
            listener?.onPayMethodSelected(PayMethod.PAY_ALI, errCode, errString)
        }
    }

    fun payOrder(activity: Activity, orderInfo: String, listener: PayMethodListener) {
        this.listener = listener

        callback.onStart()

        GlobalScope.launch(Dispatchers.Main) {
            lateinit var payResult: PayResult2

            // payV2 blocks until the Alipay flow ends, so it runs on Dispatchers.IO. payResult is
            // assigned here before the Main code below reads it.
            withContext(Dispatchers.IO) {
                val payTask = PayTask(activity)

                Logger2.info(TAG, "payOrder: ali pay version = ${payTask.getVersion()}")

                val map = payTask.payV2(orderInfo, true)
                payResult = PayResult2(map)
                Logger2.info(TAG, "payOrder: payResult = $payResult")
            }

            // Only status "9000" with result code "10000" counts as success. Status "9000" with
            // any other code falls through to onError with "9000", and a null result gives
            // onError("1000", "").
            if (payResult.result != null) {
                if ("9000" == payResult.resultStatus) {
                    if ("10000" == payResult.result.code) {
                        Logger2.info(TAG, "ali pay success")
                        callback.onSuccess()
                        return@launch
                    }
                }
                if ("6001" == payResult.resultStatus) {
                    callback.onCancel()
                    return@launch
                }
                val code = payResult.resultStatus
                val msg = payResult.result.code
                callback.onError(code, msg)
            } else {
                callback.onError("1000", "")
            }

        }

    }


}
