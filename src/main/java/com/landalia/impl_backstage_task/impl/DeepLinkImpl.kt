/*
 * Opens an in-app web page from a share deep link, but only once the user is logged in and the
 * main activity is alive. onDeepLinkIntent stores the requested page and web path from a matching
 * link, then tries to act on them at once. The instance registers itself with ActivityTracker when
 * it is created, so every resume of the main activity tries again. A link that arrives before
 * login, or before the activity exists, is therefore delivered later. The stored web path is
 * cleared after use, so it opens only once.
 */
package com.landalia.impl_backstage_task.impl

import activitytracker.ActivityTracker
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_backstage_task.api.IDeepLinkApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.impl_backstage_task.constant.DeepLinkPage
import deeplink.DeepLinkListener
import logging.Logger2

class DeepLinkImpl : IDeepLinkApi, DeepLinkListener {


    companion object {
        const val DEFAULT_LOGO_SCHEME = "prinodex"
        const val DEFAULT_LOGO_HOST = "share"

        private const val TAG = "DeepLinkImpl"
    }

    /**
     * Last requested page name. It stays set after a page opens, so only webPath decides whether a
     * later resume opens anything.
     */
    private var openPage: String? = null
    private var webPath: String? = null

    init {
        ActivityTracker.addMainActivityListener(this)
    }

    /**
     * All three checks must pass, and a missing login service counts as logged out. Any page name
     * other than the web page only logs.
     */
    private fun goToDifferentPage()
    {
        val isLogin = ServiceLocator.getInstance().getService(LoginApi::class.java)?.isLogin() ?: false
        val mainActivity = ActivityTracker.getMainActivity()
        if(isLogin&&mainActivity!=null&&!mainActivity.isFinishing)
        {
            if (openPage == DeepLinkPage.PAGE_WEB.pageName) {
                if (!TextUtils.isEmpty(webPath)) {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(AppBuildInfo.application,webPath!!,null,null,null,null,null,null,null)
                    webPath = null
                }
            }
            else
            {
                Logger2.info(TAG,"page have not fit now")
            }
        }
    }


    override fun onDeepLinkIntent(uri: Uri) {
        val host = uri.host
        val scheme = uri.scheme
        Logger2.info(TAG,"uri:${uri}")
        // Links with another scheme or host leave the stored values untouched, so the log below
        // shows the previous link's values. A new matching link overwrites one still pending. A
        // webPath that fails the check becomes null, so nothing opens.
        if (DEFAULT_LOGO_HOST == host && DEFAULT_LOGO_SCHEME == scheme) {
            val login =ServiceLocator.getInstance().getService(LoginApi::class.java)
            Logger2.info(TAG,"isLogin:${login?.isLogin() ?: false}")
            openPage = uri.getQueryParameter("page")
            // Only an https page on the app's own web domains opens in the app's web view.
            val tradeDomains = ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getHostUrl()?.getTradeDomains().orEmpty()
            webPath = uri.getQueryParameter("webPath")?.takeIf { path ->
                Uri.parse(path).let { it.scheme == "https" && tradeDomains.any { d -> d.equals(it.host, true) } } }
            Logger2.info(TAG,"encodePath:${webPath}")
            goToDifferentPage()
        }
        Logger2.info(TAG,"host:${host},scheme:${scheme},openPage:$openPage,webPath:$webPath")
    }

    override fun onMount() {
        super<IDeepLinkApi>.onMount()
    }

    override fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?) {


    }

    override fun onMainActivityResumed(activity: Activity) {
        goToDifferentPage()
    }

    override fun onMainActivityDestroyed(activity: Activity) {
    }

    override fun onUnmount() {
        super<IDeepLinkApi>.onUnmount()
    }

}
