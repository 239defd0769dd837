/*
 * Handles the card info response. When the result carries data and a contact exists for the device
 * id, it opens the purchase URL in a web activity through the web view service found by the
 * service locator. Success and error both post 1 to the view model's loadDialogState.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import app.app.AppBuildInfo
import com.landalia.api_webview.IWebViewApi
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.t_saas.bean.http.CardInfo
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener

class PurchaseCardCallback(
    private val deviceId: String,
    private val viewModel: MonitorViewVM,
    private val tag: String,
) : HttpListener<CardInfo> {
    override fun onStart() {
    }

    override fun onNext(info: CardInfo?) {
        val data = info?.data
        if (data != null && DeviceUtils.getContactById(deviceId) != null) {
            val webViewApi =
                ServiceLocator
                    .getInstance()
                    .getService(IWebViewApi::class.java)
            webViewApi?.startWebActivity(
                AppBuildInfo.application,
                data.purchaseUrl,
                deviceId,
                null,
                -1,
                "监控页_去充值流量",
                null,
                tag,
                null,
                false,
                "",
                null,
            )
        }
        // Posted even when no page opens, such as null data or no contact for the device.
        viewModel.loadDialogState.postValue(1)
    }

    override fun onError(
        msg: String?,
        throwable: Throwable?,
    ) {
        viewModel.loadDialogState.postValue(1)
    }
}
