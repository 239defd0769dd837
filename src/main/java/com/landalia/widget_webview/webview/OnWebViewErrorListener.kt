/*
 * Declares a listener for two kinds of load failure, an HTTP error response and a general load
 * error. Every argument may be null, as in WebViewCallback's matching methods.
 */
package com.landalia.widget_webview.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface OnWebViewErrorListener {
    fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    )

    fun onError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}
