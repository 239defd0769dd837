/*
 * Logs the outcome of a follow-account request at debug level under the WebViewFragment tag;
 * neither callback changes any state.
 */
package com.landalia.impl_webview.ui.fragment

import net.melsatia.ResultCallback
import logging.Logger2

class FollowOfficialAccountCallback : ResultCallback {
    override fun onFailure(errStr: String) {
        Logger2.debug("WebViewFragment", "followOfficialAccount failure: errStr = $errStr")
    }

    override fun onSuccess() {
        Logger2.debug("WebViewFragment", "followOfficialAccount success")
    }
}
