package com.google.android.libraries.ads.mobile.sdk.interstitial

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.NoFill
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

/**
 * Google Mobile Ads (next-gen SDK) stand-in: a full-screen ad. It reaches no ad server: each load
 * reports no fill on the main thread, so no ad is ever made (README).
 */
class InterstitialAd private constructor(val responseInfo: ResponseInfo) {
    var adEventCallback: InterstitialAdEventCallback? = null

    fun show(activity: Activity) {}

    companion object {
        @JvmStatic
        fun load(adRequest: AdRequest, adLoadCallback: AdLoadCallback<InterstitialAd>) {
            NoFill.post(adLoadCallback::onAdFailedToLoad)
        }
    }
}

interface InterstitialAdEventCallback : AdEventCallback

/** Google Mobile Ads (next-gen SDK) stand-in: the preloader, which never holds an ad here. */
object InterstitialAdPreloader {
    @JvmStatic
    fun start(preloadId: String, preloadConfiguration: PreloadConfiguration, preloadCallback: PreloadCallback) =
        NoFill.preload(preloadId, preloadCallback)

    @JvmStatic
    fun isAdAvailable(preloadId: String) = false

    @JvmStatic
    fun pollAd(preloadId: String): InterstitialAd? = null
}

