package com.google.android.libraries.ads.mobile.sdk.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.NoFill
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

/**
 * Google Mobile Ads (next-gen SDK) stand-in: a banner view. It reaches no ad server: a load
 * reports no fill on the main thread and the view stays empty (README).
 */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun loadAd(adRequest: BannerAdRequest, adLoadCallback: AdLoadCallback<BannerAd>) {
        NoFill.post(adLoadCallback::onAdFailedToLoad)
    }
}

/** Google Mobile Ads (next-gen SDK) stand-in: a banner's size in dp. */
class AdSize(val width: Int, val height: Int)

/** Google Mobile Ads (next-gen SDK) stand-in: a banner request. */
class BannerAdRequest private constructor(adUnitId: String, val adSize: AdSize) : AdRequest(adUnitId) {
    class Builder(private val adUnitId: String, private val adSize: AdSize) {
        fun build() = BannerAdRequest(adUnitId, adSize)
    }
}

/** Google Mobile Ads (next-gen SDK) stand-in: a loaded banner, never made here. */
class BannerAd private constructor(val responseInfo: ResponseInfo) {
    var adEventCallback: BannerAdEventCallback? = null
}

interface BannerAdEventCallback : AdEventCallback
