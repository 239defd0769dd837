package mediation

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

/** A listener for reacting to the results of preloading ads. */
interface PreloadListener {
  /** Called when an ad is successfully preloaded. */
  fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {}

  /** Called when an ad failed to preload with an error. */
  fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {}

  /** Called when the preloaded ads have been exhausted. */
  fun onAdsExhausted(preloadId: String) {}
}
