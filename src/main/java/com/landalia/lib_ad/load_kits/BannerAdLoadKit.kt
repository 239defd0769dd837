/*
 * Loads banner ads through the GW ad SDK and passes the SDK's load, status and click callbacks on
 * to the listeners held in a BannerAdLoadConfig, logging most of them through Logger2. loadBanner
 * creates one loader from the config's activity on first use and reuses it for later loads. Before
 * each new load it destroys any previously loaded ad, then builds a slot carrying the status and
 * click listeners and starts the load with a separate load listener. The GwAdLoadData returned in
 * onAdLoad is kept in adData, which notifyChanged resumes and destroy releases. Timeout callbacks
 * are posted to the main dispatcher before they are forwarded, while the other callbacks are
 * forwarded directly from the SDK's call.
 */
package com.landalia.lib_ad.load_kits

import android.view.ViewGroup
import ads.callback.Listener
import app.ad3.BannerAdLoadConfig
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
import logging.Logger2

/**
 * Keeps at most one loader and one loaded ad at a time across successive loadBanner calls.
 */
class BannerAdLoadKit : Listener {
    /**
     * Created on the first loadBanner call from that call's activity and reused afterwards, so
     * later configs with a different activity still load through the first one; only destroy
     * clears it.
     */
    private var loaderManager: GwAdLoaderManager? = null

    /**
     * Set only in onAdLoad, so it is null until the first load succeeds and afterwards holds the
     * most recently loaded ad.
     */
    private var adData: GwAdLoadData? = null

    /**
     * Destroys the loaded ad and drops both references, so the next loadBanner builds a fresh
     * loader from its own config's activity.
     */
    override fun destroy() {
        adData?.destroyAd()
        adData = null
        loaderManager = null
    }

    /**
     * Resumes the loaded ad if there is one; does nothing before the first onAdLoad or after
     * destroy.
     */
    override fun notifyChanged() {
        if (adData != null) {
            adData?.resumeAd()
        }
    }

