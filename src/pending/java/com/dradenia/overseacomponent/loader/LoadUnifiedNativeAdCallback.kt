package com.dradenia.overseacomponent.loader

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import com.raltara.GWAdSDK.utils.Utils
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.launch
import logging.Logger2
import app.ads.d

/**
 * Built per load request, so startLoadTime and the slot data belong to that one request.
 */
class LoadUnifiedNativeAdCallback(
    private val adSourceInfo: AdSourceInfo,
    private val startLoadTime: Long,
    private val loader: GwAdGoogleLoader,
    private val activity: Activity,
    private val adListener: GwAdStatisticsListener,
    private val adSlot: GwAdSlot,
    private val positionInfo: GwAdPositionInfo
) : d {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Logger2.info(
            "GwAdGoogleLoader",
            "loadUnifiedNativeAD onAdFailedToLoad error=$adError" +
                ", code=${adError.a()}" +
                ", codeValue:${adError.a().getValue()}"
        )
        // Statistics and the listener callback run on the loader's main thread; the listener gets
        // the numeric value of the failure code.
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            Utils.getFormatGGErrorInfo(
                GwAdErrorCode.ERROR_CODE_14,
                adError.a().getValue()
            )
            adListener.onError(
                positionInfo,
                adError.a().getValue(),
                adError.b()
            )
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        Logger2.error("GwAdGoogleLoader", "loadUnifiedNativeAD onNativeAdLoaded, adapterClass=${nativeAd.getResponseInfo()}")
        val endLoadTime = System.currentTimeMillis()
        // Milliseconds since this request's startLoadTime.
        adSourceInfo.loadDuration = System.currentTimeMillis() - startLoadTime
        // Falls back to an empty string when there is no source info, so these fields are never
        // null.
        adSourceInfo.adSourceName = nativeAd.getResponseInfo().c()?.h() ?: ""
        adSourceInfo.adSourceSdk = nativeAd.getResponseInfo().c()?.b() ?: ""
        //渲染开关
        val showGate = BooleanRef()
        // Both gates go to the coroutine by reference so separate steps can set them, and
        // tryCallOnAdShow sees both flags.
        val imgProgressGate = BooleanRef()
        val renderStartTime = System.currentTimeMillis()
        loader.mainScope.launch(block = loader.onNativeAdLoadedCoroutine(nativeAd, activity, adListener, adSlot, positionInfo, adSourceInfo, showGate, renderStartTime, imgProgressGate))
    }
    companion object{
        /**
         * onAdShow fires only once both gates are true, so whichever step sets the second gate
         * triggers it. Nothing here resets the gates, so a repeat call fires again.
         */
        internal fun tryCallOnAdShow(
            showGate: BooleanRef,
            imgProgressGate: BooleanRef,
            adListener: GwAdStatisticsListener,
            positionInfo: GwAdPositionInfo,
            adSourceInfo: AdSourceInfo
        ) {
            // 检查是否两个条件都已经完成，如果是，则触发onAdShow回调
            if (showGate.element && imgProgressGate.element) {
                adListener.onAdShow(positionInfo, adSourceInfo)
            }
        }
    }
}
