/*
 * Shows the shopping mall page in a web view, but only once ShoppingMallHttp holds an app ticket.
 * initData registers a login callback and an auth-expired listener, then starts the login; the
 * callback re-reads the mall URL and calls loadUrl. loadUrl does nothing without a ticket, shows
 * the web view when a URL exists, and otherwise shows the pull-to-refresh frame so the user can
 * retry. Permission and activity results are passed on to the web view, and onDestroy clears both
 * registered callbacks.
 */
package com.landalia.impl_webview.shopping_mall.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.landalia.impl_webview.R
import com.landalia.impl_webview.databinding.FragmentShoppingMallBinding
import com.landalia.impl_webview.shopping_mall.http.ShoppingMallHttp
import com.landalia.lib_base_architecture.view.ABaseMVCDBFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.web.library.groups.webviewsdk.core.WebViewSdk
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import ptr.setLoadingType
import `in`.srain.cube.views.ptr.PtrFrameLayout
import logging.Logger2
import ptr.PtrRefreshHandler

class ShoppingMallWebViewFragment :
    ABaseMVCDBFragment<FragmentShoppingMallBinding>(),
    PtrRefreshHandler {
    /**
     * A null value means the URL is not known yet, and loadUrl then fills it from
     * ShoppingMallHttp.mallUrl.
     */
    private var shoppingMallUrl: String? = null
    private var firstIn = true

    override fun getLayoutId(): Int = R.layout.fragment_shopping_mall

    public override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // The URL is read here; the login callback refreshes it, and loadUrl reads it again while it is null.
        this.shoppingMallUrl = ShoppingMallHttp.mallUrl
    }

    public override fun initView() {
        super.initView()
        mViewBinding.ivBack.setOnClickListener { view: View ->
            mViewBinding.webShoppingMall.goBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mViewBinding.ivRefresh.setOnClickListener { view: View ->
            loadUrl()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        initWebView()
        // This loads the page at once only if a ticket is already held; otherwise loadUrl returns
        // early and the login callback loads the page later.
        loadUrl()
        initPtr()
    }

    public override fun initData() {
        super.initData()
        // This overwrites the cached URL with the latest mallUrl before loading, then closes the
        // refresh header in case a pull started this.
        ShoppingMallHttp.setLoginCallback {
            shoppingMallUrl = ShoppingMallHttp.mallUrl
            loadUrl()
            mViewBinding.mPtrFrame.refreshComplete()
        }

        // 設置授權過期回調，刷新 token
        WebViewSdk.getInstance().setOnAuthExpiredListener {
            Logger2.info(TAG, "OnAuthExpired refresh token")
            // Runs a forced login; its result reaches the page through the login callback above.
            reloadShoppingMall()
        }
        // Fetches the mall ticket unless one is held; the login callback above then loads the page.
        ShoppingMallHttp.loginShoppingMall()
    }

    private fun initPtr() {
        val headerView = PtrClassicDefaultHeader(context)
        headerView.setLoadingType(1)
        mViewBinding.mPtrFrame.setLoadingMinTime(10)
        mViewBinding.mPtrFrame.setDurationToCloseHeader(500)
        mViewBinding.mPtrFrame.setResistance(1.7f)
        mViewBinding.mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f)
        mViewBinding.mPtrFrame.setDurationToClose(100)
        // With false, the library starts the refresh when the finger is released past 1.2 times
        // the header height, not while pulling.
        mViewBinding.mPtrFrame.setPullToRefresh(false)
        mViewBinding.mPtrFrame.setKeepHeaderWhenRefresh(true)
        mViewBinding.mPtrFrame.setHeaderView(headerView)
        mViewBinding.mPtrFrame.addPtrUIHandler(headerView)
        // The fragment is its own handler, and checkCanDoRefresh always returns true.
        mViewBinding.mPtrFrame.setPtrHandler(this)
    }

    private fun initWebView() {
        mViewBinding.webShoppingMall.setWebStateClient(WebStateLogger())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger2.info(
            TAG,
            "onRequestPermissionsResult: requestCode=$requestCode, permissions=$permissions, grantResults=$grantResults"
        )
        // Forwards the result so the web view gets the results of permission requests it made.
        mViewBinding.webShoppingMall.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.info(
            TAG,
            "onActivityResult: requestCode=$requestCode, resultCode=$resultCode"
        )
        // Forwarded for the same reason, so results of activities the web view started reach it.
        mViewBinding.webShoppingMall.onActivityResult(requestCode, resultCode, data)
    }

    private fun loadUrl() {
        // 檢查 token 是否為空
        val appTicket = ShoppingMallHttp.appTicket
        val url: String?
        
        if (appTicket.isNullOrEmpty()) {
            Logger2.debug("ShoppingMallWebViewFragment", "loadUrl: appTicket is empty")
            return
        }
        
        Logger2.info("ShoppingMallWebViewFragment", "loadUrl: appTicket is not empty")
        
        // A cached URL is kept. The singleton's URL is used only while the cache is null, for
        // example when the cache is null and mallUrl has since been set.
        this.shoppingMallUrl = this.shoppingMallUrl ?: ShoppingMallHttp.mallUrl
        url = this.shoppingMallUrl
        if (url != null) {
            mViewBinding.mPtrFrame.visibility = View.GONE
            mViewBinding.webShoppingMall.visibility = View.VISIBLE
            val webView = mViewBinding.webShoppingMall
            // The analytics hook is given the URL first, then the web view actually loads it.
            JSHookAop.loadUrl(webView, url)
            webView.loadUrl(url)
        } else {
            // With no URL, the refresh frame is shown so that a pull can call loadUrl again.
            mViewBinding.mPtrFrame.visibility = View.VISIBLE
            mViewBinding.webShoppingMall.visibility = View.GONE
        }

    }

    private fun reloadShoppingMall() {
        // The true flag forces a new ticket fetch even when one is held.
        ShoppingMallHttp.loginShoppingMall(true)
    }

    override fun onDestroy() {
        // Clearing these stops the shared singletons from calling into this fragment's binding
        // after it is destroyed.
        ShoppingMallHttp.setLoginCallback(null)
        WebViewSdk.getInstance().setOnAuthExpiredListener(null)
        super.onDestroy()
    }

    override fun onPositionChange(position: Int) {
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.webShoppingMall.onResume()
    }

    override fun onRefreshComplete(frame: PtrFrameLayout?) {
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        loadUrl()
        // The header closes right away, because loadUrl does not wait for the page; a pull does
        // not start a new login.
        frame.refreshComplete()
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return true
    }

    override fun onUIRefresh(frame: PtrFrameLayout?) {

    }

    companion object {
        private const val TAG: String = "ShoppingMallWebViewFragment"

        @JvmStatic
        fun newInstance(): ShoppingMallWebViewFragment {
            // The static entry point for Java callers, which simply delegates to create.
            return create()
        }

        fun create(): ShoppingMallWebViewFragment {
            return ShoppingMallWebViewFragment()
        }
    }
}
