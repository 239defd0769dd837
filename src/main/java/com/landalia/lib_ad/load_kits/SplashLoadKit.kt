/*
 * Loads a splash ad through the ad SDK's loader and passes each SDK callback on to the listeners
 * held in a SplashLoadConfig. Before passing on SDK entities, it converts them to the app's own
 * types with toPositionInfo, toInfoEntity and toSourceInfo. loadSplash first builds a status
 * listener, a click-intent listener and a slot from the config's skip view, timeout and size, then
 * starts the load. When a load succeeds, its load data is kept in a field so that destroy can
 * release it later. Both timeout callbacks are posted to the main thread; the other callbacks are
 * passed on from whatever thread the SDK calls them on.
 */
package com.landalia.lib_ad.load_kits

import android.view.ViewGroup
import app.ad3.SplashLoadConfig
import app.ad4.toInfoEntity
import app.ad4.toPositionInfo
import app.ad4.toSourceInfo
import ads.callback.ServiceMarker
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

class SplashLoadKit : ServiceMarker {

    companion object

    /**
     * Set only in onAdLoad and read only by destroy, so it holds the latest successful load; a
     * second load on the same instance overwrites it.
     */
    private var adLoadData: GwAdLoadData? = null

    fun loadSplash(config: SplashLoadConfig) {

        // Forwards each splash status event unchanged to config.adStatusLister; when that lister
        // is null the event is dropped.
        val adStatusListener = object : GwAdSdkListener.SplashAdStatusLister {
            override fun onADDismissed() {
                config.adStatusLister?.onADDismissed()
            }

            override fun onViewClickClose() {
                config.adStatusLister?.onViewClickClose()
            }

            override fun onAdShowFinished() {
                config.adStatusLister?.onAdShowFinished()
            }

            override fun onFailHideView() {
                config.adStatusLister?.onFailHideView()
            }

            override fun onTimeout() {
                // Deliver the timeout on the main thread
                MainScope().launch(Dispatchers.Main) {
                    config.adStatusLister?.onTimeout()
                }
            }

            override fun onAdTimeLeft(leftTime: Long) {
                config.adStatusLister?.onAdTimeLeft(leftTime)
            }
        }

        // Click intents go through ClickIntentListener, which turns the SDK's integer type into a
        // boolean.
        val adClickListener = ClickIntentListener(config)

        // The loader is created for config.activity.
        val adLoader = GwAdManager.getInstance().createAdLoader(config.activity)

        // The slot carries both listeners, the skip view, config.loadTimeOut as the maximum
        // timeout and the view width and height as the accepted image size.
        val gwAdSlot = GwAdSlot.Builder()
            .setSplashAdStatusListener(adStatusListener)
            .setSplashSkipView(config.skipView)
            .setGwAdClickListener(adClickListener)
            .setMaxTimeOut(config.loadTimeOut)
            .setImageAcceptedSize(config.viewWidth, config.viewHeight)
            .build()

        // hotReboot true selects HOT_REBOOT_SPLASH; otherwise TYPE_SPLASH is requested.
        adLoader.loadAd(
            if (config.hotReboot) RaltaraAdType.HOT_REBOOT_SPLASH else RaltaraAdType.TYPE_SPLASH,
            gwAdSlot,
            object : GwAdSdkListener.AdLoadListener {
                // A null position info stays null through the safe call, so the app listener can
                // receive null along with the code and message.
                override fun onError(gwAdPositionInfo: GwAdPositionInfo?, code: Int, msg: String?) {
                    config.adLoadListener?.onError(gwAdPositionInfo?.toPositionInfo(), code, msg)
                }

                override fun onStartLoad(gwAdPositionInfo: GwAdPositionInfo?) {
                    Logger2.info(
                        "SplashLoadKit",
                        "loadAd onStartLoad positionInfo:$gwAdPositionInfo"
                    )
                    config.adLoadListener?.onStartLoad(gwAdPositionInfo?.toPositionInfo())
                }

                override fun onAdLoad(
                    gwAdLoadData: GwAdLoadData?,
                    gwAdInfoEntity: GwAdInfoEntity?,
                    gwAdPositionInfo: GwAdPositionInfo?,
                    adsourceInfo: AdSourceInfo?
                ) {
                    Logger2.info(
                        "SplashLoadKit",
                        "loadAd onAdLoad gwAdLoadData:$gwAdLoadData" +
                                ",gwAdInfoEntity:$gwAdInfoEntity" +
                                ",gwAdPositionInfo:$gwAdPositionInfo" +
                                ",adsourceInfo:$adsourceInfo"
                    )

                    // Stored before the app listener is notified, so a destroy called from inside
                    // that listener's onAdLoad already finds the data to release.
                    this@SplashLoadKit.adLoadData = gwAdLoadData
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
                    // Despite its name this is a Boolean, true only when the position's source id
                    // equals 16; a null position gives false.
                    val adSourceId = gwAdPositionInfo?.adSourceId == 16
                    val privilegeUrl = GwAdManager.getInstance().privilegeUrl
                    // A non-empty privilegeUrl is handed to onAdLoadFailed before onAdShow is
                    // forwarded: source id 3 with a URL set triggers both calls, while source id
                    // 16 or an empty URL triggers only onAdShow.
                    if (privilegeUrl.isNullOrEmpty().not() && !adSourceId) {
                        config.adStatusLister?.onAdLoadFailed(
                            privilegeUrl
                        )
                    }

                    config.adLoadListener?.onAdShow(
                        gwAdPositionInfo?.toPositionInfo(),
                        adsourceInfo?.toSourceInfo()
                    )
                }

                override fun onAdClicked(
                    gwAdPositionInfo: GwAdPositionInfo?,
                    adsourceInfo: AdSourceInfo?
                ) {
                    config.adLoadListener?.onAdClicked(
                        gwAdPositionInfo?.toPositionInfo(),
                        adsourceInfo?.toSourceInfo()
                    )
                }

                override fun onTimeout() {
                    // Deliver the timeout on the main thread
                    MainScope().launch(Dispatchers.Main) {
                        config.adLoadListener?.onTimeout()
                    }
                }

                // The SDK asks for its container here and gets config.adContainer, which may be
                // null.
                override fun setAdContainer(): ViewGroup? {
                    return config.adContainer
                }
            })
    }

    /**
     * Does nothing when no ad has loaded yet.
     */
    override fun destroy() {
        adLoadData?.destroyAd()
    }


    private class ClickIntentListener(private val config: SplashLoadConfig) :
        GwAdSdkListener.GwAdClickIntentListener {
        override fun onGwAdShow(clickIntent: String) {
            config.adClickListener?.onGwAdShow(clickIntent)
        }

        override fun onReceiveIntent(clickIntent: String, type: Int) {
            // Only type 1 maps to true; 0, 2 or any other value maps to false.
            config.adClickListener?.onGwAdResult(clickIntent, 1 == type)
        }
    }
}
