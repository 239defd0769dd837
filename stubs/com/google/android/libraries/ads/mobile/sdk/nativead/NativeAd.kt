package com.google.android.libraries.ads.mobile.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.NoFill
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions

/** Google Mobile Ads (next-gen SDK) stand-in: a loaded native ad, never made here (README). */
class NativeAd private constructor(
    val headline: String?,
    val body: String?,
    val mediaContent: MediaContent,
    val responseInfo: ResponseInfo
) {
    var adEventCallback: NativeAdEventCallback? = null

    fun destroy() {
        adEventCallback = null
    }

    enum class NativeAdType { NATIVE }
}

interface NativeAdEventCallback : AdEventCallback

/** Google Mobile Ads (next-gen SDK) stand-in: a native ad's picture or video. */
class MediaContent(val aspectRatio: Float)

/** Google Mobile Ads (next-gen SDK) stand-in: the view that shows a native ad's media. */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}

/** Google Mobile Ads (next-gen SDK) stand-in: the view a native ad is drawn into. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var mediaView: MediaView? = null
    var nativeAd: NativeAd? = null
        private set

    fun registerNativeAd(nativeAd: NativeAd, mediaView: MediaView?) {
        this.nativeAd = nativeAd
        this.mediaView = mediaView
    }
}

/** Google Mobile Ads (next-gen SDK) stand-in: a native ad request. */
class NativeAdRequest private constructor(adUnitId: String, val nativeAdTypes: List<NativeAd.NativeAdType>, val videoOptions: VideoOptions?) :
    AdRequest(adUnitId) {
    class Builder(private val adUnitId: String, private val nativeAdTypes: List<NativeAd.NativeAdType>) {
        private var videoOptions: VideoOptions? = null

        fun setVideoOptions(videoOptions: VideoOptions) = apply { this.videoOptions = videoOptions }

        fun build() = NativeAdRequest(adUnitId, nativeAdTypes, videoOptions)
    }
}

interface NativeAdLoaderCallback {
    fun onNativeAdLoaded(nativeAd: NativeAd) {}

    fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** Google Mobile Ads (next-gen SDK) stand-in: loads native ads; each load reports no fill on the main thread. */
object NativeAdLoader {
    @JvmStatic
    fun load(nativeAdRequest: NativeAdRequest, callback: NativeAdLoaderCallback) {
        NoFill.post(callback::onAdFailedToLoad)
    }
}
