/*
 * Builds Vungle SDK ad objects from a context and placement id, with one method per format;
 * interstitial and rewarded ads also take an ad config, which createAdConfig supplies, banners
 * take a size, and native ads take neither.
 */
package vungle.sdk.bridge

import android.content.Context
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleBannerView
import com.vungle.ads.b_2
import com.vungle.ads.n
import com.vungle.ads.v
import com.vungle.ads.z

/**
 * Factory for creating Vungle ad instances.
 */
internal class VungleAdFactory {
    /**
     * Each call constructs a new config object.
     */
    fun createAdConfig(): b_2 = b_2()

    fun createBannerView(
        context: Context,
        placementId: String,
        adSize: z,
    ): VungleBannerView = VungleBannerView(context, placementId, adSize)

    fun createInterstitialAd(
        context: Context,
        placementId: String,
        adConfig: b_2,
    ): n = n(context, placementId, adConfig)

    fun createRewardedAd(
        context: Context,
        placementId: String,
        adConfig: b_2,
    ): v = v(context, placementId, adConfig)

    fun createNativeAd(
        context: Context,
        placementId: String,
    ): NativeAd = NativeAd(context, placementId)
}
