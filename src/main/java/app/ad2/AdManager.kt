/*
 * Routes ad work through one shared GwAdInitKit instance for SDK setup and state, and builds a
 * fresh kit for every banner, reward or splash load. Each load method starts loading on its new
 * kit and hands that kit back, typed as the callback interface the caller follows it through, so
 * no load state is kept here.
 */
package app.ad2

import android.content.Context
import androidx.annotation.MainThread
import ads.callback.Listener
import ads.callback.RewardAdKit
import ads.callback.ServiceMarker
import app.ad3.BannerAdLoadConfig
import app.ad3.InitAdConfig
import app.ad3.RewardLoadConfig
import app.ad3.SplashLoadConfig
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.lib_ad.initKits.GwAdInitKit
import com.landalia.lib_ad.load_kits.BannerAdLoadKit
import com.landalia.lib_ad.load_kits.RewardAdLoadKit
import com.landalia.lib_ad.load_kits.SplashLoadKit
import logging.Logger2

object AdManager {

    fun isAdReady(): Boolean {
        // Readiness is read straight from the kit's isIncentiveAd2 flag on each call; nothing is
        // cached.
        return GwAdInitKit.instance.isIncentiveAd2
    }

    fun setRequestInterval(times: Long, afterSuccess: Boolean) {
        // Both arguments pass unchanged to clearAdConfig on the shared kit.
        GwAdInitKit.instance.clearAdConfig(times, afterSuccess)
    }

    fun checkAdType(adType: PrinodexAdType) {
    }

    fun getAdSdkVersion(): String {
        return GwAdInitKit.instance.adSdkVersion
    }

    fun initAdSdk(initConfig: InitAdConfig) {
        Logger2.info("PrinodexAdMgr", "initAdManager")
        GwAdInitKit.instance.initSdk(initConfig)
    }

    fun loadBannerAd(config: BannerAdLoadConfig): Listener {
        Logger2.info("PrinodexAdMgr", "loadBannerAd:$config")
        // A new kit per call, so two banner loads never share one; the caller must keep the
        // returned Listener to follow this load.
        val bannerAdLoadKit = BannerAdLoadKit()
        bannerAdLoadKit.loadBanner(config)
        return bannerAdLoadKit
    }

    fun loadRewardAd(config: RewardLoadConfig): RewardAdKit {
        Logger2.info("PrinodexAdMgr", "loadRewardAd:$config")
        val rewardAdLoadKit = RewardAdLoadKit()
        rewardAdLoadKit.loadRewardAd(config)
        return rewardAdLoadKit
    }

    /**
     * Only this load is marked for the main thread.
     */
    @MainThread
    fun loadSplashAd(config: SplashLoadConfig): ServiceMarker {
        Logger2.info("PrinodexAdMgr", "loadSplashAd:$config")
        val splashLoadKit = SplashLoadKit()
        splashLoadKit.loadSplash(config)
        return splashLoadKit
    }

    fun initAdKit(context: Context) {
        GwAdInitKit.instance.initTestMode(context)
    }

    fun startAdKit(context: Context) {
        GwAdInitKit.instance.prepare(context)
    }

    fun disposeAdType(adType: PrinodexAdType) {
    }

    fun releaseAds() {
        // Releasing means calling refreshAdInfo on the shared kit; the load kits handed out
        // earlier are not touched here.
        GwAdInitKit.instance.refreshAdInfo()
    }


}
