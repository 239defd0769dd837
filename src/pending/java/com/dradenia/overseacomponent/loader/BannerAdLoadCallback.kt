package com.dradenia.overseacomponent.loader

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import logging.Logger2
import ads.request.b_2
import mediation.d

/**
 * Receives the banner load result and reports either outcome to adListener for positionInfo.
 */
class BannerAdLoadCallback(
    private val adSourceInfo: AdSourceInfo,
    private val startLoadTime: Long,
    private val loader: GwAdGoogleLoader,
    private val adListener: GwAdStatisticsListener,
    private val positionInfo: GwAdPositionInfo,
    private val mAdSlot: GwAdSlot,
) : d<b_2> {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val code = adError.a()
        val codeValue = adError.a().value
        Logger2.error(
            "GwAdGoogleLoader",
            "loadBannerAD onAdFailedToLoad error=$adError, code=$code, codeValue:$codeValue"
        )
        // The load error statistic is sent before onError, and both run through runOnMainThread.
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            adListener.onError(positionInfo, codeValue, adError.b())
        }
    }

    override fun onAdLoaded(ad: b_2) {
        Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdLoaded:${ad.responseInfo}")
        // For example, a load started at 1000 ms and finished at 1750 ms gives loadDuration 750.
        val loadDuration = System.currentTimeMillis() - startLoadTime
        adSourceInfo.loadDuration = loadDuration
        // A missing source name or SDK is stored as an empty string, never null.
        adSourceInfo.adSourceName = ad.responseInfo.c()?.h() ?: ""
        adSourceInfo.adSourceSdk = ad.responseInfo.b() ?: ""
        // These flags are passed by reference so later callbacks share the impression, paid and
        // invoked state.
        val impressionOccurred = Ref.BooleanRef()
        val ecpmReady = Ref.BooleanRef()
        // The show timer starts here, before the launch, so render time counts from load
        // completion.
        val showStartTime = System.currentTimeMillis()
        val adListenerInvoked = Ref.BooleanRef()
        loader.mainScope.launch {
            onBannerAdLoaded(
                loader,
                adListener,
                positionInfo,
                adSourceInfo,
                ad,
                showStartTime,
                ecpmReady,
                impressionOccurred,
                adListenerInvoked,
                mAdSlot
            )
        }
    }

    companion object {
        // Reports the show only once, after both the impression and the paid event have arrived.
        fun tryCallShow(
            loader: GwAdGoogleLoader,
            impressionOccurred: Ref.BooleanRef,
            ecpmReady: Ref.BooleanRef,
            adListenerInvoked: Ref.BooleanRef,
            adListener: GwAdStatisticsListener,
            positionInfo: GwAdPositionInfo,
            adSourceInfo: AdSourceInfo,
        ) {
            loader.runOnMainThread {
                // A show is reported only when both events have arrived, and only once.
                if (impressionOccurred.element && ecpmReady.element && !adListenerInvoked.element) {
                    loader.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                    adListener.onAdShow(positionInfo, adSourceInfo)
                    // Set after reporting so any later call for this ad skips the block.
                    adListenerInvoked.element = true
                }
            }
        }
    }
}
