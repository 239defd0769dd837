/*
 * Provides a base WebViewCallback in which the two error hooks pass their arguments unchanged to
 * an optional OnWebViewErrorListener and every other hook does nothing. Because the class is open,
 * a subclass can override only the events it needs; with no listener, errors go nowhere.
 */
package com.landalia.widget_webview.webview

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

open class WebViewCallbackImpl(
    private val errorListener: OnWebViewErrorListener? = null,
) : WebViewCallback {
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        errorListener?.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        errorListener?.onError(view, request, error)
    }

    override fun onStart(url: String?) {

    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        return false
    }

    override fun onPageFinished() {
    }

    override fun onQuitFullScreen() {
    }

    override fun onProgressChange(view: WebView?, newProgress: Int) {
    }

    override fun onSetFullScreen(view: View?, callback: WebChromeClient.CustomViewCallback?) {
    }

    override fun onTitleChange(title: String?) {
    }

    override fun onWebViewUrl(url: String?) {

    }

    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
       // WebViewDelegate returns this value straight to the WebView, so false here declines the
       // chooser instead of falling back to the default handling.
       return false
    }

}
