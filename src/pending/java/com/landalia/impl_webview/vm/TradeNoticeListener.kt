/*
 * Logs the outcome of a trade payment notice request: the result on success and the throwable's
 * message on failure. It starts nothing and changes no state.
 */
package com.landalia.impl_webview.vm

import logging.Logger2
import com.google.gson.l
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener

class TradeNoticeListener : SubscriberListener {
    override fun onStart() {

    }

    override fun onSuccess(result: l) {
        Logger2.info(WebViewModel.TAG, "tradePaymentNotice onSuccess:$result")
    }

    override fun onFail(t: Throwable) {
        Logger2.error(WebViewModel.TAG, "tradePaymentNotice onFail:" + t.message)
    }
}
