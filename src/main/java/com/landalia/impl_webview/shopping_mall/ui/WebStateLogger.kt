/*
 * Logs web view page events under the fragment's tag: page start, page finish, loading progress
 * and received title. It changes no state, so attaching it to a WMWebView only adds diagnostics.
 * All four callbacks accept null values and put them into the log text unchanged.
 */
package com.landalia.impl_webview.shopping_mall.ui

import android.graphics.Bitmap
import android.webkit.WebView
import com.web.library.groups.webviewsdk.core.WMWebView
import logging.Logger2

class WebStateLogger : WMWebView.WMWebStateClient {

    override fun pageFinished(
        webView: WebView?,
        url: String?
    ) {
        Logger2.info("ShoppingMallWebViewFragment", "pageFinished: $url")
    }

    override fun pageStarted(
        webView: WebView?,
        url: String?,
        bitmap: Bitmap?
    ) {
        Logger2.info("ShoppingMallWebViewFragment", "pageStarted: $url")
    }

    override fun onProgressChanged(
        webView: WebView?,
        progress: Int
    ) {
        // This runs on every progress step, so a single page load can write many log lines.
        Logger2.info("ShoppingMallWebViewFragment", "onProgressChanged: $progress")
    }

    override fun onReceivedTitle(
        webView: WebView?,
        title: String?
    ) {
        Logger2.info("ShoppingMallWebViewFragment", "onReceivedTitle: $title")
    }

}
