/*
 * Provides interstitial preloading through a companion object that extends Preloader with
 * lj2.INTERSTITIAL. checkPreload and startPreload pass straight to Preloader, while loadAd blocks
 * the calling thread to fetch the preloaded ad for an id.
 */
package ads.interstitial

import dramerex.aq0
import dramerex.j92
import dramerex.lj2
import dramerex.x80
import dramerex.xa1
import dramerex.y72
import app.util.ek_2
import kotlinx.coroutines.runBlocking
import mediation.PreloadConfiguration
import mediation.PreloadListener
import mediation.Preloader

public interface InterstitialAdSources {
  public companion object InterstitialPreloader : Preloader<InterstitialAd>(lj2.INTERSTITIAL) {
    @Throws(InterruptedException::class)
    public override fun checkPreload(preloadId: String): Boolean {
        return super.checkPreload(preloadId)
    }

    public override fun startPreload(
        preloadId: String,
        preloadConfiguration: PreloadConfiguration,
        listener: PreloadListener?,
    ): Boolean {
        return super.startPreload(preloadId, preloadConfiguration, listener)
    }

    @Throws(InterruptedException::class)
    public fun loadAd(preloadId: String): InterstitialAd? {
        val preloadManager = (aq0.c.value as x80).I0.get() as j92
        // Blocks while fetching the preloaded ad for this id; null when there is none.
        val preloadedAd: ek_2? = runBlocking(block = y72(preloadManager, preloadId, null))
        // A found ad is passed to xa1, and that object is returned, not the ad itself.
        if (preloadedAd != null) {
            return xa1(preloadedAd)
        }
        return null
    }
  }
}
