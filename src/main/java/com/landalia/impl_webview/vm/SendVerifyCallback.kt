/*
 * Handles the server reply to a verification code request sent by WebViewModel.sendVerify. A
 * non-zero error field shows a short toast with a resource string followed by the error number.
 * The data is always logged at debug level. Start and transport error callbacks do nothing.
 */
package com.landalia.impl_webview.vm

import logging.Logger2
import app.toast.Toaster
import app.ui2.ResourceUtils
import com.landalia.res_shared.R
import com.cydara.entity.ChargeHttpResult
import app.http.subscriber.HttpListener

class SendVerifyCallback : HttpListener<ChargeHttpResult<Any?>> {
    override fun onStart() {

    }

    override fun onError(error_code: String, throwable: Throwable) {

    }

    override fun onNext(chargeHttpResult: ChargeHttpResult<Any?>) {
        if (chargeHttpResult.error != 0) {
            Toaster.showShortText(ResourceUtils.getString3(R.string.A1) + "" + chargeHttpResult.error)
        }
        Logger2.debug(WebViewModel.TAG, "sendVerifyCode chargeHttpResult:" + chargeHttpResult.data)
    }
}
