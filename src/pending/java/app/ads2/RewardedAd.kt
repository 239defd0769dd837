/*
 * Declares a rewarded ad that can be shown with a dialog builder and can report events. The
 * companion starts loading by pairing a newly created ad with the caller's callback.
 */
package app.ads2

import android.app.Activity
import dramerex.aq0
import dramerex.qk2
import dramerex.x80
import dramerex.y81
import app.mediation.AdBase
import app.mediation.AdLoadCallback
import app.mediation.AdRequest
import app.util.RewardedAdFactory

interface RewardedAd : AdBase {
    fun show(
        activity: Activity,
        commDialogXBuilder: CommDialogXBuilder
    )

    fun setAdEventCallback(adEventCallback: AdEventCallback)

    companion object Loader {
        // Builds the ad from the request and hands it, with the callback, to the loader taken from
        // aq0.c; the casts throw if the stored objects have other types.
        fun loadAd(adRequest: AdRequest, adLoadCallback: AdLoadCallback<RewardedAd>) {
            val loader = (aq0.c.value as x80).t2.get() as y81
            val rewardedAd = RewardedAdFactory.createRewardedAd(adRequest)
            loader.a(qk2(rewardedAd, adLoadCallback, null))
        }
    }

}
