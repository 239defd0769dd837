/*
 * Handles the result of a device-info query. The reported current version is written onto the
 * contact and pushed to the device list service. Then the cloud service web view is opened for the
 * web contact under the given title. Errors are only logged, so no web view is opened when the
 * query fails.
 */
package com.landalia.impl_monitor.ui.fragment.event

import app.app.AppBuildInfo
import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.contact.Contact
import logging.Logger2

internal class DevInfoCallback(
    private val contact: Contact,
    private val webContact: Contact,
    private val title: String,
) : ResultListener<String> {
    override fun onStart() {
        super.onStart()
    }

    /**
     * Each service lookup may return null, and then that step is skipped. True is still returned
     * once the web view call has been made.
     */
    override fun onNext(curVersion: String): Boolean {
        Logger2.info("MonitorEventVM", "toCloudService query devInfo callback:$curVersion")
        contact.cur_version = curVersion
        curVersion?.let {
            val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            devListApi?.updateDevVersion(contact.contactId, curVersion)
        }
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        webViewApi?.openVasMainWebView(AppBuildInfo.application, webContact.contactId, title, null, null)
        return true
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        super.onError(errorCode, errorMsg)
        Logger2.error("MonitorEventVM", "toCloudService onError, errorCode:$errorCode, errorMsg:$errorMsg")
    }
}
