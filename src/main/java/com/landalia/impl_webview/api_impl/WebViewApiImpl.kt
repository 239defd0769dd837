/*
 * Implements the web view API by forwarding most calls to the WebViewActivity, WebViewFragment,
 * dialog and kit helpers. It adds only small adaptations, such as reordering arguments or turning
 * a null width into -1. Two session builders serialize a CurrentDevice that carries just the
 * product module and wrap it through WebSessionUtils. openAppPage routes an H5 JSON request to
 * other modules looked up in ServiceLocator. The class also keeps an in-memory, duplicate-free
 * list of WebViewCallback listeners that callers register, remove and read back.
 */
package com.landalia.impl_webview.api_impl

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.Account
import activity.ActivityUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.webpage.PageCallback
import app.webview2.WebViewUtil
import com.landalia.api_webview.IWebViewApi
import com.landalia.api_webview.IWebViewApi.WebViewCallback
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.api_webview.entity.VideoParam
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.contact.Contact
import com.landalia.impl_webview.entity.AppCallJsData
import com.landalia.impl_webview.kits.OpenWebViewKits
import com.landalia.impl_webview.kits.OpenWithBrowserKits
import com.landalia.impl_webview.kits.WebViewDialogKits
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.impl_webview.ui.dialogs.FullScreenWebViewDialog
import com.landalia.impl_webview.ui.fragment.WebViewFragment
import com.landalia.impl_webview.utils.AppJsCallbackUtils
import com.landalia.impl_webview.utils.WebSessionUtils
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.landalia.widget_webview.jsinterface.WebViewJsCallback
import com.fenrano.api_msg_center.api.IMsgCenterApi
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import ui.savepic.SaveImagePopWindow

class WebViewApiImpl : IWebViewApi {


    /**
     * Holds the registered WebViewCallback listeners; getOnWebViewCallback hands out this same
     * list rather than a copy, so readers see later additions and removals. It is a plain
     * ArrayList with no locking.
     */
    private var onWebViewCallback: MutableList<WebViewCallback> = ArrayList()


    /**
     * Serializes a CurrentDevice with only productModule set and passes that JSON as the third
     * argument to buildAppCallJson, leaving the other string slots empty and the last one null.
     */
    override fun getWebReadySession(productModule: String): String {
        val currentDevice = AppCallJsData.MessageContent.CurrentDevice()
        currentDevice.productModule = productModule
        val json = GsonUtils.toJson(currentDevice)
        return WebSessionUtils.buildAppCallJson("", "", json, "", "", "", null)
    }

    /**
     * Loads configNetData.readyUrl with an empty title and hands the whole config and the callback
     * to the fragment.
     */
    override fun initWebReadyFragment(configNetData: ConfigNetData, callback: PageCallback?): Fragment {
        return WebViewFragment.newReadyInstance(configNetData.readyUrl, "", configNetData, callback)
    }

    /**
     * Uses the same device JSON as getWebReadySession, but wraps it with buildSessionScript, where
     * it goes in the fourth slot and the final flag is false.
     */
    override fun initWebReadySession(productModule: String): String {
        val currentDevice = AppCallJsData.MessageContent.CurrentDevice()
        currentDevice.productModule = productModule
        val json = GsonUtils.toJson(currentDevice)
        return WebSessionUtils.buildSessionScript("", "", "", json, "", "", "", null, false)
    }

    override fun loadPluginDeviceReadyPage(context: Context, configNetData: ConfigNetData) {
        WebViewActivity.startWithConfig(context, configNetData)
    }

    override fun getNeedUpdateDeviceInfo(): Boolean {
        return OpenWebViewKits.getNeedUpdateDeviceInfo()
    }

    override fun setNeedUpdateDeviceInfo(need: Boolean) {
        OpenWebViewKits.setNeedUpdateDeviceInfo(need)
    }

    override fun getCurDeviceByContact(deviceId: String): String {
        val curDevice = AppJsCallbackUtils.toDeviceJson(deviceId)
        return curDevice
    }

    override fun openUrlBySystemWebView(context: Context, uri: Uri) {
        OpenWithBrowserKits.openUrlBySystemWebView(context, uri)
    }

    override fun showFullScreenWebDialog(
        activity: FragmentActivity,
        url: String,
        title: String?,
        data: String?
    ) {
        // When the page asks to open a link in a new web view, it goes to startWebActivity with
        // the dialog's activity and title; a null URL is ignored.
        val callback: WebViewJSCallbackImpl =
            object : WebViewJSCallbackImpl() {
                override fun openWebView(url: String?) {
                    if (url == null) {
                        return
                    }
                    startWebActivity(activity, url, title)
                }
            }
        val dialog = FullScreenWebViewDialog(activity, url, title, data, callback)
        dialog.showDialog2()
    }

    override fun openCustomerSysPage(
        context: Context,
        url: String,
        account: Account?,
        orderId: String?,
        type: LoginType?
    ) {
        OpenWithBrowserKits.openCustomerSysPage(context, url, account, orderId, type)
    }

