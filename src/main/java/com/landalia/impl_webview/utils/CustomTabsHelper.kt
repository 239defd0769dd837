/*
 * Opens a URL in a browser's Custom Tabs page and reports back through two callbacks: onOpenFailed
 * when there is no context, no candidate browser or no activity to take the launch, and
 * onCustomTabsPageClose once the caller's screen is resumed again. The close signal comes from a
 * one-shot lifecycle observer added to the context after launch, so it fires only when that
 * context is a LifecycleOwner.
 */
package com.landalia.impl_webview.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger2

object CustomTabsHelper {

    /**
     * Candidate packages handed to CustomTabsClient.getPackageName, which checks them for a Custom
     * Tabs service.
     */
    private val browserPackages = listOf(
        // 1. Google Chrome(普通版 + Beta + Dev)
        "com.android.chrome",            // 正式版
        "com.chrome.beta",               // Beta 测试版
        "com.chrome.dev",                // Dev 开发版
        "com.google.android.apps.chrome",

        // 2. Microsoft Edge
        "com.microsoft.emmx",            // Edge

        // 3. 三星 Internet
        "com.sec.android.app.sbrowser",

        // 4. Mozilla Firefox(普通版 + Beta)
        "org.mozilla.firefox",           // 正式版
        "org.mozilla.firefox_beta",      // Beta 版

        // 5. Opera(普通版 + GX 版)
        "com.opera.browser",             // Opera 普通版
        "com.opera.gx",                  // Opera GX(游戏版)

        // 6. Brave 浏览器
        "com.brave.browser",

        // 7. Vivaldi
        "com.vivaldi.browser",

        // 8. Yandex 浏览器
        "com.yandex.browser",
    )

    /**
     *  使用 Custom Tabs 打开 url；context 为 null、没有可用浏览器或打开失败时回调 onOpenFailed
     */
    fun openUrl(
        context: Context?,
        url: String,
        onCustomTabsPageClose: () -> Unit,
        onOpenFailed: () -> Unit,
    ) {
        if(context == null) {
            Logger2.debug("CustomTabsHelper", "打开 Custom Tabs 页面失败：context=$context")
            onOpenFailed.invoke()
            return
        }
        // Null means no candidate offering Custom Tabs was found, so the caller falls back through
        // onOpenFailed.
        val packageName = CustomTabsClient.getPackageName(context.applicationContext, browserPackages)
        if (packageName == null) {
            Logger2.debug("CustomTabsHelper", "打开 Custom Tabs 页面失败：package=$packageName")
            onOpenFailed.invoke()
            return
        }
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            // Pinning the intent to the chosen package keeps the launch in that browser; a failed
            // launch throws ActivityNotFoundException, caught below.
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(context, Uri.parse(url))
            //通过生命周期回调处理 Custom Tabs 页面的关闭。
            //Custom Tabs 用户完成当前操作（比如回到原网页、关闭弹窗）后，在设备上回到WebView Fragment时，自动触发一次回调
            val lifecycleOwner = context as? LifecycleOwner
            // Added after launchUrl: if the owner is already RESUMED, registration replays
            // onCreate, onStart and onResume at once, and because covered is still false no
            // callback fires then.
            lifecycleOwner?.lifecycle?.addObserver(object :
                DefaultLifecycleObserver {

                // Set on the first onPause, when the Custom Tabs page covers the owner; the next
                // onResume then counts as the page closing.
                private var covered = false
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    if(covered) {
                        onCustomTabsPageClose.invoke()
                        // Removing itself makes the close callback fire at most once per openUrl
                        // call.
                        owner.lifecycle.removeObserver(this)
                        Logger2.debug("CustomTabsHelper", "WebView Fragment onResume 触发")
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    covered = true
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    // Removed without calling onCustomTabsPageClose, so a screen destroyed while
                    // the tab is open reports no close.
                    owner.lifecycle.removeObserver(this)
                }
            })
        } catch (e: ActivityNotFoundException) {
            Logger2.debug("CustomTabsHelper", "没有可用的浏览器打开链接: $url")
            onOpenFailed.invoke()
        }
    }

}
