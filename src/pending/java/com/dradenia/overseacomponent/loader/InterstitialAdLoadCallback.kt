package com.dradenia.overseacomponent.loader

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import mediation.d
import logging.Logger2
import ads.interstitial.a_2

/**
 * Receives the interstitial load result and, on success, shows the ad on the given activity.
 */
class InterstitialAdLoadCallback(
    private val startLoadTime: Long,
    private val adSourceInfo: AdSourceInfo,
    private val loader: GwAdGoogleLoader,
    private val activity: Activity,
    private val positionInfo: GwAdPositionInfo,
    private val mAdSlot: GwAdSlot,
    private val adListener: GwAdStatisticsListener,
) : d<a_2> {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val code = adError.a()
        val codeValue = adError.a().value
        Logger2.error(
            "GwAdGoogleLoader",
            "loadInterstitialAd onAdFailedToLoad: $adError, code=$code, codeValue:$codeValue"
        )
        // The load error statistic is sent before onError, and both run through runOnMainThread.
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            adListener.onError(positionInfo, codeValue, adError.b())
        }
    }

    override fun onAdLoaded(ad: a_2) {
        // Measured once so the log and adSourceInfo carry the same value.
        val loadDuration = System.currentTimeMillis() - startLoadTime
        Logger2.info(
            "GwAdGoogleLoader",
            "loadInterstitialAd onAdLoaded, adapterClass=${ad.responseInfo}, loadDuration=${loadDuration}ms"
        )
        adSourceInfo.loadDuration = loadDuration
        loader.runOnMainThread {
            // A load over 5000 ms is only logged, and the ad is still shown right away.
            if (loadDuration > 5000) {
                Logger2.info(
                    "GwAdGoogleLoader",
                    "loadInterstitialAd load timeout (${loadDuration}ms > 5000ms), may be displayed during user usage"
                )
            }
            loader.showInterstitialAd(
                activity,
                positionInfo,
                mAdSlot,
                ad,
                adSourceInfo,
                adListener
            )
        }
    }
}
