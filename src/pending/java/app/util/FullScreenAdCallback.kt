package app.util

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError

/**
 * Implementers must define only attachActivity and onDestroy, since every other callback defaults
 * to a no-op. onAdFailedToShow is suspend, so it can only be called from a coroutine.
 */
interface FullScreenAdCallback {
  fun attachActivity(activity: ComponentActivity)

  /** Invoked when the ad successfully shows. */
  fun onAdShown() {}

  /**
   * Invoked when the ad fails to show.
   *
   * @param error an error describing why ad couldn't be shown.
   */
  suspend fun onAdFailedToShow(error: FullScreenContentError) {}

  /** Invoked when the ad is dismissed. */
  fun onAdDismissed() {}

  /** Invoked when the ad is registered as an impression. */
  fun onAdImpression() {}

  /** Invoked when the ad is registered as a click. */
  fun onAdClicked() {}

  /** Invoked when the ad needs to be cleaned up. */
  fun onAdCleanup() {}

  /** Invoked when the activity is destroyed. */
  fun onDestroy()

  /** Invoked when the activity is resumed. */
  fun onResume() {}

  fun onConfigurationChanged(configuration: Configuration) {}

  /** Invoked when the activity is paused. */
  fun onPause() {}
}
