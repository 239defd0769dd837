package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Handler
import android.os.Looper

/** Google Mobile Ads (next-gen SDK) stand-in: the result of one ad request (README). */
interface AdLoadCallback<T> {
    fun onAdLoaded(ad: T) {}

    fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** Google Mobile Ads (next-gen SDK) stand-in: the results of a preloader. */
interface PreloadCallback {
    fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {}

    fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {}

    fun onAdsExhausted(preloadId: String) {}
}

/** Google Mobile Ads (next-gen SDK) stand-in: the events of a shown ad. */
interface AdEventCallback {
    fun onAdShowedFullScreenContent() {}

    fun onAdDismissedFullScreenContent() {}

    fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {}

    fun onAdImpression() {}

    fun onAdClicked() {}

    fun onAdPaid(value: AdValue) {}
}

/** Reports no fill on the main thread, as the SDK reports a request's result. */
internal object NoFill {
    fun post(onError: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post { onError(LoadAdError(LoadAdError.ErrorCode.NO_FILL, "No fill.")) }
    }

    /** A preloader here never holds an ad: its start reports no fill. */
    fun preload(preloadId: String, callback: PreloadCallback): Boolean {
        post { callback.onAdFailedToPreload(preloadId, it) }
        return true
    }
}
