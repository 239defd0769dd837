package com.landalia.api_webview

import android.content.Context
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.landalia.contact.Contact
import com.landalia.widget_webview.jsinterface.WebViewJsCallback

import app.account.Account
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.prinodex.yooseecompose.features.account.api.entities.LoginType

/**
 * apiImplPath names the implementing class as a plain string, so the compiler does not check it
 * when that class is renamed or moved.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_webview.api_impl.WebViewApiImpl")
interface IWebViewApi : LifecycleMountable {

    /**
     * Pass the same instance to removeOnCloudServiceChangedListener that was added here.
     */
    fun addOnCloudServiceChangedListener(listener: CloudServiceChangedListener)

    fun removeOnCloudServiceChangedListener(listener: CloudServiceChangedListener)

    /**
     * Default values declared here bind every implementation, because a Kotlin override cannot
     * declare its own defaults.
     */
    fun initWebFragment(
        url: String,
        title: String? = null,
        subtitle: String? = null,
        type: String? = null,
        deviceId: String? = null,
        token: String? = null,
        isShowTitle: Boolean = false,
        ua: String? = "",
    ): Fragment

    fun startWebActivity(
        context: Context,
        url: String,
        title: String? = null,
        subtitle: String? = null,
        type: Int? = null,
        tag: String? = null,
        userId: String? = null,
        deviceId: String? = null,
        appKey: String? = null,
        isShowTitle: Boolean = false,
        ua: String? = ""
    )

    /**
     * Reports its outcome through the Boolean result, and the page talks back through callback.
     */
    fun showWebViewDialog(
        activity: FragmentActivity,
        width: Int,
        height: Int,
        url: String,
        title: String,
        callback: WebViewJsCallback,
    ): Boolean

    fun getCurDeviceByContact(contact: String): String

    fun newSaveImagePopWindow(activity: FragmentActivity, url:String): PopupWindow

    fun toOutsideWebView(context: Context, url: String)

    fun toWebView(context: Context, url: String, title: String, tag: String, userId: String)

    fun openAiBaoBoxWebView(context: Context, url: String, product: String, userId: String,
                            deviceId: String, contact: Contact): Boolean

    fun openVasMainWebView(context: Context, url: String, product: String, userId: String,
                            originalUserId: String): Boolean

    fun openVasMainWebViewContact(contact: Contact, context: Context, url: String,
                                  product: String, userName: String): Boolean

    fun setAiBaoBoxModelDownloadCallback(url: String, index: Int)

    fun openCustomerSysPage(context: Context, url: String, account: Account?, orderId: String?, type: LoginType?)

    fun openAppPage(params: String)

    /**
     * Returns the listeners added through addOnCloudServiceChangedListener.
     */
    fun getOnCloudServiceChangedListener(): List<CloudServiceChangedListener>

    interface CloudServiceChangedListener {

        // endTime is a Long with no unit stated here, so callers must agree on one.
        fun onDevCloudChanged(deviceId: String, isBuy: Boolean, endTime: Long)

    }

}
