/*
 * Receives the results of ad loading: one callback for each ad kind that loaded, one for a failure
 * carrying the LoadAdError, and one when all attempts finish. Every method defaults to doing
 * nothing.
 */
package app.ads

import app.ads.CustomNativeAd
import ads.request.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

interface AdLoadCallback {
    /** 横幅广告加载成功 */
    fun onBannerAdLoaded(bannerAd: BannerAd
    ) { /* Default no-op */ }

    /** 普通原生广告加载成功 */
    fun onNativeAdLoaded(nativeAd: NativeAd) { }

    /** 自定义原生广告加载成功 */
    fun onCustomNativeAdLoaded(customNativeAd: CustomNativeAd) {   }

    /** 广告加载失败 */
    fun onAdFailedToLoad(adError: LoadAdError) { }

    /** 所有广告尝试加载完成 */
    fun onAdLoadingCompleted() { }
}
