/*
 * Receives web dialog events for the cloud-service page and reports them back to
 * CloudServiceApiImpl. On show or dismiss it cancels the pending loading timeout and removes the
 * loading dialog. A non-null URL from openWebView starts a web activity for the contact.
 */
package com.landalia.impl_operation.cloud_server

import androidx.fragment.app.FragmentActivity
import com.landalia.api_webview.IWebViewApi
import com.landalia.contact.Contact
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl

class CloudServiceWebCallback(
    val activity: FragmentActivity,
    val api: IWebViewApi,
    val contact: Contact,
    val impl: CloudServiceApiImpl
) : WebViewJSCallbackImpl() {

    override fun dialogDismiss() {
        super.dialogDismiss()
        impl.weakHandler?.removeMessages(CloudServiceApiImpl.MSG_HIDE_LOADING)
        impl.dismissLoadingDialog()
    }

    override fun dialogShow() {
        super.dialogShow()
        impl.dismissLoadingDialog()
        impl.weakHandler?.removeMessages(CloudServiceApiImpl.MSG_HIDE_LOADING)
    }

    override fun openWebView(buyUrl: String?) {
        super.openWebView(buyUrl)
        buyUrl?.let {
            api.startWebActivity(activity, buyUrl, contact.contactId)
        }
    }
}
