package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.google.gson.l
import com.landalia.api_webview.IWebViewApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.CardInfo
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles card-info responses. On success it opens the parsed purchaseUrl in a web activity.
 */
class CardInfoCollector(
    private val vm:VSdcardPlaybackVM,
    private val promotionName:String
) :FlowCollector<HttpAction<l?>>{

    override suspend fun emit(value: HttpAction<l?>) {
        collectAction(value)
    }

    private suspend fun collectAction(action: HttpAction<l?>) {
            // Non-success actions are ignored. Nothing opens if the body, parsed object, data or
            // purchaseUrl is null, or if the web view service is missing.
            if (action is HttpAction.Success) {
                GsonKit.fromJson(
                    action.data?.toString(),
                    CardInfo::class.java
                )?.apply {
                    data?.apply {
                        purchaseUrl?.let {
                            ServiceLocator.getInstance().getService(
                                IWebViewApi::class.java
                            )?.startWebActivity(
                                AppBuildInfo.application,
                                it,
                                vm.deviceId,
                                requestCode = -1,
                                source = "卡回放_去充值流量",
                                promotionName = promotionName
                            )
                        }
                    }
                }
            }
    }
}
