/*
 * Handles the result of the follow-account request started by AboutActivity.go2Wechat: a failure
 * is logged with its error text and shown in a short toast, while success is only logged.
 */
package com.landalia.user_center.about

import app.toast.Toaster
import com.landalia.res_shared.R
import net.melsatia.ResultCallback
import logging.Logger2

class FollowOfficialAccountCallback : ResultCallback {
    override fun onFailure(errStr: String) {
        Logger2.warn("AboutActivity", "followOfficialAccount failure： errStr = $errStr")
        Toaster.showShortRes(R.string.follow_official_account_failed)
    }

    override fun onSuccess() {
        Logger2.info("AboutActivity", "followOfficialAccount success")
    }
}
