package com.dradenia.overseacomponent.loader

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import mediation.s
import mediation.u
import logging.Logger2

/**
 * This only logs. Failures go through Logger2.info with the code and its numeric value, while
 * preloaded and exhausted events go through Logger2.error.
 */
class RewardedPreloadListener : s {
    override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
        Logger2.info(
            "GwAdGoogleLoader",
            "preloadRewardedAd onAdFailedToPreload: $preloadId, error=$adError" +
                    ", code=${adError.a()}" +
                    ", codeValue:${adError.a().getValue()}"
        )
    }

    override fun onAdPreloaded(preloadId: String, responseInfo: u) {
        Logger2.error("GwAdGoogleLoader", "preloadRewardedAd onAdPreloaded: $preloadId, responseInfo=${responseInfo}")
    }

    override fun onAdsExhausted(preloadId: String) {
        Logger2.error("GwAdGoogleLoader","preloadRewardedAd onAdsExhausted: $preloadId")
    }
}
