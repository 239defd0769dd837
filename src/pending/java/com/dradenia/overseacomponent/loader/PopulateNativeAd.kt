package com.dradenia.overseacomponent.loader

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.dradenia.overseacomponent.R
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import kotlin.jvm.internal.Ref

/**
 * Inflates the native layout, fills it, places it in the listener's container, and then reports
 * the load.
 */
internal fun populateNativeAd(
    loader: GwAdGoogleLoader, nativeAd: NativeAd, activity: Activity,
    adListener: GwAdStatisticsListener, mAdSlot: GwAdSlot,
    positionInfo: GwAdPositionInfo, adSourceInfo: AdSourceInfo,
    impressionOccurred: Ref.BooleanRef,
    showStartTime: Long,
    ecpmReady: Ref.BooleanRef
) {
    // Destroy the previous ad.
    loader.nativeAd?.destroy()
    // Kept on the loader so the next call can destroy this ad first.
    loader.nativeAd = nativeAd
    val adLayout =
        activity.layoutInflater.inflate(R.layout.ad_unified, null) as FrameLayout
    val adClose = adLayout.findViewById<ImageView>(R.id.close_iv)
    val adView = adLayout.findViewById<NativeAdView>(R.id.nativeAdView)

    val nativeContent = adListener.setAdContainer()
    // The !! calls throw if the layout lacks close_iv or nativeAdView, or if setAdContainer
    // returns null.
    loader.populateUnifiedNativeAdView(nativeAd, adView!!, adClose!!, nativeContent!!, mAdSlot)

    // The container is cleared so it holds only this ad layout.
    nativeContent.removeAllViews()
    nativeContent.addView(adLayout)

    loader.runOnMainThread {
        adListener.onAdLoad(GwAdLoadData(), null, positionInfo, adSourceInfo)
        // The event callback is attached only after the view is filled and added.
        nativeAd.adEventCallback =
            NativeAdEventCallback(loader, adListener, positionInfo, adSourceInfo, impressionOccurred, showStartTime, ecpmReady)
        loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
    }
}
