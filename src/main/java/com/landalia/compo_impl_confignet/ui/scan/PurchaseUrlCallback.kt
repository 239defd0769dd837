/*
 * Pulls the purchase URL out of a purchase-url response and passes it to the callback. It passes
 * null when the parsed bean, its result or its url is missing, or when the request fails.
 */
package com.landalia.compo_impl_confignet.ui.scan

import com.google.gson.JsonObject
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.PurchaseUrl
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener

class PurchaseUrlCallback(
    private val callback: (purchaseUrl: String?) -> Unit
) : SubscriberListener {

    override fun onStart() {
    }

    override fun onSuccess(json: JsonObject) {
        val purchaseUrl = GsonKit.fromJson(
            json.toString(),
            PurchaseUrl::class.java
        )
        callback(purchaseUrl?.result?.url)
    }

    override fun onFail(throwable: Throwable) {
        callback(null)
    }
}
