/*
 * Listens for card info from an HTTP request and, when data arrives, opens its purchase URL in a
 * web page for the device's contact. Both the result and error paths post 1 to loadDialogState,
 * and onStart does nothing.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import com.landalia.api_webview.IWebViewApi
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.t_saas.bean.http.CardInfo

class PurchaseUrlCallback(private val deviceId: String, private val vm: MonitorFunctionBarVM) :
    HttpListener<CardInfo> {
    override fun onStart() {
    }

    override fun onNext(t: CardInfo?) {
        // A null result, null data or an unknown contact skips the page but still reaches the
        // dialog state update below.
        t?.data?.let { data ->
            val contact = DeviceUtils.getContactById(deviceId)
            contact?.let {
                val webViewService = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                // The application object serves as the context, with the contact id and a fixed
                // page title passed along.
                webViewService?.startWebActivity(
                    AppBuildInfo.application,
                    data.purchaseUrl,
                    contact.contactId,
                    pageTitle = "监控页_4G流量"
                )
            }
            //跳转
        }
        vm.loadDialogState.postValue(1)
    }

    override fun onError(errCode: String?, errMsg: Throwable?) {
        vm.loadDialogState.postValue(1)
    }
}
