package com.dradenia.overseacomponent.loader

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import mediation.s
import mediation.u
import logging.Logger2

/**
 * This only logs. Failures record the error detail, the code and its numeric value, at the same
 * log level as successful preloads.
 */
class SplashPreloadListener : s {
    override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
        Logger2.error("GwAdGoogleLoader", "preloadSplashAd onAdFailedToPreload: $preloadId, error=${adError.b()}" +
                ", code=${adError.a()}" +
                ", codeValue:${adError.a().getValue()}"
        )
    }

    override fun onAdPreloaded(preloadId: String, responseInfo: u) {
        Logger2.error("GwAdGoogleLoader", "preloadSplashAd onAdPreloaded: $preloadId, responseInfo=${responseInfo}")
    }

    override fun onAdsExhausted(preloadId: String) {
        Logger2.error("GwAdGoogleLoader","preloadSplashAd onAdsExhausted: $preloadId")
    }
}
