/*
 * Result listener for a device version query: it records the returned version on the contact,
 * persists it when present, and then opens the value-added web page for the target contact.
 */
package com.landalia.smart_guard

import app.app.AppBuildInfo
import app.cache.ResultListener
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_webview.kits.OpenWebViewKits
import logging.Logger2

class CloudVersionCallback(
    private val contact: Contact,
    private val targetContact: Contact,
    private val title: String
): ResultListener<String> {
    override fun onNext(curVersion: String?): Boolean {
        Logger2.info("KeyBoardFragment", "toCloudService query devInfo callback:$curVersion")
        // A null version is still written to the contact, replacing any earlier value, but only a
        // non-null one reaches the repository.
        contact.cur_version = curVersion
        curVersion?.let {
            DevListRepository.setDevVersionInfo(contact.contactId, curVersion)
        }
        // The page opens whatever version came back, and the method always returns true.
        OpenWebViewKits.openVasWebViewByDevId(AppBuildInfo.application, targetContact.contactId, title, null, null)
        return true
    }

    override fun onComplete() {
        super.onComplete()
    }

    /**
     * This handler only logs the failure; it opens no page.
     */
    override fun onError(errorCode: Int, errorMsg: String?) {
        super.onError(errorCode, errorMsg)
        Logger2.error("KeyBoardFragment", "toCloudService onError, errorCode:$errorCode, errorMsg:$errorMsg")
    }

    override fun onStart() {
        super.onStart()
    }
}
