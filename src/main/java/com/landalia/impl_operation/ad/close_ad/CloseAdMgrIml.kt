/*
 * Connects the close-ad API to the shared CloseAdManager. Listener registration, listener removal
 * and close notifications are passed straight to it, and a null listener returns early without any
 * call.
 */
package com.landalia.impl_operation.ad.close_ad

import com.landalia.api_operation.ad.close_ad.ICloseAdMgrApi
import ads2.CloseAdManager
import ad.CloseAdListener

class CloseAdMgrIml : ICloseAdMgrApi {
    override fun addCloseAdListener(adListener: CloseAdListener?) {
        CloseAdManager.addListener(adListener ?: return)
    }

    override fun onCloseAd() {
        CloseAdManager.notifyCloseAd()
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun removeCloseAdListener(adListener: CloseAdListener?) {
        CloseAdManager.removeListener(adListener ?: return)
    }
}
