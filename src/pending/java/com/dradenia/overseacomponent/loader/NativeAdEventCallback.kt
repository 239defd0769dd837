package com.dradenia.overseacomponent.loader

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import kotlin.jvm.internal.Ref
import app.ads.c_2
import mediation.i
import logging.Logger2

/**
 * Event callback for a shown native ad. It shares the impression and paid flags with the caller,
 * so the show is reported once both arrive.
 */
class NativeAdEventCallback(
    private val loader: GwAdGoogleLoader,
    private val adListener: GwAdStatisticsListener,
    private val positionInfo: GwAdPositionInfo,
    private val adSourceInfo: AdSourceInfo,
    private val impressionOccurred: Ref.BooleanRef,
    private val showStartTime: Long,
    private val ecpmReady: Ref.BooleanRef
) : c_2 {
    override fun onAdClicked() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdClicked")
        // Here the listener is called before the statistic, the reverse of the load error order.
        loader.runOnMainThread {
            adListener.onAdClicked(positionInfo, adSourceInfo)
            loader.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
        }
    }

    /**
     * Only logged, with no listener call.
     */
    override fun onAdDismissedFullScreenContent() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdDismissedFullScreenContent")
    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        Logger2.info(
            "GwAdGoogleLoader",
            "loadUnifiedNativeAD onAdFailedToShowFullScreenContent: ${fullScreenContentError.c()}"
        )
        loader.runOnMainThread {
            // A show failure calls onError without sending an ON_LOAD_ERROR statistic.
            adListener.onError(positionInfo, fullScreenContentError.a().value, fullScreenContentError.c())
        }
    }

    override fun onAdImpression() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdImpression")
        // The flag is set before tryCallOnAdShow so that check sees this impression.
        impressionOccurred.element = true
        // For example, an impression at 2000 ms with showStartTime 1400 gives renderDuration 600.
        adSourceInfo.renderDuration = System.currentTimeMillis() - showStartTime
        tryCallOnAdShow(
            impressionOccurred,
            ecpmReady,
            adListener,
            positionInfo,
            adSourceInfo
        )
    }

    override fun onAdPaid(value: i) {
        Logger2.debug("GwAdGoogleLoader", "loadUnifiedNativeAD onAdPaid value=$value")
        // The ecpm is stored before the show attempt so the reported adSourceInfo includes it.
        ecpmReady.element = true
        adSourceInfo.ecpm = value.a()
        tryCallOnAdShow(
            impressionOccurred,
            ecpmReady,
            adListener,
            positionInfo,
            adSourceInfo
        )
    }

    /**
     * Only logged, with no listener call.
     */
    override fun onAdShowedFullScreenContent() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdShowedFullScreenContent")
    }
}
