package com.dradenia.overseacomponent.loader

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import mediation.s
import mediation.u
import logging.Logger2

/**
 * This only logs preload events under the loader's tag. Nothing here retries a failed preload or
 * reacts when the ads run out.
 */
class InterstitialPreloadListener : s {
    override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
        Logger2.error("GwAdGoogleLoader", "preloadInterstitialAd onAdFailedToPreload: $preloadId, error=${adError.b()}")
    }

    override fun onAdPreloaded(preloadId: String, responseInfo: u) {
        Logger2.error("GwAdGoogleLoader", "preloadInterstitialAd onAdPreloaded: $preloadId, responseInfo=${responseInfo}")
    }

    override fun onAdsExhausted(preloadId: String) {
        Logger2.error("GwAdGoogleLoader", "preloadInterstitialAd onAdsExhausted: $preloadId")
    }
}
