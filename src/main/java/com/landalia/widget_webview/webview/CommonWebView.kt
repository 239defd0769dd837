/*
 * Wraps a WebView built by WebViewDelegate inside a LinearLayoutCompat and offers a chainable API
 * for loading, navigation, JS bridging and teardown. Construction builds the delegate, adds its
 * WebView at full size and registers the NativeObj bridge. Most setters then forward to the
 * delegate and return this. The chosen NetErrorConfig and WebViewCallback are also kept here,
 * because refreshPager uses them to load a localized offline page and report the error. The host
 * Activity must call releaseWebView to tear the view down.
 */
package com.landalia.widget_webview.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.landalia.widget_webview.R
import com.landalia.widget_webview.jsinterface.WebViewJsCallback
import app.locale2.ChineseLocaleUtils
import logging.Logger2
import network.NetworkUtils

/**
 * 公共WebView，支持更多自定义功能。
 *
 */
class CommonWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG: String = "CommonWebView"
        private const val WX_PAY_TITLE = "weixin"
        private const val WX_S_PAY_TITLE = "://wx"
        private const val ALIPAY_PAY_TITLE = "alipay"
        private const val ALIPAY_S_PAY_TITLE = "alipays"
    }

    private var mWebView: WebView? = null
    private lateinit var mWebViewDelegate: WebViewDelegate
    /**
     * This is declared before init, so it already holds DEFAULT_BODY when initWebView passes it to
     * the builder. Later changes go through setNetErrorConfig.
     */
    private var mNetErrorConfig: NetErrorConfig = NetErrorConfig.DEFAULT_BODY
    private lateinit var mContext: Context
    /**
     * This is kept here only so refreshPager can report an offline load through onError.
     */
    private var mCallback: WebViewCallback? = null

    /**
     * Read only by transparent(). When false, nothing is repainted, so the current colors stay.
     */
    private var mIsTransparent = false

    init {
        mContext = context
        Logger2.info(TAG, "mContext = $mContext")
        initView()
    }

    private fun initView() {
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        mWebViewDelegate = WebViewDelegate.Builder()
            .setContext(context)
            .setNetErrorConfig(mNetErrorConfig)
            .build()
        mWebView = mWebViewDelegate.webView
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        addView(mWebView, params)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Pages reach JSCallJava as NativeObj. It is registered during construction, before any
        // URL can be loaded, so refreshPager is available from the first page.
        mWebView?.addJavascriptInterface(JSCallJava(), "NativeObj")
    }

    private fun transparent() {
        if (mIsTransparent) {
            setBackgroundColor(Color.TRANSPARENT)
            mWebView?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * 添加js调用java的接口类实例
     *
     * @param mapClazz 接口类实例
     * @param objName  接口名
     */
    @SuppressLint("JavascriptInterface")
    fun addJavascriptInterface(mapClazz: Any, objName: String): CommonWebView {
        mWebView?.addJavascriptInterface(mapClazz, objName)
        return this
    }

    /**
     * 判断是否能够回退
     */
    fun canGoBack(): Boolean {
        return mWebView?.canGoBack() ?: false
    }

    /**
     * 对 WebView 执行一段指定的 JS 代码, result 为返回数据
     */
    fun evaluateJavascript(js: String, callback: ValueCallback<String?>): CommonWebView {
        Logger2.info(TAG, "evaluateJavascript(..), js = $js")
        mWebView?.evaluateJavascript(js, callback)
        return this
    }

    /**
     * 获取链接
     */
    fun getWebUrl(): String? {
        Logger2.info(TAG, "getWebUrl()")
        // Returns the URL the delegate tracks rather than WebView.getUrl(), so it matches what
        // refresh reloads.
        return mWebViewDelegate.currentUrl
    }

    /**
     * 获取当前WebView
     */
    fun getWebView(): WebView? {
        return mWebView
    }

    /**
     * 返回键处理
     */
    fun goBack() {
        mWebView?.goBack()
    }

    /**
     * Steps back past payment pages. Example: at index 4, with entries 3 and 2 matching
     * isPaymentUrl and entry 1 not, the loop stops at 1 and calls goBackOrForward(-3). Entry 0 is
     * never tested, so it becomes the target when every later entry matches. At index 0 the start
     * is -1 and plain goBack runs. Any exception also falls back to goBack.
     */
    fun goToPreviousNonPaymentPage() {
        try {
            mWebView?.let { webView ->
                val history = webView.copyBackForwardList()
                var index = history.currentIndex - 1
                while (index > 0 && isPaymentUrl(history.getItemAtIndex(index)?.url)) {
                    index--
                }
                if (index >= 0) {
                    webView.goBackOrForward(index - history.currentIndex)
                } else {
                    goBack()
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "goToPreviousNonPaymentPage(..) error: ${e.message}")
            goBack()
        }
    }

    /**
     * This is a plain substring match anywhere in the URL, so a path or query that merely contains
     * weixin or alipay also counts as a payment page.
     */
    private fun isPaymentUrl(url: String?): Boolean {
        if (url == null) return false
        return url.contains(WX_PAY_TITLE) || url.contains(WX_S_PAY_TITLE) ||
            url.contains(ALIPAY_PAY_TITLE) || url.contains(ALIPAY_S_PAY_TITLE)
    }

    /**
     * 加载链接
     *
     * @param url
     */
    fun loadWebUrl(url: String): CommonWebView {
        Logger2.info(TAG, "loadWebUrl(..), url = $url")
        mWebViewDelegate.loadUrl(url)
        return this
    }

    /**
     * 刷新当前页面
     */
    fun refresh() {
        Logger2.info(TAG, "refresh()")
        // Reloads by passing the delegate's current URL back through loadWebUrl, not through
        // WebView.reload.
        loadWebUrl(mWebViewDelegate.currentUrl)
    }

    /**
     * 要在Activity中调用此方法销毁webView
     */
    fun releaseWebView() {
        Logger2.info(TAG, "releaseWebView()")
        mWebView?.let {
            // Clears the callback first, so the teardown steps below do not report events to the
            // host.
            mWebViewDelegate.setWebViewCallback(null)
            (it.getParent() as ViewGroup).removeView(it)
            it.stopLoading()

            it.getSettings().setJavaScriptEnabled(false)
            it.clearCache(true)
            it.clearHistory()
            it.clearView()
            it.removeAllViews()
            // A failure in destroy is logged, not rethrown, so it does not reach the caller.
            try {
                it.destroy()
            } catch (throwable: Exception) {
                Logger2.error(TAG, "webView destroy exception:" + throwable.message)
            }
        }
    }

    /***
     * 用于页面内提供原生能力，给予回调
     */
    @SuppressLint("JavascriptInterface")
    fun setCommonJSCallback(jsCallback: WebViewJsCallback): CommonWebView {
        Logger2.info(TAG, "setCommonJSCallback(..)")
        mWebViewDelegate.setJsCallback(TAG, jsCallback)
        return this
    }

    fun setFilterWebTitleHost(hostList: List<String>) {
        mWebViewDelegate.setFilterWebTitleHost(hostList)
    }

    fun setNetErrorConfig(netErrorConfig: NetErrorConfig): CommonWebView {
        mNetErrorConfig = netErrorConfig
        // Also kept locally, because refreshPager chooses its offline page from this value.
        mWebViewDelegate.setNetErrorConfig(netErrorConfig)
        return this
    }

    fun setTransparent(isTransparent: Boolean): CommonWebView {
        mIsTransparent = isTransparent
        transparent()
        return this
    }

    /**
     * 设置WebView加载回调
     *
     * @param callback:WebViewCallback
     */
    fun setWebViewCallback(callback: WebViewCallback): CommonWebView {
        mCallback = callback
        mWebViewDelegate.setWebViewCallback(callback)
        return this
    }

    /**
     * 设置白名单
     */
    fun setWhiteList(whiteList: List<String>): CommonWebView {
        mWebViewDelegate.setWhiteList(whiteList)
        return this
    }

    /**
     * Bridge methods are called off the UI thread, so refreshPager posts its work to the UI
     * thread. That requires the view's context to be an Activity.
     */
    inner class JSCallJava {
        @JavascriptInterface
        fun refreshPager() {
            val view = this@CommonWebView
            (mContext as Activity).runOnUiThread(Runnable {
                // When online, the current URL is reloaded. When offline, a page named by a string
                // resource is loaded instead.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Logger2.info(TAG, "refreshPager(), NetworkUtils.isNetworkConnected() == true, refresh")
                    view.refresh()
                } else {
                    // There are four cases, Chinese locale or not crossed with DEFAULT_BODY or any
                    // other config. For example, a non-Chinese locale with DEFAULT_BUTTON gets
                    // comm_hdl_web_url_default2_other.
                    var errorUrl: String
                    if (ChineseLocaleUtils.isChineseLocale(getContext())) {
                        if (NetErrorConfig.DEFAULT_BODY == mNetErrorConfig) {
                            errorUrl = getContext().getResources().getString(R.string.comm_hdl_web_url_default_zh)
                        } else {
                            errorUrl = getContext().getResources().getString(R.string.comm_hdl_web_url_default2_zh)
                        }
                    } else {
                        if (NetErrorConfig.DEFAULT_BODY == mNetErrorConfig) {
                            errorUrl = getContext().getResources().getString(R.string.comm_hdl_web_url_default_other)
                        } else {
                            errorUrl = getContext().getResources().getString(R.string.comm_hdl_web_url_default2_other)
                        }
                    }

                    Logger2.info(TAG, "refreshPager(), NetworkUtils.isNetworkConnected() == false, errorUrl = $errorUrl, loadWebUrl this errorUrl")
                    view.loadWebUrl(errorUrl)
                    // Reports the offline case with a null request and a null error, so
                    // WebViewCallback.onError implementations must accept both as null.
                    view.mCallback?.onError(view.mWebView, null, null)
                }
            })
        }
    }
}
