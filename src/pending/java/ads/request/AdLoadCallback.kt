package ads.request

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

/**
 * Listener for ad load events.
 */
interface AdLoadCallback {

    /**
     * Called when a ad is successfully loaded.
     */
    fun onAdLoaded() { }

    /**
     * Called when a ad fails to load with the specified [adError].
     */
    fun onAdFailedToLoad(adError: LoadAdError) { }
}
