/*
 * Hides the banner's container with GONE, so it also stops taking layout space, when the user
 * closes the ad, when loading times out and when the ad is dismissed. The fail-hide and
 * load-failed callbacks do nothing and leave the container as it is.
 */
package com.landalia.impl_webview.vm

import android.view.View
import android.view.ViewGroup
import ads.callback.AdFailListener
import logging.Logger2

class BannerAdCloseListener(private val adContainer: ViewGroup) : AdFailListener {
    override fun onViewClickClose() {
        Logger2.info(WebViewModel.TAG, "onViewClickClose")
        adContainer.visibility = View.GONE
    }

    override fun onTimeout() {
        Logger2.info(WebViewModel.TAG, "onTimeout")
        adContainer.visibility = View.GONE
    }

    override fun onFailHideView() {

    }

    override fun onADDismissed() {
        Logger2.info(WebViewModel.TAG, "onADDismissed")
        adContainer.visibility = View.GONE
    }

    override fun onAdLoadFailed(sdkName: String?) {
    }
}