    override fun openVasMainWebViewContact(
        contact: Contact,
        context: Context,
        orderId: String?,
        vasUpgradeType: String?,
        url: String?
    ): Boolean {
        // Reorders the arguments to match openVasWebView and returns its boolean result as is.
        return OpenWebViewKits.openVasWebView(context, contact, orderId, vasUpgradeType, url)
    }

    override fun openAiBaoBoxWebView(
        context: Context, deviceId: String?, channelId: String?, productId: String?,
        path: String?, contact: Contact?
    ): Boolean {
        return OpenWebViewKits.openVasWebViewForContact(
            context, contact, channelId, productId, path
        )
    }

    override fun openVasMainWebView(
        context: Context, orderId: String?, vasUpgradeType: String?,
        accessId: String?, url: String?
    ): Boolean {
        return OpenWebViewKits.openVasWebViewByDevId(
            context, orderId, vasUpgradeType,
            accessId, url
        )
    }

    override fun showWebViewDialog(
        activity: FragmentActivity?,
        width: Int,
        height: Int,
        title: String?,
        url: String?,
        data: String?,
        callback: WebViewJsCallback?
    ): Boolean {

        // A new WebViewDialogKits is created on each call, and its boolean result is returned
        // unchanged.
        val dialogKits = WebViewDialogKits()
        return dialogKits.showWebDialogWithDevice(
            activity, width, height, title,
            url, data, callback
        )
    }

    override fun startActivityWithUrl(context: Context, url: String, title: String?) {
        WebViewActivity.startWebView(context, url, titleName = title)
    }

    override fun startWebActivity(
        context: Context,
        url: String,
        title: String?,
        channelId: String?,
        width: Int?,
        pageTitle: String?,
        path: String?,
        orderId: String?,
        vasUpgradeType: String?,
        isServerStorage: Boolean,
        alarmType: String,
        contact: VideoParam?
    ) {
        // A null width becomes -1 before reaching WebViewActivity; the other arguments pass
        // through in the same order.
        WebViewActivity.startWebView(
            context, url, title, channelId, width ?: -1, pageTitle, path, orderId,
            vasUpgradeType, isServerStorage, alarmType, contact
        )
    }

    override fun initWebFragment(
        url: String,
        title: String?,
        data: String?,
        channelId: String?,
        width: String?,
        pageTitle: String?,
        isServerStorage: Boolean,
        alarmType: String
    ): Fragment {
        return WebViewFragment.newInstance(
            url, title, data, channelId, width, pageTitle
        )
    }

    override fun toWebView(
        context: Context,
        url: String,
        title: String?,
        data: String?,
        orderId: String?
    ) {
        WebViewUtil.toWebView(context, url, title, data, orderId)
    }

    override fun toOutsideWebView(context: Context, url: String) {
        WebViewUtil.openInBrowser(context, url)
    }

    override fun openAppPage(jsonFromH5: String) {
        // Parses the H5 JSON to a map; nothing happens if parsing yields null or if pageType is
        // missing or not an Int. pageType 0 opens the message center with the whole map passed
        // along, 1 opens the ICCID input screen, and any other Int is logged as unknown. A module
        // not found in ServiceLocator is skipped without error.
        val map = GsonUtils.parseJsonToMap(jsonFromH5)
        Logger2.info(TAG, "openAppPage: jsonFromH5 = $map")

        if (map != null) {
            val pageType = map["pageType"]
            if (pageType is Int) {
                when (pageType) {
                    0 -> {
                        val api = ServiceLocator.getInstance().getService(
                            IMsgCenterApi::class.java
                        )
                        api?.startMsgCenterActivity(AppBuildInfo.application, map)
                    }

                    1 -> {
                        val apiConfigNet = ServiceLocator.getInstance().getService(
                            ConfigDeviceApi::class.java
                        )
                        apiConfigNet?.startInputICCIDActivity()
                    }

                    else -> {
                        Logger2.error(TAG, "openAppPage: unknown pageType = $pageType")
                    }
                }
            }
        }
    }

    override fun getOnWebViewCallback(): List<WebViewCallback?> {
        return onWebViewCallback
    }

    override fun addOnWebViewCallback(listener: WebViewCallback) {
        // Duplicates are detected with contains, so the same listener added twice is stored once;
        // removeOnWebViewCallback drops one entry and does nothing for an unknown listener.
        if (!this.onWebViewCallback.contains(listener)) this.onWebViewCallback.add(
            listener
        )
    }

    override fun removeOnWebViewCallback(listener: WebViewCallback) {
        this.onWebViewCallback.remove(listener)
    }

    override fun newSaveImagePopWindow(
        activity: FragmentActivity?,
        imageUrl: String?
    ): PopupWindow? {
        // Returns null when the activity is not valid or the image URL is null or empty; otherwise
        // builds the pop-up with the URL as its download source.
        return if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(imageUrl)) {
            null
        } else {
            val popWindow = SaveImagePopWindow(activity)
            popWindow.setDownloadUrl2(imageUrl)
            return popWindow
        }
    }





    companion object {
        /**
         * Log tag used by openAppPage.
         */
        private const val TAG = "WebViewApiImpl"
    }
}
