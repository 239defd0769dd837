/*
 * Describes an interstitial ad as a MediationAd that takes an optional event listener and is shown
 * on an Activity; its companion's loadAd returns nothing and passes the caller's AdLoadCallback on
 * together with the converted request.
 */
package ads.interstitial

import dramerex.aq0
import dramerex.sa1
import dramerex.x80
import dramerex.y81
import android.app.Activity
import app.util.lr
import mediation.AdLoadCallback
import mediation.AdRequest
import mediation.MediationAd

public interface InterstitialAd : MediationAd {
  public fun setAdEventCallback(callback: InterstitialAdEventListener?)

  public fun show(activity: Activity)

  public companion object {
    public fun loadAd(adRequest: AdRequest, adLoadCallback: AdLoadCallback<InterstitialAd>) {
        // Takes the ad loader from the SDK component and hands it the converted request.
        val component = aq0.c.value as x80
        val loader = component.t2.get() as y81
        val request = lr.a(adRequest)
        loader.a(sa1(request, adLoadCallback, null))
    }
  }
}
