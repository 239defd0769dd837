/*
 * Handles the outcome of a follow-official-account request: a failure is logged with its error
 * text and shown as a short toast, and a success is only logged.
 */
package com.landalia.user_center.feedback

import logging.Logger2
import app.toast.Toaster
import net.melsatia.ResultCallback

class FollowOfficialAccountCallback : ResultCallback {
    override fun onFailure(errStr: String) {
        Logger2.error("LaunchFeedbackActivity", "followOfficialAccount failure： errStr = $errStr")
        Toaster.showShortResAlt(com.landalia.res_shared.R.string.R0)
    }

    override fun onSuccess() {
        Logger2.info("LaunchFeedbackActivity", "followOfficialAccount success")
    }
}
