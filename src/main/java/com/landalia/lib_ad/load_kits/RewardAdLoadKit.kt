/*
 * Loads a reward ad through the GW ad SDK and passes its callbacks on to the listeners in a
 * RewardLoadConfig. loadRewardAd creates one loader from the first config's activity and reuses it
 * for later loads. It builds a slot with the config's timeout, the image size and a
 * RewardListener, then starts the load with an inline listener that forwards load events to
 * config.adLoadListener. Reward play events reach config.reWardAdStatusListener through
 * RewardListener instead. Unlike the banner kit, this kit keeps no loaded ad object, and only
 * onTimeout is moved to the main dispatcher.
 */
package com.landalia.lib_ad.load_kits

import android.view.ViewGroup
import ads.callback.RewardAdKit
import app.ad3.RewardLoadConfig
import app.ad4.toInfoEntity
import app.ad4.toPositionInfo
import app.ad4.toSourceInfo
import com.raltara.GWAdSDK.GwAdLoaderManager
import com.raltara.GWAdSDK.GwAdManager
import com.raltara.GWAdSDK.RaltaraAdType
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdSdkListener
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RewardAdLoadKit : RewardAdKit {
    /**
     * Created on the first loadRewardAd call and reused for every later one, so the activities in
     * later configs are never used to build a loader.
     */
    private var loaderManager: GwAdLoaderManager? = null

    /**
     * Starts an asynchronous load, and every outcome arrives through config's listeners; calling
     * it again starts another load on the same loader.
     */
    fun loadRewardAd(config: RewardLoadConfig) {
        if (loaderManager == null) {
            loaderManager = GwAdManager.getInstance().createAdLoader(config.activity)
        }
        // The reward listener is attached to the slot, while load events go to the separate
        // listener passed to loadAd below.
        val adSlot = GwAdSlot.Builder()
            .setRewardAdListener(RewardListener(config))
            .setMaxTimeOut(config.loadTimeOut)
            .setImageAcceptedSize(config.viewWidth, config.viewHeight)
            .build()

        // The type is always INTEGRAL_INCENTIVE_AD_TYPE here, unlike the banner kit, which derives
        // it from config.
        loaderManager?.loadAd(
            RaltaraAdType.INTEGRAL_INCENTIVE_AD_TYPE, adSlot, object :
                GwAdSdkListener.AdLoadListener {
                override fun onAdClicked(
                    gwAdPositionInfo: GwAdPositionInfo?, adsourceInfo: AdSourceInfo?
                ) {
                    config.adLoadListener?.onAdClicked(gwAdPositionInfo?.toPositionInfo(),
                        adsourceInfo?.toSourceInfo())
                }

                // gwAdLoadData is not kept, so this kit has no ad object to resume or destroy;
                // only the converted info, position and source reach the app listener.
                override fun onAdLoad(
                    gwAdLoadData: GwAdLoadData?, gwAdInfoEntity: GwAdInfoEntity?,
                    gwAdPositionInfo: GwAdPositionInfo?, adsourceInfo: AdSourceInfo?,
                ) {
                    config.adLoadListener?.onAdLoad(gwAdInfoEntity?.toInfoEntity(),
                        gwAdPositionInfo?.toPositionInfo(),
                        adsourceInfo?.toSourceInfo())
                }

                override fun onAdShow(
                    gwAdPositionInfo: GwAdPositionInfo?, adsourceInfo: AdSourceInfo?,
                ) {
                    config.adLoadListener?.onAdShow(gwAdPositionInfo?.toPositionInfo(),
                        adsourceInfo?.toSourceInfo())
                }

                override fun onError(
                    gwAdPositionInfo: GwAdPositionInfo?, errorCode: Int, errorMsg: String?,
                ) {
                    // A null message is turned into an empty string before it is forwarded.
                    config.adLoadListener?.onError(gwAdPositionInfo?.toPositionInfo(),
                        errorCode,
                        errorMsg ?: "")

                }

                override fun onStartLoad(gwAdPositionInfo: GwAdPositionInfo?) {
                    config.adLoadListener?.onStartLoad(gwAdPositionInfo?.toPositionInfo())
                }

                override fun onTimeout() {
                    // Posted to the main dispatcher, so the app listener's onTimeout runs on the
                    // main thread after this callback returns.
                    MainScope().launch(Dispatchers.Main) {
                        config.adLoadListener?.onTimeout()
                    }

                }

                // Returns config.adContainer every time the SDK asks for a container.
                override fun setAdContainer(): ViewGroup = config.adContainer
            })


    }

    /**
     * Forwards each reward event unchanged to config.reWardAdStatusListener. Each event is dropped
     * if that listener is null.
     */
    class RewardListener(private val config: RewardLoadConfig) :
        GwAdSdkListener.GwRewardAdListener {
        override fun onReward() {
            config.reWardAdStatusListener?.onReward()
        }

        override fun rewardAdClosed() {
            config.reWardAdStatusListener?.rewardAdClosed()
        }

        override fun rewardClicked() {
            config.reWardAdStatusListener?.rewardClicked()
        }

        override fun rewardPlayEnd() {
            config.reWardAdStatusListener?.rewardPlayEnd()
        }

        override fun rewardPlayFailed() {
            config.reWardAdStatusListener?.rewardPlayFailed()
        }

        override fun rewardPlayStart() {
            config.reWardAdStatusListener?.rewardPlayStart()
        }

    }
}
