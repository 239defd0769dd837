/*
 * Ties a WbBannerView to an ad load result, so that destroying the ad through the SDK's
 * GwAdLoadData lifecycle also destroys the banner view and drops the reference.
 */
package com.dradenia.chinacomponent.entity

import com.dradenia.chinacomponent.widget.WbBannerView
import com.raltara.GWAdSDK.entity.GwAdLoadData

class GwAdWbLoadData : GwAdLoadData() {

    companion object{
        private const val TAG = "GwAdWbLoadData"
    }

    private var bannerView: WbBannerView? = null

    /**
     * Runs the base teardown first, then destroys the banner; calling it again is harmless because
     * the reference is cleared.
     */
    override fun destroyAd() {
        super.destroyAd()
        bannerView?.onDestroyView()
        bannerView = null
    }

    override fun resumeAd() {
        super.resumeAd()
    }

    fun setWbBannerView(wbView: WbBannerView) {
        bannerView = wbView
    }
}
