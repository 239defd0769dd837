/*
 * Combines ad event and app event callbacks; app events are ignored unless overridden.
 */
package ads.interstitial

import mediation.AdEventCallback
import mediation.AppEventListener

public interface InterstitialAdEventListener : AdEventCallback, AppEventListener {
  override fun onAppEvent(name: String, data: String?) {}
}
