/*
 * Listens for the 4G device password request sent by WaitDeviceOnlineVM.set4GDevicePwd; the result
 * and any error are only logged, so nothing reaches the UI.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import app.http.subscriber.HttpListener
import com.cydara.entity.HttpResult
import logging.Logger2

class Set4GPwdCallback : HttpListener<HttpResult> {
    override fun onStart() {

    }

    override fun onNext(bindResult: HttpResult?) {
        Logger2.info(TAG, "set4GDevicePwd result:$bindResult")
    }

    override fun onError(error: String?, e: Throwable?) {
        Logger2.error(TAG, "set4GDevicePwd error:$error")
    }

    companion object {
        private const val TAG = "WaitDeviceOnlineVM"
    }
}
