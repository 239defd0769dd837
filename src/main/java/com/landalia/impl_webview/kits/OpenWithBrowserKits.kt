/*
 * Hands URLs to an external app through ACTION_VIEW intents. For the customer system page it first
 * appends the language, visitor name, device id and user id as query parameters, but only when an
 * account is supplied. Each append goes through appendQueryParam in turn, so the parameters appear
 * in the order of those calls. FLAG_ACTIVITY_NEW_TASK is added to both launches so that a
 * non-Activity context can start them.
 */
package com.landalia.impl_webview.kits

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.account.Account
import app.app.AppBuildInfo
import app.locale2.DeviceUtils2
import logging.Logger2
import app.login.display.AccountDisplayNameResolver
import com.prinodex.yooseecompose.features.account.api.entities.LoginType

object OpenWithBrowserKits {

    private const val TAG = "OpenWithBrowserKits"
    /**
     * 使用系统浏览器打开URL
     * @param uri URL
     */
    @JvmStatic
    fun openUrlBySystemWebView(context: Context, uri: Uri) {
        // Any exception from startActivity, such as ActivityNotFoundException when no app handles
        // the URI, is logged and swallowed, so the caller gets no failure signal.
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.error(TAG, "openUrlBySystemWebView error:$e")
        }
    }

    /**
     * 打开集客系统页面
     * @param customerSysUrl 集客系统URL
     * @param account 账户信息
     * @param deviceId 设备ID
     */
    fun openCustomerSysPage(
        context: Context,
        customerSysUrl: String,
        account: Account?,
        deviceId: String?,
        type: LoginType?
    ) {
        // With a null account the URL is opened exactly as given.
        var urlValue = customerSysUrl
        account?.run {
            val language = DeviceUtils2.getLanguage(AppBuildInfo.application)
            urlValue = appendQueryParam(urlValue, "language", language)
            val userName = AccountDisplayNameResolver.resolveAccountName(
                this,
                type
            )
            urlValue = appendQueryParam(urlValue, "visitorName", Uri.encode(userName))
            // A null deviceId becomes an empty value, so "deviceId=" is still appended.
            urlValue = appendQueryParam(urlValue, "deviceId", Uri.encode(deviceId ?: ""))
            urlValue = appendQueryParam(urlValue, "userId", Uri.encode(this.threeNumber))
        }
        Logger2.info(TAG,"openCustomerSysPage urlValue:$urlValue")
        val uri = Uri.parse(urlValue)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // There is no try/catch here, unlike openUrlBySystemWebView, so a failed launch throws to
        // the caller.
        context.startActivity(intent)
    }

    /**
     * 在URL后追加查询参数
     * @param url 原始URL
     * @param param 参数名
     * @param value 参数值
     * @return 拼接后的URL
     */
    fun appendQueryParam(url: String, param: String, value: String): String {
        // For example, "p?a=1" with param "b" and value "2" gives "p?a=1&b=2", while a url already
        // ending in "&" gets no second separator. The value is inserted as is, so callers encode
        // it first.
        return if (url.endsWith("&")) {
            "$url$param=$value"
        } else {
            "$url&$param=$value"
        }
    }
}
