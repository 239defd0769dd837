package com.landalia.impl_cloud_quatemex.event

import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import kotlinx.coroutines.CompletableDeferred
import logging.Logger2

/**
 * Feeds a device version request into a deferred. Every path completes it exactly once, so the
 * awaiting caller always resumes.
 */
class DevVersionCallback(
    private val continuation: CompletableDeferred<String?>,
    private val contact: Contact
) : ResultListener<String> {

    override fun onNext(t: String): Boolean {
        Logger2.info("GuardEventVM", "getGDevVersion: $t")
        if (t != null) {
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.updateDevVersion(
                contact.contactId,
                t
            )
        }
        // Completes even when t is null. Only a non-null version is stored in the device list.
        continuation.complete(t)
        return true
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        Logger2.error("GuardEventVM", "getGDevVersion: errorCode:$errorCode,errorMsg:$errorMsg")
        // An error resolves to null rather than failing, so callers see it the same as "no
        // version".
        continuation.complete(null)
    }
}
