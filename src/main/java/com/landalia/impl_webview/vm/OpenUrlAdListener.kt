/*
 * Opens the URL of a clicked banner ad. When browseInApp is true the URL goes to the app's own web
 * view, otherwise to an outside browser, both through IWebViewApi. A null URL or a missing service
 * does nothing, and the show callback is ignored.
 */
package com.landalia.impl_webview.vm

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import ads.callback.GwAdListener
import com.landalia.api_webview.IWebViewApi

class OpenUrlAdListener : GwAdListener {
    override fun onGwAdResult(url: String?, browseInApp: Boolean) {
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        url?.let {
            if (browseInApp) {
                // app内打开
                webViewApi?.run {
                    // The application context is used, so no Activity is needed to start the page.
                    toWebView(AppBuildInfo.application, it, "", null, null);
                }
            } else {
                // app外打开
                webViewApi?.run {
                    toOutsideWebView(AppBuildInfo.application, it);
                }
            }
        }
    }

    // 广告条展示时的回调
    override fun onGwAdShow(url: String?) {

    }
}
