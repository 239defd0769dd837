/*
 * Callback for turning on image cloud upload: on success it marks the contact's config as
 * uploading, tells the device-list service and refreshes the fragment's cloud status.
 */
package com.landalia.smart_guard

import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import app.componentlocator.ServiceLocator
import logging.Logger2
import util.callback.Callback

class UploadImageCloudCallback(
    private val contact: Contact,
    private val fragment: KeyBoardFragment
) : Callback<Boolean> {
    override fun onStart() {
        super.onStart()
    }

    override fun onSuccess(success: Boolean) {
        Logger2.info("KeyBoardFragment", "setUploadImageCloud open success:${success}")
        // The boolean result is only logged: with a non-null config the flag is set to 1 either
        // way, and with a null config nothing is updated.
        contact.contactConfig?.let {
            it.uploadImageCloud = 1
            ServiceLocator.getInstance().get(IDevListApi::class.java)?.refreshUploadImageCloud(contact.contactId, 1)
            fragment.updateCloudEventStatus(contact)
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        Logger2.error("KeyBoardFragment", "errorCode:$errorCode,errorMsg:$errorMsg")
        // On error the fragment is refreshed from the unchanged contact.
        fragment.updateCloudEventStatus(contact)
    }

}
