package com.dradenia.overseacomponent.loader

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import kotlin.jvm.internal.Ref
import ads.request.AdAppEventListener
import ads.request.BannerAd
import mediation.AdPaidValue
import logging.Logger2

/**
 * Reports load success first, then attaches event callbacks. Impression and paid events share the
 * Ref flags with tryCallShow, so either can arrive first.
 */
fun GwAdGoogleLoader.onAdLoadedBanner(
    adListener: GwAdStatisticsListener,
    positionInfo: GwAdPositionInfo,
    adSourceInfo: AdSourceInfo,
    ad: BannerAd,
    renderStartTime: Long,
    adImpression: Ref.BooleanRef,
    ecpmReady: Ref.BooleanRef,
    hasCallbackShow: Ref.BooleanRef,
    mAdSlot: GwAdSlot
) {

    onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)

    adListener.onAdLoad(GwAdLoadData(), null, positionInfo, adSourceInfo)
    ad.setAdEventCallback(object : AdAppEventListener {
        override fun onAdClicked() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdClicked")
            // Clicks are forwarded on the main thread. Impression and paid events call tryCallShow
            // directly from the callback's thread.
            runOnMainThread {
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
                adListener.onAdClicked(positionInfo, adSourceInfo)
            }
        }

        override fun onAdDismissedFullScreenContent() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdDismissedFullScreenContent")
            runOnMainThread {
                mAdSlot.getBannerAdStatusLister()?.onADDismissed()
            }
        }

        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
            Logger2.info(
                "GwAdGoogleLoader",
                "loadBannerAD onAdFailedToShowFullScreenContent: ${fullScreenContentError.c()}"
            )
            runOnMainThread {
                adListener.onError(
                    positionInfo,
                    fullScreenContentError.a().getValue(),
                    fullScreenContentError.c()
                )
            }
        }

        override fun onAdImpression() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdImpression")
            // Render duration runs from renderStartTime to this impression.
            adSourceInfo.setRenderDuration(System.currentTimeMillis() - renderStartTime)
            adImpression.element = true
            // onAdPaid makes the same call, so whichever of the two events comes last still
            // reaches tryCallShow with both flags set.
            tryCallShow(ecpmReady, adImpression, hasCallbackShow, adListener, positionInfo, adSourceInfo)
        }

        override fun onAdPaid(value: AdPaidValue) {
            // Runs the default handler before recording the eCPM.
            super.onAdPaid(value)
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdPaid value=$value")
            ecpmReady.element = true
            adSourceInfo.setEcpm(value.getEcpm())
            tryCallShow(ecpmReady, adImpression, hasCallbackShow, adListener, positionInfo, adSourceInfo)
        }

        override fun onAdShowedFullScreenContent() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdShowedFullScreenContent")
        }
    })
}
