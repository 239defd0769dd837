/*
 * Gives rewarded ads a preloader on top of BasePreloader, set up with lj2.REWARDED. It can also
 * return an ad that was already preloaded for a given id.
 */
package app.ads2

import dramerex.a82
import dramerex.aq0
import dramerex.j92
import dramerex.la1
import dramerex.lj2
import dramerex.vk2
import dramerex.x80
import app.mediation.BasePreloader
import mediation.PreloadConfiguration
import mediation.PreloadListener
import kotlinx.coroutines.runBlocking

interface RewardedPreloaderHolder {
    companion object RewardedPreloader : BasePreloader<RewardedAd>(
        lj2.REWARDED
    ) {
        /**
         * Blocks the calling thread with runBlocking until the lookup for this id finishes;
         * returns null when nothing is found, otherwise wraps the result in vk2.
         */
        fun getPreloaded(preloadId: String): RewardedAd? {
            val manager = (aq0.c.value as x80).I0.get() as j92
            val ad: la1? = runBlocking(block = a82(manager, preloadId, null))
            if (ad != null) {
                return vk2(ad)
            }
            return null
        }

        /**
         * Passes the call unchanged to BasePreloader.
         */
        override fun preload(
            preloadId: String,
            preloadConfiguration: PreloadConfiguration,
            listener: PreloadListener?
        ): Boolean {
            return super.preload(preloadId, preloadConfiguration, listener)
        }

        /**
         * Passes the call unchanged to BasePreloader.
         */
        override fun isPreloaded(preloadId: String): Boolean {
            return super.isPreloaded(preloadId)
        }
    }
}
