/*
 * Callback for a contact-config load that only writes log lines under the KeyBoardFragment tag;
 * the loaded config is logged but never stored.
 */
package com.landalia.smart_guard

import com.landalia.g_saas.entity.ContactConfig
import logging.Logger2
import util.callback.Callback

class ContactConfigCallback : Callback<ContactConfig> {
    override fun onStart() {
        super.onStart()
    }

    override fun onSuccess(msgData: ContactConfig) {
        Logger2.info("KeyBoardFragment", "loadDeviceSettings success, ContactConfig = $msgData")
    }

    /**
     * Failures are logged with their code and message; nothing is retried or shown to the user.
     */
    override fun onError(errorCode: Int, errorMsg: String?) {
        Logger2.error(
            "KeyBoardFragment",
            "loadDeviceSettings error, errorCode = $errorCode and errorMsg = $errorMsg"
        )
    }

}
