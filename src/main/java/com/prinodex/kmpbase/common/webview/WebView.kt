/*
 * Opens a web view through the openWebView hook in the common config. A URL string is wrapped as
 * WebViewTarget.Url, and a builder is filled from the arguments. The caller's configure block may
 * then change it before the built config is handed on.
 */
package com.prinodex.kmpbase.common.webview

import com.prinodex.kmpbase.common.CommonModule

object WebView {
    fun openWebViewPage(
        url: String,
        type: WebViewType = WebViewType.PAGE,
        from: WebFromPage = WebFromPage.NOT_IMPORTANT,
        configure: ((WebViewConfigBuilder) -> Unit)? = null,
    ) = openWebViewPage(WebViewTarget.Url(url), type, from, configure)

    fun openWebViewPage(
        target: WebViewTarget,
        type: WebViewType = WebViewType.PAGE,
        from: WebFromPage = WebFromPage.NOT_IMPORTANT,
        configure: ((WebViewConfigBuilder) -> Unit)? = null,
    ) {
        // Nothing happens when commonConfig is null.
        CommonModule.commonConfig?.run {
            val builder = WebViewConfigBuilder(target, type, from)
            // The configure block runs before build(), so its changes reach the final config.
            configure?.invoke(builder)
            openWebView?.invoke(builder.build())
        }
    }
}
