/*
 * Declares the hooks a host implements to follow a CommonWebView. They cover load errors,
 * progress, file choosing, URL overrides, entering and leaving full screen, page start and finish,
 * and title and URL changes. CommonWebView stores the instance and hands it to WebViewDelegate.
 * When offline, CommonWebView's refreshPager calls onError with a null request and a null error.
 * onPageFinished is the only method with a default empty body, so it is the one an implementation
 * may leave out.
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

interface WebViewCallback {
    /**
     * 错误回调，请根据实际业务需求处理
     */
    fun onError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    )

    fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    )

    /**
     * 用于通知 h5 进度消息
     */
    fun onProgressChange(view: WebView?, newProgress: Int)

    /**
     * 选择文件回调
     */
    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean

    /**
     * 重定向url回调
     */
    fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean

    /**
     * 进入全屏回调
     */
    fun onSetFullScreen(view: View?, callback: WebChromeClient.CustomViewCallback?)

    /**
     * 退出全屏回调
     */
    fun onQuitFullScreen()

    /**
     * 开始加载页面
     */
    fun onStart(url: String?)

    /**
     * 页面加载结束
     */
    fun onPageFinished() {}

    /**
     * h5 title 标签
     */
    fun onTitleChange(title: String?)

    fun onWebViewUrl(url: String?)
}
