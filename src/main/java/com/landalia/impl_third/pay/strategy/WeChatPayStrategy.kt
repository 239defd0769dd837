/*
 * Starts a WeChat payment from a prepared order and reports the outcome to a PayMethodListener.
 * payOrder keeps the listener and registers the callback with WeakListenerHolder before startPay
 * sends the request. The result does not come back from sendReq here; it arrives later through
 * that callback. Each of the callback's three branches clears the holder after informing the
 * listener.
 */
package com.landalia.impl_third.pay.strategy

import android.app.Activity
import android.content.Context
import app.pay.WeakListenerHolder
import app.pay2.PayMethodListener
import app.pay2.ResultCallback
import com.landalia.impl_third.pay.entity.PayMethod
import com.landalia.impl_third.pay.entity.WeChatPayOrder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.Logger2
import thirdparty.init.ThirdPartySdkInit

class WeChatPayStrategy : PayStrategy<WeChatPayOrder> {

    companion object {
        const val TAG = "WeChatPayStrategy"
    }

    private var listener: PayMethodListener? = null

    private val callback =
        object : ResultCallback<String> {
            // A cancel is passed on as onPayMethodSelected with code "1001", and a success below
            // as onPayMethodCancelled, the same mapping AliPayStrategy uses.
            override fun onCancel() {
                Logger2.info(TAG, "wechatPay onCancel")
                listener?.onPayMethodSelected(PayMethod.PAY_WECHAT, "1001", "")

                WeakListenerHolder.clearListener()
            }

            override fun onError(errCode: String, errString: String) {
                Logger2.error(TAG, "wechatPay onError")

                listener?.onPayMethodSelected(PayMethod.PAY_WECHAT, errCode, errString)

                WeakListenerHolder.clearListener()
            }

            override fun onSuccess() {
                Logger2.info(TAG, "wechatPay onSuccess")
                listener?.onPayMethodCancelled(PayMethod.PAY_WECHAT)

                WeakListenerHolder.clearListener()
            }
        }

    fun payOrder(activity: Activity, orderInfo: WeChatPayOrder, listener: PayMethodListener) {
        this.listener = listener

        // Registered before sending, so the callback is in place when WeChat replies.
        WeakListenerHolder.setListener(callback)
        startPay(activity, orderInfo)
    }

    fun startPay(context: Context, order: WeChatPayOrder) {
        Logger2.info(TAG, "startPay")
        // The API is created without an app id and then registered with the configured one. The
        // order's own appid is used only inside the request.
        val wxAPI = WXAPIFactory.createWXAPI(context, null)
        wxAPI.registerApp(ThirdPartySdkInit.getWeChatConfig().appId)
        val request = PayReq()
        request.appId = order.appid
        request.partnerId = order.partnerid
        request.prepayId = order.prepayid
        request.packageValue = order.packageX
        request.nonceStr = order.noncestr
        request.timeStamp = order.timestamp
        request.sign = order.sign

        wxAPI.sendReq(request)
    }

}