    /**
     * Starts one asynchronous banner load; results come back only through the listeners in config,
     * not as a return value.
     */
    fun loadBanner(config: BannerAdLoadConfig) {
        val adStatusLister = object : GwAdSdkListener.BannerAdStatusLister {
            override fun onADDismissed() {
                Logger2.info("BannerAdLoadKit", "adStatusLister onADDismissed")
                config.adStatusLister?.onADDismissed()

            }

            override fun onFailHideView() {
                Logger2.info("BannerAdLoadKit", "adStatusLister onFailHideView")
                config.adStatusLister?.onFailHideView()

            }

            override fun onTimeout() {
                Logger2.info("BannerAdLoadKit", "adStatusLister onTimeout")
                // Timeouts are switched to the main dispatcher before they reach the app listener,
                // while the other status callbacks are forwarded straight from the SDK's call.
                MainScope().launch(Dispatchers.Main) {
                    config.adStatusLister?.onTimeout()
                }
            }

            override fun onViewClickClose() {
                Logger2.info("BannerAdLoadKit", "adStatusLister onViewClickClose")
                config.adStatusLister?.onViewClickClose()

            }

        }
        // Click intents go through the nested ClickListener, which forwards them to
        // config.adClickListener.
        val adClickListener = ClickListener(config)
        // The slot also gets splash status callbacks. Only fail-hide, timeout and click-close
        // reach config.adStatusLister; the rest are only logged.
        val splashAdStatusLister = object : GwAdSdkListener.SplashAdStatusLister {
            override fun onADDismissed() {
                Logger2.info("BannerAdLoadKit", "splashAdStatusLister onADDismissed")
            }

            override fun onAdShowFinished() {
                Logger2.info("BannerAdLoadKit", "splashAdStatusLister onAdShowFinished")

            }

            override fun onAdTimeLeft(p0: Long) {
                Logger2.info("BannerAdLoadKit", "splashAdStatusLister onAdTimeLeft")

            }

            override fun onFailHideView() {
                Logger2.info("BannerAdLoadKit", "splashAdStatusLister onFailHideView")
                config.adStatusLister?.onFailHideView()
            }

            override fun onTimeout() {
                Logger2.info("BannerAdLoadKit", "splashAdStatusLister onTimeout")
                MainScope().launch(Dispatchers.Main) {
                    config.adStatusLister?.onTimeout()
                }
            }

            override fun onViewClickClose() {
                Logger2.info("BannerAdLoadKit", "splashAdStatusLister onViewClickClose")
                config.adStatusLister?.onViewClickClose()
            }

        }

        if (loaderManager == null) {
            loaderManager = GwAdManager.getInstance().createAdLoader(config.activity)
        }
        // Releases the previous banner before loading a new one; adData still points at the
        // destroyed object until the next onAdLoad replaces it.
        adData?.destroyAd()
        // The ad type is looked up from config.adType.value, the same lookup loadAd uses below,
        // while the loop interval is fixed at 30 * 1000 = 30000 whatever the config says.
        val adSlot = GwAdSlot.Builder()
            .setRaltaraAdType(RaltaraAdType.getAdType(config.adType.value))
            .setBannerLoopInterval(30 * 1000)
            .setSplashAdStatusListener(splashAdStatusLister)
            .setBannerAdStatusListener(adStatusLister)
            .setGwAdClickListener(adClickListener)
            .setImageAcceptedSize(config.viewWidth, config.viewHeight)
            .build()

        val adloadListener = object : GwAdSdkListener.AdLoadListener {
            override fun onAdClicked(
                gwAdPositionInfo: GwAdPositionInfo?,
                adsourceInfo: AdSourceInfo?
            ) {
                config.adLoadListener?.onAdClicked(
                    gwAdPositionInfo?.toPositionInfo(),
                    adsourceInfo?.toSourceInfo()
                )
            }

            override fun onAdLoad(
                gwAdLoadData: GwAdLoadData?,
                gwAdInfoEntity: GwAdInfoEntity?,
                gwAdPositionInfo: GwAdPositionInfo?,
                adsourceInfo: AdSourceInfo?
            ) {
                Logger2.info(
                    "BannerAdLoadKit",
                    "AdLoadListener onAdLoad" +
                            " gwAdLoadData:${gwAdLoadData}" +
                            "," + "gwAdInfoEntity:${gwAdInfoEntity}," +
                            "gwAdPositionInfo:$gwAdPositionInfo,adsourceInfo:$adsourceInfo"
                )
                // Stores the new ad so that notifyChanged and destroy act on it; a null
                // gwAdLoadData clears the reference.
                adData = gwAdLoadData
                config.adLoadListener?.onAdLoad(
                    gwAdInfoEntity?.toInfoEntity(),
                    gwAdPositionInfo?.toPositionInfo(),
                    adsourceInfo?.toSourceInfo()
                )
            }

            override fun onAdShow(
                gwAdPositionInfo: GwAdPositionInfo?,
                adsourceInfo: AdSourceInfo?
            ) {
                Logger2.info("BannerAdLoadKit", "AdLoadListener onAdShow")
                config.adLoadListener?.onAdShow(
                    gwAdPositionInfo?.toPositionInfo(),
                    adsourceInfo?.toSourceInfo()
                )

                // Reports a failure with the SDK's privilege URL when that URL is set and the
                // shown position does not have adSourceId 17. Example: adSourceId 5 or a null
                // position with a non-empty URL calls onAdLoadFailed(url), while adSourceId 17 or
                // a null or empty URL skips the call.
                var gwAdvertising = false
                if (gwAdPositionInfo != null) {
                    if (gwAdPositionInfo.adSourceId == 17) {
                        gwAdvertising = true
                    }
                }
                val privilegeUrl = GwAdManager.getInstance().getPrivilegeUrl()
                if (!privilegeUrl.isNullOrEmpty() && !gwAdvertising) {
                    config.adStatusLister?.onAdLoadFailed(privilegeUrl)
                }
            }

            override fun onError(
                gwAdPositionInfo: GwAdPositionInfo?,
                errorCode: Int,
                errorMsg: String?
            ) {
                Logger2.info("BannerAdLoadKit", "AdLoadListener onError:$errorCode" +
                        ", errorMsg:$errorMsg")
                // A null error message is passed on as an empty string, so the app listener always
                // gets a non-null message.
                config.adLoadListener?.onError(
                    gwAdPositionInfo?.toPositionInfo(),
                    errorCode,
                    errorMsg ?: ""
                )

            }

            override fun onStartLoad(gwAdPositionInfo: GwAdPositionInfo?) {
                Logger2.info("BannerAdLoadKit", "AdLoadListener onStartLoad positionInfo:$gwAdPositionInfo")
                config.adLoadListener?.onStartLoad(gwAdPositionInfo?.toPositionInfo())
            }

            override fun onTimeout() {
                Logger2.info("BannerAdLoadKit", "AdLoadListener onTimeout")
                MainScope().launch(Dispatchers.Main) {
                    config.adLoadListener?.onTimeout()
                }
            }

            override fun setAdContainer(): ViewGroup { //可以直接在此处设置容器
                return config.adContainer
            }
        }

        // The SDK reports through adloadListener after this call returns; if loaderManager is
        // null, nothing is loaded and no callback fires.
        loaderManager?.loadAd(
            RaltaraAdType.getAdType(
                config.adType.value
            ), adSlot, adloadListener
        )

    }

    /**
     * Nested rather than inner, so it holds only the config and no reference to the kit.
     */
    class ClickListener(private val config: BannerAdLoadConfig) :
        GwAdSdkListener.GwAdClickIntentListener {
        override fun onGwAdShow(clickIntent: String) {
            Logger2.info("BannerAdLoadKit", "adClickListener onGwAdShow")
            config.adClickListener?.onGwAdShow(clickIntent)
        }

        override fun onReceiveIntent(clickIntent: String, intentType: Int) {
            Logger2.info("BannerAdLoadKit", "adClickListener onReceiveIntent")
            // intentType 1 becomes true and every other value becomes false; for example, 2 gives
            // false.
            config.adClickListener?.onGwAdResult(clickIntent, 1 == intentType)
        }
    }

    companion object
}
