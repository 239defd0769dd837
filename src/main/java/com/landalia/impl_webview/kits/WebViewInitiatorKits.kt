/*
 * Gives WebView in each non-main process its own data directory, applied during app
 * initialization.
 */
package com.landalia.impl_webview.kits

import android.os.Build
import android.webkit.WebView
import app.app.AppBuildInfo
import logging.Logger2
import process.ProcessUtils

object WebViewInitiatorKits {

    fun init2() {
        Logger2.info("WebViewInitiatorKits", "WebViewInitiatorKits： init()")
        initDataDirectorSuffix()
    }

    /**
     * 初始化支持多进程的WebView
     */
    fun initDataDirectorSuffix() {
        Logger2.info("WebViewInitiatorKits", "WebViewInitiatorKits：initDataDirectorSuffix()")
        // On Android P and later, processes cannot share one WebView data directory, and the
        // suffix must be set before that process creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!ProcessUtils.isMainProcess(AppBuildInfo.appId)) {
                WebView.setDataDirectorySuffix(ProcessUtils.getProcessSuffix())
            }
        }
    }
}
