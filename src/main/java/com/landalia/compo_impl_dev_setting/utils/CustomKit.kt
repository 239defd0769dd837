/*
 * Opens a device's custom web settings page through the IWebViewApi service and reports whether a
 * contact supports that page.
 */
package com.landalia.compo_impl_dev_setting.utils

import android.text.TextUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_webview.IWebViewApi
import com.landalia.contact.Contact
import logging.Logger2

object CustomKit {

    /**
     * 跳转custom2页面
     */
    fun goToCustom(contact: Contact) {
        Logger2.debug("CustomKit", "goToCustom:" + contact.contactId)
        val iWebViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        // Unlike isCustomSupported, this path does not check entId. It needs only supportCustom2
        // and a non-empty customUrl, and it does nothing if the web view service is absent.
        if (contact.supportCustom2) {
            if (!TextUtils.isEmpty(contact.customUrl)) {
                iWebViewApi?.startWebActivity(AppBuildInfo.application, contact.customUrl, contact.contactId,
                                              null, -1, "\u8bbe\u7f6e", null, null, null)
            } else {
                Logger2.warn("CustomKit", "customUrl is empty")
            }
        }
    }

    /**
     * 判断是否支持custom2
     *
     * @param contact 设备联系人
     * @return true 支持 false 不支持
     */
    fun isCustomSupported(contact: Contact): Boolean {
        // Both conditions must hold, so a contact with supportCustom2 but an empty entId returns
        // false.
        return !TextUtils.isEmpty(contact.entId) && contact.supportCustom2
    }
}
