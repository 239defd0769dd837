/*
 * Wraps a single WebView, configures it once at construction, and routes its navigation, error,
 * progress, title, full-screen and file-chooser events to one replaceable WebViewCallback.
 * Navigation is checked against a host whitelist in two places: loadUrl for loads the app starts,
 * and DefaultWebViewClient.shouldOverrideUrlLoading for links the page follows. Both use
 * checkDomain, and both skip the check while the whitelist is empty. The two inner client classes
 * write the current URL and title that the public getters read. Builder applies its settings
 * before loading the first URL, so that load already sees the whitelist and JS interface.
 */
package com.landalia.widget_webview.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import activity.ActivityUtils

import com.landalia.widget_webview.R
import com.landalia.widget_webview.jsinterface.WebViewJSInterface
import com.landalia.widget_webview.jsinterface.WebViewJsCallback
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import dialog.confirm2.ConfirmDialog

import logging.Logger2

import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URISyntaxException

/**
 * The constructor is private, so instances come from Builder, which sets the context and then the
 * other settings.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewDelegate private constructor(private val context: Context) {
    private val mWebView: WebView = WebView(context)
    /**
     * Substrings checked in onReceivedTitle; a title is suppressed when the current URL or the
     * title contains any of them.
     */
    private val filterHostList = mutableListOf<String>()
    private var mWebViewCallback: WebViewCallback? = null
    /**
     * Written only in onProgressChanged, so it stays "" until the first progress event for a
     * non-file: URL.
     */
    private var mCurrentWebUrl = ""
    /**
     * Written from three places: onPageFinished and onProgressChanged copy view.title as is, and
     * onReceivedTitle sets it only when the title passes its filters.
     */
    private var mCurrentTitle = ""
    private var mNetErrorConfig: NetErrorConfig = NetErrorConfig.DEFAULT_BODY

    /**
     * Hosts or full URLs that checkDomain accepts; an empty list turns whitelist checking off in
     * loadUrl and shouldOverrideUrlLoading.
     */
    private val mWhiteList = ArrayList<String>()

    val webView: WebView
        get() = mWebView

    val currentTitle: String
        get() = mCurrentTitle

    val currentUrl: String
        get() = mCurrentWebUrl

    init {
        val settings = mWebView.settings
        settings.run {
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true
            //使用广视角模式
            loadWithOverviewMode = true
            domStorageEnabled = true
            useWideViewPort = true
            // Together with javaScriptCanOpenWindowsAutomatically, this makes window.open and
            // target=_blank reach DefaultWebChromeClient.onCreateWindow instead of loading in
            // place.
            setSupportMultipleWindows(true)
            javaScriptEnabled = true
            //不使用缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
            // An https page will not load any http subresource.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Both clients are inner classes, so they read and write this delegate's whitelist,
        // callback, URL and title directly.
        mWebView.webViewClient = DefaultWebViewClient()
        mWebView.webChromeClient = DefaultWebChromeClient()
    }

    /**
     * 检测当前url是否在白名单内，不在白名单的url直接拦截不予加载，[mWhiteList]为空则默认不拦截
     */
    private fun checkDomain(url: String): Boolean {
        Logger2.info(TAG, "checkDomain url:$url")

        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)
            && !url.startsWith(FILE) && !url.startsWith(TEL_URL)
            && !url.startsWith(ALI_URL) && !url.startsWith(WEIXIN_URL)
        ) {
            return false
        }
        // The app-launch schemes pass without a host check, so a tel: link is allowed even when
        // its number matches no whitelist entry.
        if (url.startsWith(TEL_URL) || url.startsWith(ALI_URL) || url.startsWith(WEIXIN_URL)) {
            return true
        }

        var result = false
        try {
            val uri = URI(url)
            val currentUrl = uri.toString()
            val currentHost = uri.host ?: ""
            for (host in mWhiteList) {
                val hostMatched = currentHost.isNotEmpty() && host.isNotEmpty() &&
                        (currentHost.equals(host, ignoreCase = true) ||
                                currentHost.endsWith(".$host", ignoreCase = true))
                if (hostMatched || TextUtils.equals(currentUrl, host)) {
                    result = true
                    break
                }
            }
        } catch (e: URISyntaxException) {
            // A URL that java.net.URI cannot parse, for example one containing a space, leaves
            // result false and is blocked.
            Logger2.error(TAG, "URISyntaxException : ${e.message}")
        }
        Logger2.info(TAG, "checkDomain result:$result")
        return result
    }

    fun loadUrl(url: String, header: Map<String, String>? = null) {
        Logger2.info(TAG, "loadUrl url:$url headers:$header")
        // The request is dropped silently when blocked; the callback receives no event.
        if (mWhiteList.isNotEmpty() && !checkDomain(url)) return

        header?.run {
            val webView = mWebView
            // JSHookAop receives the same URL and headers just before the real load, in both
            // branches.
            JSHookAop.loadUrl(webView, url, this)
            webView.loadUrl(url, this)
            // Returning here keeps the URL from loading a second time without the headers below.
            return
        }
        val webView = mWebView
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)
    }

    fun setFilterWebTitleHost(hostList: List<String>) {
        // Replaces the previous list, unlike setWhiteList.
        filterHostList.clear()
        filterHostList.addAll(hostList)
    }

    fun setJsCallback(source: String, jsCallback: WebViewJsCallback) {
        // The object is exposed to page JavaScript as "nativeObj"; calling this again under the
        // same name replaces the earlier interface.
        mWebView.addJavascriptInterface(WebViewJSInterface(context, source, jsCallback), "nativeObj")
    }

    fun setNetErrorConfig(netErrorConfig: NetErrorConfig) {
        mNetErrorConfig = netErrorConfig
    }

    fun setWebViewCallback(webViewCallback: WebViewCallback?) {
        mWebViewCallback = webViewCallback
    }

    fun setWhiteList(whiteList: List<String>) {
        // Appends without clearing or removing duplicates, so repeated calls add up.
        mWhiteList.addAll(whiteList)
    }

    /**
     * setContext must be called before build, because mContext is lateinit and build reads it.
     */
    class Builder {
        private lateinit var mContext: Context
        private var mUrl: String? = null
        private var mNetErrorConfig: NetErrorConfig = NetErrorConfig.DEFAULT_BODY
        private var mWebViewCallback: WebViewCallback? = null
        private var mWebViewJsCallback: WebViewJsCallback? = null
        private val mWhiteList = ArrayList<String>()

        fun setContext(context: Context): Builder {
            mContext = context
            return this
        }

        fun setUrl(url: String): Builder {
            mUrl = url
            return this
        }

        fun setNetErrorConfig(netErrorConfig: NetErrorConfig): Builder {
            mNetErrorConfig = netErrorConfig
            return this
        }

        fun setWebViewCallback(webViewCallback: WebViewCallback?): Builder {
            mWebViewCallback = webViewCallback
            return this
        }

        fun setJsCallback(webViewJsCallback: WebViewJsCallback): Builder {
            mWebViewJsCallback = webViewJsCallback
            return this
        }

        fun addWhiteList(whiteList: List<String>): Builder {
            mWhiteList.addAll(whiteList)
            return this
        }

        fun addWhiteList(url: String): Builder {
            mWhiteList.add(url)
            return this
        }

        /**
         * 通过反射调用 createCredentialProtectedStorageContext 获取 Context，失败时返回传入的 Context
         */
        @Suppress("BlockingMethodInNonBlockingContext")
        private fun getNormalContext(context: Context): Context {
            try {
                val getContext =
                    Context::class.java.getMethod(
                        CREATE_CREDENTIAL_CONTEXT_METHOD,
                    )
                val normalContext = getContext.invoke(context)
                if (normalContext is Context) {
                    return normalContext
                }
            } catch (e: NoSuchMethodException) {
                Logger2.error(TAG, "no method")
            } catch (e: IllegalAccessException) {
                Logger2.error(TAG, "access exception")
            } catch (e: InvocationTargetException) {
                Logger2.error(TAG, "invocation exception")
            } catch (e: SecurityException) {
                Logger2.error(TAG, "security exception")
            } catch (e: Exception) {
                Logger2.error(TAG, "getNormalContext exception : ${e.message}")
            }

            return context
        }

        /**
         * The error config, callback, whitelist and JS interface are applied before the optional
         * initial URL is loaded, so that first load is whitelist-checked and can already reach
         * nativeObj.
         */
        fun build(): WebViewDelegate {
            val webViewDelegate = WebViewDelegate(mContext)
            webViewDelegate.setNetErrorConfig(mNetErrorConfig)
            webViewDelegate.setWebViewCallback(mWebViewCallback)
            webViewDelegate.setWhiteList(mWhiteList)

            mWebViewJsCallback?.let {
                webViewDelegate.setJsCallback("WebViewDelegate", it)
            }
            //load url
            mUrl?.let {
                webViewDelegate.loadUrl(it)
            }
            return webViewDelegate
        }
    }

    inner class DefaultWebViewClient : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        /**
         * The title is read after super returns and replaces whatever onReceivedTitle stored.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            Logger2.info(TAG, "onPageFinished")
            super.onPageFinished(view, url)
            mCurrentTitle = view.title ?: ""
            mWebViewCallback?.onPageFinished()
        }

        /**
         * The callback hears about the start before the base class runs.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Logger2.info(TAG, "onPageStarted")

            mWebViewCallback?.onStart(url)
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Logger2.error(
                TAG,
                "onReceivedError currentUrl:${view?.url}" +
                        "  method: ${request?.method}\n" +
                        "  errorCode: ${error?.errorCode}\n" +
                        "  description: ${error?.description}\n" +
                        "  requestHeaders: ${request?.requestHeaders}"
            )
            // The callback also gets errors for subresources, since the request is passed along
            // unchanged.
            mWebViewCallback?.onError(view, request, error)
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            Logger2.error(
                TAG,
                "onReceivedHttpError\n" +
                        "  currentUrl:${view?.url}" +
                        "  url: ${request?.url}\n" +
                        "  method: ${request?.method}\n" +
                        "  statusCode: ${errorResponse?.statusCode}\n" +
                        "  reasonPhrase: ${errorResponse?.reasonPhrase}\n" +
                        "  mimeType: ${errorResponse?.mimeType}\n" +
                        "  encoding: ${errorResponse?.encoding}\n" +
                        "  responseHeaders: ${errorResponse?.responseHeaders}\n" +
                        "  requestHeaders: ${request?.requestHeaders}"
            )
            mWebViewCallback?.onReceivedHttpError(view, request, errorResponse)
            super.onReceivedHttpError(view, request, errorResponse)
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            Logger2.error(TAG, "onReceivedSslError error:$error ")
            // The load is cancelled first, whatever happens with the dialog, so a page with a bad
            // certificate never proceeds.
            handler.cancel()
            if (view.context is Activity) {
                val activity = view.context as Activity
                // No dialog is shown when the context is not an Activity or the Activity is no
                // longer valid; the cancel above still applies.
                if (!ActivityUtils.isActivityValid(activity)) {
                    return
                }
                val confirmDialog = ConfirmDialog.Builder(activity)
                    .setHideTitle(true)
                    .setMessage(activity.getString(R.string.notification_error_ssl_cert_invalid))
                    .build()
                confirmDialog.show()
                // The listener is attached after show, and confirming only dismisses the dialog.
                confirmDialog.setOnConfirmListener { confirmDialog.dismiss() }
            }
        }

        /**
         * The checks run in order: an empty URL loads normally, a URL outside the whitelist is
         * blocked, the callback may claim it, app schemes go to an external Intent, and anything
         * else loads. For example, "tel:123" with whitelist ["example.com"] passes checkDomain,
         * and if the callback returns false it launches ACTION_VIEW and returns true.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            Logger2.debug(TAG, "shouldOverrideUrlLoading url = $url")
            if (TextUtils.isEmpty(url)) return false

            // Returning true makes the WebView skip the navigation, so a blocked link does
            // nothing.
            if (mWhiteList.isNotEmpty() && !checkDomain(url)) return true

            if (true == mWebViewCallback?.shouldOverrideUrlLoading(view, url)) {
                return true
            }

            try {
                if (url.startsWith(ALI_URL) || url.startsWith(WEIXIN_URL) || url.startsWith(
                        TEL_URL
                    )
                ) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (view?.context != null) {
                        view.context.startActivity(intent)
                    }
                    return true
                }
            } catch (_: Exception) {
                return true
            }
            return false
        }
    }

    inner class DefaultWebChromeClient : WebChromeClient() {

        /**
         * Remembers the last progress value reported, so repeated values do not reach the callback
         * again.
         */
        private var mOldProgress: Int = 0

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            Logger2.info(TAG, "onCreateWindow isDialog:$isDialog, isUserGesture:$isUserGesture, message:$resultMsg")
            // When the child WebView is unavailable, window creation falls back to the base
            // implementation.
            val childView = CommonWebView(view.context).getWebView()
                ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

            val transport = resultMsg?.obj as WebView.WebViewTransport
            transport.webView = childView
            // Handing the child view back through the transport message completes the window.open
            // request.
            resultMsg!!.sendToTarget()
            // 新窗口中的跳转在原 WebView 中加载
            childView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url?.toString() ?: ""
                    // Links followed in the child window load in this delegate's main WebView
                    // through loadUrl, so the whitelist applies; a null request becomes "".
                    this@WebViewDelegate.loadUrl(url)
                    return true
                }
            }

            return true
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            Logger2.info(TAG, "onHideCustomView")
            mWebViewCallback?.onQuitFullScreen()
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            Logger2.debug(
                TAG,
                "onProgressChanged newProgress:$newProgress oldProgress:$mOldProgress"
            )
            if (mOldProgress != newProgress) {
                mOldProgress = newProgress
                if (view != null && !TextUtils.isEmpty(view.url) && (view.url?.length
                        ?: 0) >= 5 && !TextUtils.equals(
                        "file:",
                        view.url?.subSequence(0, 5)
                    )
                ) {
                    mCurrentWebUrl = view.url ?: ""
                }
                // Unlike the URL, the title is updated on every new progress value without any
                // filter.
                mCurrentTitle = view?.title ?: ""
                mWebViewCallback?.onProgressChange(view, newProgress)
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            Logger2.info(
                TAG,
                "onReceivedTitle title:$title，url:${view?.url}, filterHost:${filterHostList.toString()}"
            )
            // The URL is reported for every title event, before any of the filters below.
            mWebViewCallback?.onWebViewUrl(view?.url)
            val tempTitle = title

            val currentUrl = view?.url
            if (tempTitle.isNullOrEmpty() || currentUrl.isNullOrEmpty()) return

            val uri = Uri.parse(tempTitle)
            val hasScheme = uri.scheme != null || uri.host != null
            val sameHost = currentUrl.contains(tempTitle)
            var filterHost: String? = null
            filterHostList.forEach {
                if (currentUrl.contains(it) || tempTitle?.contains(it) == true) {
                    filterHost = it
                    return@forEach
                }
            }

            // Only a title that passes all three filters updates mCurrentTitle and reaches
            // onTitleChange.
            if (!hasScheme && !sameHost && null == filterHost) {
                mCurrentTitle = tempTitle
                mWebViewCallback?.onTitleChange(tempTitle)
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            Logger2.info(TAG, "onShowCustomView")
            mWebViewCallback?.onSetFullScreen(view, callback)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            Logger2.info(TAG, "onShowFileChooser")
            // When a callback is set, its answer goes straight back to the WebView; the base
            // implementation runs only when mWebViewCallback is null.
            mWebViewCallback?.onShowFileChooser(filePathCallback, fileChooserParams)?.run {
                return this
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }

    companion object {
        private const val TAG = "WebViewDelegate"
        private const val CREATE_CREDENTIAL_CONTEXT_METHOD = "createCredentialProtectedStorageContext"
        private const val FILE = "file://"
        private const val HTTP = "http://"
        private const val HTTPS = "https://"
        private const val TEL_URL = "tel:"
        private const val ALI_URL = "alipays://"
        private const val WEIXIN_URL = "weixin://"
    }

}
