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
import ads.appopen.a_2

/**
 * Receives the splash load result and, on success, shows the ad on the given activity.
 */
class OpenSplashAdLoadCallback(
    private val startLoadTime: Long,
    private val adSourceInfo: AdSourceInfo,
    private val loader: GwAdGoogleLoader,
    private val activity: Activity,
    private val positionInfo: GwAdPositionInfo,
    private val mAdSlot: GwAdSlot,
    private val adListener: GwAdStatisticsListener
) : d<a_2> {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Logger2.error("GwAdGoogleLoader", "loadOpenSplashAd onAdFailedToLoad: $adError")
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            // The error code value and b() go straight to onError after the load error statistic.
            adListener.onError(positionInfo, adError.a().value, adError.b())
        }
    }

    override fun onAdLoaded(ad: a_2) {
        val loadDuration = System.currentTimeMillis() - startLoadTime
        Logger2.info(
            "GwAdGoogleLoader",
            "loadOpenSplashAd onAdLoaded, adapterClass=${ad.responseInfo}, loadDuration=${loadDuration}ms"
        )
        adSourceInfo.loadDuration = loadDuration
        loader.runOnMainThread {
            // A load over 5000 ms only adds a log line, and the splash is still shown.
            if (loadDuration > 5000) {
                Logger2.info(
                    "GwAdGoogleLoader",
                    "loadOpenSplashAd load timeout (${loadDuration}ms > 5000ms), may be displayed during user usage"
                )
            }
            loader.showSplashAd(ad, activity, positionInfo, mAdSlot, adSourceInfo, adListener)
        }
    }

}
