/*
 * Declares the web-page entry points that other modules reach through this interface. These cover
 * building web fragments, opening web activities, dialogs and pop-up windows, and routing to
 * service, customer and app pages. The @ApiImpl annotation names the implementing class by a path
 * string, so that class must keep exactly that name. Listeners are registered and removed in pairs
 * through the add and remove methods, and are read back as a list whose elements are typed
 * nullable. Several methods declare Kotlin default arguments, which callers receive without
 * passing them.
 */
package com.landalia.api_webview

import android.content.Context
import android.net.Uri
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.landalia.contact.Contact
import com.landalia.widget_webview.jsinterface.WebViewJsCallback

import app.account.Account
import app.webpage.PageCallback
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.api_webview.entity.VideoParam
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_webview.api_impl.WebViewApiImpl")
interface IWebViewApi : LifecycleMountable {

    fun getWebReadySession(productModule: String): String

    fun initWebReadyFragment(configNetData: ConfigNetData, callback: PageCallback?): Fragment

    fun initWebReadySession(productModule: String): String

    fun loadPluginDeviceReadyPage(context: Context, configNetData: ConfigNetData)

    fun getNeedUpdateDeviceInfo(): Boolean

    fun setNeedUpdateDeviceInfo(need: Boolean)

    fun openUrlBySystemWebView(context: Context, uri: Uri)

    fun showFullScreenWebDialog(activity: FragmentActivity, url: String, title: String?, data: String?)

    fun startActivityWithUrl(context: Context, url: String, title: String? = null)

    /**
     * Pass the same instance to removeOnWebViewCallback that was added here.
     */
    fun addOnWebViewCallback(listener: WebViewCallback)

    fun removeOnWebViewCallback(listener: WebViewCallback)

    /**
     * The defaults live on the interface, because Kotlin forbids an override from redeclaring
     * them. A call such as initWebFragment(url) therefore gets null for every optional string,
     * false for isServerStorage and an empty alarmType.
     */
    fun initWebFragment(
        url: String,
        title: String? = null,
        data: String? = null,
        channelId: String? = null,
        width: String? = null,
        pageTitle: String? = null,
        isServerStorage: Boolean = false,
        alarmType: String = "",
    ): Fragment

    /**
     * Here width is an Int, but in initWebFragment it is a String, so a value passed between the
     * two must be converted.
     */
    fun startWebActivity(
        context: Context,
        url: String,
        title: String? = null,
        channelId: String? = null,
        width: Int? = null,
        pageTitle: String? = null,
        path: String? = null,
        orderId: String? = null,
        vasUpgradeType: String? = null,
        isServerStorage: Boolean = false,
        alarmType: String = "",
        contact: VideoParam? = null
    )

    /**
     * Returns a Boolean result the caller has to handle. Both activity and callback may be null,
     * so an implementation must cope with neither being present.
     */
    fun showWebViewDialog(
        activity: FragmentActivity?,
        width: Int,
        height: Int,
        title: String?,
        url: String?,
        data: String?,
        callback: WebViewJsCallback?,
    ): Boolean

    fun getCurDeviceByContact(deviceId: String): String

    /**
     * The PopupWindow is nullable, so callers must check for null before showing it.
     */
    fun newSaveImagePopWindow(activity: FragmentActivity?, imageUrl: String?): PopupWindow?

    fun toOutsideWebView(context: Context, url: String)

    fun toWebView(context: Context, url: String, title: String?, data: String?, orderId: String?)

    fun openAiBaoBoxWebView(context: Context, deviceId: String?, channelId: String?, productId: String?,
                            path: String?, contact: Contact?): Boolean

    fun openVasMainWebView(context: Context, orderId: String?, vasUpgradeType: String?,
                           accessId: String?, url: String?): Boolean

    fun openVasMainWebViewContact(contact: Contact, context: Context, orderId: String?,
                                  vasUpgradeType: String?, url: String?): Boolean

    fun openCustomerSysPage(context: Context, url: String, account: Account?, orderId: String?, type: LoginType?)

    fun openAppPage(jsonFromH5: String)

    /**
     * Returns the listeners added through addOnWebViewCallback.
     */
    fun getOnWebViewCallback(): List<WebViewCallback?>

    /**
     * Both members have empty default bodies, so a listener can override only onApnConfig or only
     * onDevCloudChanged.
     */
    interface WebViewCallback {

        fun onApnConfig() {}

        fun onDevCloudChanged(deviceId: String?, isBuy: Boolean, endTime: Long) {}

    }

}
