/*
 * Unbinds a device through the account manager's HTTP service and adapts that service's
 * SubscriberListener callbacks to the caller's HttpListener. The account manager comes from the
 * AccountMgrApi service when it is available, and from AccountMgrInstance.YOSEE otherwise.
 */
package com.landalia.compo_impl_dev_setting.utils

import app.componentlocator.ServiceLocator
import app.device2.HttpErrorParser
import app.http.subscriber.HttpListener
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.cydara.entity.HttpResult
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener

object DeviceUnbindKit {
    /**
     * 设备解绑
     *
     * @param deviceId       设备id
     * @param subscriberListener 监听器
     */
    fun unbindDevice(deviceId: String?, subscriberListener: HttpListener<HttpResult>) {
        val api = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val accountMgr = api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService()
            .deviceUnbind(deviceId, UnbindSubscriber(subscriberListener))
    }

    private class UnbindSubscriber(private val subscriberListener: HttpListener<HttpResult>) :
        SubscriberListener {
        override fun onStart() {
            subscriberListener.onStart()
        }

        /**
         * The raw JSON is serialised back to a string and parsed into HttpResult before it is
         * passed to onNext.
         */
        override fun onSuccess(jsonObject: JsonObject) {
            val httpResult = GsonKit.fromJson(
                jsonObject.toString(),
                HttpResult::class.java
            )
            subscriberListener.onNext(httpResult)
        }

        /**
         * HttpErrorParser turns each failure into a numeric code, which is passed along with the
         * original throwable so callers get both.
         */
        override fun onFail(throwable: Throwable) {
            val code = HttpErrorParser.parseErrorCode(throwable)
            subscriberListener.onError(code, throwable)
        }
    }
}
